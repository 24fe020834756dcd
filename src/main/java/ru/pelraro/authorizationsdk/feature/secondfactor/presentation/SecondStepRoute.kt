/*
 * The second sign-in factor: the mail server's page for the login; its redirect with a code ends
 * the step.
 */
package ru.pelraro.authorizationsdk.feature.secondfactor.presentation

import android.os.Bundle
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import kotlinx.coroutines.CoroutineDispatcher
import ru.pelraro.android_utils.wrapper.Resources
import ru.pelraro.authorizationsdk.R
import ru.pelraro.authorizationsdk.di.viewmodel.CommonViewModelFactory
import ru.pelraro.authorizationsdk.feature.authactivity.AuthActivityAnalytics
import ru.pelraro.authorizationsdk.feature.authactivity.screens.Screen
import ru.pelraro.authorizationsdk.feature.secondfactor.domain.SecondStepInteractor
import ru.pelraro.authorizationsdk.feature.secondfactor.presentation.iscriticalurl.CriticalAuthRequests
import ru.pelraro.authorizationsdk.navigation.ScreenResults
import ru.pelraro.authorizationsdk.ui.kit.SmallToolbar
import ru.pelraro.authorizationsdk.ui.kit.ToolbarConfig
import ru.pelraro.authorizationsdk.ui.kit.webview.WebViewCommon
import ru.pelraro.compose.theme.LocalCustomColors
import ru.pelraro.march.viewmodel.MutableEventFlow
import ru.pelraro.util.log.Logger
import statusnavbars.StatusNavBarHelper

/** Lets the page run, and reports the code of the redirect that ends the step. */
internal class SecondFactorWebClient(private val logger: Logger, private val criticalAuthRequests: CriticalAuthRequests) {
    /**
     * Each call builds a new client. A navigation for which CriticalAuthRequests returns a code is
     * stopped and reported through onCode; all other navigations load normally.
     */
    fun create(onCode: (String) -> Unit) = object : WebViewClient() {
        override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
            // Returning true keeps the WebView from opening the code-bearing redirect; returning
            // false lets the page navigate on.
            val code = criticalAuthRequests.authCode(request.url) ?: return false
            logger.d("Second step done")
            onCode(code)
            return true
        }
    }
}

/**
 * Builds the page URL once from the parameters and wires the web client to emit Success with the
 * code. Back maps to Close or BackClick depending on a parameter.
 */
internal class SecondStepViewModel @AssistedInject constructor(
    @Assisted savedStateHandle: SavedStateHandle,
    viewModelDispatcher: CoroutineDispatcher,
    logger: Logger,
    interactor: SecondStepInteractor,
    private val analytics: AuthActivityAnalytics,
    val statusNavBarHelper: StatusNavBarHelper,
    resources: Resources,
    webClient: SecondFactorWebClient,
) : ViewModel() {

    @AssistedFactory
    interface Factory : CommonViewModelFactory<SecondStepViewModel>

    private val params = savedStateHandle.get<Bundle>("PARAMS")
    /**
     * A missing flag means back emits BackClick instead of Close.
     */
    val isCloseEnabled = params?.getBoolean("isCloseEnabled") ?: false
    /**
     * Computed at construction, so the cookies are set once per model. Missing parameters become
     * empty strings in the query.
     */
    val url = interactor.pageUrl(
        params?.getString("login").orEmpty(), params?.getString("token").orEmpty(), params?.getString("type").orEmpty()
    )
    val results = MutableEventFlow<SecondStepResult>(viewModelScope, viewModelDispatcher, logger)
    /**
     * The client is created here, so its code callback feeds this model's results.
     */
    val webViewClient = webClient.create { results.emit(SecondStepResult.Success(it)) }

    /**
     * Used by the toolbar arrow, the system back and the web view's cancel hook, so all three
     * follow isCloseEnabled.
     */
    fun onBackClick() = results.emit(if (isCloseEnabled) SecondStepResult.Close else SecondStepResult.BackClick)
}

@Composable
internal fun SecondStepRoute(model: SecondStepViewModel, onResult: (String, Bundle?) -> Unit) {
    ScreenResults(Screen.SecondStep::class.java, model.results, onResult)
    // Intercepts system back, so it emits the same result as the toolbar arrow instead of leaving
    // the screen directly.
    BackHandler { model.onBackClick() }
    val colors = LocalCustomColors.current
    // The toolbar's content padding is passed to the WebView. Loading is just loadUrl of the fixed
    // URL, the error, retry and alert hooks do nothing, and cancel counts as back.
    SmallToolbar(
        stringResource(R.string.second_step_title),
        ToolbarConfig(R.drawable.ic_left, colors.textPrimary, colors.textPrimary, colors.bgColor),
        model::onBackClick
    ) { padding ->
        WebViewCommon(
            modifier = Modifier.padding(padding), webViewClient = model.webViewClient,
            loadFunction = { it.loadUrl(model.url) }, errorContent = {}, onWebViewCallback = {},
            onGoNowhereAlert = {}, onCancel = model::onBackClick, onRetry = {}
        )
    }
}
