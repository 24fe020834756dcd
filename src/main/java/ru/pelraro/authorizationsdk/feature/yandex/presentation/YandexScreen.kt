/*
 * Shows the external sign-in page in a web view under a toolbar. A progress bar overlays it while
 * either loading flag is true, and a retry panel overlays it on a request error. The WebView that
 * WebViewCommon hands back is kept in a local variable. The back handler, the reload collector and
 * the can-go-back lambda all read that variable. Back presses step through the web history before
 * calling onBackClick, and each emission of isNeedLoadPageAgain reloads url.
 */
package ru.pelraro.authorizationsdk.feature.yandex.presentation

import android.content.Context
import android.webkit.WebView
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.consumeWindowInsets
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.conflate
import ru.pelraro.authorizationsdk.R
import ru.pelraro.authorizationsdk.feature.common.webview.externaloauth.ExternalOauthWebClient
import ru.pelraro.authorizationsdk.feature.yandex.analytics.YandexAnalytics
import ru.pelraro.authorizationsdk.ui.kit.SmallToolbar
import ru.pelraro.authorizationsdk.ui.kit.ToolbarConfig
import ru.pelraro.authorizationsdk.ui.kit.progressbar.ProgressBar
import ru.pelraro.authorizationsdk.ui.kit.webview.WebViewCommon
import ru.pelraro.authorizationsdk.ui.kit.webview.WebViewRetry
import ru.pelraro.compose.theme.LocalCustomColors
import ru.pelraro.compose.theme.MailTheme

@Composable
internal fun YandexScreen(
    analytics: YandexAnalytics,
    url: String,
    isInWebViewFlow: Boolean,
    isLoading: State<Boolean>,
    loadingAfterWebView: State<Boolean>,
    isRequestError: State<Boolean>,
    onRetryRequest: () -> Unit,
    webViewClient: ExternalOauthWebClient,
    isNeedLoadPageAgain: SharedFlow<Boolean>,
    onBackClick: () -> Unit,
    onWebViewReady: (Context) -> Unit
) {
    // Remembered so the same analytics lambdas are passed to WebViewCommon on every recomposition.
    val onUpdateDialogShow: () -> Unit = remember { { analytics.updateDialogShown() } }
    val onUpdateWebViewDialogPositiveButtonClk: () -> Unit = remember { { analytics.updateDialogPositiveClick() } }
    // Declining the update logs the click and then leaves the screen through onBackClick.
    val onUpdateWebViewDialogNegativeButtonClk: () -> Unit = remember {
        {
            analytics.updateDialogNegativeClick()
            onBackClick()
        }
    }

    // Stays null until WebViewCommon reports its view, so before that a back press goes straight
    // to onBackClick and reload requests do nothing.
    var webView: WebView? by remember { mutableStateOf(null) }

    BackHandler {
        if (webView?.canGoBack() == true) {
            webView?.goBack()
        } else {
            onBackClick()
        }
    }

    // Keyed on Unit, so one collector runs for as long as the screen is shown. The emitted value
    // is ignored: any emission reloads url.
    LaunchedEffect(Unit) {
        isNeedLoadPageAgain
            .conflate()
            .collect {
                webView?.loadUrl(url)
            }
    }

    SmallToolbar(
        title = stringResource(R.string.add_your_email),
        config = ToolbarConfig(
            R.drawable.ic_left,
            MailTheme.colors.textPrimary,
            MailTheme.colors.textPrimary,
            LocalCustomColors.current.bgColor
        ),
        onBackClick = remember(onBackClick) { { onBackClick() } }
    ) {
        WebViewCommon(
            Modifier
                .padding(top = it.calculateTopPadding())
                .consumeWindowInsets(it)
                .imePadding(),
            webViewClient,
            { view ->
                webView = view
                // Only the view's context goes to the caller, and only after the view has been
                // stored above.
                onWebViewReady(view.context)
            },
            {
                // The checks are independent, so the progress bar and the retry panel can both
                // show at once.
                if (isLoading.value || loadingAfterWebView.value) {
                    ProgressBar()
                }
                if (isRequestError.value) {
                    WebViewRetry(showButtonRetry = true, onClickRetry = onRetryRequest)
                }
            },
            { isInWebViewFlow && webView?.canGoBack() == true },
            onUpdateDialogShow,
            onUpdateWebViewDialogNegativeButtonClk,
            onUpdateWebViewDialogPositiveButtonClk
        )
    }
}
