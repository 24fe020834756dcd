package ru.pelraro.march.viewmodel

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.shareIn
import ru.pelraro.util.log.Logger

/**
 * Runs the flow once, on the dispatcher, in the scope, for all its collectors; the last value is
 * kept for a collector that comes later. A failure of the flow is logged and ends it.
 */
fun <T> shareFlow(scope: CoroutineScope, dispatcher: CoroutineDispatcher, logger: Logger, flow: Flow<T>): Flow<T> =
    flow.catch { logger.e("shared flow failed", it) }
        .flowOn(dispatcher)
        .shareIn(scope, SharingStarted.Eagerly, replay = 1)
