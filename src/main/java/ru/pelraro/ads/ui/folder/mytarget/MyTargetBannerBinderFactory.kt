/*
 * Builds one MyTargetBannerBinder per folder banner by combining the long-lived services given to
 * the factory's constructor with the inputs of each call. Every create call asks AdFactoryCreator
 * for an ad factory matching the MyTarget type and picks an analytics delegate for that type. It
 * then gives the binder a new CoroutineScope on the injected dispatcher. The image loader,
 * downloader, cache, saved queue, repository and logger are shared by every binder this factory
 * creates.
 */
package ru.pelraro.ads.ui.folder.mytarget

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import ru.pelraro.ads.AdAnalytics
import ru.pelraro.ads.AdConfiguration
import ru.pelraro.ads.OnAdLoadCompleteListener
import ru.pelraro.ads.model.data.FolderBanner
import ru.pelraro.ads.model.data.SavedBannerQueue
import ru.pelraro.ads.model.data.provider.AdProviderType
import ru.pelraro.ads.model.mytarget.MyTargetBannerCache
import ru.pelraro.ads.model.mytarget.MyTargetBannerRepository
import ru.pelraro.ads.ui.folder.OnBannerVisibleListener
import ru.pelraro.ads.ui.folder.mytarget.carousel.CarouselAnalyticsDelegate
import ru.pelraro.ads.ui.folder.mytarget.video.MyTargetVideoAnalyticsDelegate
import ru.pelraro.android_utils.ApplicationContext
import ru.pelraro.imageloader.ImageDownloader
import ru.pelraro.imageloader.ImageLoader
import ru.pelraro.util.log.Logger

class MyTargetBannerBinderFactory(
    private val imageLoader: ImageLoader,
    private val imageDownloader: ImageDownloader,
    private val adAnalytics: AdAnalytics,
    private val bannerCache: MyTargetBannerCache,
    private val savedBannerQueue: SavedBannerQueue,
    private val bannerRepository: MyTargetBannerRepository,
    private val adLogger: Logger,
    private val dispatcher: CoroutineDispatcher
) {
    /**
     * Returns a binder with a star-projected type argument, so callers receive it without knowing
     * which ad factory type was chosen for myTargetType.
     */
    fun create(
        myTargetType: AdProviderType.MyTargetType,
        applicationContext: ApplicationContext,
        banner: FolderBanner,
        onAdLoadCompleteListener: OnAdLoadCompleteListener,
        onBannerVisibleListener: OnBannerVisibleListener,
        configuration: AdConfiguration
    ): MyTargetBannerBinder<*> {
        val factory = AdFactoryCreator().createFactory(myTargetType)
        // Video and carousel get their own analytics delegates. Every other MyTarget type,
        // including combined and multiformat, uses the plain AnalyticsDelegate.
        val analyticsDelegate = when (myTargetType) {
            AdProviderType.MyTargetType.MY_TARGET_VIDEO -> MyTargetVideoAnalyticsDelegate(adAnalytics)
            AdProviderType.MyTargetType.MY_TARGET_CAROUSEL -> CarouselAnalyticsDelegate(adAnalytics)
            else -> AnalyticsDelegate(adAnalytics)
        }
        // CoroutineScope(dispatcher) is built anew on each call, so each binder owns its own scope
        // and Job, while all binders share the same dispatcher.
        return MyTargetBannerBinder(
            applicationContext,
            banner, adAnalytics,
            onAdLoadCompleteListener,
            onBannerVisibleListener, factory, configuration,
            imageLoader, imageDownloader, bannerCache, savedBannerQueue, analyticsDelegate,
            adLogger, bannerRepository, CoroutineScope(dispatcher)
        )
    }
}
