package ru.pelraro.ads.model.mytarget

import android.content.Context
import com.my.target.nativeads.NativeAd

/**
 * Makes the myTarget native ad of a placement, not loaded yet.
 */
object NativeAdWrapper {
    fun get(placementId: Int, context: Context): MyTargetNativeAd = MyTargetNativeAd(NativeAd(placementId, context))
}
