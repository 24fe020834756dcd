/*
 * Drives the app's commands end to end against the mail server that MailServerTestBase starts, and
 * points the app at, before each test. A test seeds the server, then signs in, starts the app or
 * runs a command, and checks what was stored or returned. Work submitted through dataManager
 * finishes later, so results are read through await on the returned future or by polling with
 * awaitUntil, which also idles the main looper. Other commands are run with execute() on the test
 * thread, so their CommandStatus subclass can be checked directly.
 */
package ru.pelraro.mailbox.cmd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.ContentResolver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ru.pelraro.auth.Authenticator;
import ru.pelraro.config.ConfigurationRepository;
import ru.pelraro.data.dao.MailContentProvider;
import ru.pelraro.data.dao.OrmContentProvider;
import ru.pelraro.data.entities.Attach;
import ru.pelraro.data.entities.Filter;
import ru.pelraro.data.entities.MailBoxFolder;
import ru.pelraro.data.entities.MailboxProfile;
import ru.pelraro.data.entities.ad.AdvertisingUrl;
import ru.pelraro.data.entities.sync.folders.ArchiveSyncInfo;
import ru.pelraro.data.entities.sync.folders.ChangeFolderMoveSyncInfo;
import ru.pelraro.domain.Contact;
import ru.pelraro.logic.cmd.sync.base.creators.FolderArchiveCommandCreator;
import ru.pelraro.logic.cmd.sync.base.creators.SyncArchiveMailCreator;
import ru.pelraro.logic.content.impl.BaseMailboxContext;
import ru.pelraro.mailapp.service.profilesharing.UserProfileData;
import ru.pelraro.mailbox.cmd.database.SelectConfigurationCommand;
import ru.pelraro.mailbox.cmd.sendmessage.SendMailParameters;
import ru.pelraro.mailbox.cmd.sendmessage.SendMessageResult;
import ru.pelraro.mailbox.cmd.server.EmailCheckCmd;
import ru.pelraro.mailbox.cmd.server.SendMessageCmd;
import ru.pelraro.registration.ui.AccountData;
import ru.pelraro.stubs.mailserver.MailServer;
import ru.pelraro.ui.fragments.settings.BaseSettingsActivity;
import ru.pelraro.util.analytics.Distributors;

