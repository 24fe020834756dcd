package ru.pelraro.authorizationsdk.feature.common.domain.models

sealed interface ExternalAuthResult {
    sealed interface WebClient : ExternalAuthResult {
        data class PageFinished(val url: String?) : WebClient
    }

    /** firstStep and secondStep: the provider's tokens, or the code and redirect when the host exchanges it. */
    data class Success(val firstStep: String, val secondStep: String) : ExternalAuthResult

    sealed interface Error : ExternalAuthResult {
        data object AuthorizationCodeEmpty : Error
        data class Request(val message: String) : Error
    }
}
