package ru.pelraro.analytics

/** Holds the app's analytics; one per application, found through Locator. */
class MailAnalyticInitializer {
    val mailAnalyticKt = MailAnalyticsKt()
}
