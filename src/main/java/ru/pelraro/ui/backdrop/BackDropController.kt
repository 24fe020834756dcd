package ru.pelraro.ui.backdrop

import android.content.res.Resources
import android.graphics.Outline
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.updatePadding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import ru.pelraro.portal.app.adapter.RecyclerScrollableView

/**
 * Moves the front layer of a backdrop, a BottomSheetBehavior child of the coordinator, over the
 * back layer. Collapsed, the front layer starts under the toolbar and the back layer shows above
 * it (the backdrop is shown); expanded, it covers the toolbar too (the backdrop is hidden). Its
 * top corners are rounded while collapsed and square when expanded, and its bottom padding keeps
 * the list clear of the bottom bar. While expanded, the back layer is hidden from screen readers.
 */
class BackDropController(
    private val coordinator: CoordinatorLayout,
    private val frontLayout: FrontLayout,
    private val backLayer: ViewGroup,
    resources: Resources,
    private val bottomBarHeight: Int,
    private val bottomBarShadowHeight: Int,
    private val cornersRadius: Float,
    private val toolbarLayout: ViewGroup,
    private val fadeDelegate: FadeBackDropDelegate
) {
    private val behavior = BottomSheetBehavior.from(frontLayout)
    private val listeners = mutableListOf<BackDropStateListener>()
    private var scrollableView: RecyclerScrollableView? = null
    private var cornerRadius = cornersRadius

    init {
        behavior.isHideable = false
        coordinator.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
            behavior.peekHeight = coordinator.height - toolbarLayout.bottom
        }
        frontLayout.clipToOutline = true
        frontLayout.outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                // the rounded rectangle reaches past the bottom edge, so only the top corners show
                outline.setRoundRect(0, 0, view.width, view.height + cornerRadius.toInt(), cornerRadius)
            }
        }
        behavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                // an expanded front layer covers the back layer, so screen readers skip it
                backLayer.importantForAccessibility = if (newState == BottomSheetBehavior.STATE_EXPANDED)
                    View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS else View.IMPORTANT_FOR_ACCESSIBILITY_AUTO
                listeners.toList().forEach { it.onStateChanged(bottomSheet, newState) }
                when (newState) {
                    BottomSheetBehavior.STATE_EXPANDED -> listeners.toList().forEach { it.onBackDropHidden() }
                    BottomSheetBehavior.STATE_COLLAPSED -> listeners.toList().forEach { it.onBackDropShown() }
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                applySlide(slideOffset)
                listeners.toList().forEach { it.onSlide(slideOffset) }
            }
        })
    }

    private fun applySlide(slideOffset: Float) {
        cornerRadius = interpolate(cornersRadius, 0f, 0f, 1f, slideOffset)
        frontLayout.invalidateOutline()
        fadeDelegate.onSlide(slideOffset)
    }

    fun setScrollableView(scrollableView: RecyclerScrollableView) {
        this.scrollableView = scrollableView
    }

    fun setState(state: Int) {
        behavior.state = state
    }

    fun getState(): Int = behavior.state

    fun addStateListener(listener: BackDropStateListener) {
        listeners.add(listener)
    }

    fun removeStateListener(listener: BackDropStateListener) {
        listeners.remove(listener)
    }

    /** Collapses the front layer with its list scrolled to the top. */
    fun reset() {
        scrollableView?.scrollToTop()
        behavior.state = BottomSheetBehavior.STATE_COLLAPSED
    }

    /** After a restart the corners and the fade are drawn again for the state the layer is in. */
    fun onRestore() {
        applySlide(if (behavior.state == BottomSheetBehavior.STATE_EXPANDED) 1f else 0f)
    }

    fun setEnabled(enabled: Boolean) {
        behavior.isDraggable = enabled
    }

    /**
     * The height of the bottom bar that now covers the bottom of the screen (0 when hidden, the
     * bar's height when shown); the list's padding also clears the bar's shadow in proportion.
     */
    fun setBottomOffset(offset: Int) {
        frontLayout.updatePadding(bottom = offset * (bottomBarHeight + bottomBarShadowHeight) / bottomBarHeight)
    }
}
