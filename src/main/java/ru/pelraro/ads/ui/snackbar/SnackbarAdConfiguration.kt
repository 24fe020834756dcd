/*
 * Each override's getter builds a new config object on every read. It copies the wrapped values
 * and pins the snackbar-specific ones. All other members, including isPlaceEnabled, are forwarded
 * to the wrapped configuration by interface delegation.
 */
package ru.pelraro.ads.ui.snackbar

import ru.pelraro.ads.AdConfiguration

// Delegates to the given configuration, overriding the myTarget and multiformat settings for the snackbar
class SnackbarAdConfiguration(
    private val configuration: AdConfiguration
) : AdConfiguration by configuration {

    override val myTargetConfig: AdConfiguration.MtConfig
        get() = AdConfiguration.MtConfig(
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

    override val designConfig: AdConfiguration.DesignConfig
        get() = configuration.designConfig

    override val multiformatConfig: AdConfiguration.MultiformatConfig
        get() = AdConfiguration.MultiformatConfig(
            configuration.multiformatConfig.authors,
            configuration.multiformatConfig.minAspectRatio,
            configuration.multiformatConfig.maxAspectRatio,
            configuration.multiformatConfig.isCloudProviderForAllDevices,
            AdConfiguration.MultiformatConfig.ForceNative.OFF
        )
}
