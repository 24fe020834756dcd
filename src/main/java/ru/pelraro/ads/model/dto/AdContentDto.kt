package ru.pelraro.ads.model.dto

import ru.pelraro.ads.model.data.FolderBanner
import ru.pelraro.ads.model.data.SnackbarBanner
import ru.pelraro.ads.model.data.provider.AdProvider
import ru.pelraro.ads.model.data.provider.AdProviderType
import ru.pelraro.ads.model.data.provider.ExternalAdProvider
import ru.pelraro.ads.model.data.provider.RbBaseAdProvider

/**
 * The ad server's answer for a place, told apart by its "type".
 */
sealed class AdContentDto {

    data class AdContentBanner(val banners: List<BannerDto> = emptyList()) : AdContentDto()

    /**
     * ttlSeconds is how long the banner may be shown after it was fetched; position is the slot of
     * a folder-list banner; reorderHeavy puts the heavy formats' loads first.
     */
    data class BannerDto(
        val ttlSeconds: Long = 0,
        val position: Int = 0,
        val providers: List<ProviderDto> = emptyList(),
        val reorderHeavy: Boolean = false,
    ) {
        fun toSnackbarBanner() = SnackbarBanner(providers.mapNotNull { it.toProvider() }, System.currentTimeMillis() + ttlSeconds * 1000)

        fun toFolderBanner() = FolderBanner(position, providers.mapNotNull { it.toProvider() }, reorderHeavy)
    }

    /**
     * type is "RB" for the server's own banner (title, description, the url that a tap opens), else
     * a myTarget type (sourceType: where its ad comes from, pendingTime: how long, in milliseconds,
     * the slot may wait for the load).
     */
    data class ProviderDto(
        val type: String,
        val placementId: Int = 0,
        @EmptyStringAsNullFactory.EmptyStringAsNull val handleData: String? = null,
        val title: String? = null,
        val description: String = "",
        val url: String? = null,
        val sourceType: ExternalAdProvider.MtProvider.SourceType? = null,
        val pendingTime: Long = 0,
    ) {
        fun toProvider(): AdProvider? = when (type) {
            AdProviderType.RbType.RB.name -> title?.let { RbBaseAdProvider.RbAdProvider(it, description, url) }
            AdProviderType.MyTargetType.MY_TARGET_COMBINED.name -> ExternalAdProvider.MtCombined(placementId, handleData, pendingTime)
            else -> AdProviderType.MyTargetType.values().find { it.name == type }
                ?.let { ExternalAdProvider.MtProvider(placementId, it, sourceType, handleData, pendingTime) }
        }
    }
}
