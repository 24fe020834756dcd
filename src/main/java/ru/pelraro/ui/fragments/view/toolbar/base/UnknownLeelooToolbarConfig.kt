/*
 * Leeloo toolbar theme that replaces only the menu resource and takes every colour from
 * ThemeLeelooToolbarConfiguration.
 */
package ru.pelraro.ui.fragments.view.toolbar.base

import android.content.Context
import androidx.annotation.MenuRes
import park.outlook.sign.`in`.client.R
import ru.pelraro.ui.fragments.view.toolbar.theme.ThemeLeelooToolbarConfiguration

class UnknownLeelooToolbarConfig(appContext: Context) :
    ThemeLeelooToolbarConfiguration(appContext) {

    @MenuRes
    override fun getMenuResId(): Int {
        return R.menu.leeloo_attachments_gallery_image_locked
    }
}
