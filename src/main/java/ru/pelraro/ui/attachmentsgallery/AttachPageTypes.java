package ru.pelraro.ui.attachmentsgallery;

/**
 * The kinds of the gallery's pages.
 */
public final class AttachPageTypes {

    private static final int UNKNOWN_FILE = 0;

    private AttachPageTypes() {
    }

    /** The page of a file that the app has no viewer for. */
    public static int getUnknownFileType() {
        return UNKNOWN_FILE;
    }
}
