/*
 * Reads the placement's ad from the cache on every access, judges it by its title, copies its
 * texts and bitmaps into the holder's content, and on bind registers the view with the ad.
 * createContent throws when the cache holds no ad, so it is to be called only after isContentValid
 * returned true.
 */
package ru.pelraro.ads.ui.snackbar.binder

import android.view.View
import ru.pelraro.ads.AdConfiguration
import ru.pelraro.ads.AdFunnelAnalytics
import ru.pelraro.ads.model.data.Banner
import ru.pelraro.ads.model.data.provider.ExternalAdProvider
import ru.pelraro.ads.model.mytarget.MyTargetBannerCache
import ru.pelraro.ads.ui.folder.holders.MultiformatHolder
import ru.pelraro.ads.ui.folder.tracking.VisibilityTracker
import ru.pelraro.android_utils.ApplicationContext
import ru.pelraro.util.log.Logger

/**
 * Shows the myTarget ad that was loaded for the snackbar's placement (cached under no position).
 */
class MyTargetSnackbarBinder(
    private val banner: ExternalAdProvider.MtProvider,
    private val bannerCache: MyTargetBannerCache,
    private val config: AdConfiguration,
    private val applicationContext: ApplicationContext,
    private val funnelAnalytics: AdFunnelAnalytics,
    private val logger: Logger,
    private val visibilitySettings: VisibilityTracker.Settings,
    private val slot: Banner,
) : SnackbarViewBinder {

    /**
     * A getter, not a stored value: each access builds the key and asks the cache again.
     */
    private val nativeAd get() = bannerCache.getBanner(MyTargetBannerCache.createKey(banner.placementId))

    /**
     * A missing ad, a null title and an empty title all give false.
     */
    override fun isContentValid() = nativeAd?.title.isNullOrEmpty().not()

    override fun createContent(view: View) = nativeAd!!.let {
        MultiformatHolder.Content(it.title, it.description, it.ctaText, it.iconBitmap, it.imageBitmap)
    }

    override fun bind(view: View, holder: MultiformatHolder) {
        logger.d("Bind myTarget snackbar ad ${banner.placementId}")
        // The view is passed both as the view and as the only list entry. Nothing is registered if
        // the cache no longer holds the ad.
        nativeAd?.nativeAd?.registerView(view, listOf(view))
    }
}
