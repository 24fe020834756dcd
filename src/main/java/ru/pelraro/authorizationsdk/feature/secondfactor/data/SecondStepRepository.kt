/*
 * Builds the second-factor page address on the auth host. Before returning it, it puts the host's
 * cookies for that address into the WebView cookie store.
 */
package ru.pelraro.authorizationsdk.feature.secondfactor.data

import android.content.Context
import android.net.Uri
import android.webkit.CookieManager
import javax.inject.Inject
import ru.pelraro.authorizationsdk.feature.secondfactor.external.TsaCookieStore
import ru.pelraro.authorizationsdk.network.BaseAuthHostProvider
import ru.pelraro.util.log.Log

/** The mail server's second-factor page for a login, with the host's cookies set for it. */
internal class SecondStepRepository @Inject constructor(
    private val context: Context,
    private val cookieStore: TsaCookieStore?,
) {
    fun pageUrl(login: String, token: String, type: String): String {
        // For example, login "a", token "t" and type "sms" give
        // <host>/api/v1/auth/second_step?login=a&token=t&type=sms, with each value URL-encoded.
        val url = Uri.parse(BaseAuthHostProvider(context, Log.getLog("SecondStep")).host).buildUpon()
            .appendEncodedPath("api/v1/auth/second_step")
            .appendQueryParameter("login", login).appendQueryParameter("token", token).appendQueryParameter("type", type)
            .build().toString()
        // With no cookie store, no cookies are set. A cookie that fails to set is skipped, so the
        // rest still go in. All of this happens before the URL is returned, so before the page can
        // be loaded.
        cookieStore?.cookies()?.forEach { runCatching { CookieManager.getInstance().setCookie(url, it) } }
        return url
    }
}
