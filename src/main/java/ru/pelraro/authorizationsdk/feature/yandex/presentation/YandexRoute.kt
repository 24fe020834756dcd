/*
 * Yandex web sign-in: asks the mail server for the provider's page, shows it, and exchanges the
 * redirect's code for the provider's tokens, which are the step's result.
 */
package ru.pelraro.authorizationsdk.feature.yandex.presentation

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
import java.io.File
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import ru.pelraro.android_utils.wrapper.Resources
import ru.pelraro.authorizationsdk.R
import ru.pelraro.authorizationsdk.di.viewmodel.CommonViewModelFactory
import ru.pelraro.authorizationsdk.external.device.DeviceInfo
import ru.pelraro.authorizationsdk.feature.authactivity.AuthActivityAnalytics
import ru.pelraro.authorizationsdk.feature.authactivity.screens.Screen
import ru.pelraro.authorizationsdk.feature.common.BaseExternalOauthViewModel
import ru.pelraro.authorizationsdk.feature.common.delegates.LoadingDelegate
import ru.pelraro.authorizationsdk.feature.common.delegates.NetworkErrorDelegate
import ru.pelraro.authorizationsdk.feature.common.domain.models.ExternalAuthResult
import ru.pelraro.authorizationsdk.feature.yandex.analytics.YandexAnalytics
import ru.pelraro.authorizationsdk.feature.yandex.domain.YandexInteractor
import ru.pelraro.authorizationsdk.feature.yandex.domain.YandexInteractorFactory
import ru.pelraro.authorizationsdk.navigation.ScreenResults
import ru.pelraro.authorizationsdk.ui.kit.progressbar.AuthFlowProgressBar
import ru.pelraro.authorizationsdk.ui.kit.webview.WebViewRetry
import ru.pelraro.march.viewmodel.MutableEventFlow
import ru.pelraro.march.viewmodel.launch
import ru.pelraro.util.log.InternalLogger
import statusnavbars.StatusNavBarHelper

/**
 * Only the SavedStateHandle is supplied at creation; everything else comes from injection.
 */
@AssistedFactory
internal interface YandexAssistedFactory : CommonViewModelFactory<YandexViewModel>

/**
 * Drives the Yandex web page: fetches its address on creation and on retry, and turns results and
 * state events into YandexResult events, loading flags and error analytics.
 */
