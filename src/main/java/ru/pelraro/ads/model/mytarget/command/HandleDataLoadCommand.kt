/*
 * Loads a MyTarget ad through a loader built for handle data, then hands that loader to the load
 * method inherited from MyTargetSdkLoadCommand. LoadCommandFactory picks this command when the
 * provider's source is neither the banner queue nor cache only and the provider carries handle
 * data.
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

internal class HandleDataLoadCommand(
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
        // A loader is requested from the factory on every doLoad call and gets a child logger
        // named for the handle-data loader.
        val loader = loaderFactory.createHandleDataLoader(logger = logger.createLogger("MyTargetHandleDataLoader"))
        return load(loader)
    }
}
