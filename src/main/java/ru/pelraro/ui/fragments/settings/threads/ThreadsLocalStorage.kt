package ru.pelraro.ui.fragments.settings.threads

/** Where the threads flag of an account is kept. */
interface ThreadsLocalStorage {
    fun getPrefsKey(login: String): String
}
