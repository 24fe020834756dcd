package ru.pelraro.ads.domain

import kotlinx.coroutines.CoroutineScope
import ru.pelraro.ads.AdAnalytics
import ru.pelraro.ads.AdConfiguration
import ru.pelraro.ads.model.source.AdRepository
import ru.pelraro.ads.model.source.AdTrackingRepository
import ru.pelraro.util.log.Logger

/**
 * The folder-list ads' use cases.
 */
class AdInteractor(
    private val adRepository: AdRepository,
    private val adTrackingRepository: AdTrackingRepository,
    private val adConfiguration: AdConfiguration,
    private val adAnalytics: AdAnalytics,
    private val adLoadScope: CoroutineScope,
    private val logger: Logger,
)
