package ru.pelraro.fragments.mailbox;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import park.outlook.sign.in.client.R;
import ru.pelraro.data.dao.MailContentProvider;
import ru.pelraro.data.entities.MailMessage;
import ru.pelraro.fragments.adapter.BaseMailMessagesAdapter;
import ru.pelraro.mailbox.cmd.MailServerTestBase;
import ru.pelraro.stubs.mailserver.MailServer;
import ru.pelraro.ui.SearchHostActivity;

/**
 * The search screen in its host: typed queries find the stored mail and the mail that the server
 * stand-in finds, and a result opens its message.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchMailsFragmentTest extends MailServerTestBase {

    private static final String ANNA = "anna@example.org";

    private static List<String> subjects(RecyclerView list) {
        List<String> subjects = new ArrayList<>();
        for (MailMessage mail : ((BaseMailMessagesAdapter<?, ?>) list.getAdapter()).getMails()) {
            subjects.add(mail.getSubject());
        }
        Collections.sort(subjects);
        return subjects;
    }

    @Test
    public void twoQueriesFindStoredAndServerMailAndAResultOpens() throws Exception {
        server.addAccount(ANNA, "secret", "Anna", "Lind");
        signIn(ANNA, "secret");
        server.addMessage(ANNA, MailServer.INBOX, "t1", "Carl <carl@example.org>", "Quarterly report", "The numbers");
        MailServer.Message lunch = server.addMessage(ANNA, MailServer.INBOX, "t2", "Dora <dora@example.org>", "Lunch", "At noon?");
        MailContentProvider.getMailsDao(app).create(new MailMessage(ANNA, "local1", MailServer.INBOX, "Ben <ben@example.org>",
                ANNA, "Report draft", "Draft text", new Date(), true, false, false));
        SearchHostActivity activity = Robolectric.buildActivity(SearchHostActivity.class, new Intent(app, SearchHostActivity.class)).setup().get();
        AutoCompleteTextView field = activity.findViewById(R.id.search_field);
        RecyclerView list = activity.findViewById(R.id.list);

        field.setText("report");
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        awaitUntil(() -> subjects(list).size() == 2);
        assertEquals(List.of("Quarterly report", "Report draft"), subjects(list));

        field.setText("dora");
        ((ViewGroup) activity.findViewById(R.id.tabs)).getChildAt(1).performClick();
        awaitUntil(() -> subjects(list).equals(List.of("Lunch")));
        assertEquals(2, Collections.frequency(server.getRequests(), "GET /api/v1/messages/search -> 200"));

        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 2000);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("content://park.outlook.sign.in.client.content/" + ANNA + "/mail/" + lunch.id, opened.getDataString());
    }
}
