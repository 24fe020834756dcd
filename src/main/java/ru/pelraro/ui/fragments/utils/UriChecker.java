package ru.pelraro.ui.fragments.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;

/** Tells a content URI from a plain file path. */
public final class UriChecker {

    private UriChecker() {
    }

    public static boolean isUri(Context context, String path) {
        return ContentResolver.SCHEME_CONTENT.equals(Uri.parse(path).getScheme());
    }
}
