/*
 * The app's toolbar: an AppCompat Toolbar whose title view can be styled by a ToolbarManager.
 */
package ru.pelraro.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import ru.pelraro.ui.fragments.view.toolbar.base.ToolbarWithTitleView;

/**
 * Finds the title view among its children by text and applies the typeface and paddings to it.
 */
public class CustomToolbar extends Toolbar implements ToolbarWithTitleView {

    /**
     * Kept so that every later setTitle applies it again.
     */
    private Typeface titleTypeface;

    public CustomToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Toolbar makes its title view when a title is first set; until then there is none. */
    private TextView findTitleView() {
        for (int i = 0; i < getChildCount(); i++) {
            // The first child TextView whose text equals the current title is taken as the title
            // view.
            if (getChildAt(i) instanceof TextView && android.text.TextUtils.equals(((TextView) getChildAt(i)).getText(), getTitle())) {
                return (TextView) getChildAt(i);
            }
        }
        return null;
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        TextView titleView = findTitleView();
        // Before any title exists there is no view; the typeface is applied once one appears.
        if (titleView != null && titleTypeface != null) {
            titleView.setTypeface(titleTypeface);
        }
    }

    @Override
    public void setIncludeFontPadding(boolean includePadding) {
        // Nothing is stored, so a call made before a title exists has no lasting effect.
        TextView titleView = findTitleView();
        if (titleView != null) {
            titleView.setIncludeFontPadding(includePadding);
        }
    }

    @Override
    public void setToolbarTitlePadding(int left, int top, int right, int bottom) {
        TextView titleView = findTitleView();
        if (titleView != null) {
            titleView.setPadding(left, top, right, bottom);
        }
    }

    @Override
    public void setTitleTypeface(Typeface typeface) {
        titleTypeface = typeface;
        // Setting the same title again runs the lookup in setTitle and applies the new typeface.
        setTitle(getTitle());
    }
}
