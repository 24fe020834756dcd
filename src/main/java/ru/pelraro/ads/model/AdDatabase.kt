package ru.pelraro.ads.model

import android.content.Context

/**
 * The ad code's storage on the device.
 */
class AdDatabase private constructor() {

    private val adTrackingDao = AdTrackingDao()

    fun adTrackingDao() = adTrackingDao

    companion object {
        fun get(context: Context) = AdDatabase()
    }
}
