/*
 * Shows the new actions as a two-row grid in a RecyclerView. GridActionsAdapter builds the cells
 * and reports clicks back through this class, which forwards the ActionType to onActionClick.
 */
package ru.pelraro.ui.fragments.mailbox.newactions.view.delegates

import android.view.View
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ru.pelraro.mailapp.R
import ru.pelraro.ui.fragments.mailbox.newactions.GridActionsAdapter
import ru.pelraro.ui.fragments.mailbox.newactions.model.Action
import ru.pelraro.ui.fragments.mailbox.newactions.model.ActionType

class GridNewActions(
    view: View,
    val onActionClick: (type: ActionType) -> Unit
) : NewActionsViewDelegate, GridActionsAdapter.ItemClickListener {

    private val actionsContainer: CardView = view.findViewById(R.id.actions_grid_container)
    private val actionsRecycler: RecyclerView = view.findViewById(R.id.actions_recycler)
    /**
     * A single adapter is created per delegate and reused; fillActionsList refills it through
     * setActions.
     */
    private val adapter = GridActionsAdapter(view.context, this)

    override fun onItemClick(actionType: ActionType) {
        onActionClick(actionType)
    }

    override fun fillActionsList(actions: List<Action>) {
        actionsContainer.visibility = View.VISIBLE
        // Actions are laid out in two rows: columns = ceil(size / 2)
        val col = actions.size / 2 + actions.size % 2
        actionsRecycler.run {
            // For 5 actions the span count is 2 + 1 = 3, and with every item spanning one column
            // the rows hold 3 and 2 cells. An empty list still gets one column, because
            // GridLayoutManager rejects a span count of 0.
            val glm = GridLayoutManager(actionsContainer.context, maxOf(col, 1))
            val lookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int = 1
            }
            glm.spanSizeLookup = lookup
            layoutManager = glm
            adapter = this@GridNewActions.adapter
        }
        adapter.setActions(actions)
    }
}
