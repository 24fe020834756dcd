package ru.pelraro.settings.items

import android.os.Bundle
import androidx.annotation.StringRes
import java.io.Serializable

/**
 * Shows the dialogs of a settings screen. A dialog's result goes to the screen's fragment (its
 * Listener), which hands it back to the provider; the provider then calls the row that asked.
 */
interface DialogProvider {

    /** Registers what a row does with the index chosen in its dialog. */
    fun setResultCallback(key: Key, callback: (Int) -> Unit)

    fun showListDialog(key: Key, @StringRes titleRes: Int, labels: Array<String>, checkedIndex: Int)

    data class Key(val name: String) : Serializable

    interface Listener {
        fun onDialogResult(requestKey: Key, data: Bundle)
    }
}