internal class YandexViewModel @AssistedInject constructor(
    @Assisted savedStateHandle: SavedStateHandle,
    private val resources: Resources,
    viewModelDispatcher: CoroutineDispatcher,
    val statusNavBarHelper: StatusNavBarHelper,
    val deviceInfo: DeviceInfo,
    val analytics: YandexAnalytics,
    private val errorAnalytics: AuthActivityAnalytics,
    val filesDir: File,
    private val interactorFactory: YandexInteractorFactory,
    baseLogger: InternalLogger,
    loadingDelegate: LoadingDelegate,
    networkErrorDelegate: NetworkErrorDelegate,
) : BaseExternalOauthViewModel<YandexInteractor>(savedStateHandle, viewModelDispatcher, baseLogger, KEY_CONFIG) {

    /**
     * Created on first use from oauth2Params and kept, so page request and code exchange share one
     * redirect URI.
     */
    override val interactor by lazy { interactorFactory.create(oauth2Params) }
    private val logger = baseLogger.createLogger("YandexViewModel")
    /**
     * Read once at construction; a missing login becomes an empty string and is sent as such.
     */
    private val login = getParam(KEY_LOGIN).orEmpty()

    /** The provider's page; empty until the mail server has given it. */
    val url = MutableStateFlow("")
    /**
     * Shared with the loading delegate: true while the address is fetched, cleared again on
     * PageFinished.
     */
    val isLoading = loadingDelegate.isLoading
    val isRequestError = networkErrorDelegate.isRequestError
    /**
     * On with OnStartAuth, off on any other state event or any result.
     */
    val loadingAfterWebView = MutableStateFlow(false)
    /**
     * Replay 1 plus a buffer slot lets tryEmit succeed with no collector, and a late subscriber
     * still gets the last reload request.
     */
    val isNeedLoadPageAgain = MutableSharedFlow<Boolean>(replay = 1, extraBufferCapacity = 1)
    val results = MutableEventFlow<YandexResult>(viewModelScope, viewModelDispatcher, baseLogger.logger)

    init {
        loadPageUrl()
    }

    fun loadPageUrl() {
        launch(dispatcher) {
            // Cleared first so that a failure after an earlier one still changes the flag and
            // observers see it.
            isRequestError.value = false
            isLoading.value = true
            // On failure url keeps its last value, so a page already shown stays up.
            runCatching { interactor.authUrl(login) }
                .onSuccess { url.value = it }
                .onFailure {
                    logger.w("No Yandex page", it)
                    // Reported under Yandex_auth_url, separate from token failures reported under
                    // Yandex_tokens.
                    errorAnalytics.sendError("Yandex_auth_url")
                    isRequestError.value = true
                }
            // Runs after both branches, so loading ends whether or not the request failed.
            isLoading.value = false
        }
    }

    override fun onWebViewReady(context: Context) {
        super.onWebViewReady(context)
        // Requests a reload once the web view is ready; replay keeps it for a late subscriber.
        isNeedLoadPageAgain.tryEmit(true)
    }

    fun onBackClick() = results.emit(YandexResult.BackClick)

    override suspend fun processResult(result: ExternalAuthResult) {
        // Cleared first, so every result, including PageFinished, ends the loading shown after the
        // web view.
        loadingAfterWebView.value = false
        when (result) {
            is ExternalAuthResult.Success -> results.emit(YandexResult.Success(result.firstStep, result.secondStep))
            is ExternalAuthResult.Error.AuthorizationCodeEmpty ->
                results.emit(YandexResult.Error(resources.getString(R.string.oauth_no_code)))
            is ExternalAuthResult.Error.Request -> {
                // Only a failed token request is reported; an empty code is shown to the user but
                // not sent to analytics.
                errorAnalytics.sendError("Yandex_tokens")
                results.emit(YandexResult.Error(result.message))
            }
            is ExternalAuthResult.WebClient.PageFinished -> isLoading.value = false
        }
    }

    override suspend fun sendStateEvent(state: AuthStateEvent) {
        // Only OnStartAuth turns it on; any other state event turns it off.
        loadingAfterWebView.value = state == AuthStateEvent.OnStartAuth
    }

    /**
     * A plain prefix test on the text: any address beginning with the configured redirect URI
     * matches, whatever follows it.
     */
    override fun isRedirectUri(url: Uri): Boolean = url.toString().startsWith(oauth2Params.redirectUri)

    companion object {
        const val KEY_CONFIG = "config"
        // Key under which getParam finds the login.
        const val KEY_LOGIN = "login"
    }
}

@Composable
internal fun YandexRoute(model: YandexViewModel, onResult: (String, Bundle?) -> Unit) {
    // Sends the model's results to onResult tagged with the Yandex screen class.
    ScreenResults(Screen.Yandex::class.java, model.results, onResult)
    val url by model.url.collectAsState()
    val isRequestError by model.isRequestError.collectAsState()
    // A loaded address takes priority over the error flag, so a failed retry leaves the page on
    // screen with the error passed in as state; with neither, a progress bar shows.
    when {
        url.isNotEmpty() -> YandexScreen(
            analytics = model.analytics,
            url = url,
            isInWebViewFlow = true,
            isLoading = model.isLoading.collectAsState(),
            loadingAfterWebView = model.loadingAfterWebView.collectAsState(),
            isRequestError = model.isRequestError.collectAsState(),
            onRetryRequest = model::loadPageUrl,
            webViewClient = model.webClient,
            isNeedLoadPageAgain = model.isNeedLoadPageAgain,
            onBackClick = model::onBackClick,
            onWebViewReady = model::onWebViewReady
        )
        isRequestError -> WebViewRetry(showButtonRetry = true, onClickRetry = model::loadPageUrl)
        else -> AuthFlowProgressBar()
    }
}
