/*
 * Declares the read-only ad settings that the ad code reads, with one nested value class per
 * group. Every data class has a default for every parameter, so a no-argument instance is a
 * complete configuration. AdConfigurationImpl supplies these values from the server's JSON.
 */
package ru.pelraro.ads

/**
 * The ad settings of the app's configuration, as the ad code reads them.
 */
interface AdConfiguration {
    val myTargetConfig: MtConfig
    val multiformatConfig: MultiformatConfig
    val designConfig: DesignConfig
    val nativeConfig: NativeConfig
    val trackingConfig: TrackingConfig
    val reorderConfig: ReorderConfig
    val isMobileAdsInitializationEnabled: Boolean

    fun isPlaceEnabled(place: AdPlace): Boolean

    fun adChoicesConfig(): AdChoicesConfig

    fun getOmicronScheme(): String

    fun getDialogOnCloseConfig(): DialogOnCloseConfig

    fun getDivKitConfig(): String

    fun getSavedBannerQueueConfig(): SavedBannerQueueConfig

    /**
     * bannerCacheConfig.ttl is how long, in seconds, a loaded banner stays in the cache.
     */
    data class MtConfig(
        val slotId: Int = 0,
        val appId: String = "",
        val appSecret: String = "",
        val placementType: String = "",
        val timeoutSec: Int = 10,
        val isEnabled: Boolean = true,
        val isForcedLogTarget: Boolean = false,
        val isSkipImgForBannerAdsEnabled: Boolean = false,
        val isVerificationEnabled: Boolean = true,
        val debugMode: Boolean = false,
        val bannerCacheConfig: BannerCacheConfig = BannerCacheConfig(),
        private val compactCarousel: Boolean = false,
        private val singleSlotOnly: Boolean = false,
        private val carouselEnabled: Boolean = false,
    ) {
        /**
         * The three carousel flags are private constructor parameters and can be read only through
         * these functions.
         */
        fun isCompactCarousel() = compactCarousel

        fun isSingleSlotOnly() = singleSlotOnly

        fun isCarouselEnabled() = carouselEnabled
    }

    /**
     * By default a cached banner lives 600 seconds, that is ten minutes.
     */
    data class BannerCacheConfig(val ttl: Int = 600)

    /**
     * The default range, from 0 to Float.MAX_VALUE, puts no bound on the aspect ratio.
     */
    data class MultiformatConfig(
        val authors: List<String> = emptyList(),
        val minAspectRatio: Float = 0f,
        val maxAspectRatio: Float = Float.MAX_VALUE,
        val isCloudProviderForAllDevices: Boolean = false,
        val forceNative: ForceNative = ForceNative.OFF,
        val isIconRequired: Boolean = false,
    ) {
        enum class ForceNative { OFF, ON }
    }

    class DesignConfig

    data class NativeConfig(val isVideoEnabled: Boolean = false, val carouselConfig: CarouselConfig = CarouselConfig())

    data class CarouselConfig(val cardsCount: Int = 3)

    /**
     * By default a banner counts as viewed once half of it has been visible for 1000 ms.
     * Visibility statistics are kept for 60 000 ms, which is one minute.
     */
    data class TrackingConfig(
        val viewabilityFraction: Float = 0.5f,
        val viewabilityTimeMs: Long = 1000,
        val visibilityStatsTtlMs: Long = 60_000,
    )

    data class ReorderConfig(val isVideoReorderEnabled: Boolean = false, val isCarouselReorderEnabled: Boolean = false)

    /**
     * The flag is private and can be read only through onLeft(); it is false by default.
     */
    data class AdChoicesConfig(private val onLeft: Boolean = false) {
        fun onLeft() = onLeft
    }

    class DialogOnCloseConfig

    class SavedBannerQueueConfig
}
