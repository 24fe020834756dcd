/*
 * Declares the encrypted preferences opener, built from a context and a failure-reporting
 * analytics.
 */
package ru.pelraro.utils.prefs

import android.content.Context
import ru.pelraro.utils.prefs.analytics.EncryptedPreferencesAnalytics

class EncryptedSharedPreferencesProviderImpl(
    private val context: Context,
    private val analytics: EncryptedPreferencesAnalytics
) : EncryptedSharedPreferencesProvider
