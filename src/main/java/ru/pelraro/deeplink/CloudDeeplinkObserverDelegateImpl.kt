/*
 * Recognises public cloud links in incoming intents and opens them through the
 * CloudWebviewViewerFeature: extract decides whether an intent carries such a link, and
 * onDeeplinkReceived acts on a link that passed.
 */
package ru.pelraro.deeplink

import android.content.Context
import android.content.Intent
import android.net.Uri
import ru.pelraro.mailapp.R
import ru.pelraro.portal.Features
import ru.pelraro.portal.features.CloudWebviewViewerFeature

class CloudDeeplinkObserverDelegateImpl(
    private val context: Context
) : CloudDeeplinkObserverDelegate {

    /**
     * Read from resources once, at construction, so the host stays fixed for the life of the
     * instance.
     */
    private val host = context.getString(R.string.cloud_public_host)
    val scheme = "https"
    private val publicPathPrefix = "/public/"

    override fun extract(intent: Intent): Uri? {
        val uri = intent.data ?: return null
        return if (isCloudDeeplink(uri)) uri else null
    }

    /**
     * Deeplink для cloud
     */
    fun isCloudDeeplink(uri: Uri): Boolean {
        return scheme == uri.scheme && host == uri.host && uri.path?.startsWith(publicPathPrefix) == true
    }

    override fun onDeeplinkReceived(deeplink: Uri) {
        // If the feature is not registered, the lookup yields null and the link is dropped without
        // any effect.
        Features[CloudWebviewViewerFeature::class.java]
            ?.openLink(context, deeplink.toString(), false)
    }

}
