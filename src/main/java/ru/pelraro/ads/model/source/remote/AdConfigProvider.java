package ru.pelraro.ads.model.source.remote;

import java.util.List;

/**
 * Asks the ad server for the banners of some places; the callback hears its answer (JSON).
 */
public interface AdConfigProvider {

    void loadBanners(OnAdLoadedCallback callback, BannersParams params, List places);

    interface OnAdLoadedCallback {
        void onAdLoaded(String content);

        void onAdLoadFailed(String reason);
    }

    class BannersParams {
    }
}
