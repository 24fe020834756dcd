/*
 * A list dialog of folder names for one account. newInstance packs the login, title and allowed
 * folder ids into the arguments. Each time the dialog is built, it loads the account's folders
 * from the database and keeps those whose id is in the array. A tap sends the picked folder's id
 * to the target fragment.
 */
package ru.pelraro.ctrl.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import ru.pelraro.data.dao.MailContentProvider;
import ru.pelraro.data.entities.MailBoxFolder;

/**
 * Lets the user pick one of the given folders of an account; answers RESULT_OK with the picked
 * folder's id in the extra "folder_id".
 */
public class FolderSelectDialog extends TargetDialog {

    /**
     * folderIds limits which folders are offered. An id that matches no folder of the login is
     * skipped, and an empty array gives an empty list.
     */
    public static FolderSelectDialog newInstance(String login, int titleRes, long[] folderIds) {
        FolderSelectDialog dialog = new FolderSelectDialog();
        Bundle args = new Bundle();
        args.putString("login", login);
        args.putInt("title", titleRes);
        args.putLongArray("folder_ids", folderIds);
        dialog.setArguments(args);
        return dialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The order is the order in which the DAO returns the rows, not the order of folderIds.
        // names and folders share each index, so the tapped position maps back to its folder.
        final List<MailBoxFolder> folders = loadFolders();
        String[] names = new String[folders.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = folders.get(i).getName();
        }
        return new AlertDialog.Builder(requireContext())
                .setTitle(requireArguments().getInt("title"))
                .setItems(names, (d, which) -> sendResult(Activity.RESULT_OK,
                        new Intent().putExtra("folder_id", folders.get(which).getId())))
                .create();
    }

    private List<MailBoxFolder> loadFolders() {
        long[] ids = requireArguments().getLongArray("folder_ids");
        List<MailBoxFolder> folders = new ArrayList<>();
        try {
            // Each folder is compared with every given id, so an id repeated in the array adds
            // that folder, and its name, twice.
            for (MailBoxFolder folder : MailContentProvider.getFoldersDao(requireContext()).queryForEq("account", requireArguments().getString("login"))) {
                for (long id : ids) {
                    if (folder.getId() == id) {
                        folders.add(folder);
                    }
                }
            }
        } catch (SQLException e) {
            // A database failure escapes as an unchecked exception, so the dialog fails to build
            // instead of showing an empty list.
            throw new IllegalStateException(e);
        }
        return folders;
    }
}
