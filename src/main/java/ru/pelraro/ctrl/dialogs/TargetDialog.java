package ru.pelraro.ctrl.dialogs;

import android.content.Intent;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import ru.pelraro.ui.RequestCode;

/**
 * A dialog that answers the fragment that showed it, as an activity result under its request
 * code.
 */
public abstract class TargetDialog extends DialogFragment {

    @SuppressWarnings("deprecation")
    public void setTarget(Fragment target, RequestCode requestCode) {
        setTargetFragment(target, requestCode.id());
    }

    @SuppressWarnings("deprecation")
    protected void sendResult(int resultCode, Intent data) {
        Fragment target = getTargetFragment();
        if (target != null) {
            target.onActivityResult(getTargetRequestCode(), resultCode, data);
        }
    }
}
