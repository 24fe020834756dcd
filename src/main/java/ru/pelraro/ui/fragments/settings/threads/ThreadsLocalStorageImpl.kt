package ru.pelraro.ui.fragments.settings.threads

import android.content.Context

/** The threads flag of each account, in the default preferences under a key per login. */
class ThreadsLocalStorageImpl(context: Context) : ThreadsLocalStorage {
    override fun getPrefsKey(login: String): String = "prefs_key_threads_enabled_$login"
}
