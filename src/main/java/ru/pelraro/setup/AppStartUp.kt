package ru.pelraro.setup

/**
 * A piece of the app's set-up that runs when the app starts.
 */
interface AppStartUp {
    fun start()
}
