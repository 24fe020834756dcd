/*
 * Connects myTarget's callback listener to a suspended coroutine. onLoad resumes the coroutine
 * with the ad, and onNoAd resumes it with an exception. The isActive checks resume the
 * continuation at most once, so a callback that comes after cancellation or after a first resume
 * is dropped.
 */
package ru.pelraro.ads.model.mytarget.command

import com.my.target.nativeads.NativeAd
import com.my.target.nativeads.banners.NativePromoBanner
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation
import ru.pelraro.ads.model.mytarget.LoadableMyTargetAd
import ru.pelraro.ads.model.mytarget.MyTargetNativeAd
import ru.pelraro.util.log.Logger

/**
 * Resumes a suspended load with the loaded ad, or with an exception when there is no ad.
 */
internal class LoadBannerListener(
    private val coroutine: CancellableContinuation<MyTargetNativeAd>,
    private val myTargetAd: LoadableMyTargetAd,
    private val logger: Logger,
) : NativeAd.NativeAdListener {

    /**
     * The ad is wrapped in a new MyTargetNativeAd, so the load time is stamped as the callback
     * arrives.
     */
    override fun onLoad(banner: NativePromoBanner, ad: NativeAd) {
        logger.d("Loaded ${myTargetAd.type}")
        if (coroutine.isActive) coroutine.resume(MyTargetNativeAd(ad))
    }

    /**
     * The suspended caller receives an IllegalStateException whose message carries the SDK's
     * reason.
     */
    override fun onNoAd(reason: String, ad: NativeAd) {
        logger.d("No ad for ${myTargetAd.type}: $reason")
        if (coroutine.isActive) coroutine.resumeWithException(IllegalStateException("No ad: $reason"))
    }

    /**
     * Clicks have no effect on the load.
     */
    override fun onClick(ad: NativeAd) = Unit
}
