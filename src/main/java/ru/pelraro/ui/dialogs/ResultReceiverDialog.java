/*
 * setResultReceiver stores the receiving fragment and the request code's id as the dialog's
 * target. sendResult reads both back and calls that fragment's onActivityResult directly, and
 * drops the result when no target is set.
 */
package ru.pelraro.ui.dialogs;

import android.content.Intent;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import ru.pelraro.ui.RequestCode;

/**
 * A dialog that hands its answer to a fragment's onActivityResult, under a request code.
 */
public class ResultReceiverDialog extends DialogFragment {

    @SuppressWarnings("deprecation")
    public void setResultReceiver(Fragment fragment, RequestCode requestCode) {
        setTargetFragment(fragment, requestCode.id());
    }

    @SuppressWarnings("deprecation")
    protected void sendResult(int resultCode, Intent data) {
        Fragment receiver = getTargetFragment();
        if (receiver != null) {
            receiver.onActivityResult(getTargetRequestCode(), resultCode, data);
        }
    }
}
