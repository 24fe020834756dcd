/*
 * Non-cancelable error dialog whose message reports missing profiles and shows a link colour. The
 * host must implement Callback: Continue calls onRestartRequested(true), and Cancel finishes the
 * activity.
 */
package ru.pelraro.ui

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.text.Html
import android.text.Spanned
import androidx.fragment.app.DialogFragment
import ru.pelraro.uikit.dialog.AlertDialog
import ru.pelraro.utils.ColorUtil

class ErrorInAccountsDialog : DialogFragment() {

    private lateinit var callback: Callback

    /**
     * Back and outside taps cannot dismiss it, so the user must choose one of the two buttons.
     */
    init {
        isCancelable = false
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A host without Callback fails at attach, not later on a button click.
        callback = if (context is Callback) context
        else throw IllegalStateException("Activity must implement callback interface!")
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialog.Builder(activity)
        builder.setTitle(getString(ru.pelraro.mailapp.R.string.error))
        // The link colour is formatted into the string as hex, then the result is parsed as HTML
        // into a Spanned.
        val message = getString(
                ru.pelraro.mailapp.R.string.error_no_profiles_message,
                ColorUtil.getHexColor(activity!!, park.outlook.sign.`in`.client.R.color.link)
        )
        builder.setMessage(message.toSpanned())
        builder.setPositiveButton(getString(ru.pelraro.mailapp.R.string.dialog_continue)) { _: DialogInterface?, _: Int -> callback.onRestartRequested(true) }
        builder.setNegativeButton(getString(com.vk.emoji.R.string.cancel)) { _: DialogInterface?, _: Int -> activity?.finish() }
        return builder.create().dialog
    }

    /**
     * Html.FROM_HTML_MODE_LEGACY needs API 24 or higher.
     */
    private fun String.toSpanned(): Spanned = Html.fromHtml(this, Html.FROM_HTML_MODE_LEGACY)

    interface Callback {

        fun onRestartRequested(@Suppress("UNUSED") shouldRestartActivity: Boolean)
    }
}
