/*
 * Static helper that removes a global layout listener from a view's tree observer; it is never
 * instantiated.
 */
package ru.pelraro.fragments.view;

import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Helpers for layout listeners.
 */
public final class GlobalLayoutUtils {

    private GlobalLayoutUtils() {
    }

    public static void removeOnGlobalLayoutListener(View view, ViewTreeObserver.OnGlobalLayoutListener listener) {
        // The observer is looked up at call time, since a view's observer may change over its
        // lifetime.
        view.getViewTreeObserver().removeOnGlobalLayoutListener(listener);
    }
}
