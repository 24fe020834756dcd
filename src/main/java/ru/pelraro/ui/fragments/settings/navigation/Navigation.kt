package ru.pelraro.ui.fragments.settings.navigation

/** One place that a settings row leads to. */
fun interface Navigation {
    fun navigate()
}
