package ru.pelraro.settings.items

import android.content.SharedPreferences
import androidx.lifecycle.ViewModel
import ru.pelraro.march.channel.DataChannel

/**
 * A list row: one of the given values, stored in the preferences under prefKey.
 */
open class ListItemInteractor(
    private val preferences: SharedPreferences,
    private val prefKey: String,
    private val defaultValue: String
) : ViewModel() {

    val valueChannel = DataChannel<String>().apply { post(getValue()) }

    fun getValue(): String = preferences.getString(prefKey, defaultValue) ?: defaultValue

    open fun onValueSelected(value: String) {
        preferences.edit().putString(prefKey, value).apply()
        valueChannel.post(value)
    }
}
