package ru.pelraro.utils

/**
 * A value made by initializer on its first use, once, whatever thread reads it first.
 */
fun <T> createLazy(initializer: () -> T): Lazy<T> = lazy(LazyThreadSafetyMode.SYNCHRONIZED, initializer)
