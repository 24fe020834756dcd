/*
 * Checks the launch path: the test application is MailApplication, the launcher intent targets
 * SplashScreenActivity, and the splash starts a raw video in its VideoView. A second test follows
 * startWithLogin from another activity into the splash and on to MailRuLoginActivity, where the
 * passed login is pre-filled.
 */
package ru.pelraro.mailapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import park.outlook.sign.in.client.R;
import ru.pelraro.MailApplication;
import ru.pelraro.ui.auth.MailRuLoginActivity;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenActivityTest {

    @Test
    public void launcherStartsTheAppAndShowsTheSplash() {
        Context context = ApplicationProvider.getApplicationContext();
        assertTrue(context instanceof MailApplication);
        // The manifest's launcher entry must resolve to the splash activity.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(SplashScreenActivity.class.getName(), launch.getComponent().getClassName());

        // The activity is built with the launcher intent, so it gets the same start as from the
        // home screen.
        Activity activity = Robolectric.buildActivity(SplashScreenActivity.class, launch).setup().get();
        VideoView video = activity.findViewById(R.id.splash_video);
        assertNotNull(video);
        // The raw resource id is pinned, and the video URI must use the android.resource form with
        // this package name and that id.
        assertEquals(0x7f120001, R.raw.splash_video);
        assertEquals("android.resource://" + context.getPackageName() + "/2131886081",
                shadowOf(video).getVideoURIString());
        // The shadow records that the video was started by the time setup finishes.
        assertEquals(org.robolectric.shadows.ShadowVideoView.START, shadowOf(video).getCurrentVideoState());
    }

    @Test
    public void startedWithTheLoginOfASignedOutAccountItOpensTheSignInScreenWithThatLogin() {
        Activity signedOut = Robolectric.buildActivity(Activity.class).setup().get();
        // startWithLogin only fires an intent; the test reads that intent from the shadow and
        // launches the splash with it.
        SplashScreenActivity.startWithLogin(signedOut, "anna@pelraro.ru");
        Intent start = shadowOf(signedOut).getNextStartedActivity();

        Activity splash = Robolectric.buildActivity(SplashScreenActivity.class, start).setup().get();
        // The splash opens sign-in with startActivityForResult, so the for-result queue is read.
        Intent signIn = shadowOf(splash).getNextStartedActivityForResult().intent;
        Activity screen = Robolectric.buildActivity(MailRuLoginActivity.class, signIn).setup().get();
        // The intent must resolve to MailRuLoginActivity through the manifest, and the email field
        // must show the passed login.
        assertEquals(MailRuLoginActivity.class.getName(), splash.getPackageManager().resolveActivity(signIn, 0).activityInfo.name);
        assertEquals("anna@pelraro.ru", ((TextView) screen.findViewById(R.id.login_email)).getText().toString());
    }
}
