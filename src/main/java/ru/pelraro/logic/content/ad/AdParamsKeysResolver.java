/*
 * Builds the list of ad targeting parameters for the current mailbox from age and gender values
 * kept in the account manager's user data. getAdParams resolves the active profile through
 * CommonDataManager and returns an empty list if there is none or it fails
 * MailboxProfileUtils.isValid. Otherwise it calls addUserDataParam once per key pair, and each
 * value found is appended under its sso parameter name. Params only couples a stored user-data key
 * with the outgoing parameter name.
 */
package ru.pelraro.logic.content.ad;

import android.accounts.Account;
import android.content.Context;
import android.text.TextUtils;

import androidx.core.util.Pair;

import java.util.ArrayList;
import java.util.List;

import ru.pelraro.auth.AccountManagerWrapper;
import ru.pelraro.auth.Authenticator;
import ru.pelraro.data.entities.MailboxProfile;
import ru.pelraro.data.entities.MailboxProfileUtils;
import ru.pelraro.logic.content.impl.CommonDataManager;

public class AdParamsKeysResolver {

    private static final String OUTLOOK_CLIENT_TYPE = "park.outlook.sign.in.client";

    private final Context context;

    public AdParamsKeysResolver(Context context) {
        this.context = context;
    }

    public List<Pair<String, String>> getAdParams() {
        AccountManagerWrapper accountManager = Authenticator.getAccountManagerWrapper(context);
        MailboxProfile profile = CommonDataManager.from(context).getMailboxContext().getProfile();
        List<Pair<String, String>> params = new ArrayList<>();

        // Returning the fresh empty list rather than null lets callers iterate without a check.
        if (profile == null || !MailboxProfileUtils.isValid(profile, accountManager)) {
            return params;
        }
        // The lookup key is the profile login paired with the shared client type constant, the
        // same pair the requirement classes build.
        Account account = new Account(profile.getLogin(), OUTLOOK_CLIENT_TYPE);
        // Age is added before gender, so with both stored the list is [adv_sso1=age,
        // adv_sso2=gender]; with only gender stored it holds just the adv_sso2 pair.
        addUserDataParam(accountManager, account, new Params(AdParamsKeys.AGE.userData(), "adv_sso1"), params);
        addUserDataParam(accountManager, account, new Params(AdParamsKeys.GENDER.userData(), "adv_sso2"), params);
        return params;
    }

    private void addUserDataParam(AccountManagerWrapper accountManager, Account account, Params keys, List<Pair<String, String>> paramsList) {
        String userData = accountManager.getUserData(account, keys.getUserDataKey());
        // Null and empty values are both skipped, so a parameter never appears with a blank value.
        if (!TextUtils.isEmpty(userData)) {
            paramsList.add(new Pair<>(keys.getSsoKey(), userData));
        }
    }

    private static class Params {
        private final String userDataKey;
        private final String ssoKey;

        public Params(String userDataKey, String ssoKey) {
            this.userDataKey = userDataKey;
            this.ssoKey = ssoKey;
        }

        public String getSsoKey() {
            return ssoKey;
        }

        public String getUserDataKey() {
            return userDataKey;
        }
    }
}
