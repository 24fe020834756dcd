package ru.pelraro.authorizationsdk.feature.customserver.presentation

import java.io.Serializable

sealed class CustomServerResult : Serializable {
    /** The mail server reached the given servers and signed the account in. */
    data class Success(val email: String, val authCode: String) : CustomServerResult()
    data object BackClick : CustomServerResult()
}
