package ru.pelraro.authorizationsdk.feature.common.domain

import ru.pelraro.authorizationsdk.feature.common.domain.models.ExternalAuthResult

/** An OAuth2 provider's side of the sign-in: exchanges the redirect's code for the provider's tokens. */
interface BaseOauth2ExternalInteractor {
    val clientId: String
    suspend fun obtainTokensFromAuthCode(code: String): ExternalAuthResult
}
