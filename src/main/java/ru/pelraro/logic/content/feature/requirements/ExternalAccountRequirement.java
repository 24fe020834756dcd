/*
 * Passes only for accounts whose stored account_key_user_type maps to EXTERNAL, the inverse of the
 * EXTERNAL exclusion in AliasesRequirement and CollectorsRequirement.
 */
package ru.pelraro.logic.content.feature.requirements;

import android.accounts.Account;
import android.content.Context;

import ru.pelraro.auth.AccountType;
import ru.pelraro.auth.Authenticator;
import ru.pelraro.logic.content.FeatureRequirement;
import ru.pelraro.logic.content.MailboxContext;

public class ExternalAccountRequirement extends FeatureRequirement<Context> {
    @Override
    public boolean isAvailable(MailboxContext mailboxContext, Context... contexts) {
        Context context = getFirstParam(contexts);

        Account account = new Account(mailboxContext.getProfile().getLogin(), "park.outlook.sign.in.client");
        // There is no try block here, so a failed lookup propagates as an exception instead of
        // returning false.
        final AccountType type = AccountType.from(Authenticator.getAccountManagerWrapper(context).getUserData(account, "account_key_user_type"));

        return type == AccountType.EXTERNAL;
    }
}
