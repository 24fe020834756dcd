package ru.pelraro.uikit.dialog

import android.app.Activity
import android.content.Context

/** The app's progress dialog: a message beside a spinner. */
@Suppress("DEPRECATION")
class ProgressDialog(context: Context?) : android.app.ProgressDialog(context) {

    companion object {
        /** Shows one that the user can't cancel. */
        @JvmStatic
        fun show(activity: Activity, title: CharSequence, message: CharSequence): ProgressDialog =
            ProgressDialog(activity).apply {
                setTitle(title)
                setMessage(message)
                setCancelable(false)
                show()
            }
    }
}
