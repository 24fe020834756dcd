package ru.pelraro.utils.analytics

import ru.pelraro.analytics.AnalyticTracker
import ru.pelraro.util.log.Logger

/** Sends the marketing parameters of the links that open the app to analytics. */
class UrlParamsAnalyticsSender(
    private val analyticTracker: AnalyticTracker,
    private val params: List<String>,
    private val logger: Logger
)
