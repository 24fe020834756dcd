package ru.pelraro.util.relocation

import ru.pelraro.auth.AccountManagerWrapper

/** Marks the accounts that a relocation has dealt with. */
class AccountRelocationMarkerImpl(
    private val accountManagerWrapper: AccountManagerWrapper,
    private val relocationKey: String? = null
)
