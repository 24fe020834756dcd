/*
 * Defines the standard big-banner myTarget ad. It takes all its behaviour from MyTargetAdBase and
 * sets only its provider type and how a native ad is fetched for a placement.
 */
package ru.pelraro.ads.ui.folder.mytarget.big

import android.content.Context

import ru.pelraro.ads.AdConfiguration
import ru.pelraro.ads.model.data.provider.AdProviderType
import ru.pelraro.ads.model.mytarget.MyTargetBannerCache
import ru.pelraro.ads.model.mytarget.MyTargetNativeAd
import ru.pelraro.ads.model.mytarget.NativeAdWrapper
import ru.pelraro.ads.ui.folder.mytarget.MyTargetAdBase
import ru.pelraro.android_utils.ApplicationContext

class MyTargetBigBannerAd(
    applicationContext: ApplicationContext,
    bannerCache: MyTargetBannerCache,
    config: AdConfiguration
) : MyTargetAdBase(
    applicationContext = applicationContext,
    bannerCache = bannerCache,
    config = config
) {
    /**
     * Reported as the plain MY_TARGET type, unlike the combined and carousel variants.
     */
    override val type: AdProviderType.MyTargetType = AdProviderType.MyTargetType.MY_TARGET

    /**
     * Uses the same NativeAdWrapper lookup as the combined and multiformat ads, so only the type
     * sets this ad apart.
     */
    override fun loadNativeAd(placementId: Int, appContext: Context): MyTargetNativeAd {
        return NativeAdWrapper.get(placementId, appContext)
    }
}
