/*
 * Status bar setup that differs from DefaultStatusBar only in its colour resource and in returning
 * false for light icons.
 */
package ru.pelraro.ui.fragments.view.statusbar

import android.app.Activity
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import park.outlook.sign.`in`.client.R

internal object SlideStackStatusBar : StatusBarConfiguration {
    override fun getStatusBarColor(activity: Activity): Int =
        ContextCompat.getColor(activity, R.color.slide_stack_leeloo_status_bar_marshmallow)

    override fun shouldUseLightIcons(): Boolean = false

    /**
     * Delegates unchanged to the interface's default implementation.
     */
    @ColorInt
    override fun resolveStatusBarColor(activity: Activity): Int? = super.resolveStatusBarColor(activity)
}
