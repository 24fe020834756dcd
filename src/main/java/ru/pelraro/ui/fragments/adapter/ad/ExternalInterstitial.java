package ru.pelraro.ui.fragments.adapter.ad;

import android.content.Context;

import ru.pelraro.data.entities.ad.Interstitial;
import ru.pelraro.ui.fragments.mailbox.OnInterstitialLoadListener;

/**
 * A full-screen ad of an outside ad network: load() fetches it and tells the listener, show()
 * shows a loaded one. Once detached, the listener hears nothing more.
 */
public abstract class ExternalInterstitial {

    private OnInterstitialLoadListener listener;

    protected ExternalInterstitial(Context context, Interstitial banner, OnInterstitialLoadListener listener) {
        this.listener = listener;
    }

    public abstract void load();

    public abstract void show();

    protected void detachListener() {
        listener = null;
    }
}
