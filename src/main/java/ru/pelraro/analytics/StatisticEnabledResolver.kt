package ru.pelraro.analytics

/** Tells whether the app's statistics may be sent. */
interface StatisticEnabledResolver
