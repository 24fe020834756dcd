/*
 * Outcomes of the password step: the credentials were entered, a password restore was asked for
 * this login, or the user went back.
 */
package ru.pelraro.authorizationsdk.feature.password.presentation

import java.io.Serializable

sealed class PasswordResult : Serializable {
    data class Success(val login: String, val password: String) : PasswordResult()
    data class ForgetPassword(val login: String) : PasswordResult()
    data object BackClick : PasswordResult()
}
