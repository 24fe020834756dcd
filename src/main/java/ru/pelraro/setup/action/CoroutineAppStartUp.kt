package ru.pelraro.setup.action

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import ru.pelraro.setup.AppStartUp

/**
 * A start-up action whose work runs in a coroutine of the given scope.
 */
abstract class CoroutineAppStartUp(private val scope: CoroutineScope) : AppStartUp {

    override fun start() {
        scope.launch { initializeAds() }
    }

    abstract suspend fun initializeAds()
}
