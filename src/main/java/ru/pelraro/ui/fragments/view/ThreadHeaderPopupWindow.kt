package ru.pelraro.ui.fragments.view

import android.content.Context
import android.view.View
import android.widget.ListPopupWindow
import androidx.annotation.DrawableRes
import ru.pelraro.mailapp.R
import ru.pelraro.ui.dialogs.ActionEnum
import ru.pelraro.ui.fragments.adapter.ListPopupAdapter

/**
 * The popup under a thread's header: the actions on the whole thread, one row each. A tap hands
 * the action to the listener and closes the popup.
 */
class ThreadHeaderPopupWindow(context: Context, anchor: View, private val listener: (ThreadAction) -> Unit) {

    private val adapter = ListPopupAdapter(context, ThreadAction.values().toList())
    private val popup = ListPopupWindow(context).apply {
        anchorView = anchor
        setAdapter(adapter)
        setOnItemClickListener { _, _, position, _ ->
            dismiss()
            listener(adapter.getItem(position))
        }
    }

    fun show() {
        popup.show()
    }

    enum class ThreadAction(@DrawableRes private val iconResId: Int) : ActionEnum {
        MARK_UNREAD(R.drawable.ic_thread_mark_unread),
        DELETE(R.drawable.ic_thread_delete);

        override fun toString(context: Context): String = ActionsContainer.getActionTitle(context, this)

        override fun getIconResId(): Int = iconResId

        override fun getTag(context: Context): String = "thread_action_" + name.lowercase()
    }
}
