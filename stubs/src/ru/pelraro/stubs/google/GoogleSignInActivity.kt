/*
 * Stand-in for Google's own sign-in (Play services' sign-in screen), which needs Play services on
 * the device and can't run here. It signs in the Google account that the user picked (extra
 * "email") on Google's page as the mail server stand-in serves it (its provider page for "google",
 * where the account's password is typed), and answers RESULT_OK with that account ("email") and
 * the server auth code that the page gave ("server_auth_code"), which the app trades for the
 * account's session; leaving the page answers RESULT_CANCELED.
 */
package ru.pelraro.stubs.google

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import ru.pelraro.authorizationsdk.network.BaseAuthHostProvider
import ru.pelraro.util.log.Log

class GoogleSignInActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val email = intent.getStringExtra(EXTRA_EMAIL).orEmpty()
        val page = Uri.parse(BaseAuthHostProvider(this, Log.getLog("GoogleSignIn")).host + "api/v1/oauth/google/authorize").buildUpon()
            .appendQueryParameter("login_hint", email).appendQueryParameter("redirect_uri", REDIRECT_URI).build()
        val webView = WebView(this)
        webView.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                if (!request.url.toString().startsWith(REDIRECT_URI)) return false
                val code = request.url.getQueryParameter("code")
                setResult(if (code == null) RESULT_CANCELED else RESULT_OK,
                    Intent().putExtra(EXTRA_EMAIL, email).putExtra(EXTRA_SERVER_AUTH_CODE, code))
                finish()
                return true
            }
        }
        setContentView(webView)
        webView.loadUrl(page.toString())
    }

    companion object {
        const val EXTRA_EMAIL = "email"
        const val EXTRA_SERVER_AUTH_CODE = "server_auth_code"
        const val REDIRECT_URI = "app://google/redirect"
    }
}
