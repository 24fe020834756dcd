package ru.pelraro.portal.app.adapter.mainpage

import android.content.Context
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

/**
 * What the main page keeps on the device: the cells loaded last for each account, and whether its
 * content was ever loaded.
 */
class MainPageDataStoreRepository @Inject constructor(@ApplicationContext context: Context) {

    private val preferences = context.getSharedPreferences("main_page", Context.MODE_PRIVATE)

    fun markContentLoaded() = preferences.edit().putBoolean("content_loaded", true).apply()

    fun saveContent(login: String, cells: String) = preferences.edit().putString("cells_$login", cells).apply()

    fun getContent(login: String): String? = preferences.getString("cells_$login", null)
}
