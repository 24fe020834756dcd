/*
 * Reads the active account from the data manager's mailbox context. When that context has a
 * profile, its login is wrapped in an Account; without one, null is returned. The data manager
 * arrives through an injected constructor.
 */
package ru.pelraro.kit.auth;

import androidx.annotation.Nullable;

import javax.inject.Inject;

import ru.pelraro.data.entities.MailboxProfile;
import ru.pelraro.logic.content.DataManager;

/**
 * Tells which account is signed in and active.
 */
public class AuthManager {

    private final DataManager dataManager;

    @Inject
    public AuthManager(DataManager dataManager) {
        this.dataManager = dataManager;
    }

    @Nullable
    public Account getActiveAccount() {
        MailboxProfile profile = dataManager.getMailboxContext().getProfile();
        return profile == null ? null : new Account(profile.getLogin());
    }

    public static class Account {
        private final String login;

        /**
         * Package-private, so only code in this package creates accounts.
         */
        Account(String login) {
            this.login = login;
        }

        public String getLogin() {
            return login;
        }

        /**
         * A mail account's login is its address.
         */
        public String getEmail() {
            return login;
        }
    }
}
