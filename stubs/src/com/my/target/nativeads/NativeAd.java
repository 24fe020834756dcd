/*
 * Stand-in for the myTarget ad SDK (not the real SDK): a native ad of one slot. load() asks the
 * ad server (see AdServer) for the slot's banner, loadFromBid() for the banner of a bid; the
 * listener hears of it on the main thread. A tap on a registered view fetches the banner's click
 * tracker, opens its url and reports the click.
 */
package com.my.target.nativeads;

import android.content.Context;
import android.view.View;

import com.my.target.common.AdServer;
import com.my.target.nativeads.banners.NativePromoBanner;

import java.util.List;

public final class NativeAd {

    public interface NativeAdListener {
        void onLoad(NativePromoBanner banner, NativeAd ad);

        void onNoAd(String reason, NativeAd ad);

        void onClick(NativeAd ad);
    }

    private final int slotId;
    private NativeAdListener listener;
    private NativePromoBanner banner;
    private List<View> clickableViews;

    public NativeAd(int slotId, Context context) {
        this.slotId = slotId;
    }

    public void setListener(NativeAdListener listener) {
        this.listener = listener;
    }

    public void load() {
        loadFromBid(null);
    }

    public void loadFromBid(String bid) {
        AdServer.load(slotId, bid, NativePromoBanner::new, new AdServer.Callback<NativePromoBanner>() {
            @Override
            public void onLoad(NativePromoBanner loaded) {
                banner = loaded;
                if (listener != null) {
                    listener.onLoad(loaded, NativeAd.this);
                }
            }

            @Override
            public void onNoAd(String reason) {
                if (listener != null) {
                    listener.onNoAd(reason, NativeAd.this);
                }
            }
        });
    }

    public NativePromoBanner getBanner() {
        return banner;
    }

    public void registerView(View view, List<View> clickableViews) {
        unregisterView();
        this.clickableViews = clickableViews;
        for (View clickable : clickableViews) {
            clickable.setOnClickListener(v -> {
                if (banner != null) {
                    AdServer.click(v.getContext(), banner.getUrl(), banner.getClickTracker());
                }
                if (listener != null) {
                    listener.onClick(this);
                }
            });
        }
    }

    private void unregisterView() {
        if (clickableViews != null) {
            for (View clickable : clickableViews) {
                clickable.setOnClickListener(null);
            }
        }
        clickableViews = null;
    }
}
