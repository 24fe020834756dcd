package ru.pelraro.utils.analytics

import android.content.Context
import ru.pelraro.analytics.MailAppDependencies

/** Counts what the user taps during the app's session and reports each tap to the analytics. */
class SessionTracker private constructor(private val context: Context) {

    private val clicks = mutableMapOf<String, Int>()

    fun trackClick(name: String) {
        clicks[name] = (clicks[name] ?: 0) + 1
        MailAppDependencies.analytics(context).sessionClick(name, clicks.getValue(name))
    }

    companion object {
        private var instance: SessionTracker? = null

        @JvmStatic
        @Synchronized
        fun getInstance(context: Context): SessionTracker =
            instance?.takeIf { it.context == context.applicationContext }
                ?: SessionTracker(context.applicationContext).also { instance = it }
    }
}
