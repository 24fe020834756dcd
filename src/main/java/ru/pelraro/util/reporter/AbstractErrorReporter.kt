/*
 * Shows error messages as long toasts: from wraps the application context, builder starts a
 * message, and show displays it.
 */
package ru.pelraro.util.reporter

import android.content.Context
import android.widget.Toast
import androidx.annotation.StringRes
import ru.pelraro.uikit.reporter.ErrorReporter

/** Tells the user of an error, in a toast. */
class AbstractErrorReporter private constructor(private val context: Context) : ErrorReporter {

    fun builder() = Builder()

    inner class Builder {
        // Stays 0 until message is called; 0 names no string resource, so message must come before
        // show.
        private var messageRes = 0

        fun message(@StringRes messageRes: Int) = apply { this.messageRes = messageRes }

        fun show() = Toast.makeText(context, messageRes, Toast.LENGTH_LONG).show()
    }

    companion object {
        @JvmStatic
        fun from(context: Context) = AbstractErrorReporter(context.applicationContext)
    }
}
