/*
 * Shows a spinner while debug information is collected. The caller hands the running command over
 * with setCommand after making the dialog. The cancel button and a cancel by back press or outside
 * touch both stop that command. If no command was set, nothing is stopped.
 */
package ru.pelraro.ctrl.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import park.outlook.sign.in.client.R;
import ru.pelraro.mailbox.cmd.DebugInfoCommand;

/**
 * Shown while the debug information is collected; cancelling it stops the collection.
 */
public class CollectDebugInfoDialog extends DialogFragment {

    /**
     * Kept only in the field, not in the arguments, so a fragment that the system recreates has it
     * null until setCommand is called again.
     */
    private DebugInfoCommand command;

    public static CollectDebugInfoDialog newInstance(Activity activity) {
        return new CollectDebugInfoDialog();
    }

    public void setCommand(DebugInfoCommand command) {
        this.command = command;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.collect_debug_info_title)
                .setView(new ProgressBar(requireContext()))
                .setNegativeButton(android.R.string.cancel, (d, which) -> cancelCommand())
                .create();
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        super.onCancel(dialog);
        // The cancel button dismisses rather than cancels, so this covers the back press and
        // outside touch that the button listener does not.
        cancelCommand();
    }

    private void cancelCommand() {
        if (command != null) {
            command.cancel();
        }
    }
}
