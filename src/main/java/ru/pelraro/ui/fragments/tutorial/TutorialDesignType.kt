package ru.pelraro.ui.fragments.tutorial

import android.content.Context
import ru.pelraro.mailapp.R

/**
 * How the swipe hint of the message list looks: the circle with an arrow over the row that then
 * swipes a short way, or no circle and a swipe to the middle of the row.
 */
enum class TutorialDesignType(
    val isWithoutBackground: Boolean,
    val isMiddleSwipe: Boolean,
    val animQuickActionViewScrollDuration: Int
) {
    CIRCLE(false, false, 400),
    MIDDLE_SWIPE(true, true, 600);

    /** How far the hint swipes the message to the left, in pixels. */
    fun getTranslateToLeft(context: Context): Int =
        if (isMiddleSwipe) context.resources.displayMetrics.widthPixels / 2
        else context.resources.getDimensionPixelSize(R.dimen.quick_action_tutorial_width)
}
