/*
 * Turns the callback-based ad load into a suspending call. It starts the load with handle data and
 * gives a LoadBannerListener the cancellable continuation that the suspended caller waits on.
 */
package ru.pelraro.ads.model.mytarget.command

import kotlinx.coroutines.suspendCancellableCoroutine
import ru.pelraro.ads.model.mytarget.LoadableMyTargetAd
import ru.pelraro.ads.model.mytarget.MyTargetNativeAd
import ru.pelraro.util.log.Logger

internal class MyTargetHandleDataLoader(private val logger: Logger) : MyTargetSdkLoader {

    override suspend fun loadWithHandleData(
        myTargetAd: LoadableMyTargetAd,
        placementId: Int,
        payload: Map<String, Any>,
        handleData: String?
    ) = suspendCancellableCoroutine<MyTargetNativeAd> { coroutine ->
        logger.d("Launch load with handle data ${myTargetAd::class.java.simpleName}")
        val listener = LoadBannerListener(coroutine, myTargetAd, logger = logger)
        // handleData must be non-null here; a null value throws NullPointerException before load
        // is called.
        myTargetAd.load(placementId, listener, payload, handleData!!)
    }
}
