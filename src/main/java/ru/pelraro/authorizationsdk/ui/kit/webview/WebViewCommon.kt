/*
 * A web page inside a Compose screen. When the device's WebView can't be created, a dialog asks
 * the user to update it (onGoNowhereAlert when shown, onRetry to update, onCancel to leave).
 */
package ru.pelraro.authorizationsdk.ui.kit.webview

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.viewinterop.AndroidView
import ru.pelraro.authorizationsdk.R

/**
 * JavaScript and DOM storage are enabled on the created WebView; the annotation suppresses lint's
 * warning about JavaScript.
 */
@SuppressLint("SetJavaScriptEnabled")
@Composable
fun WebViewCommon(
    modifier: Modifier = Modifier,
    webViewClient: WebViewClient,
    loadFunction: (WebView) -> Unit,
    errorContent: @Composable () -> Unit,
    onWebViewCallback: () -> Unit,
    onGoNowhereAlert: () -> Unit,
    onCancel: () -> Unit,
    onRetry: () -> Unit,
) {
    val context = LocalContext.current
    // Created once and kept across recompositions. Any exception thrown while constructing or
    // configuring the WebView gives null, and null selects the update dialog below.
    val webView = remember {
        runCatching {
            WebView(context).apply {
                settings.javaScriptEnabled = true
                settings.domStorageEnabled = true
                this.webViewClient = webViewClient
            }
        }.getOrNull()
    }
    // With no WebView, the function returns after the dialog, so loadFunction, errorContent and
    // onWebViewCallback are never called.
    if (webView == null) {
        // Starts visible. Each way out of the dialog sets it to false, so the dialog stays closed
        // from then on.
        var shown by remember { mutableStateOf(true) }
        // Keyed on Unit, so onGoNowhereAlert fires once when this branch enters composition and
        // not on every recomposition.
        LaunchedEffect(Unit) { onGoNowhereAlert() }
        if (shown) {
            // Tapping outside the dialog or pressing back counts as cancel. Confirm calls onRetry
            // and then opens the store page of the system WebView in a new task.
            AlertDialog(
                onDismissRequest = { shown = false; onCancel() },
                title = { Text(stringResource(R.string.webview_update_title)) },
                confirmButton = {
                    Button(onClick = {
                        shown = false
                        onRetry()
                        context.startActivity(
                            Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.google.android.webview"))
                                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        )
                    }) { Text(stringResource(R.string.webview_update)) }
                },
                dismissButton = { TextButton(onClick = { shown = false; onCancel() }) { Text(stringResource(R.string.auth_cancel)) } }
            )
        }
        return
    }
    Box(modifier = modifier.fillMaxSize()) {
        // factory runs once: it hands over the remembered WebView and runs loadFunction on it
        // before the view is shown. onRelease calls onWebViewCallback when the view leaves
        // composition.
        AndroidView(
            factory = { webView.also(loadFunction) },
            onRelease = { onWebViewCallback() },
            modifier = Modifier.fillMaxSize()
        )
        // errorContent is drawn after the web view in the same Box, so it overlays the page; the
        // caller decides when it shows anything.
        errorContent()
    }
}

/** An overlay telling that the page could not be loaded, with a retry button. */
@Composable
fun WebViewRetry(showButtonRetry: Boolean, onClickRetry: () -> Unit) {
    Column(modifier = Modifier.fillMaxSize(), horizontalAlignment = Alignment.CenterHorizontally) {
        Text(stringResource(R.string.webview_load_error))
        // The error text always shows; the retry button appears only while showButtonRetry is
        // true.
        if (showButtonRetry) Button(onClick = onClickRetry) { Text(stringResource(R.string.auth_retry)) }
    }
}
