package ru.pelraro.ui.settings

import android.app.Activity
import ru.pelraro.ui.BaseMailActivity

/** The PIN protection screen. */
class ProtectionSettingsActivity : BaseMailActivity() {

    companion object {
        /**
         * Whether the protection screen is due before anything else: the app keeps no PIN, so it
         * never is.
         */
        @JvmStatic
        fun shouldShowSecurity(activity: Activity): Boolean = false
    }
}
