/*
 * Passes when the account's "type" user data equals the string form of Authenticator.Type.OAUTH.
 */
package ru.pelraro.logic.content.feature.requirements;

import android.accounts.Account;
import android.content.Context;

import ru.pelraro.auth.Authenticator;
import ru.pelraro.data.entities.MailboxProfile;
import ru.pelraro.logic.content.FeatureRequirement;
import ru.pelraro.logic.content.MailboxContext;

public class GmailAccountRequirement extends FeatureRequirement<Context> {
    @Override
    public boolean isAvailable(MailboxContext mailboxContext, Context... contexts) {
        final MailboxProfile profile = mailboxContext.getProfile();
        Context context = getFirstParam(contexts);

        // The account manager wrapper is taken from the application context. Because equals is
        // called on the constant, a null authType simply compares unequal and gives false.
        final String authType = Authenticator.getAccountManagerWrapper(context.getApplicationContext())
                .getUserData(new Account(profile.getLogin(), "park.outlook.sign.in.client"), "type");
        return Authenticator.Type.OAUTH.toString().equals(authType);
    }
}
