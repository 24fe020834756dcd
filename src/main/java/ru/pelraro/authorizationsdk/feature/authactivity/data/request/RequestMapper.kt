/*
 * Builds the sign-in request from the results of the screens a flow has shown: the provider's
 * tokens (Yandex, Yahoo) or the password, with the captcha answer when one was solved.
 */
package ru.pelraro.authorizationsdk.feature.authactivity.data.request

import javax.inject.Inject
import ru.pelraro.authorizationsdk.feature.authactivity.AuthActivityAnalytics
import ru.pelraro.authorizationsdk.feature.authactivity.screens.Screen
import ru.pelraro.authorizationsdk.feature.authactivity.screens.ScreensUtil
import ru.pelraro.authorizationsdk.feature.captcha.LudwigCaptchaResult
import ru.pelraro.authorizationsdk.feature.password.presentation.PasswordResult
import ru.pelraro.authorizationsdk.feature.yahoo.presentation.YahooResult
import ru.pelraro.authorizationsdk.feature.yandex.presentation.YandexResult

/**
 * captcha is the solved captcha token, or null when no captcha was completed in the flow.
 */
sealed class AuthRequest {
    abstract val captcha: String?

    data class Common(val login: String, val password: String, override val captcha: String?) : AuthRequest()
    /**
     * External carries a provider name ("yandex" or "yahoo" from RequestMapper) and the two step
     * values that provider's screen returned.
     */
    data class External(
        val provider: String, val login: String, val firstStep: String, val secondStep: String,
        override val captcha: String?,
    ) : AuthRequest()
}

/**
 * Reads the screens' stored results and picks the credentials to sign in with. It reports a
 * missing set to analytics.
 */
internal class RequestMapper @Inject constructor(private val analytics: AuthActivityAnalytics) {

    /**
     * Only the screen state is read; nothing is changed.
     */
    fun createRequest(screensUtil: ScreensUtil): Result<AuthRequest> {
        val screens = screensUtil.state.screens
        // A token is taken only when the captcha screen ended in CaptchaDone; any other outcome
        // leaves captcha null.
        val captcha = ((screens[Screen.Captcha::class.java]?.result) as? LudwigCaptchaResult.CaptchaDone)?.token
        // The Yandex and Yahoo screens are cast, not just their results, because the login comes
        // from the screen itself.
        val yandex = screens[Screen.Yandex::class.java] as? Screen.Yandex
        val yahoo = screens[Screen.Yahoo::class.java] as? Screen.Yahoo
        val password = screens[Screen.Password::class.java]?.result as? PasswordResult.Success
        val yandexRes = yandex?.result as? YandexResult.Success
        val yahooRes = yahoo?.result as? YahooResult.Success
        // The order sets priority: Yandex, then Yahoo, then password. If both a Yandex and a
        // password success exist, a Yandex External request is built.
        return when {
            yandexRes != null -> Result.success(
                AuthRequest.External("yandex", yandex.login, yandexRes.firstStep, yandexRes.secondStep, captcha)
            )
            yahooRes != null -> Result.success(
                AuthRequest.External("yahoo", yahoo.login, yahooRes.firstStep, yahooRes.secondStep, captcha)
            )
            password != null -> Result.success(AuthRequest.Common(password.login, password.password, captcha))
            else -> {
                // This error event is sent before the failure is returned to the caller.
                analytics.sendError("Request_no_credentials")
                Result.failure(IllegalStateException("Nothing to sign in with"))
            }
        }
    }
}
