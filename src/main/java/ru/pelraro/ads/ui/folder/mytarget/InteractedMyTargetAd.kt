package ru.pelraro.ads.ui.folder.mytarget

import android.content.Context
import android.graphics.Bitmap
import android.view.View
import ru.pelraro.ads.model.mytarget.MyTargetNativeAd
import ru.pelraro.ads.ui.folder.BannersAdapter

/**
 * A myTarget ad that a holder shows: nativeAd is its loaded banner, and taps on the registered
 * views count as taps on the ad.
 */
interface InteractedMyTargetAd : BannersAdapter.FolderBannerModel {
    var nativeAd: MyTargetNativeAd?

    fun image(): Bitmap?

    fun setImage(image: Bitmap)

    fun registerView(container: View, clickableViews: List<View>, onClick: () -> Unit)

    fun openAdChoicesLink(context: Context)
}
