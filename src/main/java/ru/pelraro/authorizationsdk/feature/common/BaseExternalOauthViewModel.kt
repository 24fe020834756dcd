/*
 * Runs an external OAuth2 sign-in inside a web view. At construction it reads serialized
 * Oauth2Params from the saved-state Bundle stored under "PARAMS". It also builds a web client that
 * reports finished pages and redirects back to this model. When a redirect carries a non-empty
 * "code" query parameter, the subclass's interactor exchanges it for tokens. Every outcome reaches
 * the subclass through processResult, and sendStateEvent signals start and finish.
 */
package ru.pelraro.authorizationsdk.feature.common

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.webkit.CookieManager
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import kotlinx.coroutines.CoroutineDispatcher
import ru.pelraro.authorizationsdk.domain.model.Oauth2Params
import ru.pelraro.authorizationsdk.feature.common.domain.BaseOauth2ExternalInteractor
import ru.pelraro.authorizationsdk.feature.common.domain.models.ExternalAuthResult
import ru.pelraro.authorizationsdk.feature.common.webview.externaloauth.ExternalOauthWebClient
import ru.pelraro.authorizationsdk.utils.webview.WebViewHelper
import ru.pelraro.march.viewmodel.launch
import ru.pelraro.util.kotlin.extension.createLazy
import ru.pelraro.util.log.InternalLogger

internal abstract class BaseExternalOauthViewModel<I : BaseOauth2ExternalInteractor>(
    savedStateHandle: SavedStateHandle,
    viewModelDispatcher: CoroutineDispatcher,
    baseLogger: InternalLogger,
    oauth2ParamsKey: String,
) : ViewModel() {

    protected val oauth2Params: Oauth2Params
    protected abstract val interactor: I

    protected val dispatcher = viewModelDispatcher
    private val logger = baseLogger
    /**
     * Null when no Bundle is stored under "PARAMS". getParam then returns null and init throws.
     */
    private val savedParams = savedStateHandle.get<Bundle>("PARAMS")

    /**
     * Set once a code exchange starts so that later redirects are ignored. Only onWebViewReady
     * clears it.
     */
    private var inProgress = false

    internal val webClient by createLazy {
        ExternalOauthWebClient(
            logger = logger,
            redirectUri = Uri.parse(oauth2Params.redirectUri),
            isRedirectUri = this::isRedirectUri,
            onPageFinished = { url: String? ->
                launch(dispatcher) {
                    // The result is delivered before OnAuthFinish, so the subclass sees the
                    // outcome first.
                    processResult(ExternalAuthResult.WebClient.PageFinished(url))
                    sendStateEvent(AuthStateEvent.OnAuthFinish)
                }
            },
            onHandleWebClientEvents = { event ->
                if (event is ExternalOauthWebClient.WebClientEvent.ExternalConditionRedirectCase) {
                    // This case is reported as an empty authorization code, without any state
                    // event.
                    sendProcessResult(ExternalAuthResult.Error.AuthorizationCodeEmpty)
                } else if (event is ExternalOauthWebClient.WebClientEvent.NeedRedirect && !inProgress) {
                    handleRedirectUrl(event.redirectUrl)
                }
            },
        )
    }

    init {
        // Throws IllegalStateException when the key or the Bundle is missing, so construction
        // fails without parameters.
        oauth2Params = getParam(oauth2ParamsKey)
            ?.let { Oauth2Params.fromJson(it) }
            ?: error("No oauthParams!")
    }

    /**
     * Function will be called only when web view is ready for interaction
     */
    open fun onWebViewReady(context: Context) {
        launch(dispatcher) {
            // Resets the guard so a fresh web view session can handle redirects again.
            inProgress = false
            sendStateEvent(AuthStateEvent.OnStartAuth)
            WebViewHelper.clearTermsOfUse(context)
        }
    }

    fun getClientId(): String = interactor.clientId

    override fun onCleared() {
        super.onCleared()
        try {
            // A null callback means no completion notice. Failures are logged instead of
            // propagating out of onCleared.
            CookieManager.getInstance().removeAllCookies(null)
        } catch (e: RuntimeException) {
            logger.e("Web view init error on destroy", e)
        }
    }

    protected abstract suspend fun processResult(result: ExternalAuthResult)
    protected abstract suspend fun sendStateEvent(state: AuthStateEvent)
    protected abstract fun isRedirectUri(url: Uri): Boolean

    protected fun getParam(key: String): String? = savedParams?.getString(key)

    private fun handleRedirectUrl(url: Uri?) {
        launch(dispatcher) {
            sendStateEvent(AuthStateEvent.OnStartAuth)
            logger.i("Redirect URL found $url")
            // For example, ".../cb?code=abc" yields "abc". A null url, or one without a code,
            // takes the error branch.
            val authCode = url?.getQueryParameter("code")

            if (authCode.isNullOrEmpty()) {
                processResult(ExternalAuthResult.Error.AuthorizationCodeEmpty)
                sendStateEvent(AuthStateEvent.OnAuthFinish)
            } else {
                // Set before the suspending exchange so that redirects arriving meanwhile are
                // dropped. This branch sends no OnAuthFinish itself.
                inProgress = true
                val authResult = interactor.obtainTokensFromAuthCode(authCode)

                processResult(authResult)
            }
        }
    }

    private fun sendProcessResult(result: ExternalAuthResult) {
        // Only the result is delivered here; no state event is sent.
        launch(dispatcher) { processResult(result) }
    }

    // region events
    sealed interface AuthStateEvent {
        data object OnAuthFinish : AuthStateEvent

        data object OnStartAuth : AuthStateEvent
    }
    // endregion
}
