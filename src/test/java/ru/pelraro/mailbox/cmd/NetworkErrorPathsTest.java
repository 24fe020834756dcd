/*
 * Covers the answers other than OK that the commands handle: a refused password, a revoked or
 * missing session, an unchanged configuration and an unreachable tracking link. Some tests run a
 * command with execute() and check which CommandStatus subclass it returns. Others submit it
 * through the data manager and check what it left in the account manager or the database.
 */
package ru.pelraro.mailbox.cmd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.accounts.Account;
import android.accounts.AccountManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ru.pelraro.auth.Authenticator;
import ru.pelraro.data.dao.MailContentProvider;
import ru.pelraro.data.entities.MailboxProfile;
import ru.pelraro.data.entities.ad.AdvertisingUrl;
import ru.pelraro.logic.content.impl.BaseMailboxContext;
import ru.pelraro.mailbox.cmd.server.ConfigurationRequestCmd;
import ru.pelraro.mailbox.cmd.server.RbParams;
import ru.pelraro.mailbox.cmd.server.RequestFoldersCommand;
import ru.pelraro.mailbox.cmd.server.UserProfileSyncCmd;

/**
 * The answers other than OK that the commands rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class NetworkErrorPathsTest extends MailServerTestBase {

    @Test
    public void aRefusedPasswordMarksTheAccountUnauthorized() throws Exception {
        server.addAccount("anna@example.org", "secret", "Anna", "Lind");
        // The password signed in with differs from the server's, so the profile sync is refused.
        signIn("anna@example.org", "old password");

        await(dataManager.submitRequest(new UserProfileSyncCmd(app), null));

        Account account = new Account("anna@example.org", Authenticator.ACCOUNT_TYPE);
        // A refusal clears the stored password and sets the unauthorized marker in the account's
        // user data.
        assertNull(AccountManager.get(app).getPassword(account));
        assertEquals("value_unauthorized", AccountManager.get(app).getUserData(account, "key_unauthorized"));
    }

    @Test
    public void aRevokedSessionOrNoPasswordIsABadSession() throws Exception {
        server.addAccount("anna@example.org", "secret", "Anna", "Lind");
        MailboxProfile anna = signIn("anna@example.org", "secret");
        server.revokeSession("anna@example.org");

        Object revoked = new RequestFoldersCommand(app, new BaseMailboxContext(anna)).execute();
        // This profile's address is neither on the server nor in the account manager, so there is
        // no password to log in with.
        Object noPassword = new RequestFoldersCommand(app, new BaseMailboxContext(new MailboxProfile("ben@example.org"))).execute();

        assertTrue(revoked instanceof CommandStatus.BAD_SESSION);
        assertTrue(noPassword instanceof CommandStatus.BAD_SESSION);
    }

    @Test
    public void anUnchangedConfigurationIsNotModified() throws Exception {
        server.setConfig("android", "{\"config\":{\"libverify_enabled\":true}}");

        Object first = new ConfigurationRequestCmd(app, new RbParams(app)).execute();
        // The same request repeated with no change on the server comes back as NOT_MODIFIED.
        Object second = new ConfigurationRequestCmd(app, new RbParams(app)).execute();

        assertTrue(first instanceof CommandStatus.OK);
        assertTrue(second instanceof CommandStatus.NOT_MODIFIED);
    }

    @Test
    public void anUnreachableTrackingLinkIsTriedAgainLaterThenDropped() throws Exception {
        AdvertisingUrl url = new AdvertisingUrl(server.addTrackingLink(null));
        MailContentProvider.getAdvertisingUrlDao(app).create(url);
        // Stopping the server makes the stored link unreachable.
        server.stop();

        // Each of the first four failed runs raises the stored attempt count by one (1 to 4); the
        // fifth failed run deletes the row, leaving the table empty.
        for (int run = 1; run <= 4; run++) {
            await(dataManager.submitRequest(new AdsTrackingCommand(app, url), null));
            assertEquals(run, MailContentProvider.getAdvertisingUrlDao(app).queryForId(1).getAttemptCount());
        }
        await(dataManager.submitRequest(new AdsTrackingCommand(app, url), null));

        assertEquals(0, MailContentProvider.getAdvertisingUrlDao(app).countOf());
        // A new server is started because the base class's @After stops the server again.
        server = ru.pelraro.stubs.mailserver.MailServer.start();
    }
}
