package ru.pelraro.ads.model.mytarget

import ru.pelraro.ads.AdAnalytics
import ru.pelraro.ads.AdConfiguration
import ru.pelraro.ads.model.data.provider.AdProviderType
import ru.pelraro.util.log.Logger

class ExtraContentLoaderFactory(
    private val configuration: AdConfiguration,
    private val carouselImageLoader: CarouselImageLoader,
    private val logger: Logger,
    private val adAnalytics: AdAnalytics,
) {
    /**
     * The ad SDK fetches every image of a banner, carousel cards included, so no format needs
     * more.
     */
    fun create(type: AdProviderType.MyTargetType): ExtraContentLoader? = null
}
