package ru.pelraro.ui.fragments.adapter.ad.style;

import ru.pelraro.ui.fragments.adapter.ad.BannersAdapterOld;

/**
 * The styles that a bound banner holder gets; the app adds none.
 */
public class BannerStylistPipeline {

    public void apply(BannersAdapterOld.BannerHolder holder) {
    }
}
