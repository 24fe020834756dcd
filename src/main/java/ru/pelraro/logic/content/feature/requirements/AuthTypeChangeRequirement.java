/*
 * Decides whether the auth-type change preference applies: the configuration must enable it, a
 * profile must exist, and the account's stored user type must not be BIZ, PDD or EXTERNAL.
 */
package ru.pelraro.logic.content.feature.requirements;

import android.accounts.Account;
import android.content.Context;

import ru.pelraro.auth.AccountType;
import ru.pelraro.auth.Authenticator;
import ru.pelraro.config.Configuration;
import ru.pelraro.config.ConfigurationRepository;
import ru.pelraro.data.entities.MailboxProfile;
import ru.pelraro.logic.content.FeatureRequirement;
import ru.pelraro.logic.content.MailboxContext;

public class AuthTypeChangeRequirement extends FeatureRequirement<Context> {

    @Override
    public boolean isAvailable(MailboxContext mailboxContext, Context... contexts) {
        Context context = getFirstParam(contexts);
        Configuration configuration = ConfigurationRepository.from(context).getConfiguration();
        MailboxProfile profile = mailboxContext.getProfile();
        // The config flag is checked first, so a disabled flag returns false without touching the
        // account manager, and the null profile guard protects the getLogin call below.
        if (!configuration.isAuthTypeChangePreferenceEnabled() || profile == null) {
            return false;
        }
        Account account = new Account(profile.getLogin(), "park.outlook.sign.in.client");
        AccountType accountType = AccountType.from(Authenticator.getAccountManagerWrapper(context).getUserData(account, "account_key_user_type"));

        // This is a deny list: REGULAR, SOCIAL or any other type from AccountType.from passes.
        return accountType != AccountType.BIZ && accountType != AccountType.PDD && accountType != AccountType.EXTERNAL;
    }
}
