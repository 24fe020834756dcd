/*
 * Shows list dialogs as child fragments of the given fragment and routes their answer back to the
 * row that asked. A row registers a callback under its Key, and showListDialog puts the key,
 * title, labels and checked index into the dialog's arguments. The chosen index reaches the parent
 * fragment as a Listener, which must pass it to onDialogResult; that method looks the callback up
 * by key.
 */
package ru.pelraro.settings.items

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment

class DialogProviderImpl(private val fragment: Fragment) : DialogProvider {

    /**
     * One callback per key: registering again under the same key replaces the earlier one.
     */
    private val callbacks = mutableMapOf<DialogProvider.Key, (Int) -> Unit>()

    override fun setResultCallback(key: DialogProvider.Key, callback: (Int) -> Unit) {
        callbacks[key] = callback
    }

    override fun showListDialog(key: DialogProvider.Key, titleRes: Int, labels: Array<String>, checkedIndex: Int) {
        ListDialog().apply {
            arguments = bundleOf(ARG_KEY to key, ARG_TITLE to titleRes, ARG_LABELS to labels, EXTRA_INDEX to checkedIndex)
        }.show(fragment.childFragmentManager, key.name)
    }

    fun onDialogResult(requestKey: DialogProvider.Key, data: Bundle) {
        // A key with no registered callback is ignored, and a bundle without an index reads as 0.
        callbacks[requestKey]?.invoke(data.getInt(EXTRA_INDEX))
    }

    /** A single-choice list; the choice goes to the parent fragment, a DialogProvider.Listener. */
    class ListDialog : DialogFragment() {
        override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
            val args = requireArguments()
            return AlertDialog.Builder(requireContext())
                .setTitle(args.getInt(ARG_TITLE))
                .setSingleChoiceItems(args.getStringArray(ARG_LABELS), args.getInt(EXTRA_INDEX)) { _, index ->
                    @Suppress("DEPRECATION")
                    val key = args.getSerializable(ARG_KEY) as DialogProvider.Key
                    (parentFragment as DialogProvider.Listener).onDialogResult(key, bundleOf(EXTRA_INDEX to index))
                    dismiss()
                }
                .create()
        }
    }

    private companion object {
        const val ARG_KEY = "key"
        const val ARG_TITLE = "title"
        const val ARG_LABELS = "labels"
        const val EXTRA_INDEX = "index"
    }
}
