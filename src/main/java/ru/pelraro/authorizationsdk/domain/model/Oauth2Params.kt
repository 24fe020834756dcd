/*
 * An OAuth2 provider's sign-in page as the host configures it (JSON), and the page URL for a login.
 */
package ru.pelraro.authorizationsdk.domain.model

import android.net.Uri
import org.json.JSONObject

data class Oauth2Params(
    val clientId: String,
    val authUrl: String,
    val redirectUri: String,
    val scope: String = "",
) {
    /** The authorization-code page: authUrl with the client, redirect, scope and login hint. */
    fun pageUrl(login: String): String = Uri.parse(authUrl).buildUpon()
        .appendQueryParameter("response_type", "code")
        .appendQueryParameter("client_id", clientId)
        .appendQueryParameter("redirect_uri", redirectUri)
        .apply { if (scope.isNotEmpty()) appendQueryParameter("scope", scope) }
        .appendQueryParameter("login_hint", login)
        .build().toString()

    fun toJson(): String = JSONObject()
        .put("clientId", clientId).put("authUrl", authUrl).put("redirectUri", redirectUri).put("scope", scope)
        .toString()

    companion object {
        fun fromJson(json: String): Oauth2Params = JSONObject(json).run {
            Oauth2Params(getString("clientId"), getString("authUrl"), getString("redirectUri"), optString("scope"))
        }
    }
}
