package ru.pelraro.setup

/**
 * Runs the app's start-up actions, in the order of its list, when the application starts.
 */
open class AppStartupManager(private val actions: List<AppStartUp>) {

    fun start() = actions.forEach { it.start() }
}
