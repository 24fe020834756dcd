package ru.pelraro.ads.ui.folder.mytarget.small

import android.view.View
import ru.pelraro.ads.AdConfiguration
import ru.pelraro.ads.ui.BannerViewType
import ru.pelraro.ads.ui.folder.mytarget.multiformat.MyTargetMultiformatHolder

/**
 * The holder of big banners: title, description, button and image, drawn and made tappable as the
 * multiformat holder does.
 */
class MyTargetBannerHolder(itemView: View, adConfig: AdConfiguration) : MyTargetMultiformatHolder(itemView, adConfig) {

    override val viewType = BannerViewType.MY_TARGET_BANNER
}
