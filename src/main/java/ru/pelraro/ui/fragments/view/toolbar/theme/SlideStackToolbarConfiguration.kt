/*
 * Supplies toolbar resources such as menus, icons, tints, colors, layouts and sizes for a toolbar
 * that can show a theme background. Each getter either always forwards to a
 * LeelooToolbarConfiguration, or picks between that and a ThemeBaseToolbarConfiguration by a
 * mutable theme flag. A few getters resolve colors and dimensions straight from the context. The
 * flag changes only through setThemeOn, so callers must set it before reading values; values read
 * earlier stay as they were.
 */
package ru.pelraro.ui.fragments.view.toolbar.theme

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import ru.pelraro.ui.fragments.mailbox.NavigationDrawableResolver
import ru.pelraro.ui.fragments.view.toolbar.base.LeelooToolbarConfiguration
import ru.pelraro.ui.fragments.view.toolbar.base.MenuActionIcons
import ru.pelraro.uikit.R

open class SlideStackToolbarConfiguration(private val appContext: Context) : ThemeToolbarConfiguration {

    /**
     * This is the unthemed source. Getters that ignore the flag always read from here.
     */
    private val leelooConfiguration = LeelooToolbarConfiguration(appContext)
    /**
     * This source is used by flag-dependent getters while the theme is on. Both delegates are
     * built once from the same context and live as long as this object.
     */
    private val themeBaseConfiguration = ThemeBaseToolbarConfiguration(appContext)
    /**
     * The flag starts false, so until setThemeOn(true) every flag-dependent getter returns the
     * Leeloo value.
     */
    private var themeOn: Boolean = false

    /**
     * This only stores the flag. Nothing is recomputed or notified, so the change shows up on the
     * next getter call.
     */
    override fun setThemeOn(isThemeOn: Boolean) {
        themeOn = isThemeOn
    }

    /**
     * This is protected so subclasses can make their own overrides theme-aware, as the portal
     * search icon color does.
     */
    protected fun isThemeOn() = themeOn

    override fun getSpinnerCustomLayout() = leelooConfiguration.getSpinnerCustomLayout()

    override fun getFileBrowserMenu() = if (themeOn) themeBaseConfiguration.getFileBrowserMenu() else leelooConfiguration.getFileBrowserMenu()

    override fun getDividerMargin() = leelooConfiguration.getDividerMargin()

    /**
     * The size comes from the uikit dimension resource whichever flag is set.
     */
    override fun getToolbarTitleTextSize() = appContext.resources.getDimension(R.dimen.toolbar_title_text_size)

    override fun getOverflowIcon(): Int {
        return if (themeOn) themeBaseConfiguration.getOverflowIcon() else leelooConfiguration.getOverflowIcon()
    }

    override fun getCancelIcon(): Int {
        return if (themeOn) themeBaseConfiguration.getCancelIcon() else leelooConfiguration.getCancelIcon()
    }

    override fun getGoneVisibility(): Int {
        return if (themeOn) themeBaseConfiguration.getGoneVisibility() else leelooConfiguration.getGoneVisibility()
    }

    override fun getNewFilterMenu(): Int = if (themeOn) themeBaseConfiguration.getNewFilterMenu() else leelooConfiguration.getNewFilterMenu()

    override fun getAttachmentsUnknownMenu() = if (themeOn) themeBaseConfiguration.getAttachmentsUnknownMenu() else leelooConfiguration.getAttachmentsUnknownMenu()

    override fun getNoMenuId() = leelooConfiguration.getNoMenuId()

    override fun getFiltersMenu(): Int = if (themeOn) themeBaseConfiguration.getFiltersMenu() else leelooConfiguration.getFiltersMenu()

    override fun getNavigationBarColor() = leelooConfiguration.getNavigationBarColor()

    override fun getFileBrowserSpinnerLayout() = leelooConfiguration.getFileBrowserSpinnerLayout()

    /**
     * Colors are resolved from the uikit palette here rather than from a delegate, so the
     * delegates' own search icon colors are never consulted.
     */
    override fun getSearchIconColor() = if (themeOn) ContextCompat.getColor(appContext, R.color.leeloo_search_toolbar_icon_theme) else ContextCompat.getColor(appContext, R.color.leeloo_search_toolbar_icon)

    /**
     * The drawables come from the mailapp R class. With the theme on, the "_bg" variant is
     * returned.
     */
    override fun getSearchIconDrawable(): Int = if (themeOn) ru.pelraro.mailapp.R.drawable.ic_search_colored_bg else ru.pelraro.mailapp.R.drawable.ic_search_colored

    override fun getSendIcon(): Int = if (themeOn) themeBaseConfiguration.getSendIcon() else leelooConfiguration.getSendIcon()

    override fun getSearchAutoCompleteLayout() = leelooConfiguration.getSearchAutoCompleteLayout()

    override fun getSearchMenu() = leelooConfiguration.getSearchMenu()

    override fun getSearchIcon(): Int = if (themeOn) themeBaseConfiguration.getSearchIcon() else leelooConfiguration.getSearchIcon()

    /**
     * This color is the same in both states and comes from the ui module's resources.
     */
    override fun getTransparentColor() = ContextCompat.getColor(appContext, ru.pelraro.ui.R.color.transparent)

    override fun getPaddingTop(): Int {
        return leelooConfiguration.getPaddingTop()
    }

    override fun getAccountsSpinnerLayout(): Int {
        return leelooConfiguration.getAccountsSpinnerLayout()
    }

