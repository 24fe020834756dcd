package ru.pelraro.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Starts other apps.
 */
public final class IntentUtils {

    private IntentUtils() {
    }

    /**
     * Opens the app of the package when it is installed (and startIfInstalled), handing it the
     * data, if any; else opens the app's page in the store so that the user installs it.
     */
    public static void openOrInstallApp(Context context, String packageName, boolean startIfInstalled, boolean newTask,
            String data) {
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(packageName);
        Intent intent;
        if (launch != null && startIfInstalled) {
            intent = data == null ? launch : launch.setData(Uri.parse(data));
        } else {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        }
        if (newTask) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
