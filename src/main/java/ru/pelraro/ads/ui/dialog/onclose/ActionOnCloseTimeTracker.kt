package ru.pelraro.ads.ui.dialog.onclose

import android.content.SharedPreferences
import ru.pelraro.ads.AdConfiguration

/**
 * Remembers when the dialog shown on closing an ad was last shown.
 */
class ActionOnCloseTimeTracker(
    private val preferences: SharedPreferences,
    private val config: AdConfiguration.DialogOnCloseConfig,
)
