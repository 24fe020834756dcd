package ru.pelraro.auth;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;

import java.util.Arrays;

/**
 * The app's accounts in the system account manager.
 */
public class Authenticator {

    public static final String ACCOUNT_TYPE = "park.outlook.sign.in.client";
    /**
     * User data of an app account: the address of its avatar, from its last sign-in.
     */
    public static final String KEY_AVATAR_URL = "avatar_url";

    private final Context context;

    private Authenticator(Context context) {
        this.context = context;
    }

    public static Authenticator from(Context context) {
        return new Authenticator(context.getApplicationContext());
    }

    public String getPassword(Account account) {
        return AccountManager.get(context).getPassword(account);
    }

    public static AccountManagerWrapper getAccountManagerWrapper(Context context) {
        return new AccountManagerWrapper(AccountManager.get(context));
    }

    /**
     * True when the app's account of that name is marked as deleted; an account that the app has
     * never had is not.
     */
    public static boolean isAccountDeleted(AccountManagerWrapper accountManager, Account account) {
        return Arrays.asList(accountManager.getAppAccounts()).contains(account)
                && "value_deleted".equals(accountManager.getUserData(account, "key_deleted"));
    }

    /**
     * How the account of that login signs in: the given type, or with its password when none is
     * given.
     */
    public static Type resolveAuthType(String login, Type type) {
        return type != null ? type : Type.PASSWORD;
    }

    /**
     * How an account signs in; stored by name.
     */
    public enum Type {
        PASSWORD,
        OAUTH,
        VK_CONNECT,
        SMS
    }
}
