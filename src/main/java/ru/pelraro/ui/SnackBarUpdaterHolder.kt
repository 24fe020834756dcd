package ru.pelraro.ui

import ru.pelraro.snackbar.SnackbarUpdater

/** A screen that shows snackbars for its parts. */
interface SnackBarUpdaterHolder {
    fun getSnackbarUpdater(): SnackbarUpdater
}
