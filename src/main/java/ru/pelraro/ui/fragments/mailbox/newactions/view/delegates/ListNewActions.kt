/*
 * Renders the plain list variant: one row per Action, inflated from new_action_list_item and
 * appended to a LinearLayout, with the icon resource used untinted. Highlighting only bolds the
 * title and adds the highlighted drawable state to the icon. Clicks go straight to onActionClick
 * with the action's type, with no haptic step.
 */
package ru.pelraro.ui.fragments.mailbox.newactions.view.delegates

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import park.outlook.sign.`in`.client.R
import ru.pelraro.ui.fragments.mailbox.newactions.model.Action
import ru.pelraro.ui.fragments.mailbox.newactions.model.ActionType
import ru.pelraro.ui.utils.AccessibilityUtils

class ListNewActions(
    view: View,
    val onActionClick: (type: ActionType) -> Unit
) : NewActionsViewDelegate {

    private val actionsContainer: CardView = view.findViewById(ru.pelraro.mailapp.R.id.actions_linear_container)
    private val actionsList: LinearLayout = view.findViewById(ru.pelraro.mailapp.R.id.actions_list)

    companion object {
        private val highlightedState = intArrayOf(R.attr.hightlighted)
    }

    /**
     * Every call shows the container and replaces the rows already present with rows in list
     * order.
     */
    override fun fillActionsList(actions: List<Action>) {
        actionsContainer.visibility = View.VISIBLE
        actionsList.removeAllViews()
        actions.forEach {
            val action = createActionView(actionsList, it)
            actionsList.addView(action)
        }
    }

    private fun createActionView(root: ViewGroup, action: Action): View {
        val context = root.context
        val inflater = LayoutInflater.from(context)
        val view = inflater.inflate(ru.pelraro.mailapp.R.layout.new_action_list_item, root, false)
        with(view) {
            isClickable = true
            isFocusable = true
        }
        val name = view.findViewById<TextView>(ru.pelraro.mailapp.R.id.action_name)
        name.text = context?.getString(action.titleRes)
        val icon = view.findViewById<ImageView>(com.vk.search.R.id.action_icon)
        if (action.isHighlighted) {
            name.setTypeface(name.typeface, Typeface.BOLD)
            // The state is set before the image resource, and it persists on the ImageView, so it
            // applies to the drawable loaded on the next line.
            icon.setImageState(highlightedState, true)
        }
        icon.setImageResource(action.drawableRes)

        // The row takes the Action's idRes, so each view id comes from whichever factory built the
        // Action.
        view.id = action.idRes
        view.setOnClickListener {
            onActionClick(action.type)
        }
        // With accessibility services on, rows are announced as buttons instead of plain views.
        if (AccessibilityUtils.isAccessibilityEnabled(context)) {
            AccessibilityUtils.setAccessibilityClassName(view, Button::class.java)
        }
        return view
    }

}
