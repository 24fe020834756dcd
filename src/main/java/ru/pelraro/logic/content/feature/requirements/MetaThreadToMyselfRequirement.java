/*
 * Passes only for REGULAR accounts, judged from the mailbox login's account_key_user_type user
 * data.
 */
package ru.pelraro.logic.content.feature.requirements;

import android.accounts.Account;
import android.content.Context;

import ru.pelraro.auth.AccountType;
import ru.pelraro.auth.Authenticator;
import ru.pelraro.logic.content.FeatureRequirement;
import ru.pelraro.logic.content.MailboxContext;

public class MetaThreadToMyselfRequirement extends FeatureRequirement<Context> {
    @Override
    public boolean isAvailable(MailboxContext mailboxContext, Context... contexts) {
        Context context = getFirstParam(contexts);

        Account account = new Account(mailboxContext.getProfile().getLogin(), "park.outlook.sign.in.client");
        // Unlike the sibling requirements, AccountType.from gets REGULAR as a second argument
        // here; the result must still equal REGULAR to pass.
        final AccountType type = AccountType.from(Authenticator.getAccountManagerWrapper(context).getUserData(account, "account_key_user_type"), AccountType.REGULAR);
        return type == AccountType.REGULAR;
    }
}
