package ru.pelraro.util.push;

import android.content.Context;

import ru.pelraro.data.entities.MailboxProfile;

/**
 * Push registration of the accounts. No job of the app changes it yet.
 */
public class SettingsUtil {

    public static void registerAccount(Context context) {
        throw new UnsupportedOperationException("no job registers push");
    }

    public static void unregisterAccount(Context context, MailboxProfile profile) {
        throw new UnsupportedOperationException("no job unregisters push");
    }
}
