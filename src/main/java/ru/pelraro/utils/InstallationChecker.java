package ru.pelraro.utils;

import android.content.Context;

import ru.pelraro.android_utils.InstallerDetector;

/**
 * A supported installation is one that Google Play installed.
 */
public class InstallationChecker {

    public static boolean isSupportedInstallation(Context context) {
        return "com.android.vending".equals(InstallerDetector.get(context));
    }
}
