package ru.pelraro.logic.design.theme

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/**
 * Shows the background picture of the current theme behind the toolbar; a new picture can fade in.
 */
class ThemeImageView(context: Context, attrs: AttributeSet?) : AppCompatImageView(context, attrs) {

    /** A null background clears the picture. */
    fun setThemeBackground(background: Drawable?, animate: Boolean) {
        stopAnimation()
        setImageDrawable(background)
        if (animate) {
            alpha = 0f
            animate().alpha(1f).setDuration(FADE_DURATION_MS)
        }
    }

    /** Ends a running fade with the picture fully shown. */
    fun stopAnimation() {
        animate().cancel()
        alpha = 1f
    }

    private companion object {
        const val FADE_DURATION_MS = 300L
    }
}
