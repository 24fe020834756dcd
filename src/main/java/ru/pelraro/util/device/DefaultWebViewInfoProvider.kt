/*
 * Reports the current WebView provider's version through WebViewUtils and its package name through
 * WebViewCompat.
 */
package ru.pelraro.util.device

import android.content.Context

import androidx.webkit.WebViewCompat

import ru.pelraro.android_utils.provider.WebViewInfoProvider
import ru.pelraro.util.WebViewUtils

class DefaultWebViewInfoProvider(
    private val context: Context
) : WebViewInfoProvider {

    override val webViewVersion: Int
        get() {
            return WebViewUtils.getWebViewVersion(context)
        }

    override val webViewPackage: String
        get() {
            // When no current WebView package is resolved, the name falls back to "Unknown".
            return WebViewCompat.getCurrentWebViewPackage(context)?.packageName ?: "Unknown"
        }
}