/**
 * Each command run the way the app runs it, against the mail server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class CommandsTest extends MailServerTestBase {

    @Test
    public void theAppStartLoadsStoresAndAppliesTheServersConfiguration() throws Exception {
        // This JSON is what the server answers for the "android" configuration; one flag is
        // checked as applied and the other as stored.
        server.setConfig("android", "{\"config\":{\"libverify_enabled\":true,\"collectors_enabled\":true}}");

        dataManager.onApplicationStarted();

        // Startup work finishes later, so the applied configuration is polled until the collectors
        // flag shows up before the stored copy is checked.
        awaitUntil(() -> ConfigurationRepository.from(app).getConfiguration().isCollectorsEnabled());
        assertTrue(new SelectConfigurationCommand(app).execute().getItem().isLibverifyEnabled());
        assertTrue(BaseSettingsActivity.getLastConfigurationUpdateTime(app) > 0);
    }

    @Test
    public void anUnchangedConfigurationCountsAsAFreshCheck() throws Exception {
        server.setConfig("android", "{\"config\":{\"collectors_enabled\":true}}");
        dataManager.onApplicationStarted();
        awaitUntil(() -> BaseSettingsActivity.getLastConfigurationUpdateTime(app) > 0);

        // Setting the time to 1 makes any later check visible as a value above 1, even though the
        // unchanged configuration now gets a 304 from the server.
        BaseSettingsActivity.setLastConfigurationUpdateTime(app, 1);
        dataManager.onApplicationStarted();

        awaitUntil(() -> BaseSettingsActivity.getLastConfigurationUpdateTime(app) > 1);
        // The request log entries take the form method, path, arrow, status, so this proves the
        // second start was answered 304.
        assertTrue(server.getRequests().contains("GET /mobile/android -> 304"));
    }

    @Test
    public void theAppStartRecordsWhoInstalledTheApp() throws Exception {
        // The second argument is the initiating package and the third the installing one; the
        // assertions show how Distributors maps each of them.
        shadowOf(app.getPackageManager()).setInstallSourceInfo(app.getPackageName(), "org.example.browser", "org.example.store");

        // Submitted with a null callback; the result is waited for through the returned future.
        await(dataManager.submitRequest(new AppsFlyerParamsCommand(app), null));

        assertEquals("org.example.store", Distributors.getInstallerPackageName());
        assertEquals("org.example.browser", Distributors.getCoInstallerPackageName());
    }

    @Test
    public void theAppStartStoresTheUserProfilesOfTheAccounts() throws Exception {
        server.addAccount("anna@example.org", "secret", "Anna", "Lind");
        signIn("anna@example.org", "secret");

        dataManager.onApplicationStarted();

        awaitUntil(() -> BaseSettingsActivity.getLastUserDataUpdateTime(app) > 0);
        // The profile is read straight from the ORM table behind the content provider, keyed by
        // email.
        com.j256.ormlite.dao.Dao<UserProfileData, String> profiles = OrmContentProvider.getDataBaseHelper(app, MailContentProvider.AUTHORITY)
                .getDao(UserProfileData.class);
        UserProfileData stored = profiles.queryForId("anna@example.org");
        // The server's first and last names are joined with a single space.
        assertEquals("Anna Lind", stored.getFullName());
    }

    @Test
    public void theAppStartCallsThePendingTrackingLinksFollowingTheirRedirects() throws Exception {
        // A link made with null answers directly; the second link is made to redirect to it, so a
        // hit on target proves the redirect was followed.
        String target = server.addTrackingLink(null);
        String link = server.addTrackingLink(target);
        MailContentProvider.getAdvertisingUrlDao(app).create(new AdvertisingUrl(link));

        dataManager.onApplicationStarted();

        awaitUntil(() -> server.getTrackingHits(target) == 1);
        // Once a link has been called, its row is deleted from the pending table.
        awaitUntil(() -> count(MailContentProvider.getAdvertisingUrlDao(app)) == 0);
        // The first link is hit exactly once, so following the redirect does not count as a second
        // call of it.
        assertEquals(1, server.getTrackingHits(link));
    }

    @Test
    public void signingInSyncsTheFoldersThenTheFiltersNamedByTheirFolder() throws Exception {
        server.addAccount("anna@example.org", "secret", "Anna", "Lind");
        // Folder id 7 is the server folder that the filter below points at.
        server.addFolder("anna@example.org", 7, "Receipts");
        server.addFilter("anna@example.org", "shop@example.com", 7);

        signIn("anna@example.org", "secret");

        // Only the filter row is waited for; the folder check that follows relies on the folders
        // already being stored by then.
        awaitUntil(() -> count(MailContentProvider.getFilterDao(app)) == 1);
        List<String> folders = new ArrayList<>();
        for (MailBoxFolder folder : MailContentProvider.getFoldersDao(app).queryForAll()) {
            folders.add(folder.getName());
        }
        // Sorting makes the check independent of DAO row order; Inbox and Sent come from the
        // server alongside the added folder.
        folders.sort(null);
        assertEquals(Arrays.asList("Inbox", "Receipts", "Sent"), folders);
        Filter filter = MailContentProvider.getFilterDao(app).queryForAll().get(0);
        assertEquals("shop@example.com", filter.getFrom());
        // The filter stores its destination as the folder's name, resolved from id 7.
        assertEquals("Receipts", filter.getDestFolderName());
    }

    @Test
    public void theAddressesAreTheAppsContactsSortedByName() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS);
        // The contacts are inserted in reverse name order, so the expected order can only come
        // from sorting.
        MailContentProvider.getDataBaseHelper(app, MailContentProvider.AUTHORITY).getDao(Contact.class)
                .create(Arrays.asList(new Contact("z@example.org", "Zoe", "Young", "Zoe Young", 1, "anna@example.org"),
                        new Contact("b@example.org", "Ben", "Adams", "Ben Adams", 5, "anna@example.org")));
        List<Object> addresses = new ArrayList<>();

        // The callback gets the loaded list and appends it to the test's list, which is then
        // polled until it is not empty.
        dataManager.loadAddresses("anna@example.org", addresses::addAll);

        awaitUntil(() -> !addresses.isEmpty());
        assertEquals("b@example.org", ((Contact) addresses.get(0)).getEmail());
        assertEquals("z@example.org", ((Contact) addresses.get(1)).getEmail());
    }

    @Test
    public void deletingATempFileRemovesIt() throws Exception {
        File file = File.createTempFile("upload", ".tmp");

        // The delete runs later, so the test polls for the file to disappear.
        dataManager.deleteFile(file);

        awaitUntil(() -> !file.exists());
    }

    @Test
    public void resettingTheSyncStateMarksEveryAccountUnsyncedAndRequestsTheFirstAccountsSync() throws Exception {
        MailboxProfile anna = new MailboxProfile("anna@example.org");
        // The account is stored as synced first, so that the reset has a flag to clear.
        anna.setIsSynced(true);
        dataManager.saveAccount(anna);

        dataManager.resetSyncState();

        Account account = new Account("anna@example.org", Authenticator.ACCOUNT_TYPE);
        // The test takes an active sync on this authority for the account as proof that the reset
        // requested it.
        awaitUntil(() -> ContentResolver.isSyncActive(account, "park.outlook.sign.in.client.offline"));
        assertFalse(dataManager.getAccountFromDB("anna@example.org").isSynced());
    }

    @Test
    public void aNewAddressTakesTheLibverifyFlagFromTheServersConfiguration() throws Exception {
        server.setConfig("android", "{\"config\":{\"libverify_enabled\":true}}");
        AccountData data = new AccountData();
        data.setEmail("new@example.org");

        // The result carries both the server's answer about the address and the configuration's
        // libverify flag.
        EmailCheckCmd.EmailCheckResult result = (EmailCheckCmd.EmailCheckResult) await(dataManager.submitRequest(new EmailCheckCmd(app, data), null));

        // The address was never added to the server, so it is reported as not existing.
        assertFalse(result.getAltEmailResult().isEmailExist());
        assertTrue(result.isLibverifyEnabled());
    }

    @Test
    public void theLogFilesAreTheApplicationLogsOfTheAppsFolder() throws Exception {
        File logs = new File(BaseSettingsActivity.getAppDirectory(app), "logs");
        logs.mkdirs();
        Files.write(new File(logs, "application_1.log").toPath(), "line".getBytes());
        // One file named like the application logs and one other file are written, so the
        // command's filtering shows.
        Files.write(new File(logs, "other.txt").toPath(), "x".getBytes());

        CommandStatus<List<File>> status = new LogFilesCommand(app).execute();

        // Only application_1.log is returned; other.txt is left out.
        assertEquals(List.of(new File(logs, "application_1.log")), status.getData());
    }

    @Test
    public void anAttachmentIsReceivedIntoItsPrefetchFile() throws Exception {
        server.addAccount("anna@example.org", "secret", "Anna", "Lind");
        MailServer.Message message = server.addMessage("anna@example.org", MailServer.INBOX, "t1", "x@example.com", "Photo", "");
        // 40000 bytes span three reads of up to 16384 bytes, so the progress reports are
        // cumulative: 16384, 32768 and finally 40000.
        byte[] content = new byte[40000];
        Arrays.fill(content, (byte) 7);
        server.addAttachment(message, "photo.jpg", content);
        MailboxProfile anna = signIn("anna@example.org", "secret");
        AttachmentLoader loader = new AttachmentLoader(app, new BaseMailboxContext(anna),
                new AttachmentLoader.AttachmentInfo(message.id, "x@example.com", new Attach("photo.jpg")));
        List<Integer> progress = new ArrayList<>();
        // Each observer call carries the cumulative byte count so far.
        loader.getReceiver().addObserver(info -> progress.add(((AttachmentLoader.ProgressInfo) info).getBytes()));

        await(dataManager.submitRequest(loader, null));

        assertTrue(loader.getReceiver().isPrefetched());
        // The prefetched file must hold exactly the attachment's bytes.
        assertTrue(Arrays.equals(content, Files.readAllBytes(loader.getReceiver().getFile().toPath())));
        assertEquals(Arrays.asList(16384, 32768, 40000), progress);
    }

    @Test
    public void aSentMessageReachesTheRecipientsInbox() throws Exception {
        server.addAccount("anna@example.org", "secret", "Anna", "Lind");
        server.addAccount("ben@example.org", "pw", "Ben", "Adams");
        MailboxProfile anna = signIn("anna@example.org", "secret");

        CommandStatus<?> status = (CommandStatus<?>) await(dataManager.submitRequest(new SendMessageCmd(app,
                new SendMailParameters(new BaseMailboxContext(anna), "ben@example.org", null, null, "Lunch", "At noon?")), null));

        MailServer.Message received = server.getMessages("ben@example.org").get(0);
        assertEquals("Lunch", received.subject);
        // The sent message also lands in the sender's mailbox on the server, and the command's
        // result id equals that copy's id.
        assertEquals(server.getMessages("anna@example.org").get(0).id, ((SendMessageResult) status.getData()).getMessageId());
    }

    @Test
    public void aSendWithoutRecipientsIsASimpleErrorAndACaptchaIsNoAuth() throws Exception {
        server.addAccount("anna@example.org", "secret", "Anna", "Lind");
        BaseMailboxContext anna = new BaseMailboxContext(signIn("anna@example.org", "secret"));

        // An empty To field fails before any send, as a SIMPLE_ERROR whose data is the text "No
        // recipients".
        Object noRecipients = new SendMessageCmd(app, new SendMailParameters(anna, "", null, null, "Lunch", "")).execute();
        // Once the server demands a security check, the next send comes back as NO_AUTH carrying
        // the account's email, and nothing reaches the sender's mailbox.
        server.requireSecurityCheck("anna@example.org");
        Object captcha = new SendMessageCmd(app, new SendMailParameters(anna, "ben@example.org", null, null, "Lunch", "")).execute();

        assertEquals("No recipients", ((CommandStatus.SIMPLE_ERROR<?>) noRecipients).getData());
        assertEquals("anna@example.org", ((CommandStatus.NO_AUTH<?>) captcha).getData());
        assertTrue(server.getMessages("anna@example.org").isEmpty());
    }

    @Test
    public void signingInRecordsWhetherTheAccountHasAMailboxToMigrate() throws Exception {
        server.addAccount("anna@example.org", "secret", "Anna", "Lind");
        server.setMigrant("anna@example.org", true);

        signIn("anna@example.org", "secret");

        Account account = new Account("anna@example.org", Authenticator.ACCOUNT_TYPE);
        // The flag is stored in the account manager's user data as the string "true".
        awaitUntil(() -> "true".equals(AccountManager.get(app).getUserData(account, "account_has_migrant")));
    }

    @Test
    public void archivedMailAndAnArchivedFolderMoveToTheArchiveOnTheServer() throws Exception {
        server.addAccount("anna@example.org", "secret", "Anna", "Lind");
        server.addFolder("anna@example.org", 7, "News");
        MailServer.Message mail = server.addMessage("anna@example.org", MailServer.INBOX, "t1", "x@example.com", "Hi", "");
        server.addMessage("anna@example.org", 7, "t2", "news@example.com", "Today", "");
        BaseMailboxContext anna = new BaseMailboxContext(signIn("anna@example.org", "secret"));

        // Each creator takes a pair of a long and its sync info: the mail command archives the
        // listed message, and the folder command archives folder 7 with its message.
        Object mailMoved = new SyncArchiveMailCreator().createCommand(app, anna, new kotlin.Pair<>(1L, new ArchiveSyncInfo(List.of(mail.id)))).execute();
        Object folderMoved = new FolderArchiveCommandCreator().createCommand(app, anna, new kotlin.Pair<>(2L, new ChangeFolderMoveSyncInfo(7))).execute();

        assertEquals(1, ((CommandStatus<?>) mailMoved).getData());
        assertEquals(1, ((CommandStatus<?>) folderMoved).getData());
        // Every message on the server is checked, so the inbox message and the folder's message
        // must both end up in Archive.
        for (MailServer.Message message : server.getMessages("anna@example.org")) {
            assertEquals("Archive", server.getFolders("anna@example.org").get(message.folder));
        }
    }

    /**
     * Wraps the checked SQLException so count can be used inside awaitUntil's BooleanSupplier
     * lambdas, which cannot throw checked exceptions.
     */
    private static long count(com.j256.ormlite.dao.Dao<?, ?> dao) {
        try {
            return dao.countOf();
        } catch (java.sql.SQLException e) {
            throw new IllegalStateException(e);
        }
    }
}
