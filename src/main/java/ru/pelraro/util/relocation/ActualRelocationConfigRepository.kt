package ru.pelraro.util.relocation

/** The account relocation in force. */
interface ActualRelocationConfigRepository {
    fun getRelocationKey(): String?
}
