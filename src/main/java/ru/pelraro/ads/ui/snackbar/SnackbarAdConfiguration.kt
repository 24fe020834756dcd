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

    override val mtConfig: AdConfiguration.MtConfig
        get() = AdConfiguration.MtConfig(
            retryCount = configuration.mtConfig.retryCount,
            isMraidEnabled = configuration.mtConfig.isMraidEnabled,
            isHardwareAccelerated = configuration.mtConfig.isHardwareAccelerated,
            isAutoLayoutParams = configuration.mtConfig.isAutoLayoutParams,
            closeTimeout = configuration.mtConfig.closeTimeout,
            ignoreAdsLastVisibility = true,
            ignoreAdsFrequencyCapping = false,
            allowSwipe = false,
            enableDeviceScreenWakeup = true,
            newHttpsAd = configuration.mtConfig.newHttpsAd
        )

    override val designConfig: AdConfiguration.DesignConfig
        get() = configuration.designConfig

    override val multiformatConfig: AdConfiguration.MultiformatConfig
        get() = AdConfiguration.MultiformatConfig(
            configuration.multiformatConfig.isEnabled,
            configuration.multiformatConfig.formats,
            configuration.multiformatConfig.placements,
            configuration.multiformatConfig.layout,
            AdConfiguration.MultiformatConfig.ForceNative.OFF
        )
}
