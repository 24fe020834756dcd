package ru.pelraro.fragments.mailbox;

import android.webkit.JavascriptInterface;

/**
 * The page's side of a rendered message: once the page has laid out, its script reports the
 * height of its content, so that the WebView can be made as tall as the message.
 */
public class MessageRenderJsBridge {

    private final MailFragmentCallbacks callbacks;

    public MessageRenderJsBridge(MailFragmentCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    public static String appendScripts(String html) {
        return html + "<script>window.onload=function(){MessageRenderJsBridge.onContentHeight(document.body.scrollHeight);};</script>";
    }

    @JavascriptInterface
    public void onContentHeight(int height) {
        callbacks.setWebViewContentHeight(height);
    }
}
