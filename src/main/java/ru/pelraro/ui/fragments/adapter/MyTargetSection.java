package ru.pelraro.ui.fragments.adapter;

import com.my.target.nativeads.banners.NativeAppwallBanner;

import java.util.List;

/**
 * A titled section of appwall banners; isNew marks a section that the user has not seen yet.
 */
public class MyTargetSection {

    private final String title;
    private final boolean isNew;
    private final List<NativeAppwallBanner> banners;

    public MyTargetSection(String title, boolean isNew, List<NativeAppwallBanner> banners) {
        this.title = title;
        this.isNew = isNew;
        this.banners = banners;
    }

    public String getTitle() {
        return title;
    }

    public boolean isNew() {
        return isNew;
    }

    public List<NativeAppwallBanner> getBanners() {
        return banners;
    }
}
