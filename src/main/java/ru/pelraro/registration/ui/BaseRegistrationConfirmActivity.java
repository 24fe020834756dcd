/*
 * Keeps at most one progress dialog open: each show call first dismisses the current one,
 * updateProgress changes only an open dialog, and onDestroy closes any that is left. A caller
 * shows a spinner or a bar, feeds the bar with updateProgress, then calls dismissProgress when the
 * request ends.
 */
package ru.pelraro.registration.ui;

import android.content.DialogInterface;

import ru.pelraro.auth.BaseToolbarActivity;
import ru.pelraro.uikit.dialog.ProgressDialog;

/**
 * A registration screen that shows the progress of its requests in a dialog: a spinner with a
 * message, or the bar of an upload that the user may cancel.
 */
public abstract class BaseRegistrationConfirmActivity extends BaseToolbarActivity {

    private ProgressDialog progressDialog;

    public void showProgress(String message) {
        dismissProgress();
        progressDialog = ProgressDialog.show(this, "", message);
    }

    @SuppressWarnings("deprecation")
    public void showProgress(String title, String message, String cancelText, DialogInterface.OnClickListener cancelListener) {
        dismissProgress();
        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle(title);
        progressDialog.setMessage(message);
        progressDialog.setProgressStyle(android.app.ProgressDialog.STYLE_HORIZONTAL);
        // Back and outside taps can't close the bar; only the negative button can, through
        // cancelListener.
        progressDialog.setCancelable(false);
        progressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, cancelText, cancelListener);
        progressDialog.show();
    }

    @SuppressWarnings("deprecation")
    public void updateProgress(long progress, long total) {
        // The bar works on a scale of 0 to 100, so 512 of 2048 gives 25. With no dialog, or a
        // total of zero or less, nothing changes, which also keeps the division from dividing by
        // zero.
        if (progressDialog != null && total > 0) {
            progressDialog.setMax(100);
            progressDialog.setProgress((int) (progress * 100 / total));
        }
    }

    public void dismissProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    @Override
    protected void onDestroy() {
        dismissProgress();
        super.onDestroy();
    }
}
