/*
 * Passes when the account's account_has_any_phone user data is exactly "true"; an absent value or
 * any other string fails.
 */
package ru.pelraro.logic.content.feature.requirements;

import android.accounts.Account;
import android.content.Context;

import ru.pelraro.auth.AccountManagerWrapper;
import ru.pelraro.auth.Authenticator;
import ru.pelraro.logic.content.FeatureRequirement;
import ru.pelraro.logic.content.MailboxContext;

public class PhoneNumberRequirement extends FeatureRequirement<Context> {

    @Override
    public boolean isAvailable(MailboxContext mailboxContext, Context... contexts) {
        Context context = getFirstParam(contexts);
        final AccountManagerWrapper accountManager = Authenticator.getAccountManagerWrapper(context);
        final Account account = new Account(mailboxContext.getProfile().getLogin(), "park.outlook.sign.in.client");
        final String result = accountManager.getUserData(account, "account_has_any_phone");
        // The null check before equals keeps a missing entry from throwing, and equals is
        // case-sensitive, so "TRUE" fails.
        return result != null && result.equals("true");
    }
}
