/*
 * Sends sign-in requests to the mail server and keeps the last one, so that it can be sent again
 * after a network failure.
 */
package ru.pelraro.authorizationsdk.feature.authactivity.domain.interactor

import javax.inject.Inject
import ru.pelraro.authorizationsdk.data.common.CommonAuthorizationRepository
import ru.pelraro.authorizationsdk.data.externalaccount.ExternalAccMailAuthorizationRepository
import ru.pelraro.authorizationsdk.feature.authactivity.data.request.AuthRequest

/**
 * The outcome of one sign-in request. Success carries the auth code and the prime account, plus a
 * secondary account that may be null. AdditionalCase covers the answers that need more from the
 * caller: an error, a captcha to solve, or a second step with its login, token and type.
 */
sealed class AuthMailApiCommonResult {
    data class Success(val authCode: String, val primeAccount: String, val secondaryAccount: String?) : AuthMailApiCommonResult()

    sealed class AdditionalCase : AuthMailApiCommonResult() {
        sealed class Error : AdditionalCase() {
            data object NetworkError : Error()
            data class UnknownError(val error: Any) : Error()
            data class Rejected(val message: String?, val fields: List<String>) : Error()
        }
        data class NeedCaptcha(val captcha: String) : AdditionalCase()
        data class NeedSecondStep(val login: String, val token: String, val type: String) : AdditionalCase()
    }
}

internal class AuthInteractor @Inject constructor(
    private val commonRepository: CommonAuthorizationRepository,
    private val externalRepository: ExternalAccMailAuthorizationRepository,
) {
    /**
     * The request from the latest authorize call, kept for retryLastRequest. It is null until
     * authorize has been called once.
     */
    private var lastRequest: AuthRequest? = null

    suspend fun authorize(request: AuthRequest): AuthMailApiCommonResult {
        // The request is stored before the repository is called, so it stays available to
        // retryLastRequest even when that call fails or throws.
        lastRequest = request
        return when (request) {
            is AuthRequest.Common -> commonRepository.authorize(request)
            is AuthRequest.External -> externalRepository.authorize(request)
        }
    }

    /**
     * Returns null when authorize has never run. Otherwise it calls authorize again with the same
     * request, which stores it again as the last one.
     */
    suspend fun retryLastRequest(): AuthMailApiCommonResult? = lastRequest?.let { authorize(it) }
}
