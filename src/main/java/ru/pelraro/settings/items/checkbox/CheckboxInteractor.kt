package ru.pelraro.settings.items.checkbox

import androidx.annotation.StringRes
import ru.pelraro.march.channel.DataChannel

/**
 * The state of one checkbox row: the row shows checkedChannel and errorMessage, and reports a tap
 * with onCheckboxStateChanged.
 */
interface CheckboxInteractor {
    val checkedChannel: DataChannel<Boolean>
    val errorMessage: ErrorMessage

    fun isChecked(): Boolean

    fun setChecked(checked: Boolean)

    fun onCheckboxStateChanged()

    /** A message for the user, shown once by the row. */
    class ErrorMessage {
        val channel = DataChannel<Int>()

        fun show(@StringRes messageRes: Int) = channel.post(messageRes)
    }
}
