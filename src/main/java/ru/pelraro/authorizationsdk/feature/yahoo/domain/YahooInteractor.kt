/*
 * Yahoo sign-in's domain step: authUrl gets the provider's page for a login from the mail-server
 * repository, and obtainTokensFromAuthCode sends an authorization_code grant with the app's
 * credentials to the token repository. It turns the answer, or any thrown error, into an
 * ExternalAuthResult. The factory binds each flow's Oauth2Params to shared dependencies.
 */
package ru.pelraro.authorizationsdk.feature.yahoo.domain

import ru.pelraro.authorizationsdk.domain.model.Oauth2Params
import ru.pelraro.authorizationsdk.external.secret.Secrets
import ru.pelraro.authorizationsdk.feature.common.domain.BaseOauth2ExternalInteractor
import ru.pelraro.authorizationsdk.feature.common.domain.models.ExternalAuthResult
import ru.pelraro.authorizationsdk.feature.yahoo.data.YahooAccMailAuthRepository
import ru.pelraro.authorizationsdk.feature.yahoo.data.YahooRepository

internal class YahooInteractor(
    private val secrets: Secrets,
    private val language: String,
    private val accMailAuthRepository: YahooAccMailAuthRepository,
    private val repository: YahooRepository,
    private val params: Oauth2Params,
) : BaseOauth2ExternalInteractor {
    override val clientId: String get() = secrets.clientId

    suspend fun authUrl(login: String): String = accMailAuthRepository.authUrl(login)

    /**
     * Nothing is thrown out: a failure becomes Error.Request carrying the message, or the
     * exception's simple class name when the message is null.
     */
    override suspend fun obtainTokensFromAuthCode(code: String): ExternalAuthResult = runCatching {
        val response = repository.token(
            mapOf(
                "grant_type" to "authorization_code", "code" to code, "redirect_uri" to params.redirectUri,
                "client_id" to secrets.clientId, "client_secret" to secrets.clientSecret, "language" to language,
            )
        )
        // A missing refresh token becomes an empty string, so Success always gets two strings.
        ExternalAuthResult.Success(response.accessToken, response.refreshToken.orEmpty())
    }.getOrElse { ExternalAuthResult.Error.Request(it.message ?: it.javaClass.simpleName) }
}

internal class YahooInteractorFactory(
    private val secrets: Secrets,
    private val language: String,
    private val accMailAuthRepository: YahooAccMailAuthRepository,
    private val repository: YahooRepository,
) {
    fun create(params: Oauth2Params) = YahooInteractor(secrets, language, accMailAuthRepository, repository, params)
}
