/*
 * Allows the bound social accounts check only for REGULAR accounts, judged from the
 * account_key_user_type user data of the mailbox login. isAvailable takes the first context and
 * hands off to checkBoundSocialAccounts.
 */
package ru.pelraro.logic.content.feature.requirements;

import android.accounts.Account;
import android.content.Context;

import ru.pelraro.auth.AccountType;
import ru.pelraro.auth.Authenticator;
import ru.pelraro.logic.content.FeatureRequirement;
import ru.pelraro.logic.content.MailboxContext;
import ru.pelraro.util.log.Log;

public class CheckBoundAccsRequirement extends FeatureRequirement<Context> {

    private static final Log log = Log.getLog("CheckBoundAccsRequirement");

    @Override
    public boolean isAvailable(MailboxContext mailboxContext, Context... contexts) {
        Context context = getFirstParam(contexts);
        return checkBoundSocialAccounts(mailboxContext, context);
    }

    private boolean checkBoundSocialAccounts(MailboxContext mailboxContext, Context context) {
        try {
            // Every other type gives false, including whatever AccountType.from yields for missing
            // data. A null profile or a lookup failure lands in the catch.
            boolean isRegularAccount = AccountType.from(Authenticator.getAccountManagerWrapper(context).getUserData(new Account(mailboxContext.getProfile().getLogin(),
                    "park.outlook.sign.in.client"), "account_key_user_type")) == AccountType.REGULAR;
            log.d("Check bound social accounts feature requirements: \n" +
                    "isRegularAccount == " + isRegularAccount);
            return isRegularAccount;
        } catch (Exception e) {
            // Any exception is logged and treated as unavailable.
            log.e("checkRequirement failed", e);
            return false;
        }
    }
}
