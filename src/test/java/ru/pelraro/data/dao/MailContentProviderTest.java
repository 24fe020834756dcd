/*
 * Runs the mail content provider under Robolectric. It checks the MIME types answered for the URIs
 * the app's helpers build and that the account DAO stores and reads profiles. It also checks how
 * paths that the provider does not know are handled.
 */
package ru.pelraro.data.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;

import androidx.test.core.app.ApplicationProvider;

import com.j256.ormlite.dao.Dao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ru.pelraro.data.entities.MailboxProfile;

@RunWith(RobolectricTestRunner.class)
public class MailContentProviderTest {

    private final Context context = ApplicationProvider.getApplicationContext();
    private final ContentResolver resolver = context.getContentResolver();

    @Test
    public void answersTheTypesOfTheUrisThatTheAppBuildsAndGivesItsDaos() throws Exception {
        // An account URI with a login is one item; without a login, it is the whole table.
        assertEquals(MailboxProfile.CONTENT_ITEM_TYPE, resolver.getType(MailboxProfile.getContentUri("anna@example.org")));
        assertEquals(MailboxProfile.CONTENT_TYPE, resolver.getType(MailboxProfile.getContentUri()));
        // Mapper types are a shared prefix plus the table name, for example folder.
        assertEquals(MailUriMapper.CONTENT_TYPE + "folder", resolver.getType(MailUriMapper.getFolderContentUri("anna@example.org")));
        assertEquals(MailUriMapper.CONTENT_TYPE + "filters_table", resolver.getType(MailUriMapper.getFilterContentUri("anna@example.org")));
        assertEquals(MailUriMapper.CONTENT_ITEM_TYPE + "order_item", resolver.getType(MailUriMapper.getOrderItemUri("anna@example.org", 7, 3)));

        // queryForId finds the created row by the login used as its id.
        Dao<MailboxProfile, String> accounts = MailContentProvider.getAccountDao(context);
        accounts.create(new MailboxProfile("anna@example.org"));
        assertEquals("anna@example.org", accounts.queryForId("anna@example.org").getLogin());
    }

    @Test
    public void providerPatternsComeFirstAndUnknownUrisAreRefused() {
        // A body path under a message matches a provider pattern first and gets the message
        // content type.
        Uri body = Uri.parse("content://" + MailContentProvider.AUTHORITY + "/inbox/mail/abc/body");
        assertEquals(MailUriMapper.CONTENT_ITEM_TYPE + "mail_message_content", resolver.getType(body));
        Uri collectors = Uri.parse("content://" + MailContentProvider.AUTHORITY + "/inbox/collector");
        // A path that no pattern knows makes getType throw IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> resolver.getType(collectors));
    }
}
