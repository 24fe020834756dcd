package ru.pelraro.auth.am

import android.accounts.AccountManager

/** The system's account manager. */
class AccountManagerDelegateNative(private val accountManager: AccountManager) : AccountManagerDelegate
