package ru.pelraro.analytics

/** The analytics events of the app's Kotlin screens. */
class MailAnalyticsKt
