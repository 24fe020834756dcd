/*
 * Facts about the device and its current configuration.
 */
package ru.pelraro.android_utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;

/**
 * Holds only static checks; the private constructor keeps it from being instantiated.
 */
public final class SystemUtils {

    private SystemUtils() {
    }

    /**
     * True only when the package manager reports the telephony feature on this device.
     */
    public static boolean canAccessTelephony(Context context) {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY);
    }

    /**
     * Reads the current configuration, so the answer follows the last rotation; square or
     * undefined orientations count as not landscape.
     */
    public static boolean isLandscape(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }
}
