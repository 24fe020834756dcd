package ru.pelraro.analytics

/** Sends the events of the app's analytics helpers. */
class AnalyticTracker
