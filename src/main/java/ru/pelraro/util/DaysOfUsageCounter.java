package ru.pelraro.util;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * How many sessions the user has had with the app, today and in all; kept in preferences.
 */
public class DaysOfUsageCounter {

    public static int getCurrentSessionCount(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt("current_session_count", 0);
    }

    public static int getTotalSessionCount(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt("total_session_count", 0);
    }
}
