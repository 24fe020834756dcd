package ru.pelraro.dependencies

import android.accounts.Account
import android.accounts.AccountManager
import android.content.Context
import ru.pelraro.auth.Authenticator
import ru.pelraro.logic.content.impl.CommonDataManager

/** What the app's base module hands out to code that has only a context. */
class BaseModuleEntryPoint private constructor(private val context: Context) {

    /** The active account's token, while it has one. */
    fun getAuthToken(): String? = CommonDataManager.from(context).activeLogin?.let {
        AccountManager.get(context).peekAuthToken(Account(it, Authenticator.ACCOUNT_TYPE), TOKEN_TYPE)
    }

    companion object {
        private const val TOKEN_TYPE = "ru.pelraro.token"

        @JvmStatic
        fun from(context: Context) = BaseModuleEntryPoint(context.applicationContext)
    }
}
