package ru.pelraro.logic.content;

import java.util.List;

/**
 * The folders of the active account and the one that the user looks at.
 */
public interface FoldersManager {

    long getCurrentFolderId();

    void setCurrentFolderId(long folderId);

    /** The folders in list order: each folder is followed by the folders under it. */
    List<MailBoxFolderEntry> getFolders();

    boolean isFolderVerified(long folderId);
}
