package ru.pelraro.util.relocation

import android.content.Context

/** Keeps the relocation's state while the app has no accounts. */
class AccountRelocationNoAccountsCaseKeyStorageImpl(
    private val context: Context,
    private val relocationKey: String? = null
)
