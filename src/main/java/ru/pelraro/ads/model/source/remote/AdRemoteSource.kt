package ru.pelraro.ads.model.source.remote

import com.squareup.moshi.Moshi
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import ru.pelraro.ads.AdConfiguration
import ru.pelraro.ads.AdFunnelAnalytics
import ru.pelraro.ads.AdPlace
import ru.pelraro.ads.model.data.FolderBanner
import ru.pelraro.ads.model.dto.AdContentDto
import ru.pelraro.ads.model.dto.omicron.AdOmicronSchemeDto
import ru.pelraro.util.log.Logger

/**
 * Fetches the folder-list banners from the ad server.
 */
class AdRemoteSource(
    private val adConfigProvider: AdConfigProvider,
    private val moshi: Moshi,
    private val adAnalyticSender: AdFunnelAnalytics,
    private val configuration: AdConfiguration,
    private val logger: Logger,
    private val scheme: AdOmicronSchemeDto?,
) {

    /**
     * Null when the server can't be asked or its answer can't be read.
     */
    suspend fun fetchBanners(): List<FolderBanner>? =
        adConfigProvider.fetchBanners(AdPlace.FOLDER_LIST, moshi, logger)?.map { it.toFolderBanner() }
}

/**
 * The banners that the ad server gives for the place; null when it can't be asked or its answer
 * can't be read.
 */
internal suspend fun AdConfigProvider.fetchBanners(place: AdPlace, moshi: Moshi, logger: Logger): List<AdContentDto.BannerDto>? {
    val content = suspendCancellableCoroutine<String?> { continuation ->
        loadBanners(object : AdConfigProvider.OnAdLoadedCallback {
            override fun onAdLoaded(content: String) = continuation.resume(content)

            override fun onAdLoadFailed(reason: String) {
                logger.w("Banner load failed: $reason")
                continuation.resume(null)
            }
        }, AdConfigProvider.BannersParams(), listOf(place))
    } ?: return null
    return try {
        (moshi.adapter(AdContentDto::class.java).fromJson(content) as? AdContentDto.AdContentBanner)?.banners
    } catch (e: Exception) {
        logger.e("Banner parse failed", e)
        null
    }
}
