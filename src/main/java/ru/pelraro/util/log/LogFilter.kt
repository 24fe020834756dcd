package ru.pelraro.util.log

/**
 * Rewrites a message before it is logged, e.g. to hide private data.
 */
fun interface LogFilter {
    fun filter(message: String): String
}
