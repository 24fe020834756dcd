/*
 * A lazy value for objects used from one thread (view models and screens).
 */
package ru.pelraro.util.kotlin.extension

fun <T> createLazy(initializer: () -> T): Lazy<T> = lazy(LazyThreadSafetyMode.NONE, initializer)
