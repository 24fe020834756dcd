/*
 * Yahoo web sign-in, shown like the Yandex one: the provider's page from the mail server, the
 * redirect's code exchanged for the provider's tokens.
 */
package ru.pelraro.authorizationsdk.feature.yahoo.presentation

import android.content.Context
import android.net.Uri
import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import ru.pelraro.android_utils.wrapper.Resources
import ru.pelraro.authorizationsdk.R
import ru.pelraro.authorizationsdk.di.viewmodel.CommonViewModelFactory
import ru.pelraro.authorizationsdk.external.analytics.AuthorizationSdkAnalyticsImpl
import ru.pelraro.authorizationsdk.feature.authactivity.screens.Screen
import ru.pelraro.authorizationsdk.feature.common.BaseExternalOauthViewModel
import ru.pelraro.authorizationsdk.feature.common.domain.models.ExternalAuthResult
import ru.pelraro.authorizationsdk.feature.yahoo.domain.YahooInteractor
import ru.pelraro.authorizationsdk.feature.yahoo.domain.YahooInteractorFactory
import ru.pelraro.authorizationsdk.feature.yandex.presentation.YandexScreen
import ru.pelraro.authorizationsdk.navigation.ScreenResults
import ru.pelraro.authorizationsdk.ui.kit.progressbar.AuthFlowProgressBar
import ru.pelraro.authorizationsdk.ui.kit.webview.WebViewRetry
import ru.pelraro.march.viewmodel.MutableEventFlow
import ru.pelraro.march.viewmodel.launch
import ru.pelraro.util.log.InternalLogger
import statusnavbars.StatusNavBarHelper

/**
 * Drives the Yahoo web page: fetches its address on creation and on retry, and turns the base
 * class's results and state events into YahooResult events and loading flags.
 */
internal class YahooViewModel @AssistedInject constructor(
    @Assisted savedStateHandle: SavedStateHandle,
    viewModelDispatcher: CoroutineDispatcher,
    private val interactorFactory: YahooInteractorFactory,
    baseLogger: InternalLogger,
    context: Context,
    val statusNavBarHelper: StatusNavBarHelper,
    val analytics: AuthorizationSdkAnalyticsImpl,
    private val resources: Resources,
) : BaseExternalOauthViewModel<YahooInteractor>(savedStateHandle, viewModelDispatcher, baseLogger, "config") {

    @AssistedFactory
    interface Factory : CommonViewModelFactory<YahooViewModel>

    /**
     * Created on first use from oauth2Params and then kept, so every call in this view model uses
     * one interactor with the same params.
     */
    override val interactor by lazy { interactorFactory.create(oauth2Params) }
    /**
     * Empty until the page address arrives; the route shows the web page only once it is
     * non-empty.
     */
    val url = MutableStateFlow("")
    val isLoading = MutableStateFlow(false)
    val isRequestError = MutableStateFlow(false)
    /**
     * With replay 1 and an extra buffer slot, tryEmit succeeds even with no collector, and a later
     * collector still receives the last true.
     */
    val isNeedLoadPageAgain = MutableSharedFlow<Boolean>(replay = 1, extraBufferCapacity = 1)
    val results = MutableEventFlow<YahooResult>(viewModelScope, viewModelDispatcher, baseLogger.logger)

    init {
        // Requests the page address as soon as the view model exists.
        loadPageUrl()
    }

    fun loadPageUrl() {
        launch(dispatcher) {
            // Cleared before each attempt so a failed retry flips the flag from false to true
            // again and observers see the change.
            isRequestError.value = false
            // A missing login is sent as an empty string; a failure leaves url unchanged.
            runCatching { interactor.authUrl(getParam("login").orEmpty()) }
                .onSuccess { url.value = it }
                .onFailure { isRequestError.value = true }
        }
    }

    override fun onWebViewReady(context: Context) {
        super.onWebViewReady(context)
        // Asks the web view to load the page again; the replayed value reaches the screen even if
        // it subscribes after this call.
        isNeedLoadPageAgain.tryEmit(true)
    }

    fun onBackClick() = results.emit(YahooResult.BackClick)

    override suspend fun processResult(result: ExternalAuthResult) {
        // PageFinished needs nothing here; every other result becomes one YahooResult, with an
        // empty code mapped to the localized oauth_no_code text.
        when (result) {
            is ExternalAuthResult.Success -> results.emit(YahooResult.Success(result.firstStep, result.secondStep))
            is ExternalAuthResult.Error.AuthorizationCodeEmpty -> results.emit(YahooResult.Error(resources.getString(R.string.oauth_no_code)))
            is ExternalAuthResult.Error.Request -> results.emit(YahooResult.Error(result.message))
            is ExternalAuthResult.WebClient.PageFinished -> Unit
        }
    }

    override suspend fun sendStateEvent(state: AuthStateEvent) {
        // Only OnStartAuth turns loading on; any other event turns it off.
        isLoading.value = state == AuthStateEvent.OnStartAuth
    }

    /**
     * A plain text prefix test: any address beginning with the configured redirect URI counts,
     * whatever follows it.
     */
    override fun isRedirectUri(url: Uri): Boolean = url.toString().startsWith(oauth2Params.redirectUri)
}

@Composable
internal fun YahooRoute(model: YahooViewModel, onResult: (String, Bundle?) -> Unit) {
    // Sends the model's results to onResult tagged with the Yahoo screen class.
    ScreenResults(Screen.Yahoo::class.java, model.results, onResult)
    val url by model.url.collectAsState()
    val isRequestError by model.isRequestError.collectAsState()
    // Order matters: a loaded address wins over the error flag, so a failed retry keeps the page
    // on screen; with no address and no error the progress bar shows.
    when {
        url.isNotEmpty() -> YandexScreen(
            analytics = model.analytics,
            url = url,
            isInWebViewFlow = true,
            isLoading = model.isLoading.collectAsState(),
            loadingAfterWebView = model.isLoading.collectAsState(),
            isRequestError = model.isRequestError.collectAsState(),
            onRetryRequest = model::loadPageUrl,
            webViewClient = model.webClient,
            isNeedLoadPageAgain = model.isNeedLoadPageAgain,
            onBackClick = model::onBackClick,
            onWebViewReady = model::onWebViewReady
        )
        // Reached only while no address has arrived; its retry calls loadPageUrl again.
        isRequestError -> WebViewRetry(showButtonRetry = true, onClickRetry = model::loadPageUrl)
        else -> AuthFlowProgressBar()
    }
}
