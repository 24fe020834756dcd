package ru.pelraro.uikit.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A dialog with a spinner and a message, shown while the user waits; it cannot be cancelled.
 */
public class ProgressDialog {

    private final Dialog dialog;

    private ProgressDialog(Dialog dialog) {
        this.dialog = dialog;
    }

    public static ProgressDialog show(Activity activity, CharSequence title, CharSequence message) {
        LinearLayout content = new LinearLayout(activity);
        content.setGravity(Gravity.CENTER_VERTICAL);
        int padding = (int) (24 * activity.getResources().getDisplayMetrics().density);
        content.setPadding(padding, padding, padding, padding);
        content.addView(new ProgressBar(activity));
        TextView text = new TextView(activity);
        text.setText(message);
        text.setPadding(padding, 0, 0, 0);
        content.addView(text);
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(activity)
                .setView(content)
                .setCancelable(false);
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        ProgressDialog progressDialog = new ProgressDialog(builder.create());
        progressDialog.dialog.show();
        return progressDialog;
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
