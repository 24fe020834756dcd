package ru.pelraro.authorizationsdk.feature.captcha

import java.io.Serializable

sealed class LudwigCaptchaResult : Serializable {
    data object BackClick : LudwigCaptchaResult()
    /** The captcha page accepted the answer and handed back its token. */
    data class CaptchaDone(val token: String) : LudwigCaptchaResult()
    data class Error(val message: String) : LudwigCaptchaResult()
}
