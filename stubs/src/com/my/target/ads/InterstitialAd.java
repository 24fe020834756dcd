/*
 * Stand-in for the myTarget ad SDK (not the real SDK): a full-screen ad of one slot. load() asks
 * the ad server (see AdServer) for the slot's banner; show() shows a loaded one, which the
 * listener hears as onDisplay. The listener hears on the main thread.
 */
package com.my.target.ads;

import android.content.Context;

import com.my.target.common.AdServer;
import com.my.target.common.CustomParams;
import com.my.target.nativeads.banners.NativePromoBanner;

public final class InterstitialAd {

    public interface InterstitialAdListener {
        void onLoad(InterstitialAd ad);

        void onNoAd(String reason, InterstitialAd ad);

        void onClick(InterstitialAd ad);

        void onDisplay(InterstitialAd ad);

        void onDismiss(InterstitialAd ad);

        void onVideoCompleted(InterstitialAd ad);
    }

    private final int slotId;
    private final CustomParams customParams = new CustomParams();
    private InterstitialAdListener listener;
    private NativePromoBanner banner;

    public InterstitialAd(int slotId, Context context) {
        this.slotId = slotId;
    }

    public void setListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public CustomParams getCustomParams() {
        return customParams;
    }

    public void load() {
        AdServer.load(slotId, null, NativePromoBanner::new, new AdServer.Callback<NativePromoBanner>() {
            @Override
            public void onLoad(NativePromoBanner loaded) {
                banner = loaded;
                if (listener != null) {
                    listener.onLoad(InterstitialAd.this);
                }
            }

            @Override
            public void onNoAd(String reason) {
                if (listener != null) {
                    listener.onNoAd(reason, InterstitialAd.this);
                }
            }
        });
    }

    public void show() {
        if (banner != null && listener != null) {
            listener.onDisplay(this);
        }
    }
}
