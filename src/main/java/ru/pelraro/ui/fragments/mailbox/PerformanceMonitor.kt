package ru.pelraro.ui.fragments.mailbox

import android.content.Context
import android.os.SystemClock
import ru.pelraro.util.log.Log

/**
 * Times the app's screens: a trace notes when it starts, in the log.
 */
class PerformanceMonitor private constructor() {

    fun welcomeScreenTrace() = Trace("welcome_screen")

    class Trace(private val name: String) {
        fun start() {
            LOG.d("trace $name started at ${SystemClock.elapsedRealtime()}")
        }
    }

    companion object {
        private val LOG = Log.getLog("PerformanceMonitor")

        @JvmStatic
        fun from(context: Context) = PerformanceMonitor()
    }
}
