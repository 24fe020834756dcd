/*
 * What a sign-in flow gives back to the host: AuthActivity returns it with RESULT_OK under
 * AuthActivity.EXTRA_RESULT.
 */
package ru.pelraro.authorizationsdk.feature.authactivity

import java.io.Serializable
import ru.pelraro.authorizationsdk.feature.captcha.LudwigCaptchaResult
import ru.pelraro.authorizationsdk.feature.customserver.presentation.CustomServerResult
import ru.pelraro.authorizationsdk.feature.externalmigration.presentation.ExternalAccMigrationResult
import ru.pelraro.authorizationsdk.feature.google.GoogleNativeResult
import ru.pelraro.authorizationsdk.feature.onetimecode.OneTimeCodeResult
import ru.pelraro.authorizationsdk.feature.outlook.presentation.OutlookResult
import ru.pelraro.authorizationsdk.feature.password.presentation.PasswordResult
import ru.pelraro.authorizationsdk.feature.qr.QrAuthResult
import ru.pelraro.authorizationsdk.feature.secondfactor.presentation.SecondStepResult
import ru.pelraro.authorizationsdk.feature.yahoo.presentation.YahooResult
import ru.pelraro.authorizationsdk.feature.yandex.presentation.YandexResult
import ru.pelraro.authorizationsdk.feature.yandexhelp.YandexHelpResult

/**
 * AuthResult is Serializable so AuthActivity can put it in the result intent. Every wrapped result
 * must also be serializable at runtime, or serializing the extra fails.
 */
sealed class AuthResult : Serializable {
    /**
     * Error carries only a message for the host.
     */
    data class Error(val message: String) : AuthResult()
    data class Password(val result: PasswordResult) : AuthResult()
    data class Ludwig(val result: LudwigCaptchaResult) : AuthResult()
    data class OneTimeCode(val result: OneTimeCodeResult) : AuthResult()

    /** Signed in by the mail server after a captcha, in a flow other than Yahoo or Yandex. */
    data class AuthDone(val authCode: String, val primeAccount: String, val secondaryAccount: String?) : AuthResult()

    /**
     * Yahoo's success also returns the two step values the provider gave, next to the server's
     * auth code and accounts. Any other Yahoo screen outcome is wrapped as Other.
     */
    sealed class Yahoo : AuthResult() {
        data class AuthDone(
            val authCode: String, val primeAccount: String, val secondaryAccount: String?,
            val firstStep: String, val secondStep: String,
        ) : Yahoo()
        data class Other(val result: YahooResult) : Yahoo()
    }

    /**
     * This mirrors Yahoo with Yandex-specific class names, so the host can tell the two providers
     * apart by type.
     */
    sealed class Yandex : AuthResult() {
        data class AuthDoneYandex(
            val authCode: String, val primeAccount: String, val secondaryAccount: String?,
            val firstStep: String, val secondStep: String,
        ) : Yandex()
        data class OtherYandex(val result: YandexResult) : Yandex()
    }

    data class YandexHelp(val result: YandexHelpResult) : AuthResult()
    data class ExternalAccountMigration(val result: ExternalAccMigrationResult) : AuthResult()
    data class QrAuth(val result: QrAuthResult) : AuthResult()
    data class GoogleNative(val result: GoogleNativeResult) : AuthResult()
    data class CustomServer(val result: CustomServerResult) : AuthResult()
    data class Outlook(val result: OutlookResult) : AuthResult()
    data class SecondStep(val result: SecondStepResult) : AuthResult()
}
