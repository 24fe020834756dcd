package ru.pelraro.ads.model.source.remote

import javax.inject.Inject

/**
 * Sends ad tracking records to the ad server.
 */
class AdTrackingRemoteSource @Inject constructor()
