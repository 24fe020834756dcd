package ru.pelraro.appmetricstracker.api

/** The app's metrics tracker; the app has one only when Locator holds it. */
interface AppMetricsTracker
