package ru.pelraro.ui.backdrop

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior

/**
 * The front layer of the backdrop, a bottom sheet in its coordinator. It cannot be dragged while
 * the list is in edit mode.
 */
class FrontLayout(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    private var fadeBackDropDelegate: FadeBackDropDelegate? = null

    fun setFadeBackDropDelegate(fadeBackDropDelegate: FadeBackDropDelegate) {
        this.fadeBackDropDelegate = fadeBackDropDelegate
    }

    fun setEditModeEnabled(enabled: Boolean) {
        BottomSheetBehavior.from(this).isDraggable = !enabled
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        fadeBackDropDelegate?.refresh()
    }
}
