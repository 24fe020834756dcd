package ru.pelraro.android_utils;

import android.content.Context;
import android.content.pm.PackageManager;

public final class SystemUtils {

    private SystemUtils() {
    }

    public static boolean canAccessTelephony(Context context) {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY);
    }
}
