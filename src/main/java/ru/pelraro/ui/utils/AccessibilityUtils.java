/*
 * Accessibility helpers for views.
 */
package ru.pelraro.ui.utils;

import android.content.Context;
import android.view.View;
import android.view.accessibility.AccessibilityManager;
import android.view.accessibility.AccessibilityNodeInfo;

/**
 * Static helpers only; the private constructor keeps the class from being instantiated.
 */
public final class AccessibilityUtils {

    private AccessibilityUtils() {
    }

    /**
     * Returns false both when the system gives no AccessibilityManager and when accessibility is
     * switched off.
     */
    public static boolean isAccessibilityEnabled(Context context) {
        AccessibilityManager manager = (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
        return manager != null && manager.isEnabled();
    }

    /** Makes screen readers announce the view as the given widget class, such as a Button. */
    public static void setAccessibilityClassName(View view, final Class<?> className) {
        // A view holds one accessibility delegate, so this replaces any delegate that was set on
        // it before.
        view.setAccessibilityDelegate(new View.AccessibilityDelegate() {
            @Override
            public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
                // The base call fills in the standard node info first, so only the class name is
                // changed.
                super.onInitializeAccessibilityNodeInfo(host, info);
                // Class.getName gives the fully qualified name, for example android.widget.Button,
                // which screen readers use to pick the role they announce.
                info.setClassName(className.getName());
            }
        });
    }
}
