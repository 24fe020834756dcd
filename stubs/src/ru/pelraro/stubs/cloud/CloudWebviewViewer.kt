/*
 * Stand-in for the cloud's viewer (another program, not part of this build): the
 * CloudWebviewViewerFeature that the app registers at its start; it opens a cloud link in a web
 * view of its own screen.
 */
package ru.pelraro.stubs.cloud

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.webkit.WebView
import ru.pelraro.portal.features.CloudWebviewViewerFeature

class CloudWebviewViewer : CloudWebviewViewerFeature {

    override fun openLink(context: Context, url: String, fromMail: Boolean) {
        context.startActivity(Intent(context, CloudWebviewActivity::class.java).setData(android.net.Uri.parse(url))
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}

/** The screen of the viewer: a web view that shows the link of its intent. */
class CloudWebviewActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val webView = WebView(this)
        setContentView(webView)
        webView.loadUrl(intent.dataString!!)
    }
}
