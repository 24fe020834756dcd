package ru.pelraro.ctrl;

import android.content.Context;

import androidx.preference.PreferenceManager;

/**
 * Keeps the number of unread messages of all accounts, which the launcher's badge shows.
 */
public final class UnreadCountUpdater {

    public static final String PREF_UNREAD_COUNT = "unread_count";

    private UnreadCountUpdater() {
    }

    public static void update(Context context, int unreadCount) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt(PREF_UNREAD_COUNT, unreadCount).apply();
    }
}
