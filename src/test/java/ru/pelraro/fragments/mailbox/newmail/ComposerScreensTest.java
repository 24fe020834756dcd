/*
 * Robolectric tests that drive each composer activity against the stub mail server and local
 * database of MailServerTestBase. Most tests call accounts() to sign in as Anna and then open a
 * host with open(). They fill fields with type(), press the send menu item with send(), and wait
 * with received() until the server holds the message. Dialogs are answered through answer(), which
 * idles the main looper around the click. sending() and outboxSize() inspect the notification
 * manager and the stored outbox rows while a send is in progress.
 */
package ru.pelraro.fragments.mailbox.newmail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import park.outlook.sign.in.client.R;
import ru.pelraro.ads.AdPlace;
import ru.pelraro.config.ConfigurationRepository;
import ru.pelraro.data.dao.MailContentProvider;
import ru.pelraro.data.entities.MailBoxFolder;
import ru.pelraro.data.entities.MailMessageContent;
import ru.pelraro.data.entities.SendMessagePersistParamsImpl;
import ru.pelraro.mailapp.SplashScreenActivity;
import ru.pelraro.mailbox.cmd.MailServerTestBase;
import ru.pelraro.stubs.mailserver.MailServer;
import ru.pelraro.ui.DraftActivity;
import ru.pelraro.ui.FeedbackActivity;
import ru.pelraro.ui.ForwardMessageActivity;
import ru.pelraro.ui.MailToMyselfActivity;
import ru.pelraro.ui.NewMailActivity;
import ru.pelraro.ui.SavedMessageActivity;
import ru.pelraro.ui.MainScreen;
import ru.pelraro.ui.SlideStackActivity;
import ru.pelraro.ui.WriteMailActivity;
import ru.pelraro.ui.bottombar.BottomBar;
import ru.pelraro.ui.fragments.settings.SettingsScreens;
import ru.pelraro.ui.fragments.settings.personaldata.PersonalDataSettingsActivity;
import ru.pelraro.ui.fragments.mailbox.newactions.NewActionsFragment;
import ru.pelraro.ui.welcome.WelcomeActivity;

/**
 * Each composer screen in its host: what the user types is sent through the outbox to the mail
 * server stand-in; the feedback's debug information, the forward's quote, no network and leaving a
 * written message.
 */
@RunWith(RobolectricTestRunner.class)
public class ComposerScreensTest extends MailServerTestBase {

    private static final String ANNA = "anna@example.org";
    private static final String BEN = "ben@example.org";

    /**
     * Adds two server accounts but signs in only as Anna, so Ben is never a sender, only a
     * recipient.
     */
    private void accounts() {
        server.addAccount(ANNA, "secret", "Anna", "Lind");
        server.addAccount(BEN, "pw", "Ben", "Adams");
        signIn(ANNA, "secret");
    }

    /**
     * setClass overwrites the intent's component, so an intent started by another screen, such as
     * a notification action, opens in the given host. The passed intent itself is changed.
     */
    private <T extends Activity> T open(Class<T> host, Intent intent) {
        return Robolectric.buildActivity(host, intent.setClass(app, host)).setup().get();
    }

    /**
     * Replaces the whole field text; callers that want to keep a prefilled report concatenate it
     * themselves.
     */
    private static void type(Activity activity, int field, String text) {
        ((EditText) activity.findViewById(field)).setText(text);
    }

    /**
     * Sends through the toolbar menu item, the same path the user takes.
     */
    private static void send(Activity activity) {
        shadowOf(activity).clickMenuItem(R.id.action_send);
    }

    private static String text(Activity activity, int field) {
        return ((EditText) activity.findViewById(field)).getText().toString();
    }

    /**
     * Sends are asynchronous, so this waits for the first message in that mailbox; with several
     * messages it returns only the one at index 0.
     */
    private MailServer.Message received(String email) throws InterruptedException {
        awaitUntil(() -> !server.getMessages(email).isEmpty());
        return server.getMessages(email).get(0);
    }

    /**
     * Writes message content straight into the local database, so a draft or forward can be opened
     * without a server fetch.
     */
    private void store(MailMessageContent content) throws Exception {
        MailContentProvider.getMailsContentDao(app).create(content);
    }

