package ru.pelraro.ui

import android.app.Activity
import android.graphics.drawable.GradientDrawable
import android.view.View
import androidx.annotation.ColorInt
import androidx.annotation.IdRes
import ru.pelraro.ui.backdrop.FadeBackDropDelegate

/**
 * Lays a top-to-bottom gradient over the fadable view of the front layer; it grows with the slide
 * offset, so it shows fully only when the front layer covers the toolbar.
 */
internal class FadeBackDropDelegateImpl(
    private val activity: Activity,
    @IdRes private val fadeableViewId: Int,
    @ColorInt colorTop: Int,
    @ColorInt colorBottom: Int
) : FadeBackDropDelegate {

    private val fade = GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, intArrayOf(colorTop, colorBottom))
    private var slideOffset = 0f

    override fun onSlide(slideOffset: Float) {
        this.slideOffset = slideOffset
        refresh()
    }

    override fun refresh() {
        val view = activity.findViewById<View>(fadeableViewId) ?: return
        fade.alpha = (slideOffset * 255).toInt()
        if (view.foreground !== fade) {
            view.foreground = fade
        }
    }
}
