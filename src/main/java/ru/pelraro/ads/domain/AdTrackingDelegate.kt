package ru.pelraro.ads.domain

import kotlinx.coroutines.CoroutineScope
import ru.pelraro.ads.model.source.AdTrackingRepository

/**
 * Records the tracking events of shown ads in its own scope.
 */
class AdTrackingDelegate(
    private val adTrackingRepository: AdTrackingRepository,
    private val scope: CoroutineScope,
)
