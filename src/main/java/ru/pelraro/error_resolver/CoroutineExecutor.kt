package ru.pelraro.error_resolver

import kotlinx.coroutines.CoroutineScope

/** Runs an interactor's work in the scope that it is attached to. */
interface CoroutineExecutor {
    fun attach(scope: CoroutineScope)

    fun execute(block: () -> Unit)
}
