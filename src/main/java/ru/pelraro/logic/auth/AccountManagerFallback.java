package ru.pelraro.logic.auth;

import android.accounts.Account;
import android.content.Context;

import ru.pelraro.util.log.Log;

/**
 * Where a failure of the system account manager is reported.
 */
public class AccountManagerFallback {

    private static final Log LOG = Log.getLog("AccountManagerFallback");

    public static void onAccountManagerError(Context context, Account account, Exception e) {
        LOG.e("account manager failed for " + account.name, e);
    }
}
