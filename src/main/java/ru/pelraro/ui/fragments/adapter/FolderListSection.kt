package ru.pelraro.ui.fragments.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.LinearLayout

/**
 * One section of a sectioned list: its own rows, and whether the list shows it at all.
 */
abstract class FolderListSection : BaseAdapter() {
    var isVisible: Boolean = true

    override fun getItemId(position: Int): Long = position.toLong()

    /** The section as one view: its rows, one under the other. */
    open fun getSectionView(parent: ViewGroup): View = LinearLayout(parent.context).apply {
        orientation = LinearLayout.VERTICAL
        addRows(this)
    }

    protected fun addRows(group: ViewGroup) {
        for (i in 0 until count) {
            group.addView(getView(i, null, group))
        }
    }
}
