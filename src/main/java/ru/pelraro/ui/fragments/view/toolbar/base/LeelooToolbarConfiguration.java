/*
 * Leeloo design's toolbar configuration. Menu, layout and drawable getters return fixed Leeloo
 * resource ids, while dimension and color getters resolve through the stored context on every
 * call. The "no menu" and "no drawable" getters return Resources.ID_NULL and the navigation icon
 * getter returns null, so callers receive an explicit empty value. A fresh LeelooMenuActionIcons
 * is built on each request.
 */
package ru.pelraro.ui.fragments.view.toolbar.base;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.content.ContextCompat;

import ru.pelraro.mailapp.R;
import ru.pelraro.ui.fragments.mailbox.NavigationDrawableResolver;

public class LeelooToolbarConfiguration implements ToolbarConfiguration {
    /**
     * Held for the configuration's lifetime and used only for resource and color lookups.
     */
    private final Context context;

    public LeelooToolbarConfiguration(Context context) {
        this.context = context;
    }

    @Override
    public int getSpinnerCustomLayout() {
        return R.layout.leeloo_toolbar_spinner_custom_view;
    }

    @Override
    public int getFileBrowserMenu() {
        return R.menu.leeloo_file_browser;
    }

    @Override
    public int getDividerMargin() {
        // getDimensionPixelSize rounds to whole pixels and keeps nonzero sizes at least one pixel,
        // which suits margins, heights and paddings.
        return context.getResources().getDimensionPixelSize(R.dimen.leeloo_toolbar_divider_margin);
    }

    @Override
    public float getToolbarTitleTextSize() {
        // Uses the same uikit dimension as BaseToolbarConfiguration, so both designs share the
        // title size.
        return context.getResources().getDimension(ru.pelraro.uikit.R.dimen.toolbar_title_text_size);
    }

    @Override
    public int getOverflowIcon() {
        return R.drawable.ic_dark_action_overflow;
    }

    @Override
    public int getCancelIcon() {
        return R.drawable.ic_dark_action_cancel;
    }

    @Override
    public int getGoneVisibility() {
        // GONE rather than INVISIBLE, so hidden items give up their layout space.
        return View.GONE;
    }

    @Override
    public int getNewFilterMenu() {
        return R.menu.leeloo_filter_new;
    }

    @Override
    public int getAttachmentsUnknownMenu() {
        return R.menu.leeloo_attachments_gallery_unknow;
    }

    @Override
    public int getNoMenuId() {
        // Resources.ID_NULL is the platform's reserved id for no resource, used here to signal
        // that there is no menu.
        return Resources.ID_NULL;
    }

    @Override
    public int getFiltersMenu() {
        return R.menu.leeloo_filters;
    }

    @Override
    public int getNavigationBarColor() {
        // Resolved to a single color int and applied to the system navigation bar by
        // LeelooSupportToolbarManager.
        return ContextCompat.getColor(context, R.color.leeloo_navigation_bar_marshmallow);
    }

    @Override
    public int getFileBrowserSpinnerLayout() {
        return R.layout.leeloo_file_browser_spinner_view;
    }

    @Override
    public int getSendIcon() {
        return R.drawable.ic_dark_action_send;
    }

    @Override
    public int getSearchAutoCompleteLayout() {
        return R.layout.leeloo_search_auto_complete_view;
    }

    @Override
    public int getShadowDrawableId() {
        // A shared uikit shadow rather than a Leeloo-specific one; styleDivider uses it as the
        // divider background.
        return ru.pelraro.uikit.R.drawable.shadow_ab;
    }

    @Override
    public int getSearchIcon() {
        return R.drawable.ic_dark_action_search;
    }

    @Override
    public int getActionBarColor() {
        return ContextCompat.getColor(context, R.color.leeloo_action_bar);
    }

    @Override
    public int getPaddingTop() {
        // LeelooSupportToolbarManager applies this top padding to both the toolbar and its title.
        return context.getResources().getDimensionPixelSize(R.dimen.leeloo_design_toolbar_padding_top);
    }

    @Override
    public int getAccountsSpinnerLayout() {
        return R.layout.leeloo_toolbar_accounts_spinner_view;
    }

    @Override
    public float getFilterSpinnerTitleSize() {
        // Reads the same dimension as the base configuration, so the filter spinner title size
        // matches across designs.
        return context.getResources().getDimension(R.dimen.mails_filter_spinner_title);
    }

