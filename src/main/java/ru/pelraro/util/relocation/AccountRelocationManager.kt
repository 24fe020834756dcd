package ru.pelraro.util.relocation

/** Moves the app's accounts to the domains of an account relocation. */
interface AccountRelocationManager
