/*
 * Yahoo sign-in's servers: the mail server gives the provider's page for a login (with the app's
 * redirect URI); the provider's token endpoint exchanges the code for tokens.
 */
package ru.pelraro.authorizationsdk.feature.yahoo.data

import android.net.Uri
import javax.inject.Inject
import ru.pelraro.authorizationsdk.data.api.BaseMailApi
import ru.pelraro.authorizationsdk.data.api.OauthTokenApi
import ru.pelraro.authorizationsdk.data.api.TokenResponse

internal class YahooAccMailAuthRepository @Inject constructor(
    private val redirectUri: Uri,
    private val api: BaseMailApi,
) {
    suspend fun authUrl(login: String): String = api.authUrl(PROVIDER, login, redirectUri.toString()).url

    companion object {
        const val PROVIDER = "yahoo"
    }
}

internal class YahooRepository @Inject constructor(private val api: OauthTokenApi) {
    suspend fun token(fields: Map<String, String>): TokenResponse = api.token(YahooAccMailAuthRepository.PROVIDER, fields)
}
