/*
 * Allows aliases only when the account's stored user type is not EXTERNAL and
 * BuildVariantHelper.supportsAliases() also agrees.
 */
package ru.pelraro.logic.content.feature.requirements;

import android.accounts.Account;
import android.content.Context;

import ru.pelraro.auth.AccountType;
import ru.pelraro.auth.Authenticator;
import ru.pelraro.logic.content.FeatureRequirement;
import ru.pelraro.logic.content.MailboxContext;
import ru.pelraro.util.BuildVariantHelper;

public class AliasesRequirement extends FeatureRequirement<Context> {
    @Override
    public boolean isAvailable(MailboxContext mailboxContext, Context... contexts) {
        Context context = getFirstParam(contexts);

        Account account = new Account(mailboxContext.getProfile().getLogin(), "park.outlook.sign.in.client");
        // AccountType.from maps the stored account_key_user_type string; any result other than
        // EXTERNAL passes this half of the check.
        final AccountType type = AccountType.from(Authenticator.getAccountManagerWrapper(context).getUserData(account, "account_key_user_type"));
        return type != AccountType.EXTERNAL && BuildVariantHelper.supportsAliases();
    }
}
