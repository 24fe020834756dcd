package ru.pelraro.ui.fragments.view.statusbar

import android.app.Activity
import android.util.TypedValue
import androidx.core.graphics.ColorUtils
import androidx.core.view.WindowInsetsControllerCompat


/** Gives a screen's status bar the theme's primary colour, with icons readable on it. */
object StatusBarConfigurator {
    @JvmStatic
    fun configure(activity: Activity) {
        val color = TypedValue().also { activity.theme.resolveAttribute(android.R.attr.colorPrimaryDark, it, true) }.data
        @Suppress("DEPRECATION")
        activity.window.statusBarColor = color
        WindowInsetsControllerCompat(activity.window, activity.window.decorView).isAppearanceLightStatusBars =
            ColorUtils.calculateLuminance(color) > 0.5
    }
}
