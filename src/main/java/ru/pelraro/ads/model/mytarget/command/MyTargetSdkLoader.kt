package ru.pelraro.ads.model.mytarget.command

import ru.pelraro.ads.model.mytarget.LoadableMyTargetAd
import ru.pelraro.ads.model.mytarget.MyTargetNativeAd

/**
 * Loads an ad through the myTarget SDK; throws when there is none.
 */
internal interface MyTargetSdkLoader {
    suspend fun loadWithHandleData(
        myTargetAd: LoadableMyTargetAd,
        placementId: Int,
        payload: Map<String, Any>,
        handleData: String?
    ): MyTargetNativeAd
}
