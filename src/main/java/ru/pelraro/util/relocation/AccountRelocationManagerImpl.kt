package ru.pelraro.util.relocation

/** The relocation in force, if its key is given, among the possible domains. */
class AccountRelocationManagerImpl(
    private val storage: AccountRelocationNoAccountsCaseKeyStorageImpl,
    private val marker: AccountRelocationMarkerImpl,
    private val possibleDomains: List<String>,
    private val relocationKey: String? = null
) : AccountRelocationManager
