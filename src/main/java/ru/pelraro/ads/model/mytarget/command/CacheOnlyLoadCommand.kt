/*
 * Reports whether the banner cache already holds a usable ad for the key, without fetching
 * anything; an absent, expired or invalid entry yields NotLoaded.
 */
package ru.pelraro.ads.model.mytarget.command

import ru.pelraro.ads.model.data.provider.ExternalAdProvider
import ru.pelraro.ads.model.mytarget.LoadableMyTargetAd
import ru.pelraro.ads.model.mytarget.MyTargetBannerCache
import ru.pelraro.util.log.Logger

internal class CacheOnlyLoadCommand(
    private val cache: MyTargetBannerCache,
    logger: Logger,
    cacheKey: MyTargetBannerCache.Key,
    provider: ExternalAdProvider.MtProvider,
    ad: LoadableMyTargetAd,
    launchStrategy: LaunchStrategy
) : LoadCommand(
    provider = provider,
    cacheKey = cacheKey,
    ad = ad,
    logger = logger,
    launchStrategy = launchStrategy
) {

    /**
     * Doesn't actually load anything, returns result based on whether there is a successfully validated ad in the cache
     */
    override suspend fun doLoad(): Result {
        val ad = cache.getBanner(cacheKey)
        return if (ad == null) {
            logger.i("No cached ad for $cacheKey")
            Result.NotLoaded
        } else if (ad.isExpired(cache.bannersTtl)) {
            logger.i("Cached ad expired for $cacheKey")
            cache.removeBanner(cacheKey)
            Result.NotLoaded
        } else {
            // this.ad is the command's loadable ad, not the local cached banner also named ad; a
            // banner that fails validation is left in the cache.
            val result = this.ad.validate(ad)
            if (!result.isValid) {
                logger.i("Cached ad is not valid: ${result.reason}")
                Result.NotLoaded
            } else {
                Result.Loaded
            }
        }
    }
}
