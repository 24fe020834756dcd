package ru.pelraro.util.analytics.counter

/** Counts the events that the event logger sent in a session. */
interface SessionEventLoggerCounter
