package ru.pelraro.ui.fragments.adapter.ad;

/**
 * The extra content that a bound banner holder gets; the app adds none.
 */
public class BannerContentProviderPipeline {

    public void apply(BannersAdapterOld.BannerHolder holder) {
    }
}
