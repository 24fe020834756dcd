/*
 * A yes/no dialog whose title and message resource ids travel in the fragment arguments, so a
 * recreated dialog shows the same texts. Its answer goes to the target fragment through sendResult
 * with no data Intent.
 */
package ru.pelraro.ctrl.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

/**
 * Asks the user to confirm an action; OK answers RESULT_OK, cancel RESULT_CANCELED.
 */
public class ConfirmDialog extends TargetDialog {

    /**
     * Both ids must name string resources. onCreateDialog reads them back under the keys "title"
     * and "message".
     */
    public static ConfirmDialog newInstance(int titleRes, int messageRes) {
        ConfirmDialog dialog = new ConfirmDialog();
        Bundle args = new Bundle();
        args.putInt("title", titleRes);
        args.putInt("message", messageRes);
        dialog.setArguments(args);
        return dialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Only the two buttons call sendResult, so a back press answers the target with nothing.
        return new AlertDialog.Builder(requireContext())
                .setTitle(requireArguments().getInt("title"))
                .setMessage(requireArguments().getInt("message"))
                .setPositiveButton(android.R.string.ok, (d, which) -> sendResult(Activity.RESULT_OK, null))
                .setNegativeButton(android.R.string.cancel, (d, which) -> sendResult(Activity.RESULT_CANCELED, null))
                .create();
    }
}
