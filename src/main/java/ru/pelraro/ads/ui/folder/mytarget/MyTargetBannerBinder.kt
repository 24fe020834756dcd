package ru.pelraro.ads.ui.folder.mytarget

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import ru.pelraro.ads.AdAnalytics
import ru.pelraro.ads.AdConfiguration
import ru.pelraro.ads.OnAdLoadCompleteListener
import ru.pelraro.ads.model.data.FolderBanner
import ru.pelraro.ads.model.data.SavedBannerQueue
import ru.pelraro.ads.model.data.provider.ExternalAdProvider
import ru.pelraro.ads.model.mytarget.MyTargetBannerCache
import ru.pelraro.ads.model.mytarget.MyTargetBannerRepository
import ru.pelraro.ads.ui.folder.OnBannerVisibleListener
import ru.pelraro.android_utils.ApplicationContext
import ru.pelraro.imageloader.ImageDownloader
import ru.pelraro.imageloader.ImageLoader
import ru.pelraro.util.log.Logger

/**
 * Binds a folder banner's myTarget ad, made by factory, to its holder of type T: load() waits for
 * the ad of the first of the banner's myTarget providers whose load leaves one in the cache and
 * then tells the listener; bind() draws it. provider is the one whose ad it has.
 */
class MyTargetBannerBinder<T>(
    private val applicationContext: ApplicationContext,
    private val banner: FolderBanner,
    private val adAnalytics: AdAnalytics,
    private val onAdLoadCompleteListener: OnAdLoadCompleteListener,
    private val onBannerVisibleListener: OnBannerVisibleListener,
    private val factory: MyTargetAdFactory<T>,
    private val configuration: AdConfiguration,
    private val imageLoader: ImageLoader,
    private val imageDownloader: ImageDownloader,
    private val bannerCache: MyTargetBannerCache,
    private val savedBannerQueue: SavedBannerQueue,
    private val analyticsDelegate: AnalyticsDelegate,
    private val logger: Logger,
    private val bannerRepository: MyTargetBannerRepository,
    private val scope: CoroutineScope,
) {
    var ad: InteractedMyTargetAd? = null
        private set

    var provider: ExternalAdProvider.MtProvider? = null
        private set

    val position get() = banner.position

    private var bound = false

    fun load() = scope.launch {
        for (provider in banner.providers.filterIsInstance<ExternalAdProvider.MtProvider>()) {
            val nativeAd = bannerRepository.fetchBannerWithWait(MyTargetBannerCache.Key(banner.position, provider.placementId)) ?: continue
            this@MyTargetBannerBinder.provider = provider
            ad = factory.createAd(applicationContext, bannerCache, configuration).also { it.nativeAd = nativeAd }
            onAdLoadCompleteListener.onAdLoadComplete()
            return@launch
        }
    }

    fun bind(holder: MyTargetHolder) {
        val ad = ad ?: return
        holder.bindLogging(ad, logger)
        holder.bindAd(ad, imageDownloader, imageLoader, logger, analyticsDelegate)
        bound = true
    }

    /**
     * Stops waiting for the ad; one that it has and never drew moves from its slot in the cache to
     * the saved queue.
     */
    fun cancel() {
        scope.cancel()
        val nativeAd = ad?.nativeAd
        val provider = provider
        if (!bound && nativeAd != null && provider != null) {
            bannerCache.removeBanner(MyTargetBannerCache.Key(banner.position, provider.placementId))
            savedBannerQueue.save(provider.type, nativeAd)
        }
    }
}
