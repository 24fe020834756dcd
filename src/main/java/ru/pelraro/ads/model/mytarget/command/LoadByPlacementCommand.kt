/*
 * Builds a placement loader from the factory and passes it to the load method inherited from
 * MyTargetSdkLoadCommand. LoadCommandFactory falls back to this command when the provider's source
 * is neither the banner queue nor cache only and it carries no handle data.
 */
package ru.pelraro.ads.model.mytarget.command

import ru.pelraro.ads.AdAnalytics
import ru.pelraro.ads.AdConfiguration
import ru.pelraro.ads.AdFunnelAnalytics
import ru.pelraro.ads.model.data.provider.ExternalAdProvider
import ru.pelraro.ads.model.mytarget.ExtraContentLoader
import ru.pelraro.ads.model.mytarget.LoadableMyTargetAd
import ru.pelraro.ads.model.mytarget.MyTargetBannerCache
import ru.pelraro.util.log.Logger

/**
 * Loads a MyTarget ad by placement
 */
internal class LoadByPlacementCommand(
    private val loaderFactory: MyTargetSdkLoaderFactory,
    cacheKey: MyTargetBannerCache.Key,
    provider: ExternalAdProvider.MtProvider,
    ad: LoadableMyTargetAd,
    bannerCache: MyTargetBannerCache,
    configuration: AdConfiguration,
    logger: Logger,
    launchStrategy: LaunchStrategy,
    adAnalytics: AdAnalytics,
    adFunnelAnalytics: AdFunnelAnalytics,
    extraContentLoader: ExtraContentLoader?
) : MyTargetSdkLoadCommand(
    cacheKey = cacheKey,
    provider = provider,
    ad = ad,
    bannerCache = bannerCache,
    configuration = configuration,
    logger = logger,
    launchStrategy = launchStrategy,
    adAnalytics = adAnalytics,
    adFunnelAnalytics = adFunnelAnalytics,
    extraContentLoader = extraContentLoader
) {

    override suspend fun doLoad(): Result {
        // A loader is obtained on each doLoad call, with a child logger named for the placement
        // loader so its log lines can be told apart.
        val loader = loaderFactory.createPlacementLoader(logger = logger.createLogger("MyTargetPlacementLoader"))
        return load(loader)
    }
}
