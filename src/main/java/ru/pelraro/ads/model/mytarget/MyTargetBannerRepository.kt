/*
 * Loads myTarget native banners through a command queue into a shared cache and hands them back to
 * callers. loadMyTargetBanners turns each folder banner's myTarget providers into load commands,
 * reorders them, adds them to the queue and then starts queue processing in bannerLoadScope.
 * Readers either take what is cached right now or suspend on the queue until that key's load ends
 * and then read the cache again. Every cache read evicts expired entries. stopLoading halts the
 * queue and forgets which keys were queued.
 */
package ru.pelraro.ads.model.mytarget

import java.util.concurrent.CopyOnWriteArraySet

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import ru.pelraro.ads.AdConfiguration
import ru.pelraro.ads.model.data.FolderBanner
import ru.pelraro.ads.model.data.provider.AdProviderType
import ru.pelraro.ads.model.data.provider.ExternalAdProvider
import ru.pelraro.ads.model.mytarget.command.LoadCommand
import ru.pelraro.ads.model.mytarget.command.LoadCommandFactory
import ru.pelraro.ads.utils.AnalyticTimeMeasureUtil
import ru.pelraro.ads.utils.toLogString
import ru.pelraro.util.log.Logger

class MyTargetBannerRepository internal constructor(
    private val configuration: AdConfiguration,
    private val bannerCache: MyTargetBannerCache,
    private val logger: Logger,
    private val loadCommandFactory: LoadCommandFactory,
    private val loadQueue: LoadBannerQueue,
    private val bannerLoadScope: CoroutineScope
) {

    // Keys already queued for loading since the last stop
    private val processedKeys = CopyOnWriteArraySet<MyTargetBannerCache.Key>()

    fun fetchBannerFromCache(key: MyTargetBannerCache.Key): MyTargetNativeAd? {
        val banner = fetchCachedBanner(key)
        logger.d("Try fetch banner from cache $key: ${if (banner == null) "miss" else "fetched"}")
        return banner
    }

    /**
     * Suspends only on a cache miss; whatever reason the wait returns, the result is a second
     * cache read, so null means the load ended without leaving a fresh banner.
     */
    suspend fun fetchBannerWithWait(key: MyTargetBannerCache.Key): MyTargetNativeAd? {
        val fromCache = fetchCachedBanner(key)
        if (fromCache != null) {
            logger.d("Fetch banner $key: return cached")
            return fromCache
        }
        val reason = loadQueue.waitBannerLoad(key)
        val banner = fetchCachedBanner(key)
        if (banner == null) {
            logger.i("Fetch banner $key: no banner fetched, wait result is $reason")
        }
        return banner
    }

    fun loadMyTargetBanners(banners: List<FolderBanner>) {
        AnalyticTimeMeasureUtil.trackEvent(AnalyticTimeMeasureUtil.AdLoadEvent.mt_load_start)
        logger.d("Launch load for banners:\n${banners.toLogString()}\nProcessed:\n$processedKeys")
        for (folderBanner in banners) {
            // The filter runs before this banner's keys are added, so a key seen in an earlier
            // call is skipped until stopLoading clears the set.
            val providers = folderBanner.providers
                .filterIsInstance<ExternalAdProvider.MtProvider>()
                .filter { !processedKeys.contains(MyTargetBannerCache.Key(folderBanner.position, it.placementId)) }
            processedKeys.addAll(providers.map { MyTargetBannerCache.Key(folderBanner.position, it.placementId) })

            // The index is the command's position among this banner's not-yet-processed providers,
            // not in the full provider list.
            val commands = providers.mapIndexed { index, mtProvider ->
                loadCommandFactory.create(mtProvider, configuration, index, cacheKey = MyTargetBannerCache.Key(folderBanner.position, mtProvider.placementId))
            }
            val resortedCommands = reorderCommands(commands, folderBanner.reorderHeavy)
            loadQueue.addCommands(resortedCommands)
        }
        // Processing is started once, after every banner is enqueued, even when no new commands
        // were added.
        bannerLoadScope.launch {
            loadQueue.loadNext()
        }
    }

    /**
     * Skips the queue and processedKeys entirely: the command runs at once in bannerLoadScope with
     * the factory's default index, order and key.
     */
    fun loadUniquePlacementBanner(provider: ExternalAdProvider.MtProvider, configuration: AdConfiguration) {
        logger.d("Load myTarget banner for provider $provider")
        bannerLoadScope.launch {
            val loadCommand = loadCommandFactory.create(provider, configuration)
            loadCommand.runLoad()
        }
    }

    fun stopLoading() {
        logger.d("Stop current load")
        loadQueue.stopLoad()
        // Clearing after the stop lets the next loadMyTargetBanners queue the same keys again.
        processedKeys.clear()
    }

    /**
     * Heavy reordering wins; carousel reordering applies only when reorderHeavy is false and an
     * enabled video or carousel type is present.
     */
    private fun reorderCommands(commands: List<LoadCommand>, reorderHeavy: Boolean): List<LoadCommand> {
        return if (reorderHeavy) {
            commands.reorderHeavyCommands(logger)
        } else {
            if (commands.hasVideoOrCarouselCommands()) {
                commands.reorderCarouselCommands(configuration, logger)
            } else {
                commands
            }
        }
    }

    /**
     * An expired banner is removed and reported as a miss, so callers never receive a stale ad.
     */
    private fun fetchCachedBanner(key: MyTargetBannerCache.Key): MyTargetNativeAd? =
        bannerCache.getBanner(key)?.let { ad ->
            if (!ad.isExpired(bannerCache.bannersTtl)) {
                return@let ad
            }
            bannerCache.removeBanner(key)
            null
        }

    /**
     * For example, a video command with video reordering disabled and no carousel command gives
     * false, so commands keep factory order.
     */
    private fun List<LoadCommand>.hasVideoOrCarouselCommands(): Boolean =
        (configuration.reorderConfig.isVideoReorderEnabled && any { it.provider.type == AdProviderType.MyTargetType.MY_TARGET_VIDEO }) ||
                (configuration.reorderConfig.isCarouselReorderEnabled && any { it.provider.type == AdProviderType.MyTargetType.MY_TARGET_CAROUSEL })

}
