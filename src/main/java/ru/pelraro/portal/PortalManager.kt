package ru.pelraro.portal

import android.content.Context
import android.content.SharedPreferences
import android.net.Uri
import ru.pelraro.config.ConfigurationRepository
import ru.pelraro.portal.app.adapter.di.Portal

/**
 * The portal mode of the app, in which the mail is one of the portal's apps; the choice is kept
 * in the app's preferences.
 */
class PortalManager(private val context: Context) {

    val preferences: SharedPreferences = context.getSharedPreferences("portal", Context.MODE_PRIVATE)

    fun isPortalModeActive(): Boolean = preferences.getBoolean(KEY_PORTAL_MODE, false)

    fun activatePortalMode() {
        preferences.edit().putBoolean(KEY_PORTAL_MODE, true).apply()
    }

    /** Turns the portal mode on and opens the given portal app in it. */
    fun activatePortalMode(targetAppId: String) {
        activatePortalMode()
        Portal.getRouter().navigate(Uri.parse("portal://$targetAppId"))
    }

    fun deactivatePortalMode() {
        preferences.edit().putBoolean(KEY_PORTAL_MODE, false).apply()
    }

    /** The user may turn the portal mode on or off where the configuration offers it. */
    fun isPortalToggleAvailable(): Boolean = ConfigurationRepository.from(context).getConfiguration().isPortalToggleEnabled()

    /** The portal's apps can be chosen while the portal mode is on. */
    fun isAppsChooserAvailable(): Boolean = isPortalModeActive()

    companion object {
        const val KEY_PORTAL_MODE = "portal_mode"
    }
}
