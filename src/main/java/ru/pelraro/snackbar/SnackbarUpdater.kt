package ru.pelraro.snackbar

/**
 * Shows snackbars; screens that host them implement it.
 */
interface SnackbarUpdater {
    fun showSnackbar(params: SnackbarParams): Boolean

    fun updateSnackbar(oldState: SnackbarParams, newState: SnackbarParams)

    fun removeSnackbar(params: SnackbarParams)

    interface SnackbarCallback {
        fun onDismissed()
        fun onActionClicked()
        fun onShown()
    }
}
