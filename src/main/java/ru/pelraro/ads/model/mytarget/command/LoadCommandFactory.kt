/*
 * Turns a MyTarget provider and ad configuration into the matching LoadCommand subclass. It first
 * derives the launch strategy from the lazy flag and the waterfall position. It then builds the
 * loadable ad and its extra content loader, and finally picks the command from the provider's
 * source type and handle data. Every command it makes shares the banner cache, logger and
 * analytics held by this factory.
 */
package ru.pelraro.ads.model.mytarget.command

import ru.pelraro.ads.AdAnalytics
import ru.pelraro.ads.AdConfiguration
import ru.pelraro.ads.AdFunnelAnalytics
import ru.pelraro.ads.model.data.SavedBannerQueue
import ru.pelraro.ads.model.data.provider.ExternalAdProvider
import ru.pelraro.ads.model.mytarget.ExtraContentLoaderFactory
import ru.pelraro.ads.model.mytarget.MyTargetBannerCache
import ru.pelraro.ads.model.mytarget.MyTargetLoadableAdFactory
import ru.pelraro.util.log.Logger

internal class LoadCommandFactory(
    private val adFactory: MyTargetLoadableAdFactory,
    private val bannersCache: MyTargetBannerCache,
    private val savedBannerQueue: SavedBannerQueue,
    private val sdkLoaderFactory: MyTargetSdkLoaderFactory,
    private val logger: Logger,
    private val adAnalytics: AdAnalytics,
    private val adFunnelAnalytics: AdFunnelAnalytics,
    private val extraContentLoaderFactory: ExtraContentLoaderFactory
) {

    /**
     * Callers that need a cache slot other than the placement's default pass their own cacheKey.
     */
    fun create(
        provider: ExternalAdProvider.MtProvider,
        configuration: AdConfiguration,
        waterfallIndex: Int = 0,
        lazy: Boolean = false,
        cacheKey: MyTargetBannerCache.Key = MyTargetBannerCache.createKey(provider.placementId)
    ): LoadCommand {
        // lazy outranks position: lazy with waterfallIndex 0 gives Lazy, not Always. Without lazy,
        // index 0 gives Always and index 2 gives IfNotLoaded.
        val launchStrategy = when {
            lazy -> LoadCommand.LaunchStrategy.Lazy
            waterfallIndex == 0 -> LoadCommand.LaunchStrategy.Always
            else -> LoadCommand.LaunchStrategy.IfNotLoaded
        }
        val ad = adFactory.createAd(provider.type, configuration)
        // The extra content loader is looked up by the created ad's type and is passed only to the
        // two SDK-backed commands; the queue and cache-only commands never receive it.
        val extraContentLoader = extraContentLoaderFactory.create(ad.type)
        // Order matters: the banner queue and cache-only source types win even when handleData is
        // set, and handleData only decides between the two SDK-backed commands.
        return when {
            provider.sourceType == ExternalAdProvider.MtProvider.SourceType.BANNER_QUEUE -> BannerQueueLoadCommand(
                savedBannerQueue = savedBannerQueue,
                bannersCache = bannersCache,
                logger = logger,
                cacheKey = cacheKey,
                provider = provider,
                ad = ad,
                launchStrategy = launchStrategy
            )
            provider.sourceType == ExternalAdProvider.MtProvider.SourceType.CACHE_ONLY -> CacheOnlyLoadCommand(
                cache = bannersCache,
                logger = logger,
                cacheKey = cacheKey,
                provider = provider,
                ad = ad,
                launchStrategy = launchStrategy
            )
            provider.handleData != null -> HandleDataLoadCommand(
                loaderFactory = sdkLoaderFactory,
                cacheKey = cacheKey,
                provider = provider,
                ad = ad,
                bannerCache = bannersCache,
                configuration = configuration,
                logger = logger,
                launchStrategy = launchStrategy,
                adAnalytics = adAnalytics,
                adFunnelAnalytics = adFunnelAnalytics,
                extraContentLoader = extraContentLoader
            )
            else -> LoadByPlacementCommand(
                loaderFactory = sdkLoaderFactory,
                cacheKey = cacheKey,
                provider = provider,
                ad = ad,
                bannerCache = bannersCache,
                configuration = configuration,
                logger = logger,
                launchStrategy = launchStrategy,
                adAnalytics = adAnalytics,
                adFunnelAnalytics = adFunnelAnalytics,
                extraContentLoader = extraContentLoader
            )
        }
    }
}
