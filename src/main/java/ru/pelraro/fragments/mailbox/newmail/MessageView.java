package ru.pelraro.fragments.mailbox.newmail;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ScrollView;

import park.outlook.sign.in.client.R;

/**
 * The composer's scrolling page, with the WebView that shows the quoted message below the text.
 */
public class MessageView extends ScrollView {

    public MessageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WebView getWebView() {
        return findViewById(R.id.quote_web_view);
    }

    /**
     * Makes the WebView as tall as the quoted page, given in CSS pixels.
     */
    public void setContentHeight(int contentHeight) {
        ViewGroup.LayoutParams params = getWebView().getLayoutParams();
        params.height = Math.round(contentHeight * getResources().getDisplayMetrics().density);
        getWebView().setLayoutParams(params);
    }
}
