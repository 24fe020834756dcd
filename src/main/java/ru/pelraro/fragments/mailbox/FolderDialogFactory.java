/*
 * Passes the account's login, the title resource and the ids of the folders to offer straight to
 * FolderSelectDialog.newInstance.
 */
package ru.pelraro.fragments.mailbox;

import ru.pelraro.ctrl.dialogs.FolderSelectDialog;

/**
 * The folder pickers of the mail screens.
 */
public final class FolderDialogFactory {

    private FolderDialogFactory() {
    }

    public static FolderSelectDialog createSelectFolderDialog(String login, int titleRes, long[] folderIds) {
        return FolderSelectDialog.newInstance(login, titleRes, folderIds);
    }
}
