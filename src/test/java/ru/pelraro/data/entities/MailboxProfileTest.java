/*
 * Checks MailboxProfile against both the app database and the system account manager under
 * Robolectric. Profiles saved through the DataManager come back ordered by order number. A
 * user-data flag on the system account marks it unauthorized or deleted. Switching transport gives
 * a new profile that keeps the stored flags, while the original keeps its own transport.
 */
package ru.pelraro.data.entities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import ru.pelraro.MailApplication;
import ru.pelraro.auth.Authenticator;
import ru.pelraro.logic.content.DataManager;

@RunWith(RobolectricTestRunner.class)
public class MailboxProfileTest {

    private final Context context = ApplicationProvider.getApplicationContext();

    /**
     * Adds a system account of the app's type; unauthorized sets the flag that the authorization
     * checks read.
     */
    private void addAccount(String login, boolean unauthorized) {
        Account account = new Account(login, Authenticator.ACCOUNT_TYPE);
        AccountManager manager = AccountManager.get(context);
        manager.addAccountExplicitly(account, null, null);
        if (unauthorized) {
            manager.setUserData(account, "key_unauthorized", "value_unauthorized");
        }
    }

    @Test
    public void accountsAreSavedReadBackAndFilteredByTheirAuthorization() {
        DataManager dataManager = ((MailApplication) context).getDataManager();
        MailboxProfile anna = new MailboxProfile("anna@example.org");
        // Anna gets the higher order number, so she is read back second.
        anna.setOrderNumber(2);
        anna.setType(Authenticator.Type.OAUTH);
        MailboxProfile boris = new MailboxProfile("boris@example.org");
        boris.setOrderNumber(1);
        dataManager.saveAccount(anna);
        dataManager.saveAccount(boris);
        addAccount("anna@example.org", false);
        addAccount("boris@example.org", true);

        List<MailboxProfile> profiles = new ArrayList<>(dataManager.getAccountsFromDB());
        // Read back sorted by order number: boris (1) comes before anna (2).
        assertEquals("boris@example.org", profiles.get(0).getLogin());
        assertEquals(Authenticator.Type.OAUTH, profiles.get(1).getType());
        // Removes in place the profiles whose system account carries the unauthorized flag, so
        // only anna stays.
        MailboxProfile.filterUnauthorized(context, profiles);
        assertEquals(1, profiles.size());
        assertEquals("anna@example.org", profiles.get(0).getLogin());
        assertTrue(MailboxProfile.isProfileAuthorized(context, "anna@example.org"));
        assertFalse(MailboxProfile.isProfileAuthorized(context, "boris@example.org"));
    }

    @Test
    public void accountDeletedOnlyWhenTheAppsAccountIsMarkedSo() {
        addAccount("anna@example.org", false);
        addAccount("gone@example.org", false);
        // Only this account carries the deleted flag.
        AccountManager.get(context).setUserData(new Account("gone@example.org", Authenticator.ACCOUNT_TYPE), "key_deleted", "value_deleted");
        assertFalse(MailboxProfile.isAccountDeleted(Authenticator.getAccountManagerWrapper(context), "anna@example.org"));
        assertTrue(MailboxProfile.isAccountDeleted(Authenticator.getAccountManagerWrapper(context), "gone@example.org"));
        // A login with no system account, or an empty one, counts as not deleted.
        assertFalse(MailboxProfile.isAccountDeleted(Authenticator.getAccountManagerWrapper(context), "new@example.org"));
        assertFalse(MailboxProfile.isAccountDeleted(Authenticator.getAccountManagerWrapper(context), ""));
    }

    @Test
    public void switchingTransportKeepsTheStoredFlags() {
        MailboxProfile profile = new MailboxProfile("anna@example.org", "secret");
        profile.setIsSynced(true);
        profile.setMailCheckDisabled(true);
        // switchTransport returns a copy, and the original stays on HTTP.
        MailboxProfile imap = profile.switchTransport(MailboxProfile.TransportType.IMAP);
        assertEquals(MailboxProfile.TransportType.IMAP, imap.getTransportType());
        assertEquals(MailboxProfile.TransportType.HTTP, profile.getTransportType());
        assertTrue(imap.isSynced());
        // Holds on the copy even though the test sets only the synced and mail-check flags.
        assertTrue(imap.isDenyPersonalDataProcessing());
        // Equality ignores the transport, since the copy equals the original.
        assertEquals(profile, imap);
    }
}
