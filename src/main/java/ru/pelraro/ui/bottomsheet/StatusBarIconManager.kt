package ru.pelraro.ui.bottomsheet

import android.app.Activity
import androidx.core.view.WindowInsetsControllerCompat
import ru.pelraro.ui.fragments.view.statusbar.StatusBarConfiguration

/**
 * Keeps the status bar's colour and icon style for a screen. Parts of the screen (the backdrop,
 * the theme) each set their own key: the icons turn light when the configuration asks for light
 * icons or any key is on. A deferred state is kept without being shown until the next state is
 * set or the drawer that covered the status bar closes (showDeferredIconState).
 */
class StatusBarIconManager(private val activity: Activity, private val configuration: StatusBarConfiguration) {

    private val states = mutableMapOf<String, Boolean>()

    init {
        configuration.resolveStatusBarColor(activity)?.let { activity.window.statusBarColor = it }
        apply()
    }

    fun setIconState(key: String, lightIcons: Boolean) {
        states[key] = lightIcons
        apply()
    }

    fun setDeferredIconState(key: String, lightIcons: Boolean) {
        states[key] = lightIcons
    }

    fun showDeferredIconState() = apply()

    private fun isLightIcons(): Boolean = configuration.shouldUseLightIcons() || states.containsValue(true)

    private fun apply() {
        WindowInsetsControllerCompat(activity.window, activity.window.decorView).isAppearanceLightStatusBars = !isLightIcons()
    }
}
