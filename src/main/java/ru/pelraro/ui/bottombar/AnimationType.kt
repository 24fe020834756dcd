package ru.pelraro.ui.bottombar

/** The direction of a bottom bar animation. */
enum class AnimationType {
    SHOWING,
    HIDING
}
