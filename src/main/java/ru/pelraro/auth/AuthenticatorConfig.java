package ru.pelraro.auth;

/**
 * The authenticator's settings, one for the app.
 */
public class AuthenticatorConfig {

    private static final AuthenticatorConfig INSTANCE = new AuthenticatorConfig();

    public static AuthenticatorConfig getInstance() {
        return INSTANCE;
    }

    /**
     * The app signs in through OAuth (the sign-in SDK).
     */
    public boolean isOAuthEnabled() {
        return true;
    }
}