    @Override
    public int getMailViewMenu() {
        return R.menu.leeloo_mailview_actions;
    }

    @Override
    public int getSendLaterIcon() {
        return R.drawable.ic_dark_action_send_later;
    }

    @Override
    public int getButtonTint(boolean isSelected) {
        // Selected maps to icon_tint and unselected to action_bar_accent, exactly as getIconTint
        // does, so button and icon tints always match.
        return ContextCompat.getColor(context, isSelected
                ? ru.pelraro.uikit.R.color.icon_tint
                : ru.pelraro.uikit.R.color.action_bar_accent);
    }

    @Override
    public int getMinHeight() {
        // setupToolbar applies this as the toolbar's minimum height while the height itself wraps
        // content.
        return context.getResources().getDimensionPixelSize(R.dimen.leeloo_toolbar_min_height);
    }

    @Override
    public int getNavigationButtonMinWidth() {
        return context.getResources().getDimensionPixelSize(R.dimen.leeloo_navigation_button_minimum_width);
    }

    @Override
    public int getMenuViewsMarginRight() {
        // adjustToolbarMargin uses this as the right margin of the toolbar's right-side layout.
        return context.getResources().getDimensionPixelSize(R.dimen.leeloo_thread_toolbar_menu_views_margin_right);
    }

    @Override
    public int getFilterViewMenu() {
        return R.menu.leeloo_filter_view;
    }

    @Override
    public int getNoDrawableId() {
        return Resources.ID_NULL;
    }

    /**
     * Returns a new stateless instance on every call, so two results are never the same object.
     */
    @Override
    public MenuActionIcons getMenuActionIcons() {
        return new LeelooMenuActionIcons();
    }

    @Override
    public int getPaddingLeft() {
        // Reads the same dimension as the base configuration, so the left padding matches across
        // designs.
        return context.getResources().getDimensionPixelSize(R.dimen.toolbar_padding_left);
    }

    @Override
    public int getMailsSearchMenu() {
        return R.menu.leeloo_mails_search;
    }

    @Override
    public int getFilterEditMenu() {
        return R.menu.leeloo_filter_edit;
    }

    @Override
    public int getTabsDividerHeight() {
        // styleDivider applies this as the height of the toolbar layout divider.
        return context.getResources().getDimensionPixelSize(R.dimen.leeloo_toolbar_tabs_divider_height);
    }

    @Override
    public Drawable getNavigationIcon(NavigationDrawableResolver drawableResolver) {
        // Returns null whatever resolver is passed.
        return null;
    }

    @Override
    public int getIconTint(boolean isSelected) {
        // Shares its color mapping with getButtonTint; setupToolbar requests the unselected color
        // for the overflow icon.
        return ContextCompat.getColor(context, isSelected
                ? ru.pelraro.uikit.R.color.icon_tint
                : ru.pelraro.uikit.R.color.action_bar_accent);
    }

    @Override
    public int getBackIcon() {
        return R.drawable.ic_dark_action_back;
    }

    @Override
    public int getTextColor() {
        return ContextCompat.getColor(context, R.color.leeloo_action_bar_text);
    }

    @Override
    public int getAttachmentsImageMenu() {
        return R.menu.leeloo_attachments_gallery_image;
    }

    @Override
    public int getThreadsEditMenu() {
        return R.menu.leeloo_threads_edit_mode;
    }

    @Override
    public int getMailsEditMenu() {
        return R.menu.leeloo_mails_edit_mode;
    }

    @Override
    public int getFoldersMenu() {
        return R.menu.leeloo_folders;
    }

    @Override
    public int getFileBrowserHeaderLayout() {
        return R.layout.leeloo_file_browser_spinner_header_item;
    }

    @Override
    public int getNewMailMenu() {
        return R.menu.leeloo_newmail;
    }

    @Override
    public int getArrowDownIcon() {
        // Unlike most icons here, this one has no dark-prefixed variant, so it is not specific to
        // this design.
        return R.drawable.ic_arrow_down_search;
    }

    @Override
    public int getAccountSpinnerDropdownLayout() {
        return R.layout.leeloo_account_spinner_dropdown;
    }

    @Override
    public int getAttachIcon() {
        return R.drawable.ic_dark_write_action_attach;
    }
}
