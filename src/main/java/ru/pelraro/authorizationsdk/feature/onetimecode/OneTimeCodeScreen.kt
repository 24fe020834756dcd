/*
 * Shows a one-time code authorization web page under a small toolbar, with the system back gesture
 * walking the page history before closing. The WebView is captured when WebViewCommon calls
 * loadFunction, and that reference is shared by the back handler and the reload callback. Loading
 * and error flags arrive as State holders, so the error content can recompose as they change.
 * Retry and close actions report analytics events before acting.
 */
package ru.pelraro.authorizationsdk.feature.onetimecode

import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.consumeWindowInsets
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import ru.pelraro.authorizationsdk.R
import ru.pelraro.authorizationsdk.feature.onetimecode.analytics.OneTimeCodeAnalyticEvents
import ru.pelraro.authorizationsdk.ui.kit.SmallToolbar
import ru.pelraro.authorizationsdk.ui.kit.ToolbarConfig
import ru.pelraro.authorizationsdk.ui.kit.webview.WebViewCommon
import ru.pelraro.compose.theme.LocalCustomColors
import ru.pelraro.compose.theme.MailTheme

@Composable
internal fun OneTimeCodeScreen(
    isLoading: State<Boolean>,
    isError: State<Boolean>,
    url: String,
    webViewClient: WebViewClient,
    onRetry: () -> Unit,
    onClose: () -> Unit,
    analytics: OneTimeCodeAnalyticEvents
) {
    // Stays null until loadFunction runs, so before that back always closes the screen and the
    // reload callback does nothing.
    var webView: WebView? by remember { mutableStateOf(null) }
    // Navigate back inside the web view first, close the screen when there is no history left
    BackHandler {
        // Comparing with true makes a null view count as having no history.
        if (webView?.canGoBack() == true) {
            webView?.goBack()
        } else {
            onClose()
        }
    }

    val title = stringResource(R.string.code_auth_webview_title)
    // The toolbar's back icon always closes the screen, unlike system back, which first walks the
    // page history.
    SmallToolbar(
        title = title,
        config = ToolbarConfig(
            navigationIcon = R.drawable.ic_left,
            titleColor = MailTheme.customColors.textPrimary,
            navigationIconColor = MailTheme.customColors.textPrimary,
            toolbarBackground = LocalCustomColors.current.bgColor
        ),
        onBackClick = { onClose() }
    ) { paddingValues ->
        WebViewCommon(
            modifier = Modifier
                .padding(top = paddingValues.calculateTopPadding())
                .consumeWindowInsets(paddingValues),
            webViewClient = webViewClient,
            loadFunction = { view ->
                webView = view
                view.loadUrl(url)
            },
            errorContent = { oneTimeCodeErrorContent(isError, onRetry, isLoading) },
            onWebViewCallback = { webView?.reload() },
            onGoNowhereAlert = { analytics.trackRetry() },
            onCancel = { analytics.trackClose(); onClose() },
            onRetry = { analytics.trackRetry() }
        )
    }
}
