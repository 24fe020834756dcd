package ru.pelraro.serverapi;

import android.content.Context;

/**
 * Puts an account's session into the browser's cookies. No job of the app sets it yet.
 */
public interface BrowserCookieSetter {

    static void setActiveSession(Context context, String login, String accountType) {
        throw new UnsupportedOperationException("no job sets the browser session");
    }
}
