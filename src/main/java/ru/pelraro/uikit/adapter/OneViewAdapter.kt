/*
 * Shows a single row from the given layout inside a RecyclerView. The optional binder fills that
 * row in each time it is bound.
 */
package ru.pelraro.uikit.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView

/** A list part of one row: the given layout, bound once it is made. */
class OneViewAdapter(@LayoutRes private val layoutRes: Int, private val binder: (View) -> Unit = {}) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    // The count is fixed at one, so position is always 0.
    override fun getItemCount(): Int = 1

    // Inflates against the parent for its layout params but does not attach, since RecyclerView
    // attaches the view itself.
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(layoutRes, parent, false)) {}

    // The default binder does nothing, so the row shows the inflated layout as it is.
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) = binder(holder.itemView)
}
