package ru.pelraro.util.log

/** The app's log files. */
interface LogRepository
