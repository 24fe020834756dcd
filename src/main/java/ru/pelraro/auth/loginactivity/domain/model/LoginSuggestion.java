package ru.pelraro.auth.loginactivity.domain.model;

import java.util.List;

/**
 * The domains that the login screen offers after "name@", and how many of them it shows at once.
 */
public final class LoginSuggestion {

    private final int suggestionsCount;
    private final List<String> domains;

    public LoginSuggestion(int suggestionsCount, List<String> domains) {
        this.suggestionsCount = suggestionsCount;
        this.domains = domains;
    }

    public int suggestionsCount() {
        return suggestionsCount;
    }

    public List<String> domains() {
        return domains;
    }
}
