package ru.pelraro.ui.settings

import android.app.Activity
import android.os.Bundle
import park.outlook.sign.`in`.client.R
import ru.pelraro.ui.BaseMailActivity
import ru.pelraro.ui.fragments.settings.SettingsToolbar

/** The PIN protection screen; its own settings are not in the app. */
class ProtectionSettingsActivity : BaseMailActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        SettingsToolbar.showEmptyScreen(this, R.string.prefs_pin_protection_off)
    }

    companion object {
        /**
         * Whether the protection screen is due before anything else: the app keeps no PIN, so it
         * never is.
         */
        @JvmStatic
        fun shouldShowSecurity(activity: Activity): Boolean = false
    }
}
