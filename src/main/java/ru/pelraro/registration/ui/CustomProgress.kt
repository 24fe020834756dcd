package ru.pelraro.registration.ui

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

/** A progress dialog that can't be cancelled: a spinner beside a text, while a request runs. */
class CustomProgress(context: Context) : Dialog(context) {

    val textView = TextView(context)

    init {
        val padding = (24 * context.resources.displayMetrics.density).toInt()
        setContentView(LinearLayout(context).apply {
            gravity = Gravity.CENTER_VERTICAL
            setPadding(padding, padding, padding, padding)
            addView(ProgressBar(context))
            addView(textView.apply { setPadding(padding, 0, 0, 0) })
        })
        setCancelable(false)
    }
}
