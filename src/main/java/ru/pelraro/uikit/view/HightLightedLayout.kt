package ru.pelraro.uikit.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/** A row that takes its highlighted background (the activated state) on request. */
class HightLightedLayout(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    fun setHighlighted(highlighted: Boolean) {
        isActivated = highlighted
    }
}
