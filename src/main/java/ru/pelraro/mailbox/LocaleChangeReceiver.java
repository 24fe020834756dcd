package ru.pelraro.mailbox;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import park.outlook.sign.in.client.R;

/**
 * Re-renders the default "subscript" string in the current locale after a locale change.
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
            final String subscript = context.getString(R.string.default_subscript, context.getString(R.string.default_subscript_app_name));
            editor.putString("subscript", subscript);
            editor.apply();
        }
    }
}
