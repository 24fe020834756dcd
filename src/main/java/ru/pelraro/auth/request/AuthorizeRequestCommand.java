package ru.pelraro.auth.request;

/**
 * The answers of the server's authorizations.
 */
public class AuthorizeRequestCommand {

    /**
     * The session cookie that the server gave the account.
     */
    public static class MpopCookieResult {

        private final String cookie;

        public MpopCookieResult(String cookie) {
            this.cookie = cookie;
        }

        public String getCookie() {
            return cookie;
        }
    }
}
