/*
 * Implements AsyncFileHandlerFactory from log constraints, an error callback and a level.
 */
package ru.pelraro.util.log

class AsyncFileHandlerFactoryImpl(
    private val constraints: ConstraintsFactory.LogConstraints,
    private val onError: (String) -> Unit,
    private val level: Level
) : AsyncFileHandlerFactory
