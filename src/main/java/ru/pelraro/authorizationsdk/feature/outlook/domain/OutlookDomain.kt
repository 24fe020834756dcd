/*
 * The Outlook side of the sign-in: the page is built from the host's OAuth2 parameters, and the
 * redirect's code goes back to the host as it is (the host exchanges it).
 */
package ru.pelraro.authorizationsdk.feature.outlook.domain

import android.content.Context
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import ru.pelraro.authorizationsdk.domain.model.Oauth2Params
import ru.pelraro.authorizationsdk.feature.common.domain.BaseOauth2ExternalInteractor
import ru.pelraro.authorizationsdk.feature.common.domain.models.ExternalAuthResult

internal class OutlookInteractor(private val context: Context, private val params: Oauth2Params) : BaseOauth2ExternalInteractor {
    override val clientId: String get() = params.clientId

    override suspend fun obtainTokensFromAuthCode(code: String): ExternalAuthResult =
        ExternalAuthResult.Success(firstStep = code, secondStep = params.redirectUri)

    class Factory @Inject constructor(private val context: Context) {
        fun create(params: Oauth2Params) = OutlookInteractor(context.applicationContext, params)
    }
}

/** Asks the page to be loaded (again); the last request waits for a page that is not ready yet. */
class OutlookState {
    private val loads = MutableSharedFlow<Unit>(replay = 1, extraBufferCapacity = 1)

    fun flow(): Flow<Unit> = loads

    fun load() {
        loads.tryEmit(Unit)
    }
}
