/*
 * A horizontal row of equal-width tabs that draws its own indicator. setTabAdapter inflates one
 * tab per adapter entry from the layout and text id given to setCustomTabView, so that call must
 * come first. It marks the adapter's selected tab, wires clicks to selectTab, and registers a page
 * listener that moves the selected state and redraws. onDraw paints a strip along the bottom edge
 * under the selected tab in the colorizer's indicator colour.
 */
package ru.pelraro.fragments.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

/**
 * A row of tabs: each tab is the custom tab view with the adapter's title; a tap selects it
 * through the adapter, and the selected tab is marked and underlined in the colorizer's colour.
 */
public class SlidingTabLayout extends LinearLayout {

    private final Paint indicator = new Paint();
    private int tabLayout;
    private int tabTextId;
    private TabColorizer colorizer;
    private TabAdapter adapter;

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // LinearLayout skips onDraw by default; without this the indicator would never be painted.
        setWillNotDraw(false);
    }

    public void setCustomTabView(int layout, int textId) {
        tabLayout = layout;
        tabTextId = textId;
    }

    public void setTabColorizer(TabColorizer colorizer) {
        this.colorizer = colorizer;
    }

    public void setTabAdapter(TabAdapter adapter) {
        this.adapter = adapter;
        // Removes the tabs of any earlier adapter.
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Each click listener captures its own position.
            final int position = i;
            View tab = LayoutInflater.from(getContext()).inflate(tabLayout, this, false);
            ((TextView) tab.findViewById(tabTextId)).setText(adapter.getTitle(i));
            tab.setOnClickListener(v -> adapter.selectTab(position));
            tab.setSelected(i == adapter.getSelectedTab());
            // Zero width with weight 1 splits the row evenly; three tabs in 300 px get 100 px
            // each.
            addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
        adapter.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                for (int i = 0; i < getChildCount(); i++) {
                    // Exactly the child at the new page is selected, and invalidate moves the
                    // indicator.
                    getChildAt(i).setSelected(i == position);
                }
                invalidate();
            }
        });
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn without an adapter or a colorizer, or when the selected index has no
        // child; for example, two tabs with selected index 2.
        if (adapter != null && colorizer != null && getChildCount() > adapter.getSelectedTab()) {
            View tab = getChildAt(adapter.getSelectedTab());
            indicator.setColor(colorizer.getIndicatorColor(adapter.getSelectedTab()));
            // The strip is 4 pixels high, not density-scaled.
            canvas.drawRect(tab.getLeft(), getHeight() - 4, tab.getRight(), getHeight(), indicator);
        }
    }

    public interface TabAdapter {
        int getCount();

        String getTitle(int position);

        void selectTab(int position);

        void setOnPageChangeListener(ViewPager.OnPageChangeListener listener);

        int getSelectedTab();
    }

    public interface TabColorizer {
        int getIndicatorColor(int position);

        int getDividerColor(int position);
    }
}
