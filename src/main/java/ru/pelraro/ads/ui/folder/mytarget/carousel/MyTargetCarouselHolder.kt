package ru.pelraro.ads.ui.folder.mytarget.carousel

import android.graphics.Bitmap
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import ru.pelraro.ads.AdConfiguration
import ru.pelraro.ads.ui.BannerViewType
import ru.pelraro.ads.ui.folder.BannersAdapter
import ru.pelraro.ads.ui.folder.mytarget.InteractedMyTargetAd
import ru.pelraro.ads.ui.folder.mytarget.multiformat.MyTargetMultiformatHolder

/**
 * The holder of carousel and combined banners: the banner as the multiformat holder draws it, with
 * a row of its cards' images (as many as the carousel configuration shows) below it.
 */
class MyTargetCarouselHolder(itemView: View, adConfig: AdConfiguration) : MyTargetMultiformatHolder(itemView, adConfig) {

    override val viewType = BannerViewType.MY_TARGET_CAROUSEL

    private val cardsView = LinearLayout(itemView.context).also { containerView().addView(it) }

    override fun onBind(model: BannersAdapter.FolderBannerModel, image: Bitmap?, imageRatio: Float?) {
        super.onBind(model, image, imageRatio)
        cardsView.removeAllViews()
        val cards = (model as InteractedMyTargetAd).nativeAd?.cards.orEmpty()
        for (card in cards.take(adConfig().nativeConfig.carouselConfig.cardsCount)) {
            val cardView = ImageView(itemView.context).apply { setImageBitmap(card.image?.bitmap) }
            cardsView.addView(cardView, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
        }
    }
}
