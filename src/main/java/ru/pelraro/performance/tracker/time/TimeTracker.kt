package ru.pelraro.performance.tracker.time

/** Measures how long the app's steps take. */
class TimeTracker
