/*
 * Checks that the application owns one CommonDataManager, the same instance that from(app)
 * returns, and that no profile is active before any account is set. It also checks that an account
 * set and then updated is read back by a newly built manager, so the state lives in storage rather
 * than in the instance.
 */
package ru.pelraro.logic.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Application;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ru.pelraro.MailApplication;
import ru.pelraro.data.entities.MailboxProfile;
import ru.pelraro.logic.content.impl.CommonDataManager;

@RunWith(RobolectricTestRunner.class)
public class CommonDataManagerTest {

    private final Application app = ApplicationProvider.getApplicationContext();

    @Test
    public void theAppsDataManagerKeepsTheActiveAccountAcrossARestart() {
        CommonDataManager dataManager = ((MailApplication) app).getDataManager();
        assertSame(dataManager, CommonDataManager.from(app));
        // Before any setAccount call, the mailbox context holds a null profile.
        assertNull(dataManager.getMailboxContext().getProfile());

        MailboxProfile anna = new MailboxProfile("anna@example.org");
        dataManager.setAccount(anna);
        assertEquals("anna@example.org", dataManager.getActiveLogin());
        anna.setTheme("dark");
        // setAccount ran before the theme change, so only this updateAccount call can persist
        // "dark".
        dataManager.updateAccount(anna);

        // Building a second manager over the same application simulates a process restart: it sees
        // the theme only if updateAccount wrote it to storage.
        CommonDataManager restarted = new CommonDataManager(app);
        assertEquals("dark", restarted.getMailboxContext().getProfile().getTheme());
    }
}
