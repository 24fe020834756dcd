/*
 * Everything comes straight from the provider object, with no cache lookup. The content carries
 * only the title and description, and a tap anywhere on the view is handed to the click processor.
 * The texts are read on each call, so they always match the provider as it is now. Only
 * isContentValid checks anything, and only the title.
 */
package ru.pelraro.ads.ui.snackbar.binder

import android.content.Context
import android.view.View
import ru.pelraro.ads.AdConfiguration
import ru.pelraro.ads.AdFunnelAnalytics
import ru.pelraro.ads.domain.AdTrackingDelegate
import ru.pelraro.ads.domain.RbClickProcessor
import ru.pelraro.ads.model.data.Banner
import ru.pelraro.ads.model.data.provider.RbBaseAdProvider
import ru.pelraro.ads.ui.folder.holders.MultiformatHolder
import ru.pelraro.ads.ui.folder.tracking.VisibilityTracker
import ru.pelraro.imageloader.ImageDownloader
import ru.pelraro.imageloader.ImageLoader
import ru.pelraro.util.log.Logger

/**
 * Shows the ad server's own banner in the snackbar.
 */
class RbSnackbarBinder(
    private val banner: RbBaseAdProvider.RbAdProvider,
    private val slot: Banner,
    private val context: Context,
    private val logger: Logger,
    private val config: AdConfiguration,
    private val imageLoader: ImageLoader,
    private val imageDownloader: ImageDownloader,
    private val analytics: AdFunnelAnalytics,
    private val visibilitySettings: VisibilityTracker.Settings,
    private val trackingDelegate: AdTrackingDelegate,
    private val rbClickProcessor: RbClickProcessor,
) : SnackbarViewBinder {

    /**
     * An empty description still passes; only the title must be non-empty.
     */
    override fun isContentValid() = banner.title.isNotEmpty()

    /**
     * The third content value is passed as null, and no bitmaps are given, unlike the myTarget
     * binder.
     */
    override fun createContent(view: View) = MultiformatHolder.Content(banner.title, banner.description, null)

    override fun bind(view: View, holder: MultiformatHolder) {
        logger.d("Bind RB snackbar ad ${banner.title}")
        // Each bind replaces any earlier click listener, so rebinding does not stack handlers. The
        // binder's own context is passed, not the view's.
        view.setOnClickListener { rbClickProcessor.process(context, banner) }
    }
}
