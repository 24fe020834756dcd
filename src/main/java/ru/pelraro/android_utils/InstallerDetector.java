package ru.pelraro.android_utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.annotation.Nullable;

/**
 * Names the package that installed this app, or null when the system does not know it.
 */
public final class InstallerDetector {

    private InstallerDetector() {
    }

    @Nullable
    public static String get(Context context) {
        try {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                return context.getPackageManager().getInstallerPackageName(context.getPackageName());
            }
            return context.getPackageManager().getInstallSourceInfo(context.getPackageName()).getInstallingPackageName();
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
