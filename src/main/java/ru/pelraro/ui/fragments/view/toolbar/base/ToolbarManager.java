/*
 * Applies a toolbar configuration to a screen's toolbar. Subclasses fill the styling hooks;
 * updateToolbar re-applies the look after the configuration changed (for example the theme flag).
 */
package ru.pelraro.ui.fragments.view.toolbar.base;

import android.app.Activity;
import android.content.Context;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;

import java.lang.ref.WeakReference;

import ru.pelraro.uikit.view.Fonts;

public abstract class ToolbarManager {

    protected final ToolbarConfiguration configuration;
    /**
     * Held weakly so the manager does not keep a closed activity in memory; getActivity then
     * returns null, so callers must check its result.
     */
    private final WeakReference<Activity> activityRef;

    protected ToolbarManager(Activity activity, ToolbarConfiguration configuration) {
        this.activityRef = new WeakReference<>(activity);
        // The configuration instance is kept as given and returned by getToolbarConfiguration, so
        // a change to it, such as a theme flag, shows once updateToolbar runs again.
        this.configuration = configuration;
    }

    public ToolbarConfiguration getToolbarConfiguration() {
        return configuration;
    }

    public Activity getActivity() {
        return activityRef.get();
    }

    protected void applyTitleTypeface(Context context, ToolbarWithTitleView toolbar, Fonts font) {
        toolbar.setTitleTypeface(font.getTypeface(context));
    }

    /**
     * Setup runs before padding on each call, so padding is applied after setup's changes on every
     * update; ToolbarConfigurator calls this once right after building a manager.
     */
    public void updateToolbar() {
        setupToolbar();
        applyToolbarPadding();
    }

    public abstract void adjustToolbarMargin(View toolbarLayout);

    public abstract void styleDivider(View toolbarLayout);

    public abstract void adjustDividerMargin(View divider);

    public abstract void applyToolbarPadding();

    public abstract void applyNavigationBarColor(Activity activity);

    public abstract void inflateMenu(Menu menu, MenuInflater menuInflater);

    public abstract void setupToolbar();
}
