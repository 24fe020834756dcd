package ru.pelraro.utils.prefs.analytics

/** Reports the failures of the encrypted preferences. */
interface EncryptedPreferencesAnalytics
