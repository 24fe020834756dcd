/*
 * Reports whether OAuth is switched on for the current mailbox account by reading its
 * oauth_enabled user-data flag. Only contexts[0] is read, so at least one context must be passed.
 */
package ru.pelraro.logic.content.feature.requirements;

import android.accounts.Account;
import android.content.Context;
import android.text.TextUtils;

import ru.pelraro.auth.AccountManagerWrapper;
import ru.pelraro.auth.Authenticator;
import ru.pelraro.logic.content.FeatureRequirement;
import ru.pelraro.logic.content.MailboxContext;

public class AccountWithOAuthRequirement extends FeatureRequirement<Context> {

    @Override
    public boolean isAvailable(MailboxContext mailboxContext, Context... contexts) {
        final Account account = new Account(mailboxContext.getProfile().getLogin(), "park.outlook.sign.in.client");
        AccountManagerWrapper accountManager = Authenticator.getAccountManagerWrapper(contexts[0]);
        boolean isMailAuthType = account.type.equals("park.outlook.sign.in.client");
        return isMailAuthType && isOAuthEnabled(account, accountManager);
    }

    private boolean isOAuthEnabled(Account account, AccountManagerWrapper accountManager) {
        // TextUtils.equals against Boolean.TRUE.toString() means only the exact string "true"
        // passes; null, "TRUE" or "false" all give false.
        return TextUtils.equals(Boolean.TRUE.toString(), accountManager.getUserData(account, "oauth_enabled"));
    }
}
