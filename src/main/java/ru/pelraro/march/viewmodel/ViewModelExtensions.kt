/*
 * Small helpers that view models and screens share: a coroutine launcher bound to the view model's
 * scope, a one-shot event stream, and lifecycle-aware observation of a flow from an activity.
 */
package ru.pelraro.march.viewmodel

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import ru.pelraro.util.log.Logger

fun ViewModel.launch(dispatcher: CoroutineDispatcher, block: suspend CoroutineScope.() -> Unit): Job =
    viewModelScope.launch(dispatcher, block = block)

/**
 * A handler of a screen's events: each event is logged, then handled in a coroutine of the scope,
 * on the dispatcher.
 */
fun <E> createEventHandler(
    scope: CoroutineScope,
    dispatcher: CoroutineDispatcher,
    logger: Logger,
    handle: (E) -> Unit
): (E) -> Unit = { event ->
    logger.d("event $event")
    scope.launch(dispatcher) { handle(event) }
}

/**
 * Collects the flow while the owner is at least STARTED, on the main thread.
 */
fun <T> LifecycleOwner.observe(flow: Flow<T>, action: (T) -> Unit) {
    lifecycleScope.launch {
        repeatOnLifecycle(Lifecycle.State.STARTED) { flow.collect { action(it) } }
    }
}

/**
 * Events that are delivered once each, in order, to one collector; values sent while nobody
 * collects wait in the buffer.
 */
class MutableEventFlow<T>(
    private val scope: CoroutineScope,
    private val dispatcher: CoroutineDispatcher,
    private val logger: Logger,
) : Flow<T> {
    private val channel = Channel<T>(Channel.UNLIMITED)
    private val events = channel.receiveAsFlow()

    fun emit(value: T) {
        logger.d("event $value")
        channel.trySend(value)
    }

    override suspend fun collect(collector: kotlinx.coroutines.flow.FlowCollector<T>) = events.collect(collector)
}
