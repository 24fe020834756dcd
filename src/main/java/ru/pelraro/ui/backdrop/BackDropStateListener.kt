package ru.pelraro.ui.backdrop

import android.view.View

/**
 * Follows the front layer of a backdrop. The backdrop is shown while the front layer leaves the
 * expanded state and hidden when it reaches it.
 */
interface BackDropStateListener {
    fun onStateChanged(bottomSheet: View, newState: Int)

    fun onBackDropHidden()

    fun onBackDropShown()

    /** 0 when collapsed, 1 when expanded. */
    fun onSlide(slideOffset: Float)
}
