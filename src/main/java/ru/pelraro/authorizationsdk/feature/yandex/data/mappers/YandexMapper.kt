/*
 * Builds the Yandex requests with the app's credentials and reads the token answer: withClientId
 * completes the page address, tokenFields makes the grant body, map turns the response into a
 * result.
 */
package ru.pelraro.authorizationsdk.feature.yandex.data.mappers

import android.net.Uri
import javax.inject.Inject
import ru.pelraro.authorizationsdk.data.api.TokenResponse
import ru.pelraro.authorizationsdk.external.secret.Secrets
import ru.pelraro.authorizationsdk.feature.common.domain.models.ExternalAuthResult

/** Puts the app's Yandex client into requests and reads the provider's answers. */
internal class YandexMapper @Inject constructor(private val secrets: Secrets) {
    val clientId: String get() = secrets.clientId

    /**
     * Adds client_id only when the address lacks one; an address that already carries it is
     * returned as the same string.
     */
    fun withClientId(pageUrl: String): String = Uri.parse(pageUrl).let { uri ->
        if (uri.getQueryParameter("client_id") != null) pageUrl
        else uri.buildUpon().appendQueryParameter("client_id", secrets.clientId).build().toString()
    }

    fun tokenFields(code: String, redirectUri: String) = mapOf(
        "grant_type" to "authorization_code", "code" to code, "redirect_uri" to redirectUri,
        "client_id" to secrets.clientId, "client_secret" to secrets.clientSecret,
    )

    /**
     * A null refresh token becomes an empty secondStep.
     */
    fun map(response: TokenResponse): ExternalAuthResult =
        ExternalAuthResult.Success(firstStep = response.accessToken, secondStep = response.refreshToken.orEmpty())

    companion object {
        const val PROVIDER = "yandex"
    }
}
