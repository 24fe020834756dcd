/*
 * Turns a list of appwall sections into the rows of an Android list. Each section takes its banner
 * count plus two rows: a header first and a "more" row last. getItem, getItemViewType and getView
 * each walk the sections from the start and subtract each section's row count until the position
 * falls inside one. Subclasses then draw the header, banner or "more" row for that position.
 */
package ru.pelraro.ui.fragments.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.my.target.nativeads.banners.NativeAppwallBanner;

import java.util.List;

/**
 * A list of appwall sections: each section is its header row, a row per banner, and a closing
 * "more" row. Headers use one view type, banner and "more" rows the other.
 */
public abstract class AbstractMyTargetSectionsAdapter extends BaseAdapter {

    private static final int TYPE_SECTION = 0;
    private static final int TYPE_BANNER = 1;

    private final List<MyTargetSection> sections;
    private final Context context;

    protected AbstractMyTargetSectionsAdapter(List<MyTargetSection> sections, Context context) {
        this.sections = sections;
        this.context = context;
    }

    protected abstract View getSectionView(int section, MyTargetSection sectionBanner, View itemView, ViewGroup parent);

    protected abstract View getBannerView(int position, NativeAppwallBanner banner, View itemView, ViewGroup parent);

    protected abstract View getMoreItemView(int section, MyTargetSection sectionBanner, View itemView, ViewGroup parent);

    public Context getContext() {
        return context;
    }

    @Override
    public int getCount() {
        int count = 0;
        for (MyTargetSection section : sections) {
            // The two extra rows are the header and the "more" row; e.g. sections of 3 and 0
            // banners give (3 + 2) + (0 + 2) = 7 rows.
            count += section.getBanners().size() + 2;
        }
        return count;
    }

    /**
     * The section or the banner of the row.
     */
    @Override
    public Object getItem(int position) {
        for (MyTargetSection section : sections) {
            int rows = section.getBanners().size() + 2;
            if (position < rows) {
                // In a section of 3 banners (5 rows), local rows 0 and 4 return the section
                // itself, and rows 1 to 3 return banners 0 to 2.
                return position == 0 || position == rows - 1 ? section : section.getBanners().get(position - 1);
            }
            position -= rows;
        }
        // Reached only for a position at or past getCount(), or a negative one.
        throw new IndexOutOfBoundsException();
    }

    @Override
    public long getItemId(int position) {
        // Ids are row positions, so a row's id changes when rows are added or removed above it.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Only headers get TYPE_SECTION, while "more" rows share TYPE_BANNER with banners, so a
        // view recycled into getMoreItemView may come from a banner row and the reverse.
        return isSectionHeader(position) ? TYPE_SECTION : TYPE_BANNER;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Object item = getItem(position);
        if (item instanceof NativeAppwallBanner) {
            return getBannerView(position, (NativeAppwallBanner) item, convertView, parent);
        }
        // Header and "more" rows both return the section, so isSectionHeader tells them apart.
        MyTargetSection section = (MyTargetSection) item;
        // MyTargetSection does not override equals, so indexOf finds the section by identity; if
        // the same instance is listed twice, the first index is used.
        return isSectionHeader(position)
                ? getSectionView(sections.indexOf(section), section, convertView, parent)
                : getMoreItemView(sections.indexOf(section), section, convertView, parent);
    }

    /**
     * Subtracts section row counts until the position lands on a section's first row; e.g. with
     * sections of 3 and 0 banners, positions 0 and 5 are headers, and position 4 is not because 4
     * - 5 < 0.
     */
    private boolean isSectionHeader(int position) {
        for (MyTargetSection section : sections) {
            if (position == 0) {
                return true;
            }
            position -= section.getBanners().size() + 2;
            if (position < 0) {
                return false;
            }
        }
        // Positions past the last row are not headers.
        return false;
    }
}
