package ru.pelraro.feature.appmetricstracker

import ru.pelraro.appmetricstracker.api.AppMetricsTracker
import ru.pelraro.appmetricstracker.monitors.AppMonitor

/** Makes the monitor of a metrics tracker. */
fun interface AppMonitorFactory {
    fun create(tracker: AppMetricsTracker): AppMonitor
}
