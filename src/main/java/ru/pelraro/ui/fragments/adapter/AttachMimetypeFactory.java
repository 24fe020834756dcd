/*
 * Maps an attachment's MIME type to a FileType. It checks for PDF first, the only check that uses
 * the context, then for archive, and returns OTHER when neither matches.
 */
package ru.pelraro.ui.fragments.adapter;

import android.content.Context;

import ru.pelraro.filemanager.models.MimetypeFactory;
import ru.pelraro.logic.content.FileType;

/**
 * The kind of an attachment's file, from its MIME type.
 */
public class AttachMimetypeFactory {

    public FileType getFileType(String mime, Context context) {
        if (MimetypeFactory.isPdf(mime, context)) {
            return FileType.PDF;
        }
        if (MimetypeFactory.isArchive(mime)) {
            return FileType.ARCHIVE;
        }
        return FileType.OTHER;
    }
}
