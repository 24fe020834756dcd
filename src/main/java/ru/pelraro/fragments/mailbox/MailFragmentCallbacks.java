package ru.pelraro.fragments.mailbox;

/**
 * What a message rendered in a WebView tells its screen.
 */
public interface MailFragmentCallbacks {
    void setWebViewContentHeight(int contentHeight);
}
