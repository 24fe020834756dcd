package ru.pelraro.ads.utils

import android.os.SystemClock
import android.util.Log

/**
 * Logs the moments of the ad loading steps, to measure how long they take.
 */
object AnalyticTimeMeasureUtil {

    @Suppress("EnumEntryName")
    enum class AdLoadEvent {
        mt_load_start
    }

    fun trackEvent(event: AdLoadEvent) {
        Log.d("AdLoadTime", "$event at ${SystemClock.elapsedRealtime()} ms")
    }
}
