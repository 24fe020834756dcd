package ru.pelraro.utils.prefs

import ru.pelraro.utils.prefs.analytics.EncryptedPreferencesAnalytics

/** Preferences whose values are stored encrypted. */
class EncryptedPreferences(
    private val provider: EncryptedSharedPreferencesProvider,
    private val analytics: EncryptedPreferencesAnalytics
)
