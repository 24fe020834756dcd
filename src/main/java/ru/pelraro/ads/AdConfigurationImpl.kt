/*
 * Holds the ad settings as an immutable data class that implements AdConfiguration. The
 * companion's from() builds one from the server's JSON, reading only some keys; every other field
 * keeps its constructor default. Private fields are exposed through the interface's getter
 * functions.
 */
package ru.pelraro.ads

import org.json.JSONObject
import ru.pelraro.ads.AdConfiguration.AdChoicesConfig
import ru.pelraro.ads.AdConfiguration.BannerCacheConfig
import ru.pelraro.ads.AdConfiguration.CarouselConfig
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

    /**
     * A plain set lookup. With the default empty set, no place is enabled.
     */
    override fun isPlaceEnabled(place: AdPlace) = place in enabledPlaces

    override fun adChoicesConfig() = adChoicesConfig

    override fun getOmicronScheme() = omicronScheme

    override fun getDialogOnCloseConfig() = dialogOnCloseConfig

    override fun getDivKitConfig() = divKitConfig

    override fun getSavedBannerQueueConfig() = savedBannerQueueConfig

    /**
     * Only SEND_MAIL can be switched on by the JSON. FOLDER_LIST is never added here.
     */
    companion object {
        /**
         * Reads the "ad_config" object of the server's configuration; what it does not name keeps
         * its default.
         */
        @JvmStatic
        fun from(adConfig: JSONObject): AdConfigurationImpl {
            // optJSONObject returns null when the key is missing or does not hold an object.
            // Falling back to an empty JSONObject lets each opt call below return its fallback
            // value instead of failing.
            fun section(name: String) = adConfig.optJSONObject(name) ?: JSONObject()
            // force_native_mode is matched against the ForceNative names without regard to case,
            // so "on" gives ON. A missing key reads as "", which matches no name, so the mode
            // falls back to OFF.
            val multiformat = section("multiformat")
            // banner_min_height_percent is an integer percent divided by 100f: 75 gives 0.75, and
            // a missing key gives 50, which is 0.5. A missing banner_shown_milliseconds keeps
            // 1000.
            val tracking = section("tracking_config")
            // A missing mt_cached_banner_ttl keeps 600, and a missing max_cards keeps 3. Missing
            // booleans read as false, so SEND_MAIL is enabled only when switches.send_mail_ad is
            // true. A missing scheme or div_kit_ui reads as "".
            return AdConfigurationImpl(
                myTargetConfig = MtConfig(bannerCacheConfig = BannerCacheConfig(adConfig.optInt("mt_cached_banner_ttl", BannerCacheConfig().ttl))),
                multiformatConfig = MultiformatConfig(
                    forceNative = MultiformatConfig.ForceNative.values()
                        .find { it.name.equals(multiformat.optString("force_native_mode"), ignoreCase = true) } ?: MultiformatConfig.ForceNative.OFF,
                    isIconRequired = multiformat.optBoolean("require_icon_for_native_holder"),
                ),
                nativeConfig = NativeConfig(carouselConfig = CarouselConfig(section("mt_carousel").optInt("max_cards", CarouselConfig().cardsCount))),
                trackingConfig = TrackingConfig(
                    viewabilityFraction = tracking.optInt("banner_min_height_percent", 50) / 100f,
                    viewabilityTimeMs = tracking.optLong("banner_shown_milliseconds", TrackingConfig().viewabilityTimeMs),
                ),
                isMobileAdsInitializationEnabled = adConfig.optBoolean("mobile_ads_initialization_enabled"),
                enabledPlaces = if (section("switches").optBoolean("send_mail_ad")) setOf(AdPlace.SEND_MAIL) else emptySet(),
                omicronScheme = adConfig.optString("scheme"),
                divKitConfig = adConfig.optString("div_kit_ui"),
            )
        }
    }
}