    /**
     * The value comes from mailapp resources and ignores the flag. The portal subclass replaces it
     * with its own dimension.
     */
    override fun getFilterSpinnerTitleSize(): Float {
        return appContext.resources.getDimension(ru.pelraro.mailapp.R.dimen.mails_filter_spinner_title)
    }

    override fun getMailViewMenu(): Int = if (themeOn) themeBaseConfiguration.getMailViewMenu() else leelooConfiguration.getMailViewMenu()

    /**
     * This makes the same color choice as getSearchIconColor, so the spinner and search icons
     * match in both states.
     */
    override fun getSpinnerIconColor(): Int {
        return if(themeOn) ContextCompat.getColor(appContext, R.color.leeloo_search_toolbar_icon_theme) else ContextCompat.getColor(appContext, R.color.leeloo_search_toolbar_icon)
    }

    override fun getSendLaterIcon(): Int {
        return if (themeOn) themeBaseConfiguration.getSendLaterIcon() else leelooConfiguration.getSendLaterIcon()
    }

    /**
     * The isImage argument is passed unchanged to whichever delegate the flag selects.
     */
    override fun getButtonTint(isImage: Boolean): Int {
        return if (themeOn) themeBaseConfiguration.getButtonTint(isImage) else leelooConfiguration.getButtonTint(isImage)
    }

    override fun getMinHeight(): Int {
        return leelooConfiguration.getMinHeight()
    }

    override fun getNavigationButtonMinWidth(): Int {
        return leelooConfiguration.getNavigationButtonMinWidth()
    }

    override fun getMenuViewsMarginRight(): Int {
        return leelooConfiguration.getMenuViewsMarginRight()
    }

    override fun getFilterViewMenu(): Int {
        return if (themeOn) themeBaseConfiguration.getFilterViewMenu() else leelooConfiguration.getFilterViewMenu()
    }

    /**
     * Both delegates return a nullable value that is asserted with !!. A null from the active
     * delegate therefore throws NullPointerException here.
     */
    override fun getMenuActionIcons(): MenuActionIcons {
        return if (themeOn) themeBaseConfiguration.getMenuActionIcons()!! else leelooConfiguration.getMenuActionIcons()!!
    }


    /**
     * This is read directly from mailapp resources, not from a delegate, and is the same in both
     * states.
     */
    override fun getPaddingLeft(): Int {
        return appContext.resources.getDimensionPixelSize(ru.pelraro.mailapp.R.dimen.toolbar_padding_left)
    }

    override fun getMailsSearchMenu() = leelooConfiguration.getMailsSearchMenu()

    override fun getFilterEditMenu(): Int {
        return if (themeOn) themeBaseConfiguration.getFilterEditMenu() else leelooConfiguration.getFilterEditMenu()
    }

    override fun getTabsDividerHeight(): Int {
        return leelooConfiguration.getTabsDividerHeight()
    }

    override fun getNoDrawableId(): Int {
        return leelooConfiguration.getNoDrawableId()
    }

    /**
     * This always returns the Leeloo drawable, with the resolver passed through untouched.
     */
    override fun getNavigationIcon(navigationDrawableResolver: NavigationDrawableResolver): Drawable? {
        return leelooConfiguration.getNavigationIcon(navigationDrawableResolver)
    }

    override fun getIconTint(isImage: Boolean): Int {
        return if (themeOn) themeBaseConfiguration.getIconTint(isImage) else leelooConfiguration.getIconTint(isImage)
    }

    override fun getBackIcon(): Int {
        return leelooConfiguration.getBackIcon()
    }

    /**
     * The title color is bar_text_theme while the theme is on and bar_text otherwise. The toolbar
     * animator reads it as the fade target.
     */
    override fun getTextColor(): Int {
        return if (themeOn) ContextCompat.getColor(appContext, R.color.bar_text_theme) else ContextCompat.getColor(appContext, R.color.bar_text)
    }

    override fun getAttachmentsImageMenu(): Int {
        return leelooConfiguration.getAttachmentsImageMenu()
    }

    override fun getThreadsEditMenu(): Int {
        return if (themeOn) themeBaseConfiguration.getThreadsEditMenu() else leelooConfiguration.getThreadsEditMenu()
    }

    override fun getMailsEditMenu(): Int {
        return leelooConfiguration.getMailsEditMenu()
    }

    override fun getFoldersMenu(): Int {
        return if (themeOn) themeBaseConfiguration.getFoldersMenu() else leelooConfiguration.getFoldersMenu()
    }

    override fun getFileBrowserHeaderLayout(): Int {
        return if (themeOn) themeBaseConfiguration.getFileBrowserHeaderLayout() else leelooConfiguration.getFileBrowserHeaderLayout()
    }

    override fun getNewMailMenu(): Int {
        return if (themeOn) themeBaseConfiguration.getNewMailMenu() else leelooConfiguration.getNewMailMenu()
    }

    override fun getArrowDownIcon(): Int {
        return if (themeOn) themeBaseConfiguration.getArrowDownIcon() else leelooConfiguration.getArrowDownIcon()
    }

    override fun getAccountSpinnerDropdownLayout(): Int {
        return leelooConfiguration.getAccountSpinnerDropdownLayout()
    }

    override fun getAttachIcon(): Int {
        return if (themeOn) themeBaseConfiguration.getAttachIcon() else leelooConfiguration.getAttachIcon()
    }
}
