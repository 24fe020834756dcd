package ru.pelraro.ui.backdrop

/**
 * Fades the top of the front layer as it slides over the toolbar.
 */
interface FadeBackDropDelegate {
    /** 0 when collapsed (no fade), 1 when expanded (full fade). */
    fun onSlide(slideOffset: Float)

    /** Applies the last fade again, for example to a view that replaced the faded one. */
    fun refresh()
}
