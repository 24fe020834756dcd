/*
 * Header-info toolbar setup that changes only the icon colour. It reads the colour from a theme
 * attribute, so it follows the current theme instead of the parent's fixed value.
 */
package ru.pelraro.ui.fragments.view.toolbar.base

import android.content.Context
import park.outlook.sign.`in`.client.R
import ru.pelraro.utils.getColorFromAttr

class MailScreenWithHeaderInfoToolbarConfiguration(
    context: Context
) : ScreenWithHeaderInfoToolbarConfiguration(context) {
    override fun getIconColor(isImage: Boolean): Int = getColorFromAttr(mAppContext, R.attr.vkuiColorIconAccent)
}
