package ru.pelraro.ads.ui.folder.holders

import android.graphics.Bitmap
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import ru.pelraro.ads.AdConfiguration
import ru.pelraro.ads.R
import ru.pelraro.ads.ui.BannerCustomAction
import ru.pelraro.ads.ui.BannerViewType
import ru.pelraro.ads.ui.folder.BannersAdapter
import ru.pelraro.ads.ui.folder.mytarget.InteractedMyTargetAd
import ru.pelraro.imageloader.ImageDownloader
import ru.pelraro.imageloader.ImageLoader

/**
 * Draws a banner of the multiformat layout: title, description, button text, icon and image; the
 * button, icon and image only when the ad has them.
 */
abstract class MultiformatHolder(itemView: View, private val adConfig: AdConfiguration) : RecyclerView.ViewHolder(itemView) {

    abstract val viewType: BannerViewType

    /**
     * Hears taps on the banner; the list that shows the holder sets it.
     */
    var bannerClickListener: ClickListener = object : ClickListener {
        override fun onAdClick() = Unit

        override fun onCustomAction(action: BannerCustomAction) = Unit
    }

    interface ClickListener {
        fun onAdClick()

        fun onCustomAction(action: BannerCustomAction)
    }

    data class Content(
        val title: String?,
        val description: String?,
        val ctaText: String?,
        val icon: Bitmap? = null,
        val image: Bitmap? = null,
    )

    fun adConfig() = adConfig

    fun clickListener() = bannerClickListener

    fun containerView(): ViewGroup = itemView.findViewById<ViewGroup>(R.id.ad_container)!!

    fun titleView(): TextView = itemView.findViewById<TextView>(R.id.ad_title)!!

    fun descriptionView(): TextView = itemView.findViewById<TextView>(R.id.ad_description)!!

    fun ctaView(): TextView = itemView.findViewById<TextView>(R.id.ad_cta)!!

    fun iconView(): ImageView = itemView.findViewById<ImageView>(R.id.ad_icon)!!

    fun mediaView(): ImageView = itemView.findViewById<ImageView>(R.id.ad_media)!!

    fun adChoicesContainer(): ViewGroup = itemView.findViewById<ViewGroup>(R.id.ad_choices_container)!!

    /**
     * The views that the ad-choices icon must not cover.
     */
    fun handledViews(): List<View> = listOf(titleView(), descriptionView(), ctaView(), iconView())

    fun bindContent(content: Content) {
        titleView().text = content.title
        descriptionView().text = content.description
        ctaView().text = content.ctaText
        iconView().setImageBitmap(content.icon)
        mediaView().setImageBitmap(content.image)
        // what the ad lacks takes no room
        ctaView().isVisible = !content.ctaText.isNullOrEmpty()
        iconView().isVisible = content.icon != null
        mediaView().isVisible = content.image != null
    }

    /**
     * Draws the ad's loaded banner; does nothing while it has none.
     */
    fun bind(ad: InteractedMyTargetAd, imageDownloader: ImageDownloader, imageLoader: ImageLoader) {
        val nativeAd = ad.nativeAd ?: return
        val content = Content(nativeAd.title, nativeAd.description, nativeAd.ctaText, nativeAd.iconBitmap, nativeAd.imageBitmap)
        bindContent(content)
        onBind(ad, content.image, content.image?.let { it.width.toFloat() / it.height })
    }

    /**
     * Called after the banner's content is drawn, with its image and the image's width to height.
     */
    open fun onBind(model: BannersAdapter.FolderBannerModel, image: Bitmap?, imageRatio: Float?) = Unit
}
