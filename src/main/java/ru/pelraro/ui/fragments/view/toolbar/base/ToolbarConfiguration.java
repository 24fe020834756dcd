/*
 * The resources of one toolbar look: menus, layouts, icons, tints, colours and sizes. Every getter
 * has a plain default so that a configuration overrides only what its design changes.
 */
package ru.pelraro.ui.fragments.view.toolbar.base;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import ru.pelraro.ui.fragments.mailbox.NavigationDrawableResolver;

/**
 * Resource getters default to Resources.ID_NULL, which is 0, and sizes and colours default to 0,
 * so a caller has to treat 0 as none, as ToolbarConfigurator does with the shadow drawable before
 * setting a background. A colour of 0 is fully transparent black.
 */
public interface ToolbarConfiguration {
    default int getSpinnerCustomLayout() { return Resources.ID_NULL; }
    default int getFileBrowserMenu() { return Resources.ID_NULL; }
    default int getDividerMargin() { return 0; }
    default float getToolbarTitleTextSize() { return 0; }
    default int getOverflowIcon() { return Resources.ID_NULL; }
    default int getCancelIcon() { return Resources.ID_NULL; }
    /**
     * Unlike the other defaults this is a usable value, View.GONE, so callers can apply it to a
     * view's visibility without checking it first.
     */
    default int getGoneVisibility() { return android.view.View.GONE; }
    default int getNewFilterMenu() { return Resources.ID_NULL; }
    default int getAttachmentsUnknownMenu() { return Resources.ID_NULL; }
    default int getNoMenuId() { return Resources.ID_NULL; }
    default int getFiltersMenu() { return Resources.ID_NULL; }
    default int getNavigationBarColor() { return 0; }
    default int getFileBrowserSpinnerLayout() { return Resources.ID_NULL; }
    default int getSendIcon() { return Resources.ID_NULL; }
    default int getSearchAutoCompleteLayout() { return Resources.ID_NULL; }
    default int getSearchMenu() { return Resources.ID_NULL; }
    default int getShadowDrawableId() { return Resources.ID_NULL; }
    default int getSearchIcon() { return Resources.ID_NULL; }
    default int getActionBarColor() { return 0; }
    default int getPaddingTop() { return 0; }
    default int getAccountsSpinnerLayout() { return Resources.ID_NULL; }
    default float getFilterSpinnerTitleSize() { return 0; }
    default int getMailViewMenu() { return Resources.ID_NULL; }
    default int getSendLaterIcon() { return Resources.ID_NULL; }
    /**
     * Both states default to 0, and getIconTint, getIconColor and getNavigationIconColor all come
     * back to this method, so overriding it alone changes all four.
     */
    default int getButtonTint(boolean isSelected) { return 0; }
    default int getMinHeight() { return 0; }
    default int getNavigationButtonMinWidth() { return 0; }
    default int getMenuViewsMarginRight() { return 0; }
    default int getFilterViewMenu() { return Resources.ID_NULL; }
    default int getNoDrawableId() { return Resources.ID_NULL; }
    /**
     * Each call builds a new BaseMenuActionIcons, so callers get a fresh object rather than a
     * shared one.
     */
    default MenuActionIcons getMenuActionIcons() { return new BaseMenuActionIcons(); }
    default int getPaddingLeft() { return 0; }
    default int getMailsSearchMenu() { return Resources.ID_NULL; }
    default int getFilterEditMenu() { return Resources.ID_NULL; }
    default int getTabsDividerHeight() { return 0; }
    default Drawable getNavigationIcon(NavigationDrawableResolver drawableResolver) { return null; }
    /**
     * Defaults to the button tint for the same state; for example, a configuration that overrides
     * only getButtonTint gets its selected colour here for selected icons too.
     */
    default int getIconTint(boolean isSelected) { return getButtonTint(isSelected); }
    default int getBackIcon() { return Resources.ID_NULL; }
    default int getTextColor() { return 0; }
    default int getAttachmentsImageMenu() { return Resources.ID_NULL; }
    default int getThreadsEditMenu() { return Resources.ID_NULL; }
    default int getMailsEditMenu() { return Resources.ID_NULL; }
    default int getFoldersMenu() { return Resources.ID_NULL; }
    default int getFileBrowserHeaderLayout() { return Resources.ID_NULL; }
    default int getNewMailMenu() { return Resources.ID_NULL; }
    default int getArrowDownIcon() { return Resources.ID_NULL; }
    default int getAccountSpinnerDropdownLayout() { return Resources.ID_NULL; }
    default int getAttachIcon() { return Resources.ID_NULL; }

    /** The colours and menu of a screen that shows one item, such as an attachment page. */
    default int getIconColor(boolean isImage) { return getIconTint(false); }
    /**
     * getIconColor, above, ignores isImage and takes the unselected icon tint, which is the
     * unselected button tint unless getIconTint is overridden; this one also ignores isImage but
     * goes straight to getButtonTint(false), so an override of getIconTint changes the icon colour
     * and not the navigation icon colour.
     */
    default int getNavigationIconColor(boolean isImage) { return getButtonTint(false); }
    default int getTitleTextColor() { return getTextColor(); }
    /**
     * The title colour follows getTextColor and the menu is the attachment image menu, so both
     * stay 0 unless those getters, or these, are overridden.
     */
    default int getMenuResId() { return getAttachmentsImageMenu(); }
}
