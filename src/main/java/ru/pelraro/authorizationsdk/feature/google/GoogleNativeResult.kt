/*
 * The two ways the Google sign-in offer can end: sign in or back.
 */
package ru.pelraro.authorizationsdk.feature.google

import java.io.Serializable

sealed class GoogleNativeResult : Serializable {
    data object OpenGoogleSignIn : GoogleNativeResult()
    data object BackClick : GoogleNativeResult()
}
