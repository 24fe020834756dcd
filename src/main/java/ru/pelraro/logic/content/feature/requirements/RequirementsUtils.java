package ru.pelraro.logic.content.feature.requirements;

import android.content.Context;

import ru.pelraro.auth.Authenticator;
import ru.pelraro.config.ConfigurationWithRawData;
import ru.pelraro.data.entities.MailboxProfile;
import ru.pelraro.logic.content.MailboxContext;
import ru.pelraro.logic.content.impl.CommonDataManager;

/**
 * Conditions that several requirements share.
 */
class RequirementsUtils {

    /**
     * The account is one of the app's accounts and is signed in.
     */
    static boolean checkAccountConditions(Context context, MailboxContext mailboxContext,
            ConfigurationWithRawData configuration, CommonDataManager dataManager) {
        MailboxProfile profile = mailboxContext.getProfile();
        return profile != null && dataManager.getAccount(profile.getLogin()) != null
                && profile.isValid(Authenticator.getAccountManagerWrapper(context));
    }
}
