/*
 * Applies the Leeloo look to an activity's toolbar. Sizes, colors and icons come from the
 * configuration handed to the base class, and each hook edits layout params, padding, divider
 * backgrounds or tints on the views it receives or on the remembered ToolbarWithTitleView. The
 * toolbar is held weakly, so applyToolbarPadding and setupToolbar check it first and log and
 * return when it is gone. setupToolbar does the same when the activity is missing. Menu inflation
 * is left empty here.
 */
package ru.pelraro.ui.fragments.view.toolbar.base;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import java.lang.ref.WeakReference;

import ru.pelraro.mailapp.R;
import ru.pelraro.ui.fragments.view.toolbar.theme.ThemeToolbarConfiguration;
import ru.pelraro.ui.utils.NavigationBarUtils;
import ru.pelraro.uikit.view.Fonts;
import ru.pelraro.util.log.Log;
import ru.pelraro.utils.CastUtils;

public class LeelooSupportToolbarManager extends ToolbarManager {

    /**
     * A weak reference, so this manager does not keep the toolbar view alive. It is a raw type, so
     * whatever get() returns is cast at each use.
     */
    private final WeakReference toolbarRef;

    private static final Log log = Log.getLog("LeelooSupportToolbarManager");

    public LeelooSupportToolbarManager(Activity activity,
                                       ThemeToolbarConfiguration toolbarConfiguration,
                                       ToolbarWithTitleView toolbar) {
        // The base class receives the activity and configuration, which are read back through
        // getActivity, configuration and getToolbarConfiguration.
        super(activity, toolbarConfiguration);
        toolbarRef = new WeakReference(toolbar);
    }

    @Override
    public void adjustToolbarMargin(View toolbarLayout) {
        // A null layout is ignored. Otherwise its params must be Toolbar.LayoutParams, only the
        // right margin is replaced, and the other three margins are copied over unchanged.
        if (toolbarLayout != null) {
            Toolbar.LayoutParams rightViewLayoutParams = (Toolbar.LayoutParams) toolbarLayout.getLayoutParams();
            int menuViewsMarginRight = configuration.getMenuViewsMarginRight();
            rightViewLayoutParams.setMargins(rightViewLayoutParams.leftMargin,
                    rightViewLayoutParams.topMargin, menuViewsMarginRight, rightViewLayoutParams.bottomMargin);
            // The params are set again so the view picks up the new margin and lays itself out
            // anew.
            toolbarLayout.setLayoutParams(rightViewLayoutParams);
        }
    }

    @Override
    public void styleDivider(View toolbarLayout) {
        // Both divider ids must exist in the given layout, because neither lookup is null-checked.
        // The tabs divider is hidden and the layout divider is resized and shaded.
        View tabsContainerDivider = toolbarLayout.findViewById(R.id.tabs_container_divider);
        tabsContainerDivider.setVisibility(View.GONE);

        View layoutDivider = toolbarLayout.findViewById(R.id.toolbar_layout_divider);
        RelativeLayout.LayoutParams dividerLayoutParams = (RelativeLayout.LayoutParams) layoutDivider.getLayoutParams();
        dividerLayoutParams.height = getToolbarConfiguration().getTabsDividerHeight();
        layoutDivider.setLayoutParams(dividerLayoutParams);

        int drawableId = getToolbarConfiguration().getShadowDrawableId();
        // Without an activity the shadow background is skipped, but the new height still applies.
        if (getActivity() != null) {
            layoutDivider.setBackground(ContextCompat.getDrawable(getActivity(), drawableId));
        }
    }

    @Override
    public void adjustDividerMargin(View dividerView) {
        // The params must be LinearLayout.LayoutParams; only the left margin comes from the
        // configuration and the rest are kept.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) dividerView
                .getLayoutParams();
        params.setMargins(getToolbarConfiguration().getDividerMargin(), params.topMargin,
                params.rightMargin, params.bottomMargin);
        dividerView.setLayoutParams(params);
    }

    @Override
    public void applyToolbarPadding() {
        ToolbarWithTitleView toolbarLayout = (ToolbarWithTitleView) toolbarRef.get();
        if (toolbarLayout == null) {
            log.w("Toolbar with title is null Object");
            return;
        }
        Toolbar toolbar = (Toolbar) CastUtils.cast(toolbarLayout, Toolbar.class);
        // The same top padding goes to both the toolbar and its title, and the left, right and
        // bottom padding are forced to zero, replacing earlier values.
        toolbar.setPadding(0, configuration.getPaddingTop(), 0, 0);
        toolbarLayout.setIncludeFontPadding(false);
        toolbarLayout.setToolbarTitlePadding(0, configuration.getPaddingTop(), 0, 0);
    }

    @Override
    public void applyNavigationBarColor(Activity activity) {
        NavigationBarUtils.setNavigationBarColor(activity, configuration.getNavigationBarColor());
    }

    @Override
    public void inflateMenu(Menu menu, MenuInflater menuInflater) {
    }

    @Override
    public void setupToolbar() {
        Activity activity = getActivity();
        if (activity == null) {
            log.w("Activity is null Object");
            return;
        }
        ToolbarWithTitleView toolbarLayout = (ToolbarWithTitleView) toolbarRef.get();
        if (toolbarLayout == null) {
            log.w("Toolbar with title is null Object");
            return;
        }
        Toolbar toolbar = (Toolbar) CastUtils.cast(toolbarLayout, Toolbar.class);
        ViewGroup.LayoutParams params = toolbar.getLayoutParams();
        // The minimum height is set before switching to wrap-content, so the toolbar follows its
        // content but never shrinks below the configured height. When there are no params yet,
        // only the minimum applies.
        toolbar.setMinimumHeight(configuration.getMinHeight());
        if (params != null) {
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            toolbar.setLayoutParams(params);
        }
        toolbar.setTitleTextColor(configuration.getTextColor());
        toolbar.setBackgroundColor(configuration.getActionBarColor());
        // The navigation bar color goes through the same hook the base class exposes, using the
        // activity already checked for null.
        applyNavigationBarColor(activity);
        final Context appContext = activity.getApplicationContext();
        applyTitleTypeface(appContext, toolbarLayout, Fonts.VK_SANS_MEDIUM_TTF);
        // The overflow icon is replaced before tinting, so the tint below lands on this drawable
        // rather than the previous one.
        toolbar.setOverflowIcon(AppCompatResources.getDrawable(activity, configuration.getOverflowIcon()));

        Drawable overflowIcon = toolbar.getOverflowIcon();
        if (overflowIcon != null) {
            // Both icons use the unselected tint; with LeelooToolbarConfiguration the icon tint
            // and button tint resolve to the same color.
            overflowIcon.setTint(configuration.getIconTint(false));
        }

        Drawable navigationIcon = toolbar.getNavigationIcon();
        // The navigation icon is tinted only if one is already set, because this method never sets
        // one itself.
        if (navigationIcon != null) {
            navigationIcon.setTint(configuration.getButtonTint(false));
        }
    }
}
