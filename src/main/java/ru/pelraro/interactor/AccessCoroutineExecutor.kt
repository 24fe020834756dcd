package ru.pelraro.interactor

/** Runs the interactors' work behind the access checks, in coroutines. */
interface AccessCoroutineExecutor
