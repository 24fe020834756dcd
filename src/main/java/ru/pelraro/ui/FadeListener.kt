package ru.pelraro.ui

/** Dims the screen under a drawer while it is open. */
interface FadeListener {
    fun applyFade()

    fun clearOverlays()
}
