package ru.pelraro.ui.fragments.view.quickactions

import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.animation.doOnEnd
import androidx.core.content.ContextCompat
import androidx.core.view.children
import ru.pelraro.ui.quickactions.QuickActionInfo
import kotlin.math.abs

/**
 * A message row with quick actions: swiping the message to the left uncovers the action buttons
 * behind it (each with its icon, title and colours); past half their width the row stays open,
 * else it slides back. A tap on an action reports it and closes the row unless the action takes
 * the message away. The swipe hint (QuickActionsTutorialView) is placed over the row and asks it
 * to scroll the message.
 */
class QuickActionView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    private val actionsLayout = LinearLayout(context).apply { gravity = Gravity.END }
    private var messageView: View? = null
    private var onQuickAction: ((QuickActionInfo) -> Unit)? = null
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var downX = 0f
    private var startTranslation = 0f

    init {
        addView(actionsLayout, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    /** The message row that swipes over the actions. */
    fun setMessageView(view: View) {
        messageView?.let { removeView(it) }
        messageView = view
        addView(view, 1)
    }

    fun setQuickActions(actions: List<QuickActionInfo>, onQuickAction: (QuickActionInfo) -> Unit) {
        this.onQuickAction = onQuickAction
        actionsLayout.removeAllViews()
        actions.forEach {
            actionsLayout.addView(createActionView(it), LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT))
        }
    }

    /** The right-side colours of the action where it has them, else its defaults. */
    private fun createActionView(info: QuickActionInfo) = TextView(context).apply {
        val color = info.color
        setText(info.title)
        tag = info.id
        gravity = Gravity.CENTER
        val padding = (ACTION_PADDING_DP * resources.displayMetrics.density).toInt()
        setPadding(padding, 0, padding, 0)
        setTextColor(ContextCompat.getColor(context, color.rightTextColor ?: color.defaultTextColor))
        val icon = ContextCompat.getDrawable(context, info.icon)!!.mutate()
        icon.setTint(ContextCompat.getColor(context, color.rightIconTint ?: color.defaultIconTint))
        setCompoundDrawablesWithIntrinsicBounds(null, icon, null, null)
        (color.rightBackgroundColor ?: color.defaultBackgroundColor)?.let { setBackgroundColor(ContextCompat.getColor(context, it)) }
        setOnClickListener {
            onQuickAction?.invoke(info)
            if (info.resetAfterAction) close()
        }
    }

    private fun openedWidth(): Float =
        (actionsLayout.width - (actionsLayout.getChildAt(0)?.left ?: actionsLayout.width)).toFloat()

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = event.x
                startTranslation = messageView?.translationX ?: 0f
            }
            MotionEvent.ACTION_MOVE -> if (abs(event.x - downX) > touchSlop) {
                parent?.requestDisallowInterceptTouchEvent(true)
                return true
            }
        }
        return false
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val message = messageView ?: return false
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = event.x
                startTranslation = message.translationX
            }
            MotionEvent.ACTION_MOVE -> message.translationX = (startTranslation + event.x - downX).coerceIn(-openedWidth(), 0f)
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL ->
                settle(if (message.translationX < -openedWidth() / 2) -openedWidth() else 0f)
        }
        return true
    }

    fun close() = settle(0f)

    private fun settle(translation: Float) {
        messageView?.animate()?.translationX(translation)?.setStartDelay(0)?.setDuration(SETTLE_MS)
    }

    /** Removes the swipe hint and brings the message back. */
    fun closeTutorial(animate: Boolean) {
        children.filterIsInstance<QuickActionsTutorialView>().toList().forEach { tutorial ->
            tutorial.reset()
            if (animate) tutorial.animate().alpha(0f).withEndAction { removeView(tutorial) } else removeView(tutorial)
        }
        close()
    }

    /** Moves the message by each step of the chain in turn. */
    fun scrollMessage(scroll: MessageScroll) {
        val message = messageView ?: return
        val by = if (scroll.direction == MessageScroll.DIRECTION_LEFT) -scroll.translation else scroll.translation
        ObjectAnimator.ofFloat(message, View.TRANSLATION_X, message.translationX, message.translationX + by).apply {
            duration = scroll.duration.toLong()
            startDelay = scroll.startDelay.toLong()
            doOnEnd { scroll.next?.let { scrollMessage(it) } }
            start()
        }
    }

    /** One step of a scripted message scroll: direction, distance in pixels, times in ms, next step. */
    class MessageScroll private constructor(
        val direction: Int,
        val translation: Int,
        val duration: Int,
        val startDelay: Int,
        val next: MessageScroll?
    ) {
        class Builder {
            private var direction = DIRECTION_LEFT
            private var translation = 0
            private var duration = 0
            private var startDelay = 0
            private var next: MessageScroll? = null

            fun setDirection(direction: Int) = apply { this.direction = direction }
            fun setTranslation(translation: Int) = apply { this.translation = translation }
            fun setDuration(duration: Int) = apply { this.duration = duration }
            fun setStartDelay(startDelay: Int) = apply { this.startDelay = startDelay }
            fun setNext(next: MessageScroll) = apply { this.next = next }
            fun build() = MessageScroll(direction, translation, duration, startDelay, next)
        }

        companion object {
            const val DIRECTION_LEFT = 4
            const val DIRECTION_RIGHT = 5
        }
    }

    private companion object {
        const val ACTION_PADDING_DP = 16
        const val SETTLE_MS = 200L
    }
}
