package ru.pelraro.mailbox;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import park.outlook.sign.in.client.R;

/**
 * Re-renders the default "subscript" string in the current locale after a locale change. The
 * "subscript" is the signature that a new message starts with.
 */
public class LocaleChangeReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(final Context context, Intent intent) {
        final SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        // This runs only while "subscript_changed" is false or absent, so a value the user edited
        // is never overwritten.
        boolean isDefaultSubscript = !sharedPreferences.getBoolean("subscript_changed", false);
        if (isDefaultSubscript) {
            final SharedPreferences.Editor editor = sharedPreferences.edit();
            final String subscript = getDefaultSubscript(context);
            editor.putString("subscript", subscript);
            editor.apply();
        }
    }

    private static String getDefaultSubscript(Context context) {
        return context.getString(R.string.default_subscript, context.getString(R.string.default_subscript_app_name));
    }

    /**
     * The signature: the one that the user wrote, else the default one.
     */
    public static String getSubscript(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("subscript", getDefaultSubscript(context));
    }

    /**
     * Keeps the signature that the user wrote; a locale change leaves it as it is.
     */
    public static void setSubscript(Context context, String subscript) {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString("subscript", subscript).putBoolean("subscript_changed", true).apply();
    }
}
