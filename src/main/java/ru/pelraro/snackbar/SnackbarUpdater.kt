package ru.pelraro.snackbar

/**
 * Shows snackbars; screens that host them implement it.
 */
interface SnackbarUpdater {
    fun showSnackbar(params: SnackbarParams): Boolean

    interface SnackbarCallback {
        fun onDismissed()
        fun onActionClicked()
        fun onShown()
    }
}
