/*
 * Where the Yandex sign-in talks to servers: the mail server gives the provider's page for a login;
 * the provider's token endpoint exchanges the redirect's code for tokens.
 */
package ru.pelraro.authorizationsdk.feature.yandex.data

import javax.inject.Inject
import ru.pelraro.authorizationsdk.data.api.BaseMailApi
import ru.pelraro.authorizationsdk.data.api.OauthTokenApi
import ru.pelraro.authorizationsdk.data.api.TokenResponse
import ru.pelraro.authorizationsdk.feature.yandex.data.mappers.YandexMapper
import ru.pelraro.authorizationsdk.network.AuthUrlResponseMapper

internal class YandexAuthUrlRemoteSource @Inject constructor(
    private val api: BaseMailApi,
    private val mapper: AuthUrlResponseMapper,
) {
    suspend fun authUrl(login: String, redirectUri: String): String =
        mapper.map(api.authUrl(YandexMapper.PROVIDER, login, redirectUri))
}

internal class YandexAccMailAuthRepository @Inject constructor(
    private val source: YandexAuthUrlRemoteSource,
    private val mapper: YandexMapper,
) {
    /** The provider's page for the login, with this app's client id. */
    suspend fun authUrl(login: String, redirectUri: String): String = mapper.withClientId(source.authUrl(login, redirectUri))
}

internal class YandexRemoteSource @Inject constructor(private val api: OauthTokenApi) {
    suspend fun token(fields: Map<String, String>): TokenResponse = api.token(YandexMapper.PROVIDER, fields)
}
