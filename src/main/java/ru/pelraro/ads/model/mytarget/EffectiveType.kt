package ru.pelraro.ads.model.mytarget

import ru.pelraro.ads.AdConfiguration
import ru.pelraro.ads.model.data.provider.AdProviderType.MyTargetType

/**
 * The format in which a loaded ad is shown: a combined placement shows its banner as a carousel
 * when it has cards, as a video when it has one and video is on, else as a multiformat banner (or
 * its native holder when native is forced). Any other type is shown as itself.
 */
fun evaluateEffectiveType(
    ad: MyTargetNativeAd,
    type: MyTargetType,
    isVideoEnabled: Boolean,
    multiformatConfig: AdConfiguration.MultiformatConfig,
): MyTargetType = when {
    type != MyTargetType.MY_TARGET_COMBINED -> type
    ad.cards.isNotEmpty() -> MyTargetType.MY_TARGET_CAROUSEL
    isVideoEnabled && ad.hasVideo -> MyTargetType.MY_TARGET_VIDEO
    multiformatConfig.forceNative != AdConfiguration.MultiformatConfig.ForceNative.OFF -> MyTargetType.MY_TARGET_MULTIFORMAT_NATIVE_HOLDER
    else -> MyTargetType.MY_TARGET_MULTIFORMAT
}
