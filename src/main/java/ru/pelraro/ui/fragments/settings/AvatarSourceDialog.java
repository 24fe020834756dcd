/*
 * Shows a list dialog of avatar sources and sends the chosen ChoosePhotoActions back to the
 * receiver with RESULT_OK. newInstance puts the title and actions into the fragment's arguments,
 * and onCreateDialog reads them back from there, so the list is rebuilt when the dialog is
 * recreated.
 */
package ru.pelraro.ui.fragments.settings;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;

import ru.pelraro.ui.dialogs.ResultReceiverDialog;

/**
 * Asks where the avatar comes from; the chosen ChoosePhotoActions goes to the receiver as
 * "extra_item_click_action".
 */
public class AvatarSourceDialog extends ResultReceiverDialog {

    public static ResultReceiverDialog newInstance(int titleRes, String message, ChoosePhotoActions[] actions) {
        AvatarSourceDialog dialog = new AvatarSourceDialog();
        Bundle args = new Bundle();
        args.putInt("title", titleRes);
        args.putString("message", message);
        args.putSerializable("actions", actions);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final ChoosePhotoActions[] actions = (ChoosePhotoActions[]) requireArguments().getSerializable("actions");
        // Each row's title sits at the same index as its action, so the tapped index picks that
        // action from the array.
        CharSequence[] titles = new CharSequence[actions.length];
        for (int i = 0; i < actions.length; i++) {
            titles[i] = getString(actions[i].getTitle());
        }
        return new AlertDialog.Builder(requireContext())
                .setTitle(requireArguments().getInt("title"))
                .setItems(titles, (dialog, which) ->
                        sendResult(Activity.RESULT_OK, new Intent().putExtra("extra_item_click_action", actions[which])))
                .create();
    }
}
