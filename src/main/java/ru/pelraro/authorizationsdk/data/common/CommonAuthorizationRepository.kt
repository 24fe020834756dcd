/*
 * Signs in with a login and password (and a captcha answer when one was asked for).
 */
package ru.pelraro.authorizationsdk.data.common

import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import ru.pelraro.authorizationsdk.data.api.CommonAuthMailApi
import ru.pelraro.authorizationsdk.feature.authactivity.data.request.AuthRequest
import ru.pelraro.authorizationsdk.feature.authactivity.domain.authdelegate.AuthDelegate
import ru.pelraro.authorizationsdk.feature.authactivity.domain.interactor.AuthMailApiCommonResult

internal class CommonAuthorizationRepository @Inject constructor(
    private val ioDispatcher: CoroutineDispatcher,
    private val api: CommonAuthMailApi,
    private val authDelegate: AuthDelegate,
) {
    /**
     * Runs on the IO dispatcher. The request goes through authDelegate.call, which turns the api
     * answer into the common result.
     */
    suspend fun authorize(request: AuthRequest.Common): AuthMailApiCommonResult = withContext(ioDispatcher) {
        // Login and password are always sent as form fields.
        val fields = mutableMapOf("login" to request.login, "password" to request.password)
        // The captcha field is added only when an answer exists, so a first try sends just the two
        // fields.
        request.captcha?.let { fields["captcha"] = it }
        authDelegate.call { api.token(fields) }
    }
}
