/*
 * Defers delivery of one Uri to every observer in a list.
 */
package ru.pelraro.deeplink

import android.net.Uri

/**
 * Уведомляет всех [DeeplinkObserver] о пришедшей [Uri].
 */
internal class DeeplinkBroadcastAction(
    private val observerList: List<DeeplinkObserver>,
    private val deeplink: Uri
) : () -> Unit {

    override fun invoke() {
        // Observers are called in list order, and an exception thrown by one of them skips the
        // rest.
        observerList.forEach { observer ->
            observer.onDeeplinkReceived(deeplink)
        }
    }

}
