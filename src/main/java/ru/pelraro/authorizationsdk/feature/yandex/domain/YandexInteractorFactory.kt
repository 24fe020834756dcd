/*
 * Yandex sign-in's domain step: shared repositories do the work, and each interactor passes its
 * flow's redirect URI to both the page request and the code exchange, so both use the same one.
 */
package ru.pelraro.authorizationsdk.feature.yandex.domain

import javax.inject.Inject
import ru.pelraro.authorizationsdk.domain.model.Oauth2Params
import ru.pelraro.authorizationsdk.feature.common.domain.BaseOauth2ExternalInteractor
import ru.pelraro.authorizationsdk.feature.common.domain.models.ExternalAuthResult
import ru.pelraro.authorizationsdk.feature.yandex.data.YandexAccMailAuthRepository
import ru.pelraro.authorizationsdk.feature.yandex.data.yandexapi.YandexRepository

internal class YandexInteractor(
    private val accMailAuthRepository: YandexAccMailAuthRepository,
    private val repository: YandexRepository,
    private val params: Oauth2Params,
) : BaseOauth2ExternalInteractor {
    /**
     * Taken from the flow's params, not from the app's secrets.
     */
    override val clientId: String get() = params.clientId

    suspend fun authUrl(login: String): String = accMailAuthRepository.authUrl(login, params.redirectUri)

    override suspend fun obtainTokensFromAuthCode(code: String): ExternalAuthResult =
        repository.tokens(code, params.redirectUri)
}

internal class YandexInteractorFactory @Inject constructor(
    private val accMailAuthRepository: YandexAccMailAuthRepository,
    private val repository: YandexRepository,
) {
    /**
     * One new interactor per call; the repositories are shared between them.
     */
    fun create(params: Oauth2Params) = YandexInteractor(accMailAuthRepository, repository, params)
}
