/*
 * Default status bar setup: one colour resource resolved through each activity's context, with
 * light icons always requested.
 */
package ru.pelraro.ui.fragments.view.statusbar

import android.app.Activity
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import park.outlook.sign.`in`.client.R

internal object DefaultStatusBar : StatusBarConfiguration {
    override fun getStatusBarColor(activity: Activity): Int =
        ContextCompat.getColor(activity, R.color.leeloo_status_bar_marshmallow)

    override fun shouldUseLightIcons(): Boolean = true

    /**
     * Delegates unchanged to the interface's default implementation.
     */
    @ColorInt
    override fun resolveStatusBarColor(activity: Activity): Int? = super.resolveStatusBarColor(activity)

}
