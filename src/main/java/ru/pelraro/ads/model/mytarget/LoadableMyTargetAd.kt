package ru.pelraro.ads.model.mytarget

import com.my.target.nativeads.NativeAd
import ru.pelraro.ads.model.data.provider.AdProviderType

/**
 * A myTarget ad kind that can load its native ad and tell whether a loaded one suits it.
 */
interface LoadableMyTargetAd {
    val type: AdProviderType.MyTargetType

    fun validate(ad: MyTargetNativeAd): ValidateResult

    /**
     * Loads the placement's ad, or the ad of the bid when handleData is given; the listener hears
     * the outcome.
     */
    fun load(placementId: Int, listener: NativeAd.NativeAdListener, payload: Map<String, Any>, handleData: String?)
}
