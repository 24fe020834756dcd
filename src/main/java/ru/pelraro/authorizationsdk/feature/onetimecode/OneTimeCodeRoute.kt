/*
 * The one-time-code sign-in page: the mail server's page for the login and token; its redirect
 * with a "code" parameter ends the step.
 */
package ru.pelraro.authorizationsdk.feature.onetimecode

import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import java.lang.ref.WeakReference
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import ru.pelraro.android_utils.wrapper.Resources
import ru.pelraro.authorizationsdk.di.viewmodel.CommonViewModelFactory
import ru.pelraro.authorizationsdk.feature.authactivity.screens.Screen
import ru.pelraro.authorizationsdk.feature.onetimecode.analytics.OneTimeCodeAnalyticEvents
import ru.pelraro.authorizationsdk.navigation.ScreenResults
import ru.pelraro.authorizationsdk.network.BaseAuthHostProvider
import ru.pelraro.authorizationsdk.ui.kit.progressbar.AuthFlowProgressBar
import ru.pelraro.authorizationsdk.ui.kit.webview.WebViewRetry
import ru.pelraro.march.viewmodel.MutableEventFlow
import ru.pelraro.util.log.Log
import ru.pelraro.util.log.Logger
import statusnavbars.StatusNavBarHelper

/**
 * Builds the page address and follows the page's loading and error state through its own
 * WebViewClient. It emits the code found in a redirect as the step's result.
 */
internal class OneTimeCodeViewModel @AssistedInject constructor(
    @Assisted savedStateHandle: SavedStateHandle,
    viewModelDispatcher: CoroutineDispatcher,
    logger: Logger,
    val statusNavBarHelper: StatusNavBarHelper,
    resources: Resources,
    val analytics: OneTimeCodeAnalyticEvents,
) : ViewModel() {

    @AssistedFactory
    interface Factory : CommonViewModelFactory<OneTimeCodeViewModel>

    /**
     * All arguments come from one Bundle under "PARAMS". A missing bundle or key becomes "" in the
     * page query.
     */
    private val params = savedStateHandle.get<Bundle>("PARAMS")
    /**
     * The last address built by pageUrl. onRetry reloads it, so pageUrl must have run before a
     * retry can load anything.
     */
    private var url = ""

    /** The page for the login and token on the mail server at [host]. */
    fun pageUrl(host: String): String = Uri.parse(host).buildUpon().appendEncodedPath("api/v1/auth/otc")
        .appendQueryParameter("login", params?.getString("login").orEmpty())
        .appendQueryParameter("token", params?.getString("token").orEmpty())
        .build().toString().also { url = it }

    /**
     * Starts true, so the spinner shows before the first onPageStarted arrives.
     */
    val isLoading = MutableStateFlow(true)
    /**
     * Set only by a main-frame load error, and cleared only by onRetry.
     */
    val isError = MutableStateFlow(false)
    val results = MutableEventFlow<OneTimeCodeResult>(viewModelScope, viewModelDispatcher, logger)

    /**
     * One client per model, so every callback writes into this model's flows.
     */
    val webViewClient = object : WebViewClient() {
        override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
            // Any navigation whose URL carries a "code" query parameter ends the step. For
            // example, ".../done?code=abc" emits Success("abc") and returns true, so the WebView
            // does not load it. URLs without "code" return false and load normally.
            val code = request.url.getQueryParameter("code") ?: return false
            results.emit(OneTimeCodeResult.Success(code))
            return true
        }

        // isLoading follows page start and finish. A load error does not reset it, but the retry
        // panel takes priority over the spinner in oneTimeCodeErrorContent.
        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            isLoading.value = true
        }

        override fun onPageFinished(view: WebView?, url: String?) {
            isLoading.value = false
        }

        override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
            // The check `!= false` is true when the request is null, so an unknown request counts
            // as the main frame. Failures of sub-resources, such as images, are ignored.
            if (request?.isForMainFrame != false) {
                // The failing view is held weakly, so the model does not keep the WebView alive
                // after it leaves the screen.
                failedView = WeakReference(view)
                isError.value = true
            }
        }
    }

    /** The page that failed to load, to load again on retry. */
    private var failedView: WeakReference<WebView?>? = null

    /**
     * Hides the retry panel first, then reloads the last built URL. If no error was recorded, or
     * the view has been collected, only the flag changes.
     */
    fun onRetry() {
        isError.value = false
        failedView?.get()?.loadUrl(url)
    }

    /**
     * Emits Close for the host to end the step.
     */
    fun onClose() = results.emit(OneTimeCodeResult.Close)
}

/** While loading a spinner; after a failed load, a retry panel. */
@Composable
internal fun oneTimeCodeErrorContent(isError: State<Boolean>, onRetry: () -> Unit, isLoading: State<Boolean>) {
    // Error wins over loading: when both are true, only the retry panel shows. When neither is
    // true, nothing is drawn over the page.
    when {
        isError.value -> WebViewRetry(showButtonRetry = true, onClickRetry = onRetry)
        isLoading.value -> AuthFlowProgressBar()
    }
}

@Composable
internal fun OneTimeCodeRoute(model: OneTimeCodeViewModel, onResult: (String, Bundle?) -> Unit) {
    val context = LocalContext.current
    ScreenResults(Screen.OneTimeCode::class.java, model.results, onResult)
    // remember(model) builds the URL once per model, from the host given by BaseAuthHostProvider
    // with the current context. That same call stores the URL that onRetry reloads.
    OneTimeCodeScreen(
        isLoading = model.isLoading.collectAsState(),
        isError = model.isError.collectAsState(),
        url = remember(model) { model.pageUrl(BaseAuthHostProvider(context, Log.getLog("OneTimeCode")).host) },
        webViewClient = model.webViewClient,
        onRetry = model::onRetry,
        onClose = model::onClose,
        analytics = model.analytics
    )
}
