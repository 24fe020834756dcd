/*
 * The web captcha: the mail server's captcha page; it ends on a redirect to ".../captcha/done"
 * with the answer's "token" (or ".../captcha/error"). Each stage is reported to the captcha
 * analytics.
 */
package ru.pelraro.authorizationsdk.feature.captcha

import android.net.Uri
import android.os.Bundle
import android.os.SystemClock
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import kotlinx.coroutines.CoroutineDispatcher
import ru.pelraro.authorizationsdk.R
import ru.pelraro.authorizationsdk.di.viewmodel.CommonViewModelFactory
import ru.pelraro.authorizationsdk.feature.authactivity.screens.Screen
import ru.pelraro.authorizationsdk.feature.captcha.analytics.LudwigCaptchaAnalyticEvents
import ru.pelraro.authorizationsdk.navigation.ScreenResults
import ru.pelraro.authorizationsdk.ui.kit.SmallToolbar
import ru.pelraro.authorizationsdk.ui.kit.ToolbarConfig
import ru.pelraro.authorizationsdk.ui.kit.webview.WebViewCommon
import ru.pelraro.compose.theme.LocalCustomColors
import ru.pelraro.march.viewmodel.MutableEventFlow
import ru.pelraro.util.log.Logger
import statusnavbars.StatusNavBarHelper

/**
 * Reads the captcha page URL from the screen parameters and watches navigation in the web view. It
 * emits one LudwigCaptchaResult per outcome into results and sends each stage to analytics.
 */
internal class WebCaptchaComposeViewModel @AssistedInject constructor(
    @Assisted savedStateHandle: SavedStateHandle,
    viewModelDispatcher: CoroutineDispatcher,
    logger: Logger,
    val statusNavBarHelper: StatusNavBarHelper,
    private val analytics: LudwigCaptchaAnalyticEvents,
) : ViewModel() {

    @AssistedFactory
    interface Factory : CommonViewModelFactory<WebCaptchaComposeViewModel>

    /**
     * "PARAMS" holds the Bundle built by Screen.Captcha.args(), where "captcha" is that screen's
     * property name. A missing bundle or key gives an empty URL.
     */
    val url: String = savedStateHandle.get<Bundle>("PARAMS")?.getString("captcha").orEmpty()
    val results = MutableEventFlow<LudwigCaptchaResult>(viewModelScope, viewModelDispatcher, logger)
    /**
     * The elapsedRealtime value in milliseconds, set by onShown, from which the captcha duration
     * is measured. It stays 0 until onShown runs.
     */
    private var shownAt = 0L
    /**
     * Ensures that onCaptchaLoaded is sent once, for the first finished page only, and not again
     * for later pages or reloads.
     */
    private var loaded = false

    val webViewClient = object : WebViewClient() {
        // Returning true here stops the web view from loading the done or error redirect.
        // Returning false lets any other page load as usual.
        override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean = onNavigate(request.url)

        override fun onPageFinished(view: WebView, url: String?) {
            if (!loaded) analytics.onCaptchaLoaded()
            loaded = true
        }
    }

    /**
     * Called from LaunchedEffect(model), so it runs when the route enters composition and again
     * only if the model instance changes.
     */
    fun onShown() {
        shownAt = SystemClock.elapsedRealtime()
        analytics.onCaptchaShown()
    }

    fun onNavigate(url: Uri): Boolean {
        val path = url.path.orEmpty()
        // The duration is taken once, before the branch, so the success and failure events get the
        // same value. For example, shown at 10000 and redirected at 14500 gives 4500.
        val duration = SystemClock.elapsedRealtime() - shownAt
        when {
            // The match uses the URL path only, so the query string, which carries the token, does
            // not take part in it.
            path.endsWith("captcha/done") -> {
                analytics.onCaptchaSubmitted()
                val token = url.getQueryParameter("token")
                // A token that is missing or empty counts as a failure, and an Error is emitted
                // instead of CaptchaDone.
                if (token.isNullOrEmpty()) {
                    analytics.onCaptchaFailure(duration, true)
                    results.emit(LudwigCaptchaResult.Error("No captcha token"))
                } else {
                    analytics.onCaptchaSuccess(duration, true)
                    results.emit(LudwigCaptchaResult.CaptchaDone(token))
                }
            }
            path.endsWith("captcha/error") -> {
                // Without an "error" query parameter, the generic text "captcha error" is both
                // reported and emitted.
                val error = url.getQueryParameter("error") ?: "captcha error"
                analytics.onCaptchaError(error, true)
                results.emit(LudwigCaptchaResult.Error(error))
            }
            else -> return false
        }
        // Both handled redirects end here with true, so the web view never loads them.
        return true
    }

    /**
     * Reached from both the system back button, through BackHandler, and the toolbar icon.
     */
    fun onBackClick() {
        analytics.onCaptchaClosed()
        results.emit(LudwigCaptchaResult.BackClick)
    }

    /**
     * Called from the web view's cancel action. It gives the same BackClick result as onBackClick
     * and differs only in the analytics event.
     */
    fun onCancel() {
        analytics.onCaptchaCancelled()
        results.emit(LudwigCaptchaResult.BackClick)
    }
}

@Composable
internal fun LudwigCaptchaRoute(model: WebCaptchaComposeViewModel, onResult: (String, Bundle?) -> Unit) {
    // Forwards each value emitted into model.results to onResult, under the Captcha screen class.
    ScreenResults(Screen.Captcha::class.java, model.results, onResult)
    LaunchedEffect(model) { model.onShown() }
    // Takes over the system back press, so leaving this screen always reports BackClick.
    BackHandler { model.onBackClick() }
    val colors = LocalCustomColors.current
    SmallToolbar(
        stringResource(R.string.captcha_title),
        ToolbarConfig(R.drawable.ic_left, colors.textPrimary, colors.textPrimary, colors.bgColor),
        model::onBackClick
    ) { padding ->
        WebViewCommon(
            modifier = Modifier.padding(padding),
            webViewClient = model.webViewClient,
            loadFunction = { it.loadUrl(model.url) },
            errorContent = {},
            onWebViewCallback = {},
            onGoNowhereAlert = {},
            onCancel = model::onCancel,
            onRetry = {}
        )
    }
}
