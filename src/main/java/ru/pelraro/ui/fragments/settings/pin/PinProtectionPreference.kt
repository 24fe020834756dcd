package ru.pelraro.ui.fragments.settings.pin

import android.content.Context
import android.preference.PreferenceManager
import androidx.annotation.StringRes
import park.outlook.sign.`in`.client.R

/** The PIN row: its title tells whether the app is locked with a PIN. */
object PinProtectionPreference {

    const val KEY_PIN_PROTECTION = "pin_protection_enabled"

    @JvmStatic
    @StringRes
    fun getTitleRes(context: Context?): Int =
        if (PreferenceManager.getDefaultSharedPreferences(context!!).getBoolean(KEY_PIN_PROTECTION, false)) {
            R.string.prefs_pin_protection_on
        } else {
            R.string.prefs_pin_protection_off
        }
}
