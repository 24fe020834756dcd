package ru.pelraro.authorizationsdk.feature.yahoo.presentation

import java.io.Serializable

sealed class YahooResult : Serializable {
    /** The provider's tokens: firstStep is the access token, secondStep the refresh token. */
    data class Success(val firstStep: String, val secondStep: String) : YahooResult()
    data class Error(val message: String) : YahooResult()
    data object BackClick : YahooResult()
}
