package ru.pelraro.ads.model.data

import ru.pelraro.ads.AdAnalytics
import ru.pelraro.ads.AdConfiguration
import ru.pelraro.ads.model.data.provider.AdProviderType
import ru.pelraro.ads.model.mytarget.MyTargetNativeAd
import ru.pelraro.ads.ui.folder.AdsShownCounter
import ru.pelraro.util.log.Logger

/**
 * Banners that were loaded but not shown, kept to fill a later slot of the same type.
 */
class SavedBannerQueue(
    private val config: AdConfiguration.SavedBannerQueueConfig,
    private val adsShownCounter: AdsShownCounter,
    private val logger: Logger,
    private val adAnalytics: AdAnalytics,
) {

    /**
     * Nothing in the app saves a banner for later, so there is never one to take.
     */
    fun findAd(type: AdProviderType.MyTargetType): MyTargetNativeAd? = null
}
