/*
 * Checks that AdParamsKeysResolver turns the active account's birthdate and gender from the system
 * AccountManager's user data into the ad parameter pairs adv_sso1 and adv_sso2, in that order.
 * Once the account also carries key_unauthorized, no parameters are produced at all.
 */
package ru.pelraro.logic.content.ad;

import static org.junit.Assert.assertEquals;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;

import androidx.core.util.Pair;
import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import ru.pelraro.auth.Authenticator;
import ru.pelraro.data.entities.MailboxProfile;
import ru.pelraro.logic.content.impl.CommonDataManager;

@RunWith(RobolectricTestRunner.class)
public class AdParamsKeysResolverTest {

    private final Context context = ApplicationProvider.getApplicationContext();
    private final Account account = new Account("anna@example.org", Authenticator.ACCOUNT_TYPE);
    private final AccountManager accountManager = AccountManager.get(context);

    @Test
    public void theActiveAccountsAgeAndGenderBecomeAdParams() {
        // The account must exist in AccountManager before setUserData can attach values to it.
        accountManager.addAccountExplicitly(account, null, null);
        accountManager.setUserData(account, MailboxProfile.ACCOUNT_BIRTHDATE, "1990-04-01");
        accountManager.setUserData(account, MailboxProfile.ACCOUNT_GENDER, "female");
        // The resolver reads the active account, so a profile with the same login is made active.
        CommonDataManager.from(context).setAccount(new MailboxProfile("anna@example.org"));

        assertEquals(List.of(new Pair<>("adv_sso1", "1990-04-01"), new Pair<>("adv_sso2", "female")),
                new AdParamsKeysResolver(context).getAdParams());

        // Only this key is added; birthdate and gender stay set, yet the result becomes an empty
        // list.
        accountManager.setUserData(account, "key_unauthorized", "value_unauthorized");
        assertEquals(List.of(), new AdParamsKeysResolver(context).getAdParams());
    }
}
