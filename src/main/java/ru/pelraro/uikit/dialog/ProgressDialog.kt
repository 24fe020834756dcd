package ru.pelraro.uikit.dialog

import android.content.Context

/** The app's progress dialog: a message beside a spinner. */
@Suppress("DEPRECATION")
class ProgressDialog(context: Context?) : android.app.ProgressDialog(context)
