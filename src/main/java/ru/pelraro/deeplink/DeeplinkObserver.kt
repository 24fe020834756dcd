/*
 * Callback contract for receiving a deeplink Uri once it is recognised.
 */
package ru.pelraro.deeplink

import android.net.Uri

interface DeeplinkObserver {
    fun onDeeplinkReceived(deeplink: Uri)
}
