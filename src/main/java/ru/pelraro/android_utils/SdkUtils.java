package ru.pelraro.android_utils;

import android.os.Build;

public final class SdkUtils {

    private SdkUtils() {
    }

    /** Android 11 (R) and later: the system lays out edge to edge without translucent bars. */
    public static boolean isModernSdk() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R;
    }

    public static boolean hasS() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.S;
    }
}
