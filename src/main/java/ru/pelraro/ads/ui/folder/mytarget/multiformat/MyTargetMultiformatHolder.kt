/*
 * Binds a multiformat myTarget ad into a folder list item. bindAd hands the ad and loaders to
 * MultiformatHolder.bind. onBind gives carousel ads an image, registers the views that report ad
 * clicks, and places the ad-choices icon, whose click opens the ad's ad-choices link and reports a
 * custom action.
 */
package ru.pelraro.ads.ui.folder.mytarget.multiformat

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.view.View
import android.widget.ImageView

import ru.pelraro.ads.AdConfiguration
import ru.pelraro.ads.R
import ru.pelraro.ads.ui.BannerCustomAction
import ru.pelraro.ads.ui.BannerViewType
import ru.pelraro.ads.ui.folder.AdChoicesOnLeftRules
import ru.pelraro.ads.ui.folder.BannersAdapter
import ru.pelraro.ads.ui.folder.holders.MultiformatHolder
import ru.pelraro.ads.ui.folder.mytarget.AnalyticsDelegate
import ru.pelraro.ads.ui.folder.mytarget.InteractedMyTargetAd
import ru.pelraro.ads.ui.folder.mytarget.MyTargetHolder
import ru.pelraro.ads.ui.folder.mytarget.MyTargetMovingAdChoicesDelegate
import ru.pelraro.imageloader.ImageDownloader
import ru.pelraro.imageloader.ImageLoader
import ru.pelraro.util.log.Logger

open class MyTargetMultiformatHolder(itemView: View, adConfig: AdConfiguration) :
    MultiformatHolder(itemView, adConfig),
    MyTargetHolder {

    override val viewType = BannerViewType.MY_TARGET_MULTIFORMAT

    private val imageStub by lazy {
        val width = 1080
        val height = 1080
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565)
        val canvas = Canvas(bitmap)
        canvas.drawColor(Color.WHITE)
        val centy = height / 2
        val indent = 100f
        canvas.drawLine(indent, centy.toFloat(), width - indent, centy.toFloat(), Paint().apply {
            color = Color.BLACK
            strokeWidth = 16f
        })
        bitmap
    }

    companion object {
        private fun handleAdChoicesClick(
            model: BannersAdapter.FolderBannerModel,
            view: ImageView,
            holder: MyTargetMultiformatHolder,
            clickedView: View
        ) {
            val ad = model as InteractedMyTargetAd
            ad.openAdChoicesLink(view.context)
            holder.clickListener().onCustomAction(BannerCustomAction.AdChoicesClick)
        }
    }

    /**
     * Builds a new list on each call, covering the container and every content view, so a tap on
     * any of them counts as an ad click.
     */
    private fun getClickableViews() = arrayListOf<View>(
        containerView(),
        titleView(),
        descriptionView(),
        ctaView(),
        iconView(),
        mediaView()
    )

    /**
     * Created once per holder from the base container, the on-left ad-choices rules from config
     * and the handled views, then reused on each bind.
     */
    private val movingAdChoicesDelegate = MyTargetMovingAdChoicesDelegate(
        super.containerView(),
        AdChoicesOnLeftRules(adConfig.adChoicesConfig().onLeft()),
        handledViews()
    )

    override fun bindAd(
        ad: InteractedMyTargetAd,
        imageDownloader: ImageDownloader,
        imageLoader: ImageLoader,
        logger: Logger,
        analyticsDelegate: AnalyticsDelegate
    ) {
        super.bind(ad, imageDownloader, imageLoader)
    }

    override fun bindLogging(
        ad: InteractedMyTargetAd,
        logger: Logger
    ) {
        // The qualified super picks MyTargetHolder's bindLogging implementation.
        super<MyTargetHolder>.bindLogging(ad, logger)
    }

    override fun onBind(model: BannersAdapter.FolderBannerModel, image: Bitmap?, imageRatio: Float?) {
        // Smart-casts the model so the ad methods below can be called. Any other model type throws
        // ClassCastException.
        model as InteractedMyTargetAd
        super.onBind(model, image, imageRatio)
        // Carousel cards need a picture: use a copy of the loaded image or the stub
        if (adConfig().myTargetConfig.isCarouselEnabled() && model.image() == null) {
            // Only set when the model has no image yet, so later binds keep the first one.
            model.setImage(image?.copy(image.config!!, image.isMutable) ?: imageStub)
        }
        model.registerView(containerView(), getClickableViews()) {
            clickListener().onAdClick()
        }

        // The listener and icon are set again on each bind, so a click acts on the current model.
        val view = movingAdChoicesDelegate.placeAdChoices(model, adChoicesContainer(), mediaView())
        view.setOnClickListener {
            handleAdChoicesClick(model, view, this, it)
        }
        view.setImageResource(R.drawable.ic_ad_choices)
    }
}
