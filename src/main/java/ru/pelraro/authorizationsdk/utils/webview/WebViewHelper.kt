package ru.pelraro.authorizationsdk.utils.webview

import android.content.Context
import android.webkit.WebStorage

object WebViewHelper {
    /** Forgets what earlier sign-in pages stored (e.g. an accepted terms-of-use banner). */
    fun clearTermsOfUse(context: Context) {
        runCatching { WebStorage.getInstance().deleteAllData() }
        context.getSharedPreferences("terms_of_use", Context.MODE_PRIVATE).edit().clear().apply()
    }
}
