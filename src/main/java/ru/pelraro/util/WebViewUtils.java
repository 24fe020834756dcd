package ru.pelraro.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.webkit.WebView;

import androidx.webkit.WebViewCompat;

public final class WebViewUtils {

    private WebViewUtils() {
    }

    /**
     * The major version of the current WebView package, or 0 when there is none or it can't be read.
     */
    public static int getWebViewVersion(Context context) {
        return majorVersion(WebViewCompat.getCurrentWebViewPackage(context), 0);
    }

    /**
     * The same, read without a context (API 26 and later), or the given default.
     */
    public static int getWebViewVersion(int defaultVersion) {
        PackageInfo info = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WebView.getCurrentWebViewPackage() : null;
        return majorVersion(info, defaultVersion);
    }

    private static int majorVersion(PackageInfo info, int defaultVersion) {
        if (info == null || info.versionName == null) {
            return defaultVersion;
        }
        try {
            return Integer.parseInt(info.versionName.split("\\.")[0]);
        } catch (NumberFormatException e) {
            return defaultVersion;
        }
    }
}
