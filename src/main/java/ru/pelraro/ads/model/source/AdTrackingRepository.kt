package ru.pelraro.ads.model.source

import ru.pelraro.ads.model.AdTrackingDao
import ru.pelraro.ads.model.source.remote.AdTrackingRemoteSource
import ru.pelraro.util.log.Logger

/**
 * Ad tracking records, kept until the ad server has them.
 */
class AdTrackingRepository(
    private val dao: AdTrackingDao,
    private val remoteSource: AdTrackingRemoteSource,
    private val logger: Logger,
)
