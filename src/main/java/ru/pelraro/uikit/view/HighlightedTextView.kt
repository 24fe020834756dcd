package ru.pelraro.uikit.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/** A text that takes its highlighted look (the activated state of its colours) on request. */
class HighlightedTextView(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs) {
    fun setHighlighted(highlighted: Boolean) {
        isActivated = highlighted
    }
}
