package ru.pelraro.ads.model.data

import ru.pelraro.ads.AdAnalytics
import ru.pelraro.ads.AdConfiguration
import ru.pelraro.ads.model.data.provider.AdProviderType
import ru.pelraro.ads.model.mytarget.MyTargetNativeAd
import ru.pelraro.ads.ui.folder.AdsShownCounter
import ru.pelraro.util.log.Logger
import java.util.concurrent.ConcurrentLinkedQueue

/**
 * Banners that were loaded but not shown, kept to fill a later slot of the same type.
 */
class SavedBannerQueue(
    private val config: AdConfiguration.SavedBannerQueueConfig,
    private val adsShownCounter: AdsShownCounter,
    private val logger: Logger,
    private val adAnalytics: AdAnalytics,
) {

    private val saved = ConcurrentLinkedQueue<Pair<AdProviderType.MyTargetType, MyTargetNativeAd>>()

    fun save(type: AdProviderType.MyTargetType, ad: MyTargetNativeAd) {
        logger.d("Save $type banner ${ad.title}")
        saved.add(type to ad)
    }

    /**
     * Takes the first banner of the type that was saved, if there is one.
     */
    fun findAd(type: AdProviderType.MyTargetType): MyTargetNativeAd? =
        saved.firstOrNull { it.first == type }?.takeIf { saved.remove(it) }?.second
}