    @Test
    public void writeAMessageFromTheNewMenuReachesSentAndEachRecipient() throws Exception {
        accounts();
        server.addAccount("carl@example.org", "pw", "Carl", "Berg");
        // The new-message action is reached through the bottom bar's actions button; idling lets
        // the "new_actions" fragment attach before its view is looked up.
        SlideStackActivity main = MainScreen.INSTANCE.launch().get();
        ((BottomBar) main.findViewById(R.id.bottom_bar)).getActionsButton().performClick();
        MainScreen.INSTANCE.idle(0);
        ((NewActionsFragment) main.getSupportFragmentManager().findFragmentByTag("new_actions")).requireView()
                .findViewById(R.id.new_actions_create_email).performClick();
        // The composer is started from the application context, so the intent is taken from the
        // application shadow and checked to resolve to WriteMailActivity.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(WriteMailActivity.class.getName(), app.getPackageManager().resolveActivity(next, 0).activityInfo.name);
        WriteMailActivity activity = open(WriteMailActivity.class, next);

        type(activity, R.id.subject, "Lunch");
        type(activity, R.id.mailbox_create_new_body, "At one?");
        send(activity);
        // Without recipients the send stops with a toast and nothing reaches the server.
        assertEquals(app.getString(R.string.no_recipients), ShadowToast.getTextOfLatestToast());

        // A named address and a bare address in one field; each one receives the message, and
        // Anna's sent copy keeps the field exactly as typed.
        type(activity, R.id.to, "Ben Adams <" + BEN + ">, carl@example.org");
        send(activity);

        assertEquals("Lunch", received(BEN).subject);
        assertEquals("At one?", received("carl@example.org").body);
        MailServer.Message sent = server.getMessages(ANNA).get(0);
        assertEquals(MailServer.SENT, sent.folder);
        assertEquals("Ben Adams <" + BEN + ">, carl@example.org", sent.to);
    }

    @Test
    public void theSignatureRowEditsTheSignatureThatANewMessageStartsWith() throws Exception {
        accounts();
        PersonalDataSettingsActivity settings = Robolectric.buildActivity(PersonalDataSettingsActivity.class).setup().get();
        SettingsScreens.INSTANCE.tap(settings, "Signature");
        // The signature dialog's custom frame holds the EditText as its first child.
        EditText signature = (EditText) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(androidx.appcompat.R.id.custom)).getChildAt(0);
        assertEquals("Sent from Mail for Android", signature.getText().toString());
        signature.setText("Anna Lind, Oslo");
        answer(DialogInterface.BUTTON_POSITIVE);

