/*
 * Signs in to the mail server with the tokens another provider (Yandex, Yahoo) gave.
 */
package ru.pelraro.authorizationsdk.data.externalaccount

import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import ru.pelraro.authorizationsdk.data.api.BaseMailApi
import ru.pelraro.authorizationsdk.feature.authactivity.data.request.AuthRequest
import ru.pelraro.authorizationsdk.feature.authactivity.domain.authdelegate.AuthDelegate
import ru.pelraro.authorizationsdk.feature.authactivity.domain.interactor.AuthMailApiCommonResult

internal class ExternalAccMailAuthorizationRepository @Inject constructor(
    private val ioDispatcher: CoroutineDispatcher,
    private val api: BaseMailApi,
    private val authDelegate: AuthDelegate,
) {
    /**
     * Runs on the IO dispatcher and hands the external endpoint's answer to authDelegate.call, as
     * the login-and-password repository does.
     */
    suspend fun authorize(request: AuthRequest.External): AuthMailApiCommonResult = withContext(ioDispatcher) {
        // Provider, login and both step values are always sent, whatever their contents.
        val fields = mutableMapOf(
            "provider" to request.provider, "login" to request.login,
            "first_step" to request.firstStep, "second_step" to request.secondStep,
        )
        // The captcha field is sent only when the request carries an answer, for example on a
        // retry after need_captcha.
        request.captcha?.let { fields["captcha"] = it }
        authDelegate.call { api.external(fields) }
    }
}
