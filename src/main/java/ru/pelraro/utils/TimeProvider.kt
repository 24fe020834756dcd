package ru.pelraro.utils

/** The time now. */
interface TimeProvider
