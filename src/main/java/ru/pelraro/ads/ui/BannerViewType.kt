package ru.pelraro.ads.ui

import android.view.View
import androidx.annotation.LayoutRes
import ru.pelraro.ads.AdConfiguration
import ru.pelraro.ads.R
import ru.pelraro.ads.model.data.provider.AdProviderType
import ru.pelraro.ads.ui.folder.holders.MultiformatHolder
import ru.pelraro.ads.ui.folder.mytarget.carousel.MyTargetCarouselHolder
import ru.pelraro.ads.ui.folder.mytarget.multiformat.MyTargetMultiformatHolder
import ru.pelraro.ads.ui.folder.mytarget.small.MyTargetBannerHolder

/**
 * How a banner is drawn: its layout and its holder.
 */
enum class BannerViewType(@LayoutRes val itemViewRes: Int) {
    MY_TARGET_MULTIFORMAT(R.layout.ad_multiformat_item),
    MY_TARGET_BANNER(R.layout.ad_multiformat_item),
    MY_TARGET_CAROUSEL(R.layout.ad_multiformat_item),
    RB(R.layout.ad_multiformat_item);

    fun createHolder(view: View, config: AdConfiguration, isSnackbar: Boolean): MultiformatHolder = when (this) {
        MY_TARGET_MULTIFORMAT -> MyTargetMultiformatHolder(view, config)
        MY_TARGET_BANNER -> MyTargetBannerHolder(view, config)
        MY_TARGET_CAROUSEL -> MyTargetCarouselHolder(view, config)
        RB -> object : MultiformatHolder(view, config) {
            override val viewType = RB
        }
    }

    companion object {
        /**
         * Big banners get the banner holder, carousel and combined ones (a combined one whose kind
         * is not known yet) the carousel holder, the other myTarget kinds the multiformat holder.
         */
        fun resolve(type: AdProviderType, config: AdConfiguration): BannerViewType = when (type) {
            AdProviderType.MyTargetType.MY_TARGET -> MY_TARGET_BANNER
            AdProviderType.MyTargetType.MY_TARGET_CAROUSEL, AdProviderType.MyTargetType.MY_TARGET_COMBINED -> MY_TARGET_CAROUSEL
            is AdProviderType.MyTargetType -> MY_TARGET_MULTIFORMAT
            else -> RB
        }
    }
}
