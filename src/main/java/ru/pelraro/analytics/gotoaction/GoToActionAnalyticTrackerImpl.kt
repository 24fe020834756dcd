/*
 * Go-to action tracker that holds the Kotlin analytics object and declares nothing more.
 */
package ru.pelraro.analytics.gotoaction

import ru.pelraro.analytics.MailAnalyticsKt

class GoToActionAnalyticTrackerImpl(private val analytics: MailAnalyticsKt) : GoToActionAnalyticTracker
