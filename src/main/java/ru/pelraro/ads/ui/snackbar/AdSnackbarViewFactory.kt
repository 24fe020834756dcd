/*
 * Builds one snackbar ad view for a single provider, or returns null when the provider is not
 * ready or its content is invalid. A binder is picked by provider subtype, myTarget or Rb, and
 * each binder receives the shared visibility settings and the banner as its slot. The view type,
 * resolved from provider type and config, supplies the layout and the holder. The holder gets the
 * binder's content first, then the binder binds the view and holder.
 */
package ru.pelraro.ads.ui.snackbar

import android.view.LayoutInflater
import android.view.View
import ru.pelraro.ads.AdConfiguration
import ru.pelraro.ads.AdFunnelAnalytics
import ru.pelraro.ads.R
import ru.pelraro.ads.domain.AdTrackingDelegate
import ru.pelraro.ads.domain.RbClickProcessor
import ru.pelraro.ads.model.data.Banner
import ru.pelraro.ads.model.data.provider.AdProvider
import ru.pelraro.ads.model.data.provider.ExternalAdProvider
import ru.pelraro.ads.model.data.provider.RbBaseAdProvider
import ru.pelraro.ads.model.mytarget.MyTargetBannerCache
import ru.pelraro.ads.navigation.AdNavigator
import ru.pelraro.ads.ui.BannerViewType
import ru.pelraro.ads.ui.folder.ReadyProviderCheckerFactory
import ru.pelraro.ads.ui.folder.tracking.VisibilityTracker
import ru.pelraro.ads.ui.snackbar.binder.MyTargetSnackbarBinder
import ru.pelraro.ads.ui.snackbar.binder.RbSnackbarBinder
import ru.pelraro.ads.ui.snackbar.binder.SnackbarViewBinder
import ru.pelraro.ads.utils.applyAdTextStyle
import ru.pelraro.android_utils.ApplicationContext
import ru.pelraro.imageloader.ImageDownloader
import ru.pelraro.imageloader.ImageLoader
import ru.pelraro.util.log.Logger
import ru.pelraro.utils.createLazy

class AdSnackbarViewFactory(
    private val config: AdConfiguration,
    private val providerReadyCheckerFactory: ReadyProviderCheckerFactory,
    private val adFunnelAnalytics: AdFunnelAnalytics,
    private val logger: Logger,
    private val cache: MyTargetBannerCache,
    private val imageLoader: ImageLoader,
    private val imageDownloader: ImageDownloader,
    private val adTrackingDelegate: AdTrackingDelegate,
    private val adNavigator: AdNavigator,
) {
    /**
     * Built from trackingConfig and reused by every binder this factory creates.
     */
    private val visibilitySettings by createLazy {
        VisibilityTracker.Settings(
            viewabilityFraction = config.trackingConfig.viewabilityFraction,
            viewabilityTimeMs = config.trackingConfig.viewabilityTimeMs,
            visibilityStatsTtlMs = config.trackingConfig.visibilityStatsTtlMs
        )
    }

    fun createView(banner: Banner, layoutInflater: LayoutInflater, provider: AdProvider): View? {
        // The checker is chosen by provider type, so each type can have its own readiness rule; a
        // provider that is not ready yields null, and AdSnackbarBinder then moves on to the next
        // provider.
        if (providerReadyCheckerFactory.create(provider.type).isReady(config, provider).not()) {
            logger.w("Unable to get view: provider $provider is not ready")
            return null
        }
        val binder: SnackbarViewBinder = when (provider) {
            is ExternalAdProvider.MtProvider ->
                createMtBinder(provider, layoutInflater, banner)

            is RbBaseAdProvider.RbAdProvider ->
                createRbBinder(provider, banner, layoutInflater)

            else -> throw UnsupportedOperationException("Type ${provider.type} is not supported")
        }
        if (binder.isContentValid().not()) {
            logger.w("Unable to get view: content is not valid")
            return null
        }
        val viewType = BannerViewType.resolve(provider.type, config)
        // Inflated with no parent, so the layout root's layout params are not applied and the view
        // is not attached anywhere.
        val view = layoutInflater.inflate(viewType.itemViewRes, null)
        // Every resolved layout must contain ad_container; otherwise the non-null assertion throws
        // NullPointerException.
        applyAdTextStyle(view.findViewById<View>(R.id.ad_container)!!)
        val holder = viewType.createHolder(view, config, true)
        // Content is created from the inflated view and bound into the holder before binder.bind
        // receives both.
        holder.bindContent(binder.createContent(view))
        binder.bind(view, holder)
        view.visibility = View.VISIBLE
        return view
    }

    private fun createMtBinder(
        provider: ExternalAdProvider.MtProvider,
        layoutInflater: LayoutInflater,
        banner: Banner
    ) = MyTargetSnackbarBinder(
        banner = provider,
        bannerCache = cache,
        config = config,
        applicationContext = ApplicationContext(layoutInflater.context),
        funnelAnalytics = adFunnelAnalytics,
        logger = logger,
        visibilitySettings = visibilitySettings,
        slot = banner
    )

    private fun createRbBinder(
        provider: RbBaseAdProvider.RbAdProvider,
        banner: Banner,
        layoutInflater: LayoutInflater
    ) = RbSnackbarBinder(
        banner = provider,
        slot = banner,
        context = layoutInflater.context,
        logger = logger,
        config = config,
        imageLoader = imageLoader,
        imageDownloader = imageDownloader,
        analytics = adFunnelAnalytics,
        visibilitySettings = visibilitySettings,
        trackingDelegate = adTrackingDelegate,
        rbClickProcessor = RbClickProcessor(adNavigator)
    )
}
