package ru.pelraro.data.entities.ad;

/**
 * A full-screen ad and the provider that is to fill it.
 */
public class Interstitial {

    private final AdsProvider current;

    public Interstitial(AdsProvider current) {
        this.current = current;
    }

    public AdsProvider getCurrent() {
        return current;
    }
}
