package ru.pelraro.ui.fragments.adapter.folders.base

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.core.view.updatePaddingRelative
import ru.pelraro.logic.content.MailBoxFolderEntry
import ru.pelraro.mailapp.R

/**
 * A folder row: shows the folder's name, indented by its nesting level (up to the list's
 * maximum), and reports a tap to the list's OnFolderClickListener.
 */
abstract class BaseFoldersHolder<T : MailBoxFolderEntry>(view: View) : BaseHolder<T>(view) {

    val context: Context
        get() = itemView.context

    var adapterParams: FolderParams? = null

    override fun bind(item: T) {
        level = item.level
        val shownLevel = adapterParams?.maxNestingFoldersLevel?.let { minOf(it, item.level) } ?: item.level
        itemView.updatePaddingRelative(start = shownLevel * context.resources.getDimensionPixelSize(R.dimen.folder_level_indent))
        itemView.findViewById<TextView>(com.vk.qr.R.id.text)!!.text = item.name
        itemView.setOnClickListener { listener<OnFolderClickListener>()?.onFolderClick(item) }
    }

    interface OnFolderClickListener : HolderListener {
        fun onFolderClick(folder: MailBoxFolderEntry)
    }

    open class FolderParams(open val maxNestingFoldersLevel: Int?)
}
