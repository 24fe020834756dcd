package ru.pelraro.ui.attachmentsgallery;

import android.content.Context;
import android.content.Intent;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * The intent that opens an attachment's file in another app: the file is shared through the app's
 * file provider, for reading only.
 */
public class AttachIntent {

    public static final String AUTHORITY_SUFFIX = ".attachments";

    private final Context context;
    private final String mime;

    public AttachIntent(Context context, String mime) {
        this.context = context;
        this.mime = mime;
    }

    public Intent forFile(File file) {
        return new Intent(Intent.ACTION_VIEW)
                .setDataAndType(FileProvider.getUriForFile(context, context.getPackageName() + AUTHORITY_SUFFIX, file), mime)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
    }
}
