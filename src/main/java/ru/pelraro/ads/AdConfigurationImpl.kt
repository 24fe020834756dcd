package ru.pelraro.ads

import ru.pelraro.ads.AdConfiguration.AdChoicesConfig
import ru.pelraro.ads.AdConfiguration.DesignConfig
import ru.pelraro.ads.AdConfiguration.DialogOnCloseConfig
import ru.pelraro.ads.AdConfiguration.MtConfig
import ru.pelraro.ads.AdConfiguration.MultiformatConfig
import ru.pelraro.ads.AdConfiguration.NativeConfig
import ru.pelraro.ads.AdConfiguration.ReorderConfig
import ru.pelraro.ads.AdConfiguration.SavedBannerQueueConfig
import ru.pelraro.ads.AdConfiguration.TrackingConfig

/**
 * The ad settings as the configuration holds them; a place shows ads only when it is listed.
 */
data class AdConfigurationImpl(
    override val myTargetConfig: MtConfig = MtConfig(),
    override val multiformatConfig: MultiformatConfig = MultiformatConfig(),
    override val designConfig: DesignConfig = DesignConfig(),
    override val nativeConfig: NativeConfig = NativeConfig(),
    override val trackingConfig: TrackingConfig = TrackingConfig(),
    override val reorderConfig: ReorderConfig = ReorderConfig(),
    override val isMobileAdsInitializationEnabled: Boolean = false,
    private val enabledPlaces: Set<AdPlace> = emptySet(),
    private val adChoicesConfig: AdChoicesConfig = AdChoicesConfig(),
    private val omicronScheme: String = "",
    private val dialogOnCloseConfig: DialogOnCloseConfig = DialogOnCloseConfig(),
    private val divKitConfig: String = "",
    private val savedBannerQueueConfig: SavedBannerQueueConfig = SavedBannerQueueConfig(),
) : AdConfiguration {

    override fun isPlaceEnabled(place: AdPlace) = place in enabledPlaces

    override fun adChoicesConfig() = adChoicesConfig

    override fun getOmicronScheme() = omicronScheme

    override fun getDialogOnCloseConfig() = dialogOnCloseConfig

    override fun getDivKitConfig() = divKitConfig

    override fun getSavedBannerQueueConfig() = savedBannerQueueConfig
}
