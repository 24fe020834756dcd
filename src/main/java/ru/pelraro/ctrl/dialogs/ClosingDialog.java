package ru.pelraro.ctrl.dialogs;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import park.outlook.sign.in.client.R;

/**
 * Asked when the user leaves a message that he has written: leaving drops it and closes the
 * screen, staying keeps it.
 */
public class ClosingDialog extends DialogFragment {

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireContext())
                .setMessage(R.string.closing_dialog_message)
                .setPositiveButton(R.string.closing_dialog_leave, (d, which) -> requireActivity().finish())
                .setNegativeButton(R.string.closing_dialog_stay, null)
                .create();
    }
}
