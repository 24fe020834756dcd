/*
 * Gives the base sign-in screen its suggestions repository, which Hilt injects, and the intent for
 * the account picker.
 */
package ru.pelraro.ui.auth;

import android.content.Intent;

import javax.inject.Inject;

import ru.pelraro.auth.loginactivity.data.SuggestionsAccountsRepository;

/**
 * The app's sign-in screen (ru.pelraro.auth.LOGIN). Hilt injects it through
 * Hilt_MailRuLoginActivity and MailRuLoginActivity_GeneratedInjector.
 */
public class MailRuLoginActivity extends Hilt_MailRuLoginActivity {

    /**
     * Package-private because Hilt can't inject private fields.
     */
    @Inject
    SuggestionsAccountsRepository suggestionsRepository;

    @Override
    protected SuggestionsAccountsRepository getSuggestionsRepository() {
        return suggestionsRepository;
    }

    @Override
    protected Intent accountPickerIntent() {
        return new Intent(this, MailRuAccountManagerPickerActivity.class);
    }
}
