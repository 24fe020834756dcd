package ru.pelraro.util

import android.os.Handler
import android.os.Looper

/**
 * Runs tasks on the main thread after a delay; a scheduled task can be cancelled until it runs.
 */
class UiTaskScheduler {

    private val handler = Handler(Looper.getMainLooper())

    fun interface CancellationToken {
        fun cancel()
    }

    fun schedule(delayMs: Long, task: Runnable): CancellationToken {
        val posted = Runnable { task.run() }
        handler.postDelayed(posted, delayMs)
        return CancellationToken { handler.removeCallbacks(posted) }
    }
}
