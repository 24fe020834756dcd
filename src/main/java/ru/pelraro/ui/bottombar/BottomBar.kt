/*
 * Three equal-width text buttons are added while the bar is constructed. The coordinator takes its
 * Behavior from getBehavior, and that Behavior turns consumed vertical scrolling into hide() or
 * show(). Both go through animateTo, which keeps one animator at a time, moves translationY
 * between 0 and the bar's height, and reports every frame and the end to the collapsing listeners.
 */
package ru.pelraro.ui.bottombar

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat
import ru.pelraro.mailapp.R
import ru.pelraro.ui.fragments.view.toolbar.bottom.BottomToolBar

/**
 * The main screen's bottom bar: the folders, actions and account buttons. In a coordinator it
 * slides away while the list scrolls down and comes back when it scrolls up, telling its
 * collapsing listeners each animation frame.
 */
class BottomBar(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs), BottomToolBar,
    CoordinatorLayout.AttachedBehavior {

    /**
     * The buttons are added in declaration order, so the children are folders, actions, account.
     */
    private val foldersButton = addButton(R.string.folders)
    private val actionsButton = addButton(R.string.accessibility_open_fab_actions)
    private val accountButton = addButton(R.string.account)
    private val collapsingListeners = mutableListOf<CollapsingListener>()
    private var animator: ValueAnimator? = null
    /**
     * This is the state the bar is heading to. It flips as soon as an animation starts, so a hide
     * during a show reverses at once. It starts true, so the first show() does nothing.
     */
    private var shown = true

    interface CollapsingListener {
        fun onShown()

        fun onHidden()

        /** animatedFrame runs from 0 to 1 during each animation. */
        fun onAnimationFrame(animatedFrame: Float, animationType: AnimationType)
    }

    private fun addButton(@StringRes text: Int): TextView = TextView(context).apply {
        setText(text)
        gravity = Gravity.CENTER
        isClickable = true
        // Width 0 with weight 1 gives each button an equal share of the bar's width.
        addView(this, LayoutParams(0, LayoutParams.MATCH_PARENT, 1f))
    }

    fun getFoldersButton(): View = foldersButton

    fun getActionsButton(): View = actionsButton

    fun getAccountButton(): View = accountButton

    override fun addCollapsingListener(listener: CollapsingListener) {
        collapsingListeners.add(listener)
    }

    fun show() = animateTo(AnimationType.SHOWING)

    fun hide() = animateTo(AnimationType.HIDING)

    private fun animateTo(type: AnimationType) {
        val showing = type == AnimationType.SHOWING
        if (shown == showing) return
        shown = showing
        // Listeners are removed first because cancel() would otherwise run the old onAnimationEnd
        // and report onShown or onHidden for an abandoned animation.
        animator?.removeAllListeners()
        animator?.cancel()
        animator = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = DURATION_MS
            addUpdateListener {
                val frame = it.animatedValue as Float
                // Each animation covers the whole distance. For a 56 px bar at frame 0.25, hiding
                // sets translationY to 14 and showing sets it to 42, so a reversed animation first
                // jumps to the far end.
                translationY = height * if (showing) 1 - frame else frame
                collapsingListeners.forEach { listener -> listener.onAnimationFrame(frame, type) }
            }
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    collapsingListeners.forEach { if (showing) it.onShown() else it.onHidden() }
                }
            })
            start()
        }
    }

    override fun getBehavior(): CoordinatorLayout.Behavior<*> = Behavior()

    /** Hides the bar while the list scrolls down, shows it while it scrolls up. */
    class Behavior : CoordinatorLayout.Behavior<BottomBar>() {
        // Only nested scrolls whose axes are exactly vertical are followed.
        override fun onStartNestedScroll(
            coordinatorLayout: CoordinatorLayout, child: BottomBar, directTargetChild: View, target: View, axes: Int, type: Int
        ) = axes == ViewCompat.SCROLL_AXIS_VERTICAL

        override fun onNestedScroll(
            coordinatorLayout: CoordinatorLayout, child: BottomBar, target: View, dxConsumed: Int, dyConsumed: Int,
            dxUnconsumed: Int, dyUnconsumed: Int, type: Int, consumed: IntArray
        ) {
            // Scrolling toward the end hides the bar and scrolling toward the start shows it; a
            // dyConsumed of 0 changes nothing.
            if (dyConsumed > 0) child.hide() else if (dyConsumed < 0) child.show()
        }
    }

    private companion object {
        const val DURATION_MS = 200L
    }
}
