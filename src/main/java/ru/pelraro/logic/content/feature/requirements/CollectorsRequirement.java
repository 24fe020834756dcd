/*
 * Enables collectors when the configuration flag isCollectorsEnabled is set and the account's
 * stored user type is not EXTERNAL.
 */
package ru.pelraro.logic.content.feature.requirements;

import android.accounts.Account;
import android.content.Context;

import ru.pelraro.auth.AccountType;
import ru.pelraro.auth.Authenticator;
import ru.pelraro.config.ConfigurationRepository;
import ru.pelraro.logic.content.FeatureRequirement;
import ru.pelraro.logic.content.MailboxContext;

public class CollectorsRequirement extends FeatureRequirement<Context> {
    @Override
    public boolean isAvailable(MailboxContext mailboxContext, Context... contexts) {
        Context context = getFirstParam(contexts);

        Account account = new Account(mailboxContext.getProfile().getLogin(), "park.outlook.sign.in.client");
        final AccountType type = AccountType.from(Authenticator.getAccountManagerWrapper(context).getUserData(account, "account_key_user_type"));

        // Both conditions must hold; for example, a REGULAR account with collectors disabled in
        // the configuration gets false.
        return ConfigurationRepository.from(context).getConfiguration().isCollectorsEnabled()
                && type != AccountType.EXTERNAL;
    }
}
