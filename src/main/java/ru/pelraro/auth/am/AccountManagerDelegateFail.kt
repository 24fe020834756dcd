package ru.pelraro.auth.am

import android.content.Context

/** An account manager that fails each call, to try the fallback. */
class AccountManagerDelegateFail(private val context: Context) : AccountManagerDelegate
