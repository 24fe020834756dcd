package ru.pelraro.ads.model.source.remote

import com.squareup.moshi.Moshi
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import ru.pelraro.ads.AdFunnelAnalytics
import ru.pelraro.ads.AdPlace
import ru.pelraro.ads.model.data.SnackbarBanner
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
        configProvider.fetchBanners(AdPlace.SEND_MAIL, moshi, logger)?.firstOrNull()?.toSnackbarBanner()
    }
}
