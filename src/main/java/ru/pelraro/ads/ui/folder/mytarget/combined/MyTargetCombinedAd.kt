/*
 * Combined myTarget ad. Like the big banner it loads through NativeAdWrapper, but it reports
 * MY_TARGET_COMBINED and declares no slots.
 */
package ru.pelraro.ads.ui.folder.mytarget.combined

import android.content.Context

import ru.pelraro.ads.AdConfiguration
import ru.pelraro.ads.model.data.provider.AdProviderType
import ru.pelraro.ads.model.mytarget.MyTargetBannerCache
import ru.pelraro.ads.model.mytarget.MyTargetNativeAd
import ru.pelraro.ads.model.mytarget.NativeAdWrapper
import ru.pelraro.ads.ui.folder.mytarget.MyTargetAdBase
import ru.pelraro.android_utils.ApplicationContext

class MyTargetCombinedAd(
    applicationContext: ApplicationContext,
    bannerCache: MyTargetBannerCache,
    config: AdConfiguration
) : MyTargetAdBase(
    applicationContext = applicationContext,
    bannerCache = bannerCache,
    config = config
) {
    override val type: AdProviderType.MyTargetType = AdProviderType.MyTargetType.MY_TARGET_COMBINED

    /**
     * The placement id and context go to NativeAdWrapper unchanged, as in the big-banner ad.
     */
    override fun loadNativeAd(placementId: Int, appContext: Context): MyTargetNativeAd {
        return NativeAdWrapper.get(placementId, appContext)
    }

    /**
     * Zero, where the multiformat and carousel ads declare 1 to 3.
     */
    override val slotCount: Int = 0
}
