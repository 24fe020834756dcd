package ru.pelraro.util

import android.content.Context
import android.content.res.Configuration
import android.preference.PreferenceManager
import androidx.appcompat.app.AppCompatDelegate

/**
 * The app's dark theme: the mode that the user chose in the appearance settings.
 */
class DarkThemeUtils(private val context: Context) {

    fun getDarkThemeSettings() = DarkThemeSettings(context)

    class DarkThemeSettings(context: Context) {
        private val preferences = PreferenceManager.getDefaultSharedPreferences(context)

        /** The stored mode; the system's while the user chose none. */
        fun getCurrentMode(): DarkThemeMode {
            val prefName = preferences.getString(KEY_PREF_DARK_THEME, null)
            return DarkThemeMode.values().firstOrNull { it.getPrefName() == prefName } ?: DarkThemeMode.SYSTEM
        }

        /** Makes the app's screens follow the stored mode. */
        fun apply() = AppCompatDelegate.setDefaultNightMode(getCurrentMode().nightMode)
    }

    enum class DarkThemeMode(private val prefName: String, val nightMode: Int) {
        LIGHT("light", AppCompatDelegate.MODE_NIGHT_NO),
        DARK("dark", AppCompatDelegate.MODE_NIGHT_YES),
        SYSTEM("system", AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM),
        BATTERY("battery", AppCompatDelegate.MODE_NIGHT_AUTO_BATTERY);

        fun getPrefName(): String = prefName
    }

    companion object {
        const val KEY_PREF_DARK_THEME = "key_pref_dark_theme"

        /** Whether the context shows the night (dark) resources. */
        @JvmStatic
        fun isDarkThemeActive(context: Context): Boolean =
            context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES
    }
}
