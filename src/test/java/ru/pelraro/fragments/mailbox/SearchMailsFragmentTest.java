/*
 * Robolectric tests that drive the search screen in its host activity against the stub mail server
 * and the local mail database from MailServerTestBase. Each test first adds a server account and
 * signs in. It then stores or serves mail, types into the search field and waits with awaitUntil,
 * because results arrive asynchronously. Results are read back through the list adapter by
 * subjects(), which sorts them so that the order of arrival does not matter. The server's request
 * log is used to count how many searches actually reached the server.
 */
package ru.pelraro.fragments.mailbox;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListPopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import park.outlook.sign.in.client.R;
import ru.pelraro.data.dao.MailContentProvider;
import ru.pelraro.data.entities.MailBoxFolder;
import ru.pelraro.data.entities.MailMessage;
import ru.pelraro.fragments.adapter.BaseMailMessagesAdapter;
import ru.pelraro.mailbox.cmd.MailServerTestBase;
import ru.pelraro.stubs.mailserver.MailServer;
import ru.pelraro.ui.SearchHostActivity;

/**
 * The search screen in its host: typed queries find the stored mail and the mail that the server
 * stand-in finds, a result opens its message, and a selected result moves to the spam folder; the
 * filters narrow the results, a suggested person (name, address, avatar) searches their mail, and a recreated screen keeps
 * its query and searches once.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchMailsFragmentTest extends MailServerTestBase {

    /**
     * The account that each test signs in with; the stored mails are owned by and addressed to it.
     */
    private static final String ANNA = "anna@example.org";

    /**
     * Reads the subjects from the adapter's mail list rather than from bound views, so it also
     * sees rows that are not laid out yet. The adapter must be a BaseMailMessagesAdapter or the
     * cast fails.
     */
    private static List<String> subjects(RecyclerView list) {
        List<String> subjects = new ArrayList<>();
        for (MailMessage mail : ((BaseMailMessagesAdapter<?, ?>) list.getAdapter()).getMails()) {
            subjects.add(mail.getSubject());
        }
        // Local and server results can arrive in either order, so sorting makes comparisons
        // stable; for example ["Report draft", "Quarterly report"] becomes ["Quarterly report",
        // "Report draft"].
        Collections.sort(subjects);
        return subjects;
    }

    @Test
    public void twoQueriesFindStoredAndServerMailAndAResultOpens() throws Exception {
        server.addAccount(ANNA, "secret", "Anna", "Lind");
        signIn(ANNA, "secret");
        // Two server messages and one stored mail: the query "report" should match "Quarterly
        // report" on the server and "Report draft" locally, but not "Lunch".
        server.addMessage(ANNA, MailServer.INBOX, "t1", "Carl <carl@example.org>", "Quarterly report", "The numbers");
        MailServer.Message lunch = server.addMessage(ANNA, MailServer.INBOX, "t2", "Dora <dora@example.org>", "Lunch", "At noon?");
        MailContentProvider.getMailsDao(app).create(new MailMessage(ANNA, "local1", MailServer.INBOX, "Ben <ben@example.org>",
                ANNA, "Report draft", "Draft text", new Date(), true, false, false));
        SearchHostActivity activity = Robolectric.buildActivity(SearchHostActivity.class, new Intent(app, SearchHostActivity.class)).setup().get();
        AutoCompleteTextView field = activity.findViewById(R.id.search_field);
        RecyclerView list = activity.findViewById(R.id.list);

        field.setText("report");
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The two sources answer at different times, so the test waits for both results before
        // checking exact contents.
        awaitUntil(() -> subjects(list).size() == 2);
        assertEquals(List.of("Quarterly report", "Report draft"), subjects(list));

        field.setText("dora");
        ((ViewGroup) activity.findViewById(R.id.tabs)).getChildAt(1).performClick();
        awaitUntil(() -> subjects(list).equals(List.of("Lunch")));
        assertEquals(2, Collections.frequency(server.getRequests(), "GET /api/v1/messages/search -> 200"));

        // The RecyclerView creates view holders only during layout, so without measure and layout
        // findViewHolderForAdapterPosition would return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 2000);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        // The opened URI is the content authority, the account, "/mail/" and the server's id for
        // the message.
        assertEquals("content://park.outlook.sign.in.client.content/" + ANNA + "/mail/" + lunch.id, opened.getDataString());

        // The spam folder must exist before the move, since the message is moved to the folder
        // stored with TYPE_SPAM, id 950.
        MailContentProvider.getFoldersDao(app).create(new MailBoxFolder(950, ANNA, "Spam", MailBoxFolder.TYPE_SPAM, null, 0, 0, true));
        list.findViewHolderForAdapterPosition(0).itemView.performLongClick();
        shadowOf(activity).clickMenuItem(R.id.action_spam);
        assertEquals(List.of(), subjects(list));
        // The found server message now has a stored row, and that row's folder is the spam folder.
        assertEquals(950, MailContentProvider.getMailsDao(app).queryForEq(MailMessage.COL_NAME_MESSAGE_ID, lunch.id).get(0).getFolderId());
    }

    /**
     * setup() takes the activity through create, start and resume, so the search fragment's views
     * exist on return.
     */
    private SearchHostActivity openSearch() {
        return Robolectric.buildActivity(SearchHostActivity.class, new Intent(app, SearchHostActivity.class)).setup().get();
    }

    /**
     * Stores a mail for ANNA in the inbox with an empty body and the current date; unread and
     * flagged are the values that the filters test against.
     */
    private void storeMail(String id, String from, String subject, boolean unread, boolean flagged) throws Exception {
        MailContentProvider.getMailsDao(app).create(new MailMessage(ANNA, id, MailServer.INBOX, from, ANNA, subject, "", new Date(), unread, flagged, false));
    }

    /**
     * First waits for at least count searches, then sleeps and drains the main looper so that a
     * late extra request can still arrive. The exact assertion then catches a duplicate search,
     * for example 3 searches where 2 are expected.
     */
    private void awaitSearches(int count) throws InterruptedException {
        awaitUntil(() -> Collections.frequency(server.getRequests(), "GET /api/v1/messages/search -> 200") >= count);
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(count, Collections.frequency(server.getRequests(), "GET /api/v1/messages/search -> 200"));
    }

    @Test
    public void theFiltersNarrowTheResults() throws Exception {
        server.addAccount(ANNA, "secret", "Anna", "Lind");
        signIn(ANNA, "secret");
        // May is unread and not flagged, June is read and flagged, so each filter keeps exactly
        // one of them.
        storeMail("l1", "Ben <ben@example.org>", "Report for May", true, false);
        storeMail("l2", "Ben <ben@example.org>", "Report for June", false, true);
        // another account's mail is not found, also where its subject matches
        MailContentProvider.getMailsDao(app).create(new MailMessage("carl@example.org", "c1", MailServer.INBOX, "Dora <dora@example.org>",
                "carl@example.org", "Report for Carl", "", new Date(), true, false, false));
        SearchHostActivity activity = openSearch();
        AutoCompleteTextView field = activity.findViewById(R.id.search_field);
        RecyclerView list = activity.findViewById(R.id.list);
        field.setText("report");
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Waits for at least two results, so the exact list below also proves that Carl's third
        // match was left out.
        awaitUntil(() -> subjects(list).size() >= 2);
        assertEquals(List.of("Report for June", "Report for May"), subjects(list));

        // The advanced panel's checkboxes re-run the search as soon as they change; no search
        // action is sent again.
        activity.findViewById(R.id.advanced_search).performClick();
        ((CheckBox) activity.findViewById(R.id.unread)).setChecked(true);
        awaitUntil(() -> subjects(list).equals(List.of("Report for May")));
        ((CheckBox) activity.findViewById(R.id.unread)).setChecked(false);
        ((CheckBox) activity.findViewById(R.id.flagged)).setChecked(true);
        awaitUntil(() -> subjects(list).equals(List.of("Report for June")));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aSuggestedPersonSearchesTheirMail() throws Exception {
        // Native graphics mode makes the Bitmap keep real pixels, so the red avatar can be checked
        // pixel by pixel after the PNG round trip.
        server.addAccount(ANNA, "secret", "Anna", "Lind");
        server.addAccount("dora@example.org", "pw", "Dora", "Berg");
        Bitmap picture = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.RED);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        picture.compress(Bitmap.CompressFormat.PNG, 100, png);
        server.setAvatar("dora@example.org", png.toByteArray());
        signIn(ANNA, "secret");
        // Only the first mail is from Dora's exact address; the second only names her in the
        // subject and the third is from a different "dora" address.
        storeMail("l1", "Dora <dora@example.org>", "Lunch", false, false);
        storeMail("l2", "Carl <carl@example.org>", "Dora's report", false, false);
        storeMail("l3", "dora.b@example.org", "Hello", false, false);
        SearchHostActivity activity = openSearch();
        AutoCompleteTextView field = activity.findViewById(R.id.search_field);
        RecyclerView list = activity.findViewById(R.id.list);
        // The suggestion adapter is attached asynchronously after the screen opens.
        awaitUntil(() -> field.getAdapter() != null);

        field.setText("dora");
        // Five rows for "dora": a people header at 0, Dora's suggestion at 1, a row without a
        // visible name at 2, and the typed query itself at 4.
        awaitUntil(() -> field.getAdapter().getCount() == 5);
        assertEquals(app.getString(R.string.search_suggestions_people), field.getAdapter().getItem(0));
        assertEquals("dora@example.org", ((PeopleSuggestion) field.getAdapter().getItem(1)).getEmail());
        assertEquals("dora", field.getAdapter().getItem(4));
        assertEquals(View.GONE, field.getAdapter().getView(2, null, null).findViewById(R.id.contact_name).getVisibility());
        View dora = field.getAdapter().getView(1, null, null);
        assertEquals("Dora", ((TextView) dora.findViewById(R.id.contact_name)).getText().toString());
        assertEquals("dora@example.org", ((TextView) dora.findViewById(R.id.contact_email)).getText().toString());
        ImageView avatar = dora.findViewById(R.id.contact_avatar);
        // The avatar loads from the server after the row is built, so the test waits for a bitmap
        // whose centre pixel is the served red.
        awaitUntil(() -> avatar.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) avatar.getDrawable()).getBitmap().getPixel(20, 20) == Color.RED);
        field.showDropDown();
        ((ListPopupWindow) ReflectionHelpers.getField(field, "mPopup")).performItemClick(1);

        // Picking a person puts their address in the field, and the search then finds only mail
        // from that address: "Lunch".
        assertEquals("dora@example.org", field.getText().toString());
        awaitUntil(() -> subjects(list).equals(List.of("Lunch")));
    }

    @Test
    public void aRecreatedSearchKeepsItsQueryAndSearchesOnce() throws Exception {
        server.addAccount(ANNA, "secret", "Anna", "Lind");
        signIn(ANNA, "secret");
        storeMail("l1", "Ben <ben@example.org>", "Report for May", true, false);
        // The controller is kept so that the same activity can be recreated later.
        ActivityController<SearchHostActivity> controller = Robolectric.buildActivity(SearchHostActivity.class,
                new Intent(app, SearchHostActivity.class)).setup();
        AutoCompleteTextView field = controller.get().findViewById(R.id.search_field);
        field.setText("report");
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        awaitSearches(1);

        // Recreation must restore the query and run exactly one more search, not zero and not two.
        controller.recreate();
        awaitSearches(2);
        assertEquals("report", ((AutoCompleteTextView) controller.get().findViewById(R.id.search_field)).getText().toString());
        RecyclerView list = controller.get().findViewById(R.id.list);
        awaitUntil(() -> subjects(list).equals(List.of("Report for May")));
    }
}
