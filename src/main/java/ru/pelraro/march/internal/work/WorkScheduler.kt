package ru.pelraro.march.internal.work

/** Schedules the app's background work. */
interface WorkScheduler
