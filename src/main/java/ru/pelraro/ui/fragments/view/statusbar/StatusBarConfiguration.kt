package ru.pelraro.ui.fragments.view.statusbar

import android.app.Activity
import androidx.annotation.ColorInt

/**
 * The colour of a screen's status bar and whether its icons are light (for a dark bar).
 */
interface StatusBarConfiguration {
    @ColorInt
    fun getStatusBarColor(activity: Activity): Int

    fun shouldUseLightIcons(): Boolean

    /**
     * The colour to give the window, or null to keep the theme's.
     */
    @ColorInt
    fun resolveStatusBarColor(activity: Activity): Int? = getStatusBarColor(activity)
}
