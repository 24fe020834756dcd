/*
 * Colours the system navigation bar of a screen.
 */
package ru.pelraro.ui.utils;

import android.app.Activity;

public final class NavigationBarUtils {

    private NavigationBarUtils() {
    }

    public static void setNavigationBarColor(Activity activity, int color) {
        activity.getWindow().setNavigationBarColor(color);
    }
}
