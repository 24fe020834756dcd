/*
 * Shows a web sign-in page below a toolbar and connects its WebView to back navigation, reloads
 * and analytics. The WebView reference is set by the ready callback and cleared by the release
 * callback. The back handler and the state collector act on the WebView only while that reference
 * is set. Each emission from the outlook state flow reloads the given url. Update-dialog callbacks
 * report to analytics, and declining the update also leaves the screen.
 */
package ru.pelraro.authorizationsdk.feature.outlook.presentation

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
import kotlinx.coroutines.flow.conflate
import ru.pelraro.authorizationsdk.R
import ru.pelraro.authorizationsdk.feature.common.webview.externaloauth.ExternalOauthWebClient
import ru.pelraro.authorizationsdk.feature.outlook.analytics.OutlookAnalytics
import ru.pelraro.authorizationsdk.feature.outlook.domain.OutlookState
import ru.pelraro.authorizationsdk.ui.kit.SmallToolbar
import ru.pelraro.authorizationsdk.ui.kit.ToolbarConfig
import ru.pelraro.authorizationsdk.ui.kit.progressbar.AuthFlowProgressBar
import ru.pelraro.authorizationsdk.ui.kit.webview.WebViewCommon
import ru.pelraro.compose.theme.LocalCustomColors
import ru.pelraro.compose.theme.MailTheme
import ru.pelraro.compose.theme.progressBarColor

@Composable
internal fun OutlookScreen(
    analytics: OutlookAnalytics,
    url: String,
    isLoading: State<Boolean>,
    webViewClient: ExternalOauthWebClient,
    outlookState: OutlookState,
    onBackClick: () -> Unit,
    onWebViewReady: (Context) -> Unit
) {

    // With no keys, remember keeps the first lambda it builds, so later recompositions keep using
    // the analytics instance captured on first composition.
    val onUpdateDialogShow: () -> Unit = remember { { analytics.onUpdateDialogShow() } }

    val onUpdateWebViewDialogPositiveButtonClk: () -> Unit = remember {
        { analytics.onUpdateWebViewDialogPositiveButtonClick() }
    }

    val onUpdateWebViewDialogNegativeButtonClk: () -> Unit = remember(onBackClick) {
        {
            // Analytics is recorded before leaving, so the click is logged even though the screen
            // then closes.
            analytics.onUpdateWebViewDialogNegativeButtonClick()
            onBackClick()
        }
    }

    var webView: WebView? by remember { mutableStateOf<WebView?>(null) }

    // Go back through the WebView history first, leave the screen only when there is none
    BackHandler {
        // A null reference skips history and goes straight to onBackClick.
        if (webView != null && webView?.canGoBack() == true) {
            webView?.goBack()
        } else {
            onBackClick()
        }
    }

    // The Unit key starts the collector once and cancels it when the screen leaves composition;
    // emissions while webView is null load nothing.
    LaunchedEffect(Unit) {
        outlookState.flow().conflate().collect { webView?.loadUrl(url) }
    }

    SmallToolbar(
        stringResource(id = R.string.add_your_email),
        ToolbarConfig(
            R.drawable.ic_left,
            MailTheme.colors.textPrimary,
            MailTheme.colors.textPrimary,
            LocalCustomColors.current.bgColor
        ),
        onBackClick = remember(onBackClick) { { onBackClick() } }
    ) {
        // Consuming the toolbar insets makes imePadding add only the keyboard height not already
        // covered by the top padding.
        WebViewCommon(
            Modifier
                .padding(top = it.calculateTopPadding())
                .consumeWindowInsets(it)
                .imePadding(),
            webViewClient,
            { view ->
                webView = view
                // The caller receives only the WebView's context, not the view itself.
                onWebViewReady(view.context)
            },
            {
                // Reading the State here makes the progress bar appear and disappear as the
                // loading value changes.
                if (isLoading.value) {
                    AuthFlowProgressBar(progressBarColor)
                }
            },
            { webView = null },
            onUpdateDialogShow,
            onUpdateWebViewDialogNegativeButtonClk,
            onUpdateWebViewDialogPositiveButtonClk
        )
    }
}
