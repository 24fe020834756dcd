package ru.pelraro.auth.am

import android.content.Context

/** Falls back to the app's own store when the wrapped account manager fails. */
class AccountManagerDelegateFallback(
    private val context: Context,
    private val delegate: AccountManagerDelegate
) : AccountManagerDelegate
