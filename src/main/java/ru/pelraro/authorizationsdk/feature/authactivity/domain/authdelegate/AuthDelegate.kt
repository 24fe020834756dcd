/*
 * Runs one call to the mail server's sign-in API and reads its answer: signed in, a captcha or a
 * second step needed, refused, or no answer at all (network).
 */
package ru.pelraro.authorizationsdk.feature.authactivity.domain.authdelegate

import android.content.Context
import java.io.IOException
import javax.inject.Inject
import retrofit2.HttpException
import ru.pelraro.authorizationsdk.R
import ru.pelraro.authorizationsdk.data.api.AuthResponse
import ru.pelraro.authorizationsdk.feature.authactivity.AuthActivityAnalytics
import ru.pelraro.authorizationsdk.feature.authactivity.domain.interactor.AuthMailApiCommonResult
import ru.pelraro.authorizationsdk.feature.authactivity.domain.interactor.AuthMailApiCommonResult.AdditionalCase
import ru.pelraro.util.log.InternalLogger

/**
 * call runs the request and turns transport failures into error cases. map interprets a received
 * answer by its status string.
 */
internal class AuthDelegate @Inject constructor(
    private val analytics: AuthActivityAnalytics,
    private val context: Context,
    baseLogger: InternalLogger,
) {
    /**
     * Logs from this class go to a child logger named "AuthDelegate".
     */
    private val logger = baseLogger.createLogger("AuthDelegate")

    /**
     * Only IOException and HttpException are caught, so any other exception from the request
     * reaches the caller.
     */
    suspend fun call(request: suspend () -> AuthResponse): AuthMailApiCommonResult {
        val response = try {
            request()
        } catch (e: IOException) {
            // An IOException means no answer arrived, so it is logged and returned as a network
            // error without an analytics event.
            logger.e("No answer from the mail server", e)
            return AdditionalCase.Error.NetworkError
        } catch (e: HttpException) {
            // A non-2xx status such as 500 sends "Auth_http_500" and returns UnknownError("HTTP
            // 500").
            analytics.sendError("Auth_http_${e.code()}")
            return AdditionalCase.Error.UnknownError("HTTP ${e.code()}")
        }
        return map(response)
    }

    /**
     * "ok" means success only when both authCode and primeAccount are present. "need_captcha" and
     * "need_second_step" fill missing fields with empty strings. Any other status, null included,
     * becomes Rejected with the response's error and fields.
     */
    fun map(response: AuthResponse): AuthMailApiCommonResult = when (response.status) {
        "ok" -> if (response.authCode != null && response.primeAccount != null) {
            AuthMailApiCommonResult.Success(response.authCode, response.primeAccount, response.secondaryAccount)
        } else {
            // An "ok" answer without a code or primary account gets the generic localized error
            // text.
            AdditionalCase.Error.UnknownError(context.getString(R.string.authenticator_error))
        }
        "need_captcha" -> AdditionalCase.NeedCaptcha(response.captcha.orEmpty())
        "need_second_step" -> AdditionalCase.NeedSecondStep(response.login.orEmpty(), response.token.orEmpty(), response.type.orEmpty())
        else -> AdditionalCase.Error.Rejected(response.error, response.fields.orEmpty())
    }
}
