package ru.pelraro.uikit.reporter

/** Tells the user of an error. */
interface ErrorReporter
