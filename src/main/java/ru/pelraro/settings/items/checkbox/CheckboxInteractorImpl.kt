package ru.pelraro.settings.items.checkbox

import android.content.SharedPreferences
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import ru.pelraro.march.channel.DataChannel

/**
 * A checkbox whose state is stored in the preferences under prefKey; a tap flips it.
 */
open class CheckboxInteractorImpl(
    private val preferences: SharedPreferences,
    private val prefKey: String,
    private val defaultValue: Boolean
) : ViewModel(), CheckboxInteractor {

    override val checkedChannel = DataChannel<Boolean>().apply { post(isChecked()) }
    override val errorMessage = CheckboxInteractor.ErrorMessage()

    override fun isChecked(): Boolean = preferences.getBoolean(prefKey, defaultValue)

    override fun setChecked(checked: Boolean) {
        preferences.edit().putBoolean(prefKey, checked).apply()
        checkedChannel.post(checked)
    }

    override fun onCheckboxStateChanged() {
        setChecked(!isChecked())
    }

    /** Lives as long as the interactor: work started in it ends with the screen. */
    fun getScope(): CoroutineScope = viewModelScope
}
