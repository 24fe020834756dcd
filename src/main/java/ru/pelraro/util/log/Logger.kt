package ru.pelraro.util.log

/**
 * A tagged log sink. createLogger gives a child that writes under its own tag.
 */
interface Logger {
    fun d(message: String, throwable: Throwable? = null)
    fun v(message: String, throwable: Throwable? = null)
    fun i(message: String, throwable: Throwable? = null)
    fun w(message: String, throwable: Throwable? = null)
    fun e(message: String, throwable: Throwable? = null)
    fun createLogger(tag: String): Logger
}
