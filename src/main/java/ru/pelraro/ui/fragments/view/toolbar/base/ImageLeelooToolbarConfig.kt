/*
 * Leeloo toolbar theme whose colours all come from fixed resources through the application
 * context, not from theme attributes. Both icon getters ignore isImage and share one resource, and
 * the action bar and navigation bar share another. Everything else is inherited.
 */
package ru.pelraro.ui.fragments.view.toolbar.base

import android.content.Context
import androidx.core.content.ContextCompat
import park.outlook.sign.`in`.client.R
import ru.pelraro.ui.fragments.view.toolbar.theme.ThemeLeelooToolbarConfiguration

class ImageLeelooToolbarConfig(appContext: Context) :
    ThemeLeelooToolbarConfiguration(appContext) {

    override fun getNavigationIconColor(isImage: Boolean): Int {
        return ContextCompat.getColor(appContext, R.color.action_bar_button_tint_selector)
    }

    override fun getIconColor(isImage: Boolean): Int {
        return ContextCompat.getColor(appContext, R.color.action_bar_button_tint_selector)
    }

    override fun getTitleTextColor(): Int {
        return ContextCompat.getColor(appContext, R.color.attach_name_title)
    }

    /**
     * Names R by its full path, which is the same class as the imported R.
     */
    override fun getActionBarColor(): Int {
        return ContextCompat.getColor(
            appContext,
            park.outlook.sign.`in`.client.R.color.attach_gallery_actionbar
        )
    }

    override fun getNavigationBarColor(): Int {
        return ContextCompat.getColor(
            appContext,
            park.outlook.sign.`in`.client.R.color.attach_gallery_actionbar
        )
    }
}
