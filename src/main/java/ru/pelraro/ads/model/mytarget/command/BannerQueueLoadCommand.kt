/*
 * Fills the banner cache from the saved banner queue instead of running a network load. Both
 * doLoad and awaitResult take the queued ad for the provider type. When nothing has completed yet,
 * awaitResult does this at once, so awaiting never suspends and isAwaiting stays false.
 */
package ru.pelraro.ads.model.mytarget.command

import ru.pelraro.ads.model.data.SavedBannerQueue
import ru.pelraro.ads.model.data.provider.ExternalAdProvider
import ru.pelraro.ads.model.mytarget.LoadableMyTargetAd
import ru.pelraro.ads.model.mytarget.MyTargetBannerCache
import ru.pelraro.util.log.Logger

internal class BannerQueueLoadCommand(
    private val savedBannerQueue: SavedBannerQueue,
    private val bannersCache: MyTargetBannerCache,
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
     * Grabs a saved ad from the queue
     */
    private fun loadFromQueue(logger: Logger?): Result {
        val ad = savedBannerQueue.findAd(provider.type)
        // The old entry is dropped first, so a miss in the queue leaves no stale banner under this
        // key.
        bannersCache.removeBanner(cacheKey)
        return if (ad != null) {
            bannersCache.putBanner(cacheKey, ad)
            Result.Loaded
        } else {
            logger?.i("No saved ad in queue for ${provider.type}")
            Result.NotLoaded
        }
    }

    /**
     * Will retrieve ad from queue without awaiting
     */
    override suspend fun awaitResult(): Result {
        if (resultDeferred.isCompleted) {
            return super.awaitResult()
        }
        // No logger is passed, so a queue miss on this path is not logged.
        return loadFromQueue(logger = null).also { resultDeferred.complete(it) }
    }

    override suspend fun doLoad(): Result = loadFromQueue(logger)
}
