/*
 * Decides whether the user may change the password. The condition
 * "/security/disable_password_change" must not match "true", and the account must be bound to
 * neither vk nor esia according to its user data. isAvailable fetches the configuration through
 * Locator and delegates to isPasswordChangeAllowed. That method wraps every lookup in a try block,
 * so any failure denies the feature.
 */
package ru.pelraro.logic.content.feature.requirements;

import android.accounts.Account;
import android.content.Context;

import ru.pelraro.auth.AccountManagerWrapper;
import ru.pelraro.auth.Authenticator;
import ru.pelraro.config.Configuration;
import ru.pelraro.config.ConfigurationRepository;
import ru.pelraro.logic.content.FeatureRequirement;
import ru.pelraro.logic.content.MailboxContext;
import ru.pelraro.logic.markdown.Condition;
import ru.pelraro.logic.markdown.ConditionChecker;
import ru.pelraro.util.log.Log;
import ru.pelraro.utils.Locator;

public class ChangePasswordEnableRequirement extends FeatureRequirement<Context> {

    private static final Log log = Log.getLog("ChangePasswordEnableRequirement");

    @Override
    public boolean isAvailable(MailboxContext mailboxContext, Context... contexts) {
        Context context = getFirstParam(contexts);
        return isPasswordChangeAllowed(mailboxContext, context, Locator.from(context).locate(ConfigurationRepository.class).getConfiguration());
    }

    private boolean isPasswordChangeAllowed(MailboxContext mailboxContext, Context context, Configuration configuration) {
        try {
            AccountManagerWrapper accountManager = Authenticator.getAccountManagerWrapper(context);
            Account account = new Account(mailboxContext.getProfile().getLogin(), "park.outlook.sign.in.client");
            ConditionChecker conditionChecker = new ConditionChecker(context);
            // A match here forces the result to false, whatever the binding flags say.
            boolean isChangePasswordDisable = conditionChecker.isMatched(new Condition("/security/disable_password_change",
                    Condition.Clause.EQUAL, "true"));
            // Each flag must be the literal "false"; "true" or any other string denies. If
            // getUserData yields null, the equals call throws and the catch below returns false.
            boolean haveNoBoundToVk = accountManager.getUserData(account, "account_key_bound_to_vk").equals("false");
            boolean haveNoBoundToEsia = accountManager.getUserData(account, "account_key_bound_to_esia").equals("false");
            boolean isPasswordChangeAllowed = !isChangePasswordDisable && haveNoBoundToVk && haveNoBoundToEsia;
            log.d("Change password feature requirements: \n" +
                  "disablePassChange == " + isChangePasswordDisable + "\n" +
                  "haveNoBoundToVk == " + haveNoBoundToVk);
            return isPasswordChangeAllowed;
        } catch (Exception e) {
            // Failures are logged and treated as not allowed, so the caller gets false instead of
            // an exception.
            log.e("checkRequirement failed", e);
            return false;
        }
    }
}
