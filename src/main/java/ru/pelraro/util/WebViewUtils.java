package ru.pelraro.util;

import android.content.Context;
import android.content.pm.PackageInfo;

import androidx.webkit.WebViewCompat;

public final class WebViewUtils {

    private WebViewUtils() {
    }

    /**
     * The major version of the current WebView package, or 0 when there is none or it can't be read.
     */
    public static int getWebViewVersion(Context context) {
        PackageInfo info = WebViewCompat.getCurrentWebViewPackage(context);
        if (info == null || info.versionName == null) {
            return 0;
        }
        try {
            return Integer.parseInt(info.versionName.split("\\.")[0]);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
