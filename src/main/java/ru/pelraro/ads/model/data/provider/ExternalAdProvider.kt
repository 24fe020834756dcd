package ru.pelraro.ads.model.data.provider

/**
 * A provider whose ad comes from an outside SDK.
 */
sealed class ExternalAdProvider : AdProvider() {

    /**
     * A myTarget placement. handleData is the bid that the ad server gave for it; pendingTime is
     * how long, in milliseconds, the slot may wait for the load.
     */
    open class MtProvider(
        val placementId: Int,
        override val type: AdProviderType.MyTargetType,
        val sourceType: SourceType? = null,
        val handleData: String? = null,
        val pendingTime: Long = 0,
    ) : ExternalAdProvider() {

        enum class SourceType {
            BANNER_QUEUE,
            CACHE_ONLY
        }

        override fun toString() = "MtProvider(placementId=$placementId, type=$type)"
    }

    /**
     * A placement that may be shown in any myTarget format; displayType is the one that its loaded
     * banner supports.
     */
    class MtCombined(
        placementId: Int,
        handleData: String? = null,
        pendingTime: Long = 0,
    ) : MtProvider(placementId, AdProviderType.MyTargetType.MY_TARGET_COMBINED, null, handleData, pendingTime) {
        var displayType: AdProviderType.MyTargetType? = null
    }
}
