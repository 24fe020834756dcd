/*
 * How the one-time-code page ends: with the redirect's code, or closed.
 */
package ru.pelraro.authorizationsdk.feature.onetimecode

import java.io.Serializable

sealed class OneTimeCodeResult : Serializable {
    data class Success(val authCode: String) : OneTimeCodeResult()
    data object Close : OneTimeCodeResult()
}
