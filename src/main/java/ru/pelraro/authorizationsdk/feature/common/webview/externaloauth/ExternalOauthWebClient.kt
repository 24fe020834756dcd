/*
 * The web client of an OAuth2 sign-in page: reports finished pages, and catches the navigation to
 * the redirect URI instead of loading it (an "error" parameter there means the user refused).
 */
package ru.pelraro.authorizationsdk.feature.common.webview.externaloauth

import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import ru.pelraro.util.log.InternalLogger

class ExternalOauthWebClient(
    private val logger: InternalLogger,
    private val redirectUri: Uri,
    private val isRedirectUri: (Uri) -> Boolean,
    private val onPageFinished: (String?) -> Unit,
    private val onHandleWebClientEvents: (WebClientEvent) -> Unit,
) : WebViewClient() {

    sealed interface WebClientEvent {
        data object ExternalConditionRedirectCase : WebClientEvent
        data class NeedRedirect(val redirectUrl: Uri?) : WebClientEvent
    }

    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean =
        handle(request.url)

    @Deprecated("Deprecated in Java")
    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean = handle(Uri.parse(url))

    override fun onPageFinished(view: WebView?, url: String?) {
        logger.d("Page finished $url")
        onPageFinished(url)
    }

    private fun handle(url: Uri): Boolean {
        if (!isRedirectUri(url)) return false
        logger.d("Redirect to $redirectUri caught")
        onHandleWebClientEvents(
            if (url.getQueryParameter("error") != null) WebClientEvent.ExternalConditionRedirectCase
            else WebClientEvent.NeedRedirect(url)
        )
        return true
    }
}
