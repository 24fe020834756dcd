package ru.pelraro.ads.model.source.remote

import com.squareup.moshi.Moshi
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import ru.pelraro.ads.AdFunnelAnalytics
import ru.pelraro.ads.AdPlace
import ru.pelraro.ads.model.data.SnackbarBanner
import ru.pelraro.ads.model.dto.AdContentDto
import ru.pelraro.ads.model.dto.omicron.AdOmicronSchemeDto
import ru.pelraro.util.log.Logger

/**
 * Fetches the banner of the send-mail place from the ad server.
 */
class AdSnackbarRemoteSource(
    private val configProvider: AdConfigProvider,
    private val logger: Logger,
    private val moshi: Moshi,
    private val schemeDto: AdOmicronSchemeDto?,
    private val adAnalyticSender: AdFunnelAnalytics,
    private val loadDispatcher: CoroutineDispatcher,
) {

    /**
     * Null when the server has no banner for the place, or its answer can't be read.
     */
    suspend fun fetchBanner(): SnackbarBanner? = withContext(loadDispatcher) {
        val content = suspendCancellableCoroutine<String?> { continuation ->
            configProvider.loadBanners(object : AdConfigProvider.OnAdLoadedCallback {
                override fun onAdLoaded(content: String) = continuation.resume(content)

                override fun onAdLoadFailed(reason: String) {
                    logger.w("Banner load failed: $reason")
                    continuation.resume(null)
                }
            }, AdConfigProvider.BannersParams(), listOf(AdPlace.SEND_MAIL))
        } ?: return@withContext null
        try {
            (moshi.adapter(AdContentDto::class.java).fromJson(content) as? AdContentDto.AdContentBanner)
                ?.banners?.firstOrNull()?.toSnackbarBanner()
        } catch (e: Exception) {
            logger.e("Banner parse failed", e)
            null
        }
    }
}
