package ru.pelraro.analytics

/** The app's event log; one per application, found through Locator. */
class EventLogger
