/*
 * Answers each call by reading actualRelocationKey from the configuration anew; nothing is cached
 * here.
 */
package ru.pelraro.util.relocation

import ru.pelraro.config.Configuration

/** The relocation that the configuration names. */
class ActualRelocationConfigRepositoryImpl(private val configuration: Configuration) : ActualRelocationConfigRepository {

    override fun getRelocationKey(): String? = configuration.actualRelocationKey
}
