/*
 * Checks that the system's locale-changed broadcast rewrites the default signature stored under
 * the "subscript" preference in the device's language, but leaves it alone once
 * "subscript_changed" marks it as the user's own. Each test sends the broadcast through
 * changeLocale, then reads the default shared preferences that the receiver writes.
 */
package ru.pelraro.mailbox;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class LocaleChangeReceiverTest {

    private final Context context = ApplicationProvider.getApplicationContext();
    private final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);

    private void changeLocale() {
        context.sendBroadcast(new Intent(Intent.ACTION_LOCALE_CHANGED));
        // Robolectric holds the main looper paused, so the looper is idled here to run the work
        // the broadcast posted before any test reads the preference.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theSystemsLocaleBroadcastRewritesTheDefaultSignature() {
        changeLocale();
        assertEquals("Sent from Mail for Android", preferences.getString("subscript", null));
    }

    @Test
    @Config(qualifiers = "ru")
    public void inRussianTheDefaultSignatureIsRussian() {
        changeLocale();
        assertEquals("Отправлено из Почты для Android", preferences.getString("subscript", null));
    }

    @Test
    public void aSignatureThatTheUserWroteStays() {
        // commit writes synchronously, so both the flag and the user's text are stored before the
        // broadcast arrives.
        preferences.edit().putBoolean("subscript_changed", true).putString("subscript", "Anna").commit();
        changeLocale();
        assertEquals("Anna", preferences.getString("subscript", null));
    }
}
