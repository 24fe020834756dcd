package ru.pelraro.analytics

import ru.pelraro.utils.prefs.analytics.EncryptedPreferencesAnalytics

/** Reports the encrypted preferences' failures through the tracker. */
class EncryptedPreferencesAnalyticsImpl(private val tracker: AnalyticTracker) : EncryptedPreferencesAnalytics
