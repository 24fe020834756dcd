package ru.pelraro.analytics.monitor

import ru.pelraro.appmetricstracker.api.AppMetricsTracker
import ru.pelraro.appmetricstracker.monitors.AppMonitor
import ru.pelraro.performance.tracker.time.TimeTracker

/** Watches the app's sessions for the metrics tracker. */
class SessionMonitor(private val tracker: AppMetricsTracker, private val timeTracker: TimeTracker) : AppMonitor
