/*
 * Carousel myTarget ad: a multiformat ad fixed to the MY_TARGET_CAROUSEL type, whose slot count
 * depends only on the compact-carousel flag.
 */
package ru.pelraro.ads.ui.folder.mytarget.carousel

import ru.pelraro.ads.AdConfiguration
import ru.pelraro.ads.model.data.provider.AdProviderType
import ru.pelraro.ads.model.mytarget.MyTargetBannerCache
import ru.pelraro.ads.ui.folder.mytarget.multiformat.MyTargetMultiformatAd
import ru.pelraro.android_utils.ApplicationContext

class MyTargetCarouselAd(
    applicationContext: ApplicationContext,
    bannerCache: MyTargetBannerCache,
    config: AdConfiguration,
) : MyTargetMultiformatAd(
    applicationContext = applicationContext,
    bannerCache = bannerCache,
    config = config,
    type = AdProviderType.MyTargetType.MY_TARGET_CAROUSEL,
) {
    /**
     * Compact carousels show 2 slots and others 3. This replaces the DivKit and single-slot checks
     * of MyTargetMultiformatAd.
     */
    override val slotCount = if (config.myTargetConfig.isCompactCarousel()) 2 else 3
}
