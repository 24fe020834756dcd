package ru.pelraro.kit.result.tools

/**
 * The outcome of a load: its value, or the error that stopped it.
 */
sealed class Result<out T> {
    data class Success<out T>(val value: T) : Result<T>()
    data class Error(val error: Throwable) : Result<Nothing>()

    fun successOrNull(): T? = (this as? Success)?.value
}
