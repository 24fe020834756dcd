/*
 * Wraps a Logger so that every message at each level passes through an optional LogFilter before
 * it reaches that logger. Child loggers made from an instance keep the same filter. The companion
 * builds an instance from a base logger and a tag.
 */
package ru.pelraro.util.log

class InternalLogger private constructor(val logger: Logger, private val logFilter: LogFilter? = null) {
    fun d(message: String, throwable: Throwable? = null) {
        logger.d(filter(message), throwable)
    }

    fun v(message: String, throwable: Throwable? = null) {
        logger.v(filter(message), throwable)
    }

    fun i(message: String, throwable: Throwable? = null) {
        logger.i(filter(message), throwable)
    }

    fun w(message: String, throwable: Throwable? = null) {
        logger.w(filter(message), throwable)
    }

    fun e(message: String, throwable: Throwable? = null) {
        logger.e(filter(message), throwable)
    }

    fun createLogger(tag: String): InternalLogger {
        // The child is derived from this instance's logger and not the original base, and it
        // reuses the same filter.
        return createLogger(tag, logger, logFilter)
    }

    private fun filter(message: String): String {
        // With no filter set, the message passes unchanged.
        return logFilter?.filter(message) ?: message
    }

    companion object {
        fun createLogger(tag: String = "", baseLogger: Logger, logFilter: LogFilter?): InternalLogger {
            return InternalLogger(baseLogger.createLogger(tag), logFilter)
        }
    }
}
