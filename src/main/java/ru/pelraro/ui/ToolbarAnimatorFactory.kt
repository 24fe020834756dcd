package ru.pelraro.ui

import ru.pelraro.uikit.animation.ToolBarAnimator

/** A screen that lets its parts slide its toolbar away, e.g. while the user types a reply. */
interface ToolbarAnimatorFactory {
    fun createToolbarAnimator(): ToolBarAnimator
}
