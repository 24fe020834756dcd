/*
 * Implements MyTargetSdkLoader by suspending until LoadBannerListener resumes with the loaded ad
 * or with the no-ad exception.
 */
package ru.pelraro.ads.model.mytarget.command

import kotlinx.coroutines.suspendCancellableCoroutine
import ru.pelraro.ads.model.mytarget.LoadableMyTargetAd
import ru.pelraro.ads.model.mytarget.MyTargetNativeAd
import ru.pelraro.util.log.Logger

/**
 * Loads the ad of a placement; a bid, if any, is not used.
 */
internal class MyTargetPlacementLoader(private val logger: Logger) : MyTargetSdkLoader {

    /**
     * No cancellation handler is registered. Cancelling the caller only stops the wait, and a
     * later callback is dropped by the listener's isActive check.
     */
    override suspend fun loadWithHandleData(
        myTargetAd: LoadableMyTargetAd,
        placementId: Int,
        payload: Map<String, Any>,
        handleData: String?
    ) = suspendCancellableCoroutine<MyTargetNativeAd> { coroutine ->
        logger.d("Launch load by placement ${myTargetAd::class.java.simpleName}")
        // handleData is passed as null, so the ad is loaded by placementId alone even when a bid
        // was given.
        myTargetAd.load(placementId, LoadBannerListener(coroutine, myTargetAd, logger = logger), payload, null)
    }
}
