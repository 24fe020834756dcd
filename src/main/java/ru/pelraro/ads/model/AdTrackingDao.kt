package ru.pelraro.ads.model

/**
 * The stored ad tracking records.
 */
class AdTrackingDao
