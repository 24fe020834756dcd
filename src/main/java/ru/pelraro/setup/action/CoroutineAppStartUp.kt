package ru.pelraro.setup.action

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * A start-up action whose work runs in a coroutine of the given scope.
 */
abstract class CoroutineAppStartUp(private val scope: CoroutineScope) {

    fun start(): Job = scope.launch { initializeAds() }

    abstract suspend fun initializeAds()
}
