/*
 * Shows each Action of the new-actions menu as a grid cell and reports a tap on a cell to the
 * ItemClickListener as that action's type. setActions replaces the whole list; until it is called
 * the grid has no cells. Each bind sets every cell property in both directions (background, bold
 * title, tint), because a recycled cell keeps whatever an earlier action gave it.
 */
package ru.pelraro.ui.fragments.mailbox.newactions

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.color.MaterialColors
import ru.pelraro.mailapp.R
import ru.pelraro.ui.fragments.mailbox.newactions.model.Action
import ru.pelraro.ui.fragments.mailbox.newactions.model.ActionType

/**
 * The cells of the grid look of the new-actions menu: the icon on its background, tinted with the
 * action's theme colour, and the title under it. A tap reports the action's type.
 */
class GridActionsAdapter(
    context: Context,
    private val listener: ItemClickListener,
) : RecyclerView.Adapter<GridActionsAdapter.Holder>() {

    private val inflater = LayoutInflater.from(context)
    private var actions: List<Action> = emptyList()

    fun setActions(actions: List<Action>) {
        this.actions = actions
        // Redraws every cell, since the new list may differ from the old one in length and order.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = actions.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(inflater.inflate(R.layout.new_action_grid_item, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val action = actions[position]
        with(holder) {
            itemView.id = action.idRes
            // Set again on each bind so a recycled cell reports the action it shows now, not an
            // earlier one.
            itemView.setOnClickListener { listener.onItemClick(action.type) }
            name.setText(action.titleRes)
            name.setTypeface(null, if (action.isHighlighted) Typeface.BOLD else Typeface.NORMAL)
            icon.setImageResource(action.drawableRes)
            // With no background resource the old background is cleared rather than left from a
            // previous action.
            if (action.bgDrawableRes != null) {
                icon.setBackgroundResource(action.bgDrawableRes)
            } else {
                icon.background = null
            }
            // A null tint attribute gives a null list, which removes any tint. Otherwise the theme
            // attribute is resolved against the icon's context into a one-colour list, so the icon
            // takes that colour in every state.
            icon.imageTintList = action.colorTintRes?.let {
                android.content.res.ColorStateList.valueOf(MaterialColors.getColor(icon, it))
            }
        }
    }

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val icon: ImageView = view.findViewById(com.vk.search.R.id.action_icon)
        val name: TextView = view.findViewById(R.id.action_name)
    }

    interface ItemClickListener {
        fun onItemClick(actionType: ActionType)
    }
}
