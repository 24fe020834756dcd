package ru.pelraro.auth;

import android.accounts.Account;
import android.accounts.AccountManager;

/**
 * The system account manager, seen through the calls that the app makes on its own accounts.
 */
public class AccountManagerWrapper {

    private final AccountManager accountManager;

    public AccountManagerWrapper(AccountManager accountManager) {
        this.accountManager = accountManager;
    }

    public String getUserData(Account account, String key) {
        return accountManager.getUserData(account, key);
    }

    public void setUserData(Account account, String key, String value) {
        accountManager.setUserData(account, key, value);
    }

    public String getPassword(Account account) {
        return accountManager.getPassword(account);
    }

    public void setPassword(Account account, String password) {
        accountManager.setPassword(account, password);
    }

    public Account[] getAppAccounts() {
        return accountManager.getAccountsByType(Authenticator.ACCOUNT_TYPE);
    }
}
