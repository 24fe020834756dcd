/*
 * The app's deeplink extractor: asks its units in turn for the link that an incoming intent
 * carries and hands the first one found to every observer, posted to the main thread. An observer
 * added after a link has come gets that link when it is added.
 */
package ru.pelraro.deeplink

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Looper
import ru.pelraro.utils.Locator

class DeeplinkExtractor(private val units: List<ExtractorUnit>) {

    private val handler = Handler(Looper.getMainLooper())
    private val observers = mutableListOf<DeeplinkObserver>()
    private var deeplink: Uri? = null

    fun addObserver(observer: DeeplinkObserver) {
        observers.add(observer)
        deeplink?.let { handler.post(DeeplinkObserverNotifyAction(observer, it)) }
    }

    fun removeObserver(observer: DeeplinkObserver) {
        observers.remove(observer)
    }

    /**
     * Returns the link found, or null when no unit knows the intent.
     */
    fun extract(intent: Intent): Uri? {
        val uri = units.firstNotNullOfOrNull { it.extract(intent) } ?: return null
        deeplink = uri
        handler.post(DeeplinkBroadcastAction(observers.toList(), uri))
        return uri
    }

    interface ExtractorUnit {
        fun extract(intent: Intent): Uri?
    }

    companion object {
        @JvmStatic
        fun from(context: Context): DeeplinkExtractor =
            Locator.from(context).locate(DeeplinkExtractor::class.java)
    }
}
