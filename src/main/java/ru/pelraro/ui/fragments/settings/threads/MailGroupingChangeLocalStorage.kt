package ru.pelraro.ui.fragments.settings.threads

import android.content.Context

/** Remembers, per account, that the user changed how mails are grouped. */
class MailGroupingChangeLocalStorage(context: Context) {

    private val preferences = context.getSharedPreferences("mail_grouping_change", Context.MODE_PRIVATE)

    fun setChanged(login: String, changed: Boolean) = preferences.edit().putBoolean(login, changed).apply()

    fun isChanged(login: String): Boolean = preferences.getBoolean(login, false)
}
