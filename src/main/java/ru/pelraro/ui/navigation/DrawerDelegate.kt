package ru.pelraro.ui.navigation

/**
 * The drawers of a screen (the folder list, the account menu).
 */
interface DrawerDelegate {
    fun isDrawerOpen(): Boolean
}
