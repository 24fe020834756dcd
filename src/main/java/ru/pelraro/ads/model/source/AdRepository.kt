package ru.pelraro.ads.model.source

import kotlinx.coroutines.CoroutineScope
import ru.pelraro.ads.AdAnalytics
import ru.pelraro.ads.AdConfiguration
import ru.pelraro.ads.model.ResourceResolver
import ru.pelraro.ads.model.data.SavedBannerQueue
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
)
