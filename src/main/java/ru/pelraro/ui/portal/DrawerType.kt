package ru.pelraro.ui.portal

/** The drawers that the bottom bar's buttons open. */
enum class DrawerType {
    Folders,
    Actions,
    Account
}
