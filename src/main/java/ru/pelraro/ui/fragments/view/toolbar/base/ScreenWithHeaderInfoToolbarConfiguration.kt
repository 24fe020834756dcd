package ru.pelraro.ui.fragments.view.toolbar.base

import android.content.Context
import androidx.core.content.ContextCompat
import park.outlook.sign.`in`.client.R
import ru.pelraro.ui.fragments.view.toolbar.theme.ThemeBaseToolbarConfiguration

/**
 * Base toolbar theme that returns fixed numbers for the icon, title and action bar colours. Only
 * the navigation bar colour is resolved from a resource, and subclasses override what they need.
 */
open class ScreenWithHeaderInfoToolbarConfiguration(context: Context) :
    ThemeBaseToolbarConfiguration(context) {
    /**
     * As ARGB ints, -1 is opaque white and 0 is fully transparent.
     */
    override fun getIconColor(isImage: Boolean): Int = -1
    override fun getTitleTextColor(): Int = 0
    override fun getActionBarColor(): Int = 0

    override fun getNavigationBarColor(): Int =
        ContextCompat.getColor(mAppContext, R.color.leeloo_navigation_bar_marshmallow)
}
