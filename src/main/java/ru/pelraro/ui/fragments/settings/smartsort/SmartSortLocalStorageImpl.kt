package ru.pelraro.ui.fragments.settings.smartsort

import android.content.Context

/** Which meta threads each account sorts into, as the user set them. */
class SmartSortLocalStorageImpl(context: Context) {

    private val preferences = context.getSharedPreferences("smart_sort", Context.MODE_PRIVATE)

    fun isEnabled(login: String, type: MetaThreadType): Boolean = preferences.getBoolean("${login}_$type", false)

    fun setEnabled(login: String, type: MetaThreadType, enabled: Boolean) =
        preferences.edit().putBoolean("${login}_$type", enabled).apply()
}
