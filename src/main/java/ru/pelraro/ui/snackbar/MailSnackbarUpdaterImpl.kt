/*
 * Hands a screen's snackbar requests to the SnackbarWrapper of the given container view. Only
 * showing checks the activity, while updates and removals go straight to the wrapper.
 */
package ru.pelraro.ui.snackbar

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import ru.pelraro.snackbar.SnackbarParams
import ru.pelraro.snackbar.SnackbarUpdater
import ru.pelraro.snackbar.SnackbarWrapper

/**
 * Shows a screen's snackbars over its content view, while the screen is open.
 */
class MailSnackbarUpdaterImpl(
    private val container: View,
    private val inflater: LayoutInflater,
    private val activity: Activity,
    private val showOverContent: Boolean
) : SnackbarUpdater {

    override fun showSnackbar(params: SnackbarParams): Boolean {
        // A finishing activity gets no new snackbar, and false tells the caller that none was
        // shown.
        if (activity.isFinishing) return false
        SnackbarWrapper.from(container).show(params)
        return true
    }

    override fun updateSnackbar(oldState: SnackbarParams, newState: SnackbarParams) =
        SnackbarWrapper.from(container).updateSnackbar(oldState, newState)

    override fun removeSnackbar(params: SnackbarParams) = SnackbarWrapper.from(container).removeSnackbar(params)
}
