/*
 * Builds the pages of a swipeable tutorial, one page for each constant of the Tutorial enum. Each
 * page is a new TutorialPageFragment whose argument bundle holds that constant's string and
 * drawable resource ids, so the page count and order follow the enum's declaration order.
 */
package ru.pelraro.ui.fragments.adapter;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import park.outlook.sign.in.client.R;

import ru.pelraro.ui.fragments.tutorial.TutorialPageFragment;

public class TutorialAdapter extends FragmentPagerAdapter {

    private enum Tutorial {
        SECURITY(R.string.tutorial_security, R.drawable.tutorial_security),
        BIG_SIZE(R.string.tutorial_big_size, R.drawable.tutorial_big_size),
        MOBILE_ONLY(R.string.tutorial_mobile_only, R.drawable.tutorial_mobile_only);

        private final int mStringResId;
        private final int mDrawableResId;

        Tutorial(int stringResId, int drawableResId) {
            mStringResId = stringResId;
            mDrawableResId = drawableResId;
        }

    }

    public TutorialAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        Fragment item = new TutorialPageFragment();
        // The position indexes the enum values directly, so it must lie between 0 and getCount() -
        // 1. For example, position 1 selects BIG_SIZE, and 3 would throw
        // ArrayIndexOutOfBoundsException.
        Tutorial tutorial = Tutorial.values()[position];
        Bundle args = new Bundle();
        args.putInt("param_string", tutorial.mStringResId);
        args.putInt("param_drawable", tutorial.mDrawableResId);
        item.setArguments(args);

        return item;
    }

    @Override
    public int getCount() {
        // The count is the number of enum constants (three here), so adding a constant adds a
        // page.
        return Tutorial.values().length;
    }

}
