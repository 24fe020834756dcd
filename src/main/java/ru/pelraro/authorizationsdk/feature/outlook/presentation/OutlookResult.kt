package ru.pelraro.authorizationsdk.feature.outlook.presentation

import java.io.Serializable

sealed class OutlookResult : Serializable {
    /** The authorization code from the redirect; the host exchanges it for tokens. */
    data class Success(val authCode: String, val redirectUri: String) : OutlookResult()
    data class Error(val message: String) : OutlookResult()
    data object BackClick : OutlookResult()
}
