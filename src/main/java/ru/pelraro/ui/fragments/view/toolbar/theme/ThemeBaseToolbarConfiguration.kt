/*
 * The look of the toolbar over a custom theme background: the base configuration's light icons,
 * tints and texts; menus and layouts are the Leeloo ones, and icons without a light variant are
 * the Leeloo drawables, tinted by the light tint.
 */
package ru.pelraro.ui.fragments.view.toolbar.theme

import android.content.Context
import ru.pelraro.ui.fragments.view.toolbar.base.BaseToolbarConfiguration
import ru.pelraro.ui.fragments.view.toolbar.base.LeelooToolbarConfiguration

open class ThemeBaseToolbarConfiguration(context: Context) : BaseToolbarConfiguration(context) {

    protected val mAppContext: Context = context

    private val leeloo = LeelooToolbarConfiguration(context)

    override fun getFileBrowserMenu() = leeloo.getFileBrowserMenu()
    override fun getOverflowIcon() = leeloo.getOverflowIcon()
    override fun getCancelIcon() = leeloo.getCancelIcon()
    override fun getGoneVisibility() = leeloo.getGoneVisibility()
    override fun getNewFilterMenu() = leeloo.getNewFilterMenu()
    override fun getFiltersMenu() = leeloo.getFiltersMenu()
    override fun getSearchIcon() = leeloo.getSearchIcon()
    override fun getMailViewMenu() = leeloo.getMailViewMenu()
    override fun getFilterViewMenu() = leeloo.getFilterViewMenu()
    override fun getFilterEditMenu() = leeloo.getFilterEditMenu()
    override fun getFoldersMenu() = leeloo.getFoldersMenu()
    override fun getFileBrowserHeaderLayout() = leeloo.getFileBrowserHeaderLayout()
    override fun getNewMailMenu() = leeloo.getNewMailMenu()
    override fun getArrowDownIcon() = leeloo.getArrowDownIcon()
    override fun getAttachIcon() = leeloo.getAttachIcon()
}
