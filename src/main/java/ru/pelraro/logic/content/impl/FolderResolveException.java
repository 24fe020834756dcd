package ru.pelraro.logic.content.impl;

import ru.pelraro.logic.content.AccessibilityException;

/**
 * The folder with this id is not known.
 */
public class FolderResolveException extends AccessibilityException {

    private final long folderId;

    public FolderResolveException(long folderId) {
        this.folderId = folderId;
    }

    public long getUnresolvedFolderId() {
        return folderId;
    }
}
