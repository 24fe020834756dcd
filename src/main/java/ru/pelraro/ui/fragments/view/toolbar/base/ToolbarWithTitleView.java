/*
 * A toolbar whose title view can be styled by a ToolbarManager.
 */
package ru.pelraro.ui.fragments.view.toolbar.base;

import android.graphics.Typeface;

public interface ToolbarWithTitleView {
    void setIncludeFontPadding(boolean includePadding);

    void setToolbarTitlePadding(int left, int top, int right, int bottom);

    void setTitleTypeface(Typeface typeface);
}
