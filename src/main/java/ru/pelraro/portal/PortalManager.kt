package ru.pelraro.portal

import android.content.Context
import android.net.Uri
import ru.pelraro.portal.app.adapter.di.Portal

/**
 * The portal mode of the app, in which the mail is one of the portal's apps; the choice is kept
 * in the app's preferences.
 */
class PortalManager(context: Context) {

    private val preferences = context.getSharedPreferences("portal", Context.MODE_PRIVATE)

    fun isPortalModeActive(): Boolean = preferences.getBoolean(KEY_PORTAL_MODE, false)

    fun activatePortalMode() {
        preferences.edit().putBoolean(KEY_PORTAL_MODE, true).apply()
    }

    /** Turns the portal mode on and opens the given portal app in it. */
    fun activatePortalMode(targetAppId: String) {
        activatePortalMode()
        Portal.getRouter().navigate(Uri.parse("portal://$targetAppId"))
    }

    private companion object {
        const val KEY_PORTAL_MODE = "portal_mode"
    }
}
