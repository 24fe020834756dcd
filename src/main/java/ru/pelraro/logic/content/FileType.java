package ru.pelraro.logic.content;

import androidx.annotation.DrawableRes;

import ru.pelraro.mailapp.R;

/**
 * The kinds of files that the app draws with their own icons; any other file is OTHER, whose
 * preview is its extension written out.
 */
public enum FileType {
    PDF(R.drawable.ic_file_pdf_preview, R.drawable.ic_file_pdf),
    ARCHIVE(R.drawable.ic_file_archive_preview, R.drawable.ic_file_archive),
    OTHER(0, R.drawable.ic_file_other);

    private final int previewIconRes;
    private final int iconRes;

    FileType(@DrawableRes int previewIconRes, @DrawableRes int iconRes) {
        this.previewIconRes = previewIconRes;
        this.iconRes = iconRes;
    }

    /** The big icon of the attachment's page; 0 when the page shows the extension instead. */
    public int getPreviewIconRes() {
        return previewIconRes;
    }

    public int getIconRes() {
        return iconRes;
    }
}
