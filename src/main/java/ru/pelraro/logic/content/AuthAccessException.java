package ru.pelraro.logic.content;

/**
 * The account that an action needs is not signed in; the login may be null.
 */
public class AuthAccessException extends AccessibilityException {

    private final String login;

    public AuthAccessException(String login) {
        super("auth access denied for " + login);
        this.login = login;
    }

    public String getLogin() {
        return login;
    }
}
