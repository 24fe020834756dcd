package ru.pelraro.setup

/**
 * The start-up actions that run before all the others.
 */
class EarlyAppStartupManager(actions: List<AppStartUp>) : AppStartupManager(actions)
