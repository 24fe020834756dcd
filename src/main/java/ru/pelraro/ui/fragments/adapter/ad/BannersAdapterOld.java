package ru.pelraro.ui.fragments.adapter.ad;

import android.view.View;

import ru.pelraro.data.entities.ad.AdvertisingBanner;

/**
 * The holders of the older banner list.
 */
public class BannersAdapterOld {

    /**
     * The views of one banner; banner is the one bound to them.
     */
    public static class BannerHolder {
        public final View rootView;
        public AdvertisingBanner banner;

        public BannerHolder(View rootView) {
            this.rootView = rootView;
        }
    }

    /**
     * A banner holder whose content view may move to another parent.
     */
    public static class BaseBannerHolder extends BannerHolder {
        public final View contentView;

        public BaseBannerHolder(View rootView, View contentView) {
            super(rootView);
            this.contentView = contentView;
        }
    }
}
