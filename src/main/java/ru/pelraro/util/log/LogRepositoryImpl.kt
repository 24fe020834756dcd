/*
 * Declares the LogRepository implementation, built from a directory repository, a context and an
 * AsyncFileHandlerFactory.
 */
package ru.pelraro.util.log

import android.content.Context
import ru.pelraro.util.DirectoryRepository

class LogRepositoryImpl(
    private val directoryRepository: DirectoryRepository,
    private val context: Context,
    private val asyncFileHandlerFactory: AsyncFileHandlerFactory
) : LogRepository
