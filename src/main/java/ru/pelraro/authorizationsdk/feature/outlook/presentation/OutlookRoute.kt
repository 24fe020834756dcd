/*
 * Outlook web sign-in: the provider's page in a WebView; the redirect's code, or the reason there
 * is none, is the step's result.
 */
package ru.pelraro.authorizationsdk.feature.outlook.presentation

import android.content.Context
import android.net.Uri
import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import ru.pelraro.android_utils.wrapper.Resources
import ru.pelraro.authorizationsdk.R
import ru.pelraro.authorizationsdk.di.viewmodel.CommonViewModelFactory
import ru.pelraro.authorizationsdk.feature.authactivity.screens.Screen
import ru.pelraro.authorizationsdk.feature.common.BaseExternalOauthViewModel
import ru.pelraro.authorizationsdk.feature.common.domain.models.ExternalAuthResult
import ru.pelraro.authorizationsdk.feature.outlook.analytics.OutlookAnalytics
import ru.pelraro.authorizationsdk.feature.outlook.domain.OutlookInteractor
import ru.pelraro.authorizationsdk.feature.outlook.domain.OutlookState
import ru.pelraro.authorizationsdk.navigation.ScreenResults
import ru.pelraro.march.viewmodel.MutableEventFlow
import ru.pelraro.util.log.InternalLogger
import statusnavbars.StatusNavBarHelper

/**
 * Extends the shared external OAuth view model, which is given the config key. It builds the
 * provider page URL, shows a spinner until the page is ready, and turns the base class's
 * ExternalAuthResult values into OutlookResult events. processResult, sendStateEvent and
 * isRedirectUri are the hooks it overrides.
 */
internal class OutlookViewModel @AssistedInject constructor(
    @Assisted savedStateHandle: SavedStateHandle,
    viewModelDispatcher: CoroutineDispatcher,
    private val interactorFactory: OutlookInteractor.Factory,
    baseLogger: InternalLogger,
    val statusNavBarHelper: StatusNavBarHelper,
    val analytics: OutlookAnalytics,
    private val resources: Resources,
) : BaseExternalOauthViewModel<OutlookInteractor>(savedStateHandle, viewModelDispatcher, baseLogger, KEY_CONFIG) {

    @AssistedFactory
    interface Factory : CommonViewModelFactory<OutlookViewModel>

    /**
     * Lazy, so the interactor is created from oauth2Params only on first use, and only once.
     */
    override val interactor by lazy { interactorFactory.create(oauth2Params) }
    /**
     * A missing login parameter is passed to pageUrl as "". The URL is fixed at construction.
     */
    val url: String = oauth2Params.pageUrl(getParam(KEY_LOGIN).orEmpty())
    val isLoading = MutableStateFlow(true)
    /**
     * Load requests go through OutlookState. It replays its last request, so a load asked for
     * before the WebView collects it is not lost.
     */
    val outlookState = OutlookState()
    val results = MutableEventFlow<OutlookResult>(viewModelScope, viewModelDispatcher, baseLogger.logger)

    /**
     * Runs the base class's readiness work first, then asks for a load. Each call asks for one
     * more load.
     */
    override fun onWebViewReady(context: Context) {
        super.onWebViewReady(context)
        outlookState.load()
    }

    fun onBackClick() = results.emit(OutlookResult.BackClick)

    override suspend fun processResult(result: ExternalAuthResult) {
        // Success passes the code and the redirect URI on unchanged. An empty code becomes a
        // localized error, and a request error keeps its own message. PageFinished only hides the
        // spinner and emits nothing.
        when (result) {
            is ExternalAuthResult.Success -> results.emit(OutlookResult.Success(result.firstStep, result.secondStep))
            is ExternalAuthResult.Error.AuthorizationCodeEmpty ->
                results.emit(OutlookResult.Error(resources.getString(R.string.oauth_no_code)))
            is ExternalAuthResult.Error.Request -> results.emit(OutlookResult.Error(result.message))
            is ExternalAuthResult.WebClient.PageFinished -> isLoading.value = false
        }
    }

    override suspend fun sendStateEvent(state: AuthStateEvent) {
        // Only OnStartAuth shows the spinner; any other state hides it.
        isLoading.value = state == AuthStateEvent.OnStartAuth
    }

    override fun isRedirectUri(url: Uri): Boolean = url.toString().startsWith(oauth2Params.redirectUri)

    /**
     * Keys of the navigation parameters: KEY_CONFIG is passed to the base class, and KEY_LOGIN
     * feeds the page URL.
     */
    companion object {
        const val KEY_CONFIG = "config"
        const val KEY_LOGIN = "login"
    }
}

@Composable
internal fun OutlookRoute(model: OutlookViewModel, onResult: (String, Bundle?) -> Unit) {
    // Results from this model reach onResult under the Outlook screen's class. The WebView's loads
    // are driven by outlookState once onWebViewReady has run.
    ScreenResults(Screen.Outlook::class.java, model.results, onResult)
    OutlookScreen(
        analytics = model.analytics,
        url = model.url,
        isLoading = model.isLoading.collectAsState(),
        webViewClient = model.webClient,
        outlookState = model.outlookState,
        onBackClick = model::onBackClick,
        onWebViewReady = model::onWebViewReady
    )
}
