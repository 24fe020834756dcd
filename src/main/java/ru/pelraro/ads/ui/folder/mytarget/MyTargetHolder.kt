/*
 * Implementers draw an ad through bindAd, and MyTargetBannerBinder.bind calls bindLogging just
 * before it.
 */
package ru.pelraro.ads.ui.folder.mytarget

import ru.pelraro.ads.ui.folder.holders.MultiformatHolder
import ru.pelraro.imageloader.ImageDownloader
import ru.pelraro.imageloader.ImageLoader
import ru.pelraro.util.log.Logger

/**
 * A holder of myTarget banners.
 */
interface MyTargetHolder {
    fun bindAd(
        ad: InteractedMyTargetAd,
        imageDownloader: ImageDownloader,
        imageLoader: ImageLoader,
        logger: Logger,
        analyticsDelegate: AnalyticsDelegate
    )

    /**
     * Logs the ad's concrete class name and title; the title shows as null when no native ad is
     * set.
     */
    fun bindLogging(ad: InteractedMyTargetAd, logger: Logger) {
        logger.d("Bind ${ad::class.java.simpleName}: ${ad.nativeAd?.title}")
    }
}
