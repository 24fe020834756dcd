package ru.pelraro.android_utils;

import android.os.Build;

public final class SdkUtils {

    private SdkUtils() {
    }

    public static boolean hasS() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.S;
    }
}
