/*
 * Toolbar manager that applies no styling. It passes null for both base-class arguments, leaves
 * every margin, divider, padding, navigation-bar and setup hook empty, and only inflates the mails
 * menu.
 */
package ru.pelraro.ui.fragments.view.toolbar.base;

import android.app.Activity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;

import ru.pelraro.mailapp.R;
import ru.pelraro.util.log.Log;

public class BaseToolbarManager extends ToolbarManager {

    private static final Log log = Log.getLog("BaseToolbarManager");

    /**
     * Protected, so instances come only from subclasses or this package.
     */
    protected BaseToolbarManager() {
        super(null, null);
    }

    @Override
    public void adjustToolbarMargin(View toolbarLayout) {

    }

    @Override
    public void styleDivider(View toolbarLayout) {
    }

    @Override
    public void adjustDividerMargin(View divider) {

    }

    @Override
    public void applyToolbarPadding() {
    }

    @Override
    public void applyNavigationBarColor(Activity activity) {
    }

    /**
     * The only hook with an effect: it adds the mails menu to the given Menu each time it is
     * called.
     */
    @Override
    public void inflateMenu(Menu menu, MenuInflater menuInflater) {
        menuInflater.inflate(R.menu.mails, menu);
    }

    @Override
    public void setupToolbar() {
    }
}
