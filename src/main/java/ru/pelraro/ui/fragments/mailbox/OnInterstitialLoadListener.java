package ru.pelraro.ui.fragments.mailbox;

/**
 * Hears whether an interstitial ad loaded.
 */
public interface OnInterstitialLoadListener {
    void onAdLoaded();

    void onAdLoadFailed();
}
