/*
 * The custom-server sign-in on the mail server: it connects to the given servers with the account
 * and answers signed in, wrong fields, or a captcha to solve first.
 */
package ru.pelraro.authorizationsdk.feature.customserver.domain

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import java.io.IOException
import ru.pelraro.android_utils.wrapper.Resources
import ru.pelraro.authorizationsdk.R
import ru.pelraro.authorizationsdk.data.api.ImapCustomServerMailApi
import ru.pelraro.authorizationsdk.data.api.PikachuCaptchaApi
import ru.pelraro.authorizationsdk.external.service.ActiveAccountModeProvider

sealed class CustomServerSignIn {
    data class Success(val authCode: String) : CustomServerSignIn()
    data class WrongFields(val fields: List<String>, val message: String) : CustomServerSignIn()
    data object NeedCaptcha : CustomServerSignIn()
    data class Failure(val message: String) : CustomServerSignIn()
}

/**
 * Sends the form fields to the mail server and turns its answer, or a failure to reach it, into
 * one CustomServerSignIn.
 */
class ImapCustomServerUseCase(
    private val api: ImapCustomServerMailApi,
    private val accountModeProvider: ActiveAccountModeProvider,
    private val resources: Resources,
) {
    suspend operator fun invoke(fields: Map<String, String>): CustomServerSignIn {
        val response = try {
            // The add_account flag is sent as "true" or "false". Because map plus lets the right
            // side win, it replaces any "add_account" key already in fields.
            api.signIn(fields + ("add_account" to accountModeProvider.isAddAccountMode().toString()))
        } catch (e: IOException) {
            // An IOException, such as having no network, gives the no-connection message. An HTTP
            // error status gives the generic authenticator error. Other exceptions are not caught
            // here.
            return CustomServerSignIn.Failure(resources.getString(R.string.custom_server_no_connection))
        } catch (e: retrofit2.HttpException) {
            return CustomServerSignIn.Failure(resources.getString(R.string.authenticator_error))
        }
        // A status of "ok" without an auth code gives an empty authCode. Any status other than
        // "ok" or "need_captcha" is taken as wrong fields, with the server's message or a default
        // one.
        return when (response.status) {
            "ok" -> CustomServerSignIn.Success(response.authCode.orEmpty())
            "need_captcha" -> CustomServerSignIn.NeedCaptcha
            else -> CustomServerSignIn.WrongFields(
                response.fields.orEmpty(), response.error ?: resources.getString(R.string.please_check_server)
            )
        }
    }
}

class PikachuUseCase(private val resources: Resources, private val api: PikachuCaptchaApi) {
    /** A new captcha picture, or null when none could be had. */
    suspend operator fun invoke(): Bitmap? = runCatching {
        // use closes the stream. decodeStream gives null for data it cannot decode, and
        // runCatching turns any exception into null as well.
        api.captcha().byteStream().use { BitmapFactory.decodeStream(it) }
    }.getOrNull()
}
