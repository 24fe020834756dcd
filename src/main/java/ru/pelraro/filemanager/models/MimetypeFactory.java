package ru.pelraro.filemanager.models;

import android.content.Context;

/**
 * What the app knows of MIME types.
 */
public final class MimetypeFactory {

    private MimetypeFactory() {
    }

    public static boolean isPdf(String mime, Context context) {
        return "application/pdf".equals(mime);
    }

    public static boolean isArchive(String mime) {
        return "application/zip".equals(mime) || "application/x-rar-compressed".equals(mime)
                || "application/x-7z-compressed".equals(mime);
    }

    /** Images fill their icon's box; other icons keep a margin above them. */
    public static boolean isIconWithoutMargin(String mime, Context context) {
        return mime != null && mime.startsWith("image/");
    }
}
