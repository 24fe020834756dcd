package ru.pelraro.ads.ui

import android.view.View
import androidx.annotation.LayoutRes
import ru.pelraro.ads.AdConfiguration
import ru.pelraro.ads.R
import ru.pelraro.ads.model.data.provider.AdProviderType
import ru.pelraro.ads.ui.folder.holders.MultiformatHolder
import ru.pelraro.ads.ui.folder.mytarget.multiformat.MyTargetMultiformatHolder

/**
 * How a banner is drawn: its layout and its holder.
 */
enum class BannerViewType(@LayoutRes val itemViewRes: Int) {
    MY_TARGET_MULTIFORMAT(R.layout.ad_multiformat_item),
    RB(R.layout.ad_multiformat_item);

    fun createHolder(view: View, config: AdConfiguration, isSnackbar: Boolean): MultiformatHolder = when (this) {
        MY_TARGET_MULTIFORMAT -> MyTargetMultiformatHolder(view, config)
        RB -> object : MultiformatHolder(view, config) {
            override val viewType = RB
        }
    }

    companion object {
        fun resolve(type: AdProviderType, config: AdConfiguration): BannerViewType =
            if (type is AdProviderType.MyTargetType) MY_TARGET_MULTIFORMAT else RB
    }
}
