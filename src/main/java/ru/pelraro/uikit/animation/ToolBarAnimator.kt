/*
 * Moves the toolbar and fades it, either with an animation or at once.
 */
package ru.pelraro.uikit.animation

import android.view.View

/**
 * Slides a screen's top toolbar out of sight and back.
 */
class ToolBarAnimator(private val toolbar: View) {

    fun showToolbar(show: Boolean, animate: Boolean) {
        // A hidden toolbar moves up by its own height, for example a 56 px toolbar goes to -56.
        val translation = if (show) 0f else -toolbar.height.toFloat()
        val alpha = if (show) 1f else 0f
        // Cancels any running animation so it cannot finish over the new state.
        toolbar.animate().cancel()
        if (animate) {
            toolbar.animate().translationY(translation).alpha(alpha).setDuration(DURATION_MS)
        } else {
            toolbar.translationY = translation
            toolbar.alpha = alpha
        }
    }

    private companion object {
        const val DURATION_MS = 200L
    }
}
