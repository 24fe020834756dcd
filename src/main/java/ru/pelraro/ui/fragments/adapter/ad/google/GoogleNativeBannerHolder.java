package ru.pelraro.ui.fragments.adapter.ad.google;

import android.view.View;

import ru.pelraro.ui.fragments.adapter.ad.BannersAdapterOld;

/**
 * The holder of a Google native banner.
 */
public class GoogleNativeBannerHolder extends BannersAdapterOld.BaseBannerHolder {

    public GoogleNativeBannerHolder(View rootView, View contentView) {
        super(rootView, contentView);
    }

    /**
     * Lets go of the banner, so the holder can show another.
     */
    public void recycle() {
        banner = null;
    }
}
