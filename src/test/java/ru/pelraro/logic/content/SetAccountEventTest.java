/*
 * Runs a SetAccountEvent through SimpleAccessor on a started SplashScreenActivity and follows one
 * account through three steps. Access stores the edited profile without any error-delegate calls,
 * the sign-in click makes its login active, and the disconnect click clears the login.
 * Disconnecting also starts the splash again with the login as an extra and finishes the current
 * activity.
 */
package ru.pelraro.logic.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import ru.pelraro.data.entities.MailboxProfile;
import ru.pelraro.logic.content.impl.CommonDataManager;
import ru.pelraro.mailapp.SplashScreenActivity;

@RunWith(RobolectricTestRunner.class)
public class SetAccountEventTest {

    /**
     * setup() drives the activity through create, start and resume, so it can start other
     * activities and be finished.
     */
    private final Activity activity = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
    private final CommonDataManager dataManager = CommonDataManager.from(activity);
    /**
     * Filled by the recording error delegate; it stays empty while access succeeds.
     */
    private final List<String> delegateCalls = new ArrayList<>();

    @Test
    public void theEventStoresTheProfileSignsItInAndSignsItOutToTheSplash() {
        MailboxProfile anna = new MailboxProfile("anna@example.org");
        // The profile is saved before its theme changes, so reading "dark" later shows that access
        // stored the edited object.
        dataManager.saveAccount(anna);
        anna.setTheme("dark");
        // The braces create an anonymous subclass of SetAccountEvent; the second constructor
        // argument is null.
        SetAccountEvent<Activity> event = new SetAccountEvent<Activity>(activity, null, anna) {
        };

        new SimpleAccessor(SimpleAccessorTest.recorder(AccessibilityErrorDelegate.class, delegateCalls), dataManager).access(event);
        assertEquals("dark", dataManager.getAccount("anna@example.org").getTheme());
        assertEquals(List.of(), delegateCalls);

        // The login is checked as active only after this click.
        event.onSignInButtonClick();
        assertEquals("anna@example.org", dataManager.getActiveLogin());

        event.onDisconnectButtonClick();
        assertNull(dataManager.getActiveLogin());
        // Disconnect must start SplashScreenActivity with the signed-out login in EXTRA_LOGIN, and
        // must finish the current screen.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SplashScreenActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("anna@example.org", next.getStringExtra(SplashScreenActivity.EXTRA_LOGIN));
        assertTrue(activity.isFinishing());
    }
}
