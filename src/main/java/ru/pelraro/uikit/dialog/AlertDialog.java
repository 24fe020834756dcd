/*
 * Wraps the AppCompat alert dialog behind the app's own type. Callers chain the Builder's setters,
 * call create, and then show the Dialog returned by getDialog.
 */
package ru.pelraro.uikit.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * The app's alert dialog: a title, a message and up to two buttons.
 */
public class AlertDialog {

    private final Dialog dialog;

    /**
     * Private, so only Builder makes one.
     */
    private AlertDialog(Dialog dialog) {
        this.dialog = dialog;
    }

    public Dialog getDialog() {
        return dialog;
    }

    /**
     * Each setter passes its value on to the AppCompat builder and returns this, so the calls can
     * be chained.
     */
    public static class Builder {

        private final androidx.appcompat.app.AlertDialog.Builder builder;

        public Builder(Context context) {
            builder = new androidx.appcompat.app.AlertDialog.Builder(context);
        }

        public Builder setTitle(CharSequence title) {
            builder.setTitle(title);
            return this;
        }

        public Builder setMessage(CharSequence message) {
            builder.setMessage(message);
            return this;
        }

        public Builder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
            builder.setPositiveButton(text, listener);
            return this;
        }

        public Builder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
            builder.setNegativeButton(text, listener);
            return this;
        }

        /**
         * Builds the AppCompat dialog from everything set so far and wraps it.
         */
        public AlertDialog create() {
            return new AlertDialog(builder.create());
        }
    }
}
