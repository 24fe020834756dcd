/*
 * Builds a Material snackbar for SnackbarParams and records it under those params in a map stored
 * on the view itself. Because the map lives on the view, every wrapper made for that view shares
 * it. updateSnackbar and removeSnackbar look snackbars up in that map, and a dismissal drops its
 * own entry.
 */
package ru.pelraro.snackbar

import android.view.View
import android.widget.TextView
import com.google.android.material.R as MaterialR
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.snackbar.Snackbar
import park.outlook.sign.`in`.client.R

/**
 * Shows SnackbarParams as a Material snackbar over a view; the snackbar shown for given params is
 * kept on the view, so that it can be updated or removed. Throws IllegalArgumentException when the
 * view has no parent that can hold a snackbar.
 */
class SnackbarWrapper private constructor(private val view: View) {

    /**
     * The first read makes an empty map and stores it in the view's tag; later reads return that
     * same map.
     */
    @Suppress("UNCHECKED_CAST")
    private val shown: MutableMap<SnackbarParams, Snackbar>
        get() = (view.getTag(R.id.snackbar_wrapper_snackbars) as? MutableMap<SnackbarParams, Snackbar>)
            ?: mutableMapOf<SnackbarParams, Snackbar>().also { view.setTag(R.id.snackbar_wrapper_snackbars, it) }

    fun show(params: SnackbarParams) {
        val snackbar = Snackbar.make(view, params.message.orEmpty(), params.duration)
        // The line limit is set only when the params give one; otherwise the Material default
        // stays.
        params.maxLines?.let { snackbar.view.findViewById<TextView>(MaterialR.id.snackbar_text).maxLines = it }
        params.buttonMessage?.let { message ->
            snackbar.setAction(message) {
                params.buttonListener?.onClick(it)
                params.snackbarCallbacks.forEach { callback -> callback.onActionClicked() }
            }
        }
        params.snackbarClickListener?.let { snackbar.view.setOnClickListener(it) }
        snackbar.addCallback(object : BaseTransientBottomBar.BaseCallback<Snackbar>() {
            override fun onShown(transientBottomBar: Snackbar) = params.snackbarCallbacks.forEach { it.onShown() }

            override fun onDismissed(transientBottomBar: Snackbar, event: Int) {
                // The entry is removed by value, so it goes even after updateSnackbar has moved it
                // to new params.
                shown.values.remove(transientBottomBar)
                params.snackbarCallbacks.forEach { it.onDismissed() }
            }
        })
        // If equal params are shown again, this replaces the entry, so update and remove then
        // reach only the newest snackbar.
        shown[params] = snackbar
        snackbar.show()
    }

    /**
     * Only the text changes; duration, action and callbacks stay those set by show. Nothing
     * happens for params that have no entry.
     */
    fun updateSnackbar(oldState: SnackbarParams, newState: SnackbarParams) {
        val snackbar = shown.remove(oldState) ?: return
        snackbar.setText(newState.message.orEmpty())
        shown[newState] = snackbar
    }

    fun removeSnackbar(params: SnackbarParams) {
        // The entry goes first; dismiss still calls each onDismissed.
        shown.remove(params)?.dismiss()
    }

    companion object {
        @JvmStatic
        fun from(view: View) = SnackbarWrapper(view)
    }
}
