/*
 * Runs one load through the myTarget SDK. A subclass passes a loader to load, which fetches the ad
 * with the provider's placement id and handle data and no payload. The ad's own validate then
 * checks the result, and only a valid ad goes into bannerCache under cacheKey. A thrown error or
 * an invalid ad is logged and gives NotLoaded.
 */
package ru.pelraro.ads.model.mytarget.command

import kotlinx.coroutines.CancellationException
import ru.pelraro.ads.AdAnalytics
import ru.pelraro.ads.AdConfiguration
import ru.pelraro.ads.AdFunnelAnalytics
import ru.pelraro.ads.model.data.provider.ExternalAdProvider
import ru.pelraro.ads.model.mytarget.ExtraContentLoader
import ru.pelraro.ads.model.mytarget.LoadableMyTargetAd
import ru.pelraro.ads.model.mytarget.MyTargetBannerCache
import ru.pelraro.util.log.Logger

/**
 * A load through the myTarget SDK: a loaded ad that suits the command's ad kind goes into the
 * cache under the command's key.
 */
internal abstract class MyTargetSdkLoadCommand(
    cacheKey: MyTargetBannerCache.Key,
    provider: ExternalAdProvider.MtProvider,
    ad: LoadableMyTargetAd,
    private val bannerCache: MyTargetBannerCache,
    configuration: AdConfiguration,
    logger: Logger,
    launchStrategy: LaunchStrategy,
    adAnalytics: AdAnalytics,
    adFunnelAnalytics: AdFunnelAnalytics,
    extraContentLoader: ExtraContentLoader?
) : LoadCommand(
    provider = provider,
    cacheKey = cacheKey,
    ad = ad,
    logger = logger,
    launchStrategy = launchStrategy
) {

    protected suspend fun load(loader: MyTargetSdkLoader): Result {
        val nativeAd = try {
            // The payload is always an empty map, and handleData comes from the provider and may
            // be null.
            loader.loadWithHandleData(ad, provider.placementId, emptyMap(), provider.handleData)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            logger.i("Load failed for $cacheKey: ${e.message}")
            return Result.NotLoaded
        }
        val validation = ad.validate(nativeAd)
        // An invalid ad is dropped here and never reaches the cache.
        if (!validation.isValid) {
            logger.i("Loaded ad is not valid for $cacheKey: ${validation.reason}")
            return Result.NotLoaded
        }
        // Loaded is returned only after putBanner has been called with cacheKey.
        bannerCache.putBanner(cacheKey, nativeAd)
        return Result.Loaded
    }
}
