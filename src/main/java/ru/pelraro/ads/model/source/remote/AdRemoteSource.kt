package ru.pelraro.ads.model.source.remote

import com.squareup.moshi.Moshi
import ru.pelraro.ads.AdConfiguration
import ru.pelraro.ads.AdFunnelAnalytics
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
)
