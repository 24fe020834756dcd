/*
 * Wraps an AdConfiguration and delegates every member to it except the myTarget and multiformat
 * settings. Those two are rebuilt on each read from the wrapped values, with some fields pinned.
 */
package ru.pelraro.ads.model.source

import ru.pelraro.ads.AdConfiguration
import ru.pelraro.ads.AdConfiguration.MtConfig
import ru.pelraro.ads.AdConfiguration.MultiformatConfig

internal class AdSnackbarConfig(private val configuration: AdConfiguration) : AdConfiguration by configuration {
    /**
     * Keeps the wrapped ids, secret, placement, timeout and debug flag. Enabled and verification
     * are always true, and forced logging and image skipping are always false.
     */
    override val myTargetConfig: MtConfig
        get() = MtConfig(
            slotId = configuration.myTargetConfig.slotId,
            appId = configuration.myTargetConfig.appId,
            appSecret = configuration.myTargetConfig.appSecret,
            placementType = configuration.myTargetConfig.placementType,
            timeoutSec = configuration.myTargetConfig.timeoutSec,
            isEnabled = true,
            isForcedLogTarget = false,
            isSkipImgForBannerAdsEnabled = false,
            isVerificationEnabled = true,
            debugMode = configuration.myTargetConfig.debugMode
        )

    /**
     * Keeps the wrapped authors, aspect-ratio range and cloud-provider flag, but forceNative is
     * always OFF.
     */
    override val multiformatConfig: MultiformatConfig
        get() = MultiformatConfig(
            authors = configuration.multiformatConfig.authors,
            minAspectRatio = configuration.multiformatConfig.minAspectRatio,
            maxAspectRatio = configuration.multiformatConfig.maxAspectRatio,
            isCloudProviderForAllDevices = configuration.multiformatConfig.isCloudProviderForAllDevices,
            forceNative = MultiformatConfig.ForceNative.OFF
        )
}
