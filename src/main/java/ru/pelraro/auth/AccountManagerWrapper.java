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

    /**
     * The device's accounts of another app's type, e.g. "com.google".
     */
    public Account[] getExternalAccountsByType(String type) {
        return accountManager.getAccountsByType(type);
    }

    /**
     * Every account on the device.
     */
    public Account[] getAccounts() {
        return accountManager.getAccounts();
    }

    /**
     * The cached token of that type, or null; nothing is fetched.
     */
    public String peekAuthToken(Account account, String tokenType) {
        return accountManager.peekAuthToken(account, tokenType);
    }

    public void setAuthToken(Account account, String tokenType, String token) {
        accountManager.setAuthToken(account, tokenType, token);
    }

    /**
     * Adds the account with its password, or sets the password of the one already there.
     */
    public void addOrUpdateAccount(Account account, String password) {
        if (!accountManager.addAccountExplicitly(account, password, null)) {
            accountManager.setPassword(account, password);
        }
    }

    /**
     * Takes the account, with its password and user data, out of the account manager.
     */
    public void removeAccount(Account account) {
        accountManager.removeAccountExplicitly(account);
    }
}
