/*
 * Drives a RecyclerView of folder headers and folders. setItems replaces the whole list and the
 * current folder id, then redraws every row. An item's holder-type ordinal serves as its view type
 * and is mapped back through EnumHolderType.entries to inflate a header or folder row. Every new
 * holder gets the list's single listener.
 */
package ru.pelraro.ui.fragments.adapter.folders

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ru.pelraro.logic.content.EnumHolderType
import ru.pelraro.logic.content.HolderType
import ru.pelraro.logic.content.MailBoxFolderEntry
import ru.pelraro.mailapp.R
import ru.pelraro.ui.fragments.adapter.folders.base.BaseHolder
import ru.pelraro.ui.fragments.adapter.folders.holders.FolderHolder
import ru.pelraro.ui.fragments.adapter.folders.holders.HeaderHolder

/**
 * The folder list: headers and folders, the current folder highlighted. Every row reports to the
 * one listener of the list.
 */
class FoldersAdapter(private val listener: BaseHolder.HolderListener) : RecyclerView.Adapter<BaseHolder<*>>() {

    private var items: List<HolderType> = emptyList()
    private var currentFolderId: Long? = null

    @SuppressLint("NotifyDataSetChanged")
    fun setItems(items: List<HolderType>, currentFolderId: Long?) {
        this.items = items
        this.currentFolderId = currentFolderId
        // The whole list is refreshed because the current folder can change while the items stay
        // the same.
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    /**
     * onCreateViewHolder reads this ordinal back from EnumHolderType.entries, so getHolderType
     * must return that enum.
     */
    override fun getItemViewType(position: Int) = items[position].getHolderType().ordinal

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseHolder<*> {
        val inflater = LayoutInflater.from(parent.context)
        val holder = when (EnumHolderType.entries[viewType]) {
            EnumHolderType.HEADER -> HeaderHolder(inflater.inflate(R.layout.folder_list_header, parent, false))
            EnumHolderType.FOLDER -> FolderHolder(inflater.inflate(R.layout.folder_list_item, parent, false))
        }
        // Set once when the holder is created; a recycled row keeps it.
        holder.holderListener = listener
        return holder
    }

    override fun onBindViewHolder(holder: BaseHolder<*>, position: Int) {
        when (holder) {
            is HeaderHolder -> holder.bind(items[position] as HeaderHolder.HeaderItem)
            is FolderHolder -> {
                // Rebuilt on each bind, so a row reused after setItems sees the new count and
                // current folder id.
                holder.adapterParams = FolderHolder.FolderHolderParams(null, itemCount, currentFolderId)
                holder.bind(items[position] as MailBoxFolderEntry)
            }
        }
    }
}
