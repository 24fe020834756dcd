package ru.pelraro.registration.ui;

import ru.pelraro.auth.request.AuthorizeRequestCommand;

/**
 * A registration that the server accepted: the session cookie of the new account.
 */
public class RegistrationResultImpl {

    private final AuthorizeRequestCommand.MpopCookieResult cookieResult;

    public RegistrationResultImpl(AuthorizeRequestCommand.MpopCookieResult cookieResult) {
        this.cookieResult = cookieResult;
    }

    public String getCookie() {
        return cookieResult.getCookie();
    }
}
