package ru.pelraro.portal.kit

import android.content.Context

/** Remembers when each portal app was last opened. */
class PortalAppLifecycleTracker(context: Context) {
    private val preferences = context.getSharedPreferences("portal_apps", Context.MODE_PRIVATE)

    fun onAppOpened(appId: String) = preferences.edit().putLong(appId, System.currentTimeMillis()).apply()
}
