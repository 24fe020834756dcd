package ru.pelraro.interactor

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ru.pelraro.error_resolver.CoroutineExecutor
import ru.pelraro.logic.content.DataManager
import ru.pelraro.logic.content.SimpleAccessor

/**
 * Runs the work off the main thread, through the screen's accessor, so that an access error
 * reaches the screen.
 */
class IoExecutor(
    private val accessor: SimpleAccessor,
    private val dataManager: DataManager
) : CoroutineExecutor {

    private lateinit var scope: CoroutineScope

    override fun attach(scope: CoroutineScope) {
        this.scope = scope
    }

    override fun execute(block: () -> Unit) {
        scope.launch(Dispatchers.IO) {
            accessor.access { block() }
        }
    }
}
