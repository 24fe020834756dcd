/*
 * Wraps one observer and one Uri as a no-argument function, so delivery can run later.
 */
package ru.pelraro.deeplink

import android.net.Uri

/**
 * Делегат, уведомляющий слушателя о новом [Uri].
 */
internal class DeeplinkObserverNotifyAction(
    private val observer: DeeplinkObserver,
    private val uri: Uri
) : () -> Unit {

    override fun invoke() {
        observer.onDeeplinkReceived(uri)
    }

}
