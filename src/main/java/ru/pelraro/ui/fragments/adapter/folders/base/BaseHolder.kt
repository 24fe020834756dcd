package ru.pelraro.ui.fragments.adapter.folders.base

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * A row of the folder list. The adapter gives it its nesting level (0 at the top) and the listener
 * of the list; a row reports to the listener only if it is of the type that the row needs.
 */
abstract class BaseHolder<T>(view: View) : RecyclerView.ViewHolder(view) {

    var level = 0

    var holderListener: HolderListener? = null

    inline fun <reified L> listener(): L? = holderListener as? L

    abstract fun bind(item: T)

    /** The listener of the list's rows; each kind of row extends it with its own calls. */
    interface HolderListener
}
