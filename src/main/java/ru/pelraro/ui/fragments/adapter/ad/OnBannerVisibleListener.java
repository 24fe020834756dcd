package ru.pelraro.ui.fragments.adapter.ad;

/**
 * Told when a banner's holder comes into view.
 */
public interface OnBannerVisibleListener {
    void onBannerVisible(BannersAdapterOld.BannerHolder holder);
}
