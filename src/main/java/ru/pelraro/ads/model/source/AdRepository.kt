package ru.pelraro.ads.model.source

import kotlinx.coroutines.CoroutineScope
import ru.pelraro.ads.AdAnalytics
import ru.pelraro.ads.AdConfiguration
import ru.pelraro.ads.model.ResourceResolver
import ru.pelraro.ads.model.data.FolderBanner
import ru.pelraro.ads.model.data.SavedBannerQueue
import ru.pelraro.ads.model.data.provider.ExternalAdProvider
import ru.pelraro.ads.model.mytarget.MyTargetBannerCache
import ru.pelraro.ads.model.mytarget.MyTargetBannerRepository
import ru.pelraro.ads.model.source.local.AdLocalSource
import ru.pelraro.ads.model.source.remote.AdRemoteSource
import ru.pelraro.util.log.Logger

/**
 * The folder-list banners, from the local and remote sources.
 */
class AdRepository(
    private val adLocalSource: AdLocalSource,
    private val adRemoteSource: AdRemoteSource,
    private val savedBannerQueue: SavedBannerQueue,
    private val myTargetBannerRepository: MyTargetBannerRepository,
    private val configuration: AdConfiguration,
    private val logger: Logger,
    private val analytics: AdAnalytics,
    private val adLoadScope: CoroutineScope,
    private val resourceResolver: ResourceResolver,
) {

    private var folderBanners: List<FolderBanner>? = null

    /**
     * The folder list's banners, which the ad server gives once (empty while it can't be asked).
     * Each call stops the myTarget loads of the last one and queues those of the banners that have
     * no ad in the cache: never loaded, or expired; a cached one is not loaded again.
     */
    suspend fun loadFolderBanners(): List<FolderBanner> {
        val banners = folderBanners ?: adRemoteSource.fetchBanners()?.also { folderBanners = it } ?: return emptyList()
        myTargetBannerRepository.stopLoading()
        myTargetBannerRepository.loadMyTargetBanners(banners.filter { banner ->
            banner.providers.filterIsInstance<ExternalAdProvider.MtProvider>().none {
                myTargetBannerRepository.fetchBannerFromCache(MyTargetBannerCache.Key(banner.position, it.placementId)) != null
            }
        })
        return banners
    }
}