        WriteMailActivity activity = open(WriteMailActivity.class, new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + BEN)));
        assertEquals(BEN, text(activity, R.id.to));
        // A new message starts with two empty lines, then the "--" separator and the saved
        // signature.
        assertEquals("\n\n--\nAnna Lind, Oslo", text(activity, R.id.mailbox_create_new_body));
    }

    @Test
    public void onceTheWelcomeStepIsGivenTheContactsTheAddressFieldsSuggestTheAddressBook() throws Exception {
        ShadowContentResolver.registerProviderInternal(ContactsContract.AUTHORITY, new ContentProvider() {
            @Override
            public boolean onCreate() {
                return true;
            }

            @Override
            public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
                MatrixCursor book = new MatrixCursor(projection);
                book.addRow(new Object[]{BEN, "Ben Adams"});
                return book;
            }

            @Override
            public String getType(Uri uri) {
                return null;
            }

            @Override
            public Uri insert(Uri uri, ContentValues values) {
                return null;
            }

            @Override
            public int delete(Uri uri, String selection, String[] selectionArgs) {
                return 0;
            }

            @Override
            public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
                return 0;
            }
        });
        // the app's first start: the welcome screen's permission step asks, the user allows
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup().get();
        // The splash screen starts the welcome screen for a result, so its intent is taken from
        // the pending for-result starts.
        WelcomeActivity welcome = open(WelcomeActivity.class, shadowOf(splash).getNextStartedActivityForResult().intent);
        welcome.findViewById(R.id.permissions_continue).performClick();
        ShadowActivity.PermissionsRequest asked = shadowOf(welcome).getLastRequestedPermission();
        // The permission step asks only for READ_CONTACTS; the grant is made in the shadow and
        // then delivered by hand, as the system would do.
        assertEquals(List.of(Manifest.permission.READ_CONTACTS), List.of(asked.requestedPermissions));
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS);
        welcome.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        // After the grant the welcome flow moves on to adding an account.
        assertEquals("Add your e-mail", welcome.getSupportActionBar().getTitle().toString());
        accounts();
        WriteMailActivity activity = open(WriteMailActivity.class, new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:")));
        RecipientsView to = activity.findViewById(R.id.to);

        awaitUntil(() -> to.getAdapter() != null);
        assertEquals(1, to.getAdapter().getCount());
        // A contact is suggested as a quoted name followed by the address in angle brackets.
        assertEquals("\"Ben Adams\" <" + BEN + ">", to.getAdapter().getItem(0));
        // the start of the first name, the last name or the address suggests the contact, and nothing else does
        for (String typed : List.of("be", "Ada", "ben@", "ams")) {
            // Starts at -1 so that the wait below ends only once the filter callback has delivered
            // a count, even a count of 0.
            int[] found = {-1};
            ((Filterable) to.getAdapter()).getFilter().filter(typed, count -> found[0] = count);
            awaitUntil(() -> found[0] >= 0);
            assertEquals(typed, typed.equals("ams") ? 0 : 1, found[0]);
        }
    }

    @Test
    public void feedbackIsSentToSupportOnlyWithTextOfItsOwn() throws Exception {
        accounts();
        FeedbackActivity activity = open(FeedbackActivity.class, new Intent());
        // The feedback body opens prefilled with a report that lists the signed-in accounts.
        String report = text(activity, R.id.mailbox_create_new_body);
        assertTrue(report, report.contains("Accounts: " + ANNA + "\n"));

        send(activity);
        // Sending only the prefilled report is refused; feedback needs text of its own.
        assertEquals(app.getString(R.string.feedback_no_message_text_msg), ShadowToast.getTextOfLatestToast());

        // The typed text goes before the report; the sent body shows that the report begins with
        // three line breaks and "=====".
        type(activity, R.id.mailbox_create_new_body, "The list does not refresh" + report);
        send(activity);

        // The message is taken from Anna's mailbox, where her sent copy lands; it is addressed to
        // support.
        MailServer.Message sent = received(ANNA);
        assertEquals("support@localhost", sent.to);
        assertTrue(sent.subject, sent.subject.startsWith("App|Android "));
        assertTrue(sent.body, sent.body.startsWith("The list does not refresh\n\n\n====="));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aPickedFileIsSentUnderItsNameAndItsCopyGoesAfterTheSend() throws Exception {
        accounts();
        // a file that another app offers: its provider names it, its content is read from the stream
        Uri picked = Uri.parse("content://park.outlook.sign.in.client.attachments/attachments/receipt-0412.txt");
        // The content URI has a stream registered but no file, so the attachment's name can only
        // come from the URI's last segment.
        shadowOf(app.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream("Total 12.40".getBytes(StandardCharsets.UTF_8)));
        FeedbackActivity activity = open(FeedbackActivity.class, new Intent());
        shadowOf(activity).clickMenuItem(R.id.action_add_attach);
        // Adding an attachment starts a picker for a result, and receiveResult hands it the picked
        // URI.
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
        // leaving with only a picked file asks first
        activity.getOnBackPressedDispatcher().onBackPressed();
        // The negative answer keeps the screen open with the attachment in place.
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(activity.isFinishing());
        type(activity, R.id.mailbox_create_new_body, "The receipt is wrong" + text(activity, R.id.mailbox_create_new_body));
        send(activity);

        MailServer.Message sent = received(ANNA);
        assertEquals("Total 12.40", new String(server.getAttachments(sent).get("receipt-0412.txt"), StandardCharsets.UTF_8));
        // The picked file is copied into the cache under an "attach_" name before sending; the
        // test waits until no such copy remains.
        awaitUntil(() -> app.getCacheDir().list((dir, name) -> name.startsWith("attach_")).length == 0);
    }

    @Test
    public void feedbackWithoutAnAccountReportsNone() {
        // No sign-in here, so the report lists no accounts and a count of 0.
        FeedbackActivity activity = open(FeedbackActivity.class, new Intent());

        String report = text(activity, R.id.mailbox_create_new_body);
        assertTrue(report, report.contains("Accounts: \nNumber of accounts: 0\n"));
    }

    @Test
    public void aDraftOpensFilledAndIsSentAsTyped() throws Exception {
        accounts();
        // The stored body "--\nAnna" is expected to open as "\n\n--\nAnna", with two empty lines
        // before it.
        store(new MailMessageContent("d1", ANNA, "Plan", ANNA, "carl@example.org", null, new Date(), "--\nAnna", null));
        DraftActivity activity = open(DraftActivity.class, new Intent()
                .putExtra(NewMailActivity.EXTRA_ACCOUNT, ANNA).putExtra(NewMailActivity.EXTRA_MAIL_MESSAGE_ID, "d1"));
        // The draft loads asynchronously, so the test waits for its subject before reading the
        // other fields.
        awaitUntil(() -> text(activity, R.id.subject).equals("Plan"));
        assertEquals("carl@example.org", text(activity, R.id.to));
        assertEquals("\n\n--\nAnna", text(activity, R.id.mailbox_create_new_body));

        type(activity, R.id.to, BEN);
        type(activity, R.id.subject, "Plan for Monday");
        type(activity, R.id.mailbox_create_new_body, "We start at nine.");
        send(activity);

        MailServer.Message sent = received(BEN);
        assertEquals("Plan for Monday", sent.subject);
        assertEquals("We start at nine.", sent.body);
    }

    @Test
    public void aForwardCarriesTheQuotedOriginalAndNeedsAValidAddress() throws Exception {
        accounts();
        // The stored subject "Re: Report" is expected to open as "Fwd: Report".
        store(new MailMessageContent("m1", ANNA, "Re: Report", "Carl <carl@example.org>", ANNA, null, new Date(),
                "Numbers attached", "<p>Numbers attached</p>"));
        ForwardMessageActivity activity = open(ForwardMessageActivity.class, new Intent()
                .putExtra(NewMailActivity.EXTRA_ACCOUNT, ANNA).putExtra(NewMailActivity.EXTRA_MAIL_MESSAGE_ID, "m1"));
        awaitUntil(() -> text(activity, R.id.subject).equals("Fwd: Report"));

        // "ben at example.org" is no valid address, so it counts as no recipient and nothing is
        // sent.
        type(activity, R.id.to, "ben at example.org");
        type(activity, R.id.mailbox_create_new_body, "See below");
        send(activity);
        assertEquals(app.getString(R.string.no_recipients), ShadowToast.getTextOfLatestToast());
        assertTrue(server.getMessages(ANNA).isEmpty());

        type(activity, R.id.to, BEN);
        type(activity, R.id.subject, "Fwd: Report for Q3");
        send(activity);

        MailServer.Message sent = received(BEN);
        assertEquals("Fwd: Report for Q3", sent.subject);
        // Ben's message body is the typed text only; the quote appears in the HTML of Anna's copy.
        assertEquals("See below", sent.body);
        MailServer.Message copy = server.getMessages(ANNA).get(0);
        // The quote carries a forwarded-message header, the original sender as a mailto link, the
        // message id as the cite and the original HTML closing the blockquote.
        assertTrue(copy.html, copy.html.contains("-------- Forwarded message --------"));
        assertTrue(copy.html, copy.html.contains("<a href=\"mailto:carl@example.org\">carl@example.org</a>"));
        assertTrue(copy.html, copy.html.contains("cite=\"m1\""));
        assertTrue(copy.html, copy.html.contains("<p>Numbers attached</p></blockquote>"));
    }

    @Test
    public void mailToMyselfGoesToTheOwnAddressAndReturnsToTheMailScreen() throws Exception {
        accounts();
        MailToMyselfActivity activity = open(MailToMyselfActivity.class, new Intent());
        // The recipient is prefilled with the signed-in address.
        assertEquals(ANNA, text(activity, R.id.to));

        type(activity, R.id.subject, "Shopping");
        type(activity, R.id.mailbox_create_new_body, "Milk, bread");
        send(activity);

        assertTrue(activity.isFinishing());
        // Anna is both sender and recipient, so her mailbox ends with two messages; the test
        // checks the second.
        awaitUntil(() -> server.getMessages(ANNA).size() == 2);
        List<MailServer.Message> messages = server.getMessages(ANNA);
        assertEquals(ANNA, messages.get(1).to);
        assertEquals("Shopping", messages.get(1).subject);
        assertEquals("Milk, bread", messages.get(1).body);
    }

    @Test
    public void whileAMessageIsSentItsNotificationsCancelAndEditReopensIt() throws Exception {
        accounts();
        WriteMailActivity composer = open(WriteMailActivity.class, new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:carl@example.org")));
        type(composer, R.id.subject, "Tickets");
        type(composer, R.id.mailbox_create_new_body, "Two, please");
        CountDownLatch answer = new CountDownLatch(1);
        // The latch holds the server's send open, so the "sending" notification stays visible
        // until countDown.
        server.holdSends(answer);
        send(composer);

        awaitUntil(() -> sending() != null);
        // The first notification action is titled cancel; the intent it carries resolves to
        // SavedMessageActivity.
        Notification.Action action = sending().actions[0];
        assertEquals(app.getString(R.string.send_notification_cancel), action.title.toString());
        Intent edit = shadowOf(action.actionIntent).getSavedIntent();
        assertEquals(SavedMessageActivity.class.getName(), app.getPackageManager().resolveActivity(edit, 0).activityInfo.name);
        SavedMessageActivity activity = open(SavedMessageActivity.class, edit);
        // Releasing the held send only after the edit screen opened shows that opening it cancels
        // the send: a toast, the restored fields, no notification and an empty outbox.
        answer.countDown();
        awaitUntil(() -> text(activity, R.id.subject).equals("Tickets"));
        assertEquals(app.getString(R.string.send_message_was_cancelled), ShadowToast.getTextOfLatestToast());
        assertEquals("carl@example.org", text(activity, R.id.to));
        assertEquals("Two, please", text(activity, R.id.mailbox_create_new_body));
        assertNull(sending());
        awaitUntil(() -> outboxSize() == 0);

        type(activity, R.id.to, BEN);
        type(activity, R.id.subject, "Tickets for Friday");
        // An empty body is allowed and arrives as "".
        type(activity, R.id.mailbox_create_new_body, "");
        send(activity);

        MailServer.Message sent = received(BEN);
        assertEquals("Tickets for Friday", sent.subject);
        assertEquals("", sent.body);
    }

    @Test
    public void aMessageAlreadySentOpensTheSentFolder() throws Exception {
        accounts();
        // No outbox row with id 42 exists, so the screen reports the message as sent, finishes and
        // asks to open a messages folder.
        SavedMessageActivity activity = open(SavedMessageActivity.class, new Intent()
                .putExtra("send_mail_persist_params_id", 42L).putExtra("account", ANNA));

        awaitUntil(activity::isFinishing);
        assertEquals(app.getString(R.string.message_sent), ShadowToast.getTextOfLatestToast());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(app.getString(R.string.action_open_messages_folder), next.getAction());
        // The folder id travels as a long extra named "folder_id".
        assertEquals(500000L, next.getLongExtra("folder_id", 0));

        // the main screen answers it and shows that folder
        MailContentProvider.getFoldersDao(app).create(new MailBoxFolder(MailServer.INBOX, ANNA, "Inbox"));
        MailContentProvider.getFoldersDao(app).create(new MailBoxFolder(MailServer.SENT, ANNA, "Sent"));
        assertEquals(SlideStackActivity.class.getName(), app.getPackageManager().resolveActivity(next, 0).activityInfo.name);
        SlideStackActivity main = open(SlideStackActivity.class, next);
        // The main screen shows the folder named by that extra; its toolbar reads "Sent".
        assertEquals("Sent", ((TextView) main.findViewById(R.id.toolbar_folder_name)).getText().toString());
    }

    @Test
    public void feedbackCanCarryTheCollectedDebugInformation() throws Exception {
        accounts();
        File logs = new File(app.getFilesDir(), "logs");
        logs.mkdirs();
        // A log file placed where the debug collection reads it; the zip holds it after
        // device.txt.
        Files.write(new File(logs, "application_1.log").toPath(), "sync failed".getBytes(StandardCharsets.UTF_8));
        FeedbackActivity activity = open(FeedbackActivity.class, new Intent());
        ((CheckBox) activity.findViewById(R.id.checkbox_attach_debug_information)).setChecked(true);
        type(activity, R.id.mailbox_create_new_body, "It stopped syncing" + text(activity, R.id.mailbox_create_new_body));
        send(activity);

        MailServer.Message sent = received(ANNA);
        assertTrue(sent.body.startsWith("It stopped syncing"));
        // A collecting dialog was shown while sending, and the collecting fragment is gone once
        // the message is sent.
        TextView title = ShadowDialog.getLatestDialog().findViewById(androidx.appcompat.R.id.alertTitle);
        assertEquals(app.getString(R.string.collect_debug_info_title), title.getText().toString());
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("collecting_debug_info"));
        List<String> entries = new ArrayList<>();
        try (ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(server.getAttachments(sent).get("debug_info.zip")))) {
            for (ZipEntry entry; (entry = zip.getNextEntry()) != null; ) {
                entries.add(entry.getName());
            }
        }
        assertEquals(List.of("device.txt", "application_1.log"), entries);
    }

    @Test
    public void aDeletedQuoteIsLeftOutAndAnEditedOneBecomesText() throws Exception {
        accounts();
        store(new MailMessageContent("m1", ANNA, "Report", "Carl <carl@example.org>", ANNA, null, new Date(),
                "Numbers attached", "<p>Numbers attached</p>"));
        ForwardMessageActivity edited = open(ForwardMessageActivity.class, forward("m1"));
        awaitUntil(() -> text(edited, R.id.subject).equals("Fwd: Report"));
        // Opening the quote's view and confirming edit turns the quote into plain text in the
        // body: the header, then the original text at the end.
        edited.findViewById(R.id.webview_open_button).performClick();
        edited.findViewById(R.id.edit_button).performClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        String body = text(edited, R.id.mailbox_create_new_body);
        assertTrue(body, body.contains("-------- Forwarded message --------\n") && body.endsWith("\n\n\nNumbers attached\n\n"));

        ForwardMessageActivity deleted = open(ForwardMessageActivity.class, forward("m1"));
        awaitUntil(() -> text(deleted, R.id.subject).equals("Fwd: Report"));
        deleted.findViewById(R.id.webview_open_button).performClick();
        // Confirming delete drops the quote, so the sent HTML holds only the typed text and no
        // blockquote.
        deleted.findViewById(R.id.delete_button).performClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        type(deleted, R.id.to, BEN);
        type(deleted, R.id.mailbox_create_new_body, "Only this");
        send(deleted);

        received(BEN);
        String html = server.getMessages(ANNA).get(0).html;
        assertTrue(html, html.contains("Only this"));
        assertFalse(html, html.contains("blockquote"));
    }

    @Test
    public void withoutANetworkNothingIsSent() throws Exception {
        accounts();
        MailToMyselfActivity activity = open(MailToMyselfActivity.class, new Intent());
        // A null active network makes the send stop with a toast; the screen stays open and
        // nothing is queued.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        type(activity, R.id.mailbox_create_new_body, "Milk");
        send(activity);

        assertEquals(app.getString(R.string.mapp_restore_inet), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        assertEquals(0, outboxSize());
    }

    @Test
    public void leavingAWrittenMessageAsksFirst() {
        accounts();
        MailToMyselfActivity activity = open(MailToMyselfActivity.class, new Intent());
        type(activity, R.id.subject, "Notes");
        // A typed subject makes leaving ask first: negative keeps the screen and the text,
        // positive finishes it.
        activity.getOnBackPressedDispatcher().onBackPressed();
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(activity.isFinishing());
        assertEquals("Notes", text(activity, R.id.subject));

        activity.getOnBackPressedDispatcher().onBackPressed();
        answer(DialogInterface.BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void afterASendTheScreenInFrontShowsTheSendMailAd() throws Exception {
        // Enables the send-mail ad in the remote config and serves one banner; the test waits for
        // the config to apply before signing in.
        server.setConfig("android", "{\"config\":{\"ad_config\":{\"switches\":{\"send_mail_ad\":true}}}}");
        server.addBanner("SEND_MAIL", "{\"ttlSeconds\":600,\"providers\":[{\"type\":\"RB\",\"title\":\"Cloud 1 TB\",\"description\":\"Room for photos\",\"url\":\"https://ads.example/cloud\"}]}");
        awaitUntil(() -> ConfigurationRepository.from(app).getConfiguration().getAdConfig().isPlaceEnabled(AdPlace.SEND_MAIL));
        accounts();
        MailToMyselfActivity composer = open(MailToMyselfActivity.class, new Intent());
        // Waits for the banner fetch, so the ad is ready before the send happens.
        awaitUntil(() -> server.getRequests().stream().anyMatch(request -> request.startsWith("GET /api/v1/banners")));
        // A second composer opened later is the screen in front, and it is the one expected to
        // show the snackbar and the ad.
        DraftActivity front = open(DraftActivity.class, new Intent());
        type(composer, R.id.mailbox_create_new_body, "Milk");
        send(composer);

        awaitUntil(() -> front.findViewById(com.google.android.material.R.id.snackbar_text) != null);
        TextView message = front.findViewById(com.google.android.material.R.id.snackbar_text);
        assertEquals(app.getString(R.string.message_sent), message.getText().toString());
        TextView ad = front.findViewById(ru.pelraro.ads.R.id.ad_title);
        assertEquals("Cloud 1 TB", ad.getText().toString());
        // Idling lays out the snackbar, so heights and window positions are real before the ad is
        // checked to sit below the message.
        shadowOf(Looper.getMainLooper()).idle();
        int[] messageAt = new int[2];
        int[] adAt = new int[2];
        message.getLocationInWindow(messageAt);
        ad.getLocationInWindow(adAt);
        assertTrue("the ad below the message", message.getHeight() > 0 && adAt[1] >= messageAt[1] + message.getHeight());

        // Clears earlier starts so that the next started activity is the one opened by the ad
        // click.
        shadowOf(app).clearNextStartedActivities();
        front.findViewById(ru.pelraro.ads.R.id.ad_container).performClick();
        assertEquals(Uri.parse("https://ads.example/cloud"), shadowOf(app).getNextStartedActivity().getData());
    }

    /**
     * Extras that open message messageId of Anna's account in the forward screen.
     */
    private static Intent forward(String messageId) {
        return new Intent().putExtra(NewMailActivity.EXTRA_ACCOUNT, ANNA).putExtra(NewMailActivity.EXTRA_MAIL_MESSAGE_ID, messageId);
    }

    /**
     * Presses a button of the dialog that the screen shows.
     */
    private static void answer(int button) {
        // Idling first lets the dialog be shown; idling after the click runs its handlers before
        // the caller checks the result.
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The outbox's "sending" notification that the app shows, or null.
     */
    private Notification sending() {
        // Finds the notification by its title; String.valueOf turns a missing title into "null",
        // which never equals the sending text.
        return shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications().stream()
                .filter(n -> app.getString(R.string.send_notification_sending).equals(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TITLE))))
                .findFirst().orElse(null);
    }

    private long outboxSize() {
        try {
            // Counts the persisted send rows, which make up the outbox. Checked exceptions are
            // wrapped so that the method can be used inside awaitUntil lambdas.
            return MailContentProvider.getDataBaseHelper(app, MailContentProvider.AUTHORITY).getDao(SendMessagePersistParamsImpl.class).countOf();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
