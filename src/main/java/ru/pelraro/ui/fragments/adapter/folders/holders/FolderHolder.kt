/*
 * Binds one mail folder entry into a list row and styles it from the adapter params. The row is
 * highlighted and bold when its id matches the current folder id. The top spacer shows only at the
 * first position, and the bottom spacer only at the last position or when there are no params. The
 * trailing control depends on the folder: all-mail and archive folders show nothing. Spam folders,
 * and trash folders the folders manager has verified, show a clean button that reports presses to
 * a FolderCleanButtonPressedListener. Every other folder shows its unread counter. adapterParams
 * must be a FolderHolderParams or null, or the casts throw.
 */
package ru.pelraro.ui.fragments.adapter.folders.holders

import android.graphics.Typeface
import android.view.View
import android.widget.TextView

import com.vk.superapp.R
import com.vk.qr.R as QrR
import park.outlook.sign.`in`.client.R as ClientR

import ru.pelraro.logic.content.ContextualMailBoxFolder
import ru.pelraro.logic.content.FoldersManager
import ru.pelraro.logic.content.MailBoxFolderEntry
import ru.pelraro.logic.content.impl.CommonDataManager
import ru.pelraro.ui.fragments.adapter.folders.base.BaseFoldersHolder
import ru.pelraro.uikit.view.HighlightedTextView
import ru.pelraro.uikit.view.HightLightedLayout

class FolderHolder(view: View) : BaseFoldersHolder<MailBoxFolderEntry>(view) {

    private val counterView: HighlightedTextView = view.findViewById(R.id.counter)!!
    private val menuButton: TextView = view.findViewById(ClientR.id.menu_button)!!
    private val highlightedRootView: HightLightedLayout = view.findViewById(ClientR.id.highlighted_root_view)!!
    private val textView: HighlightedTextView = view.findViewById(QrR.id.text)!!
    private val topPlaceholder: View = view.findViewById(ClientR.id.top_placeholder)!!
    private val bottomPlaceholder: View = view.findViewById(ClientR.id.bottom_placeholder)!!
    /**
     * Looked up once per holder through the holder's context and used only by isCleanable.
     */
    private val foldersManager: FoldersManager = CommonDataManager.from(context).foldersManager

    override fun bind(item: MailBoxFolderEntry) {
        super.bind(item)
        // If params or currentFolderId is null, this block is skipped, so highlight and typeface
        // keep whatever an earlier bind set on this recycled view.
        val params = adapterParams as FolderHolderParams?
        params?.currentFolderId?.let {
            val selected = item.id == it
            textView.setHighlighted(selected)
            highlightedRootView.setHighlighted(selected)
            counterView.setHighlighted(selected)
            textView.setTypeface(if (selected) Typeface.DEFAULT_BOLD else Typeface.DEFAULT)
        }

        // adapterPosition is read at bind time; if it is RecyclerView's NO_POSITION (-1), the top
        // spacer is hidden.
        val position = adapterPosition
        // The padding value only serves as a zero or non-zero test; for example, position 0 gets
        // the dialog_padding size and shows the spacer, unless that dimension resolves to 0
        // pixels.
        topPlaceholder.visibility = if (getTopPadding(position) == 0) View.GONE else View.VISIBLE
        bottomPlaceholder.visibility =
            if (getBottomPadding(position) == 0) View.GONE else View.VISIBLE

        updateCounters(item)
    }

    private fun getTopPadding(position: Int): Int {
        return if (position == 0) {
            context.resources.getDimensionPixelSize(ClientR.dimen.dialog_padding)
        } else {
            0
        }
    }

    /**
     * With itemCount 5, position 4 returns dialog_padding and position 3 returns 0; null params
     * count every position as last.
     */
    private fun getBottomPadding(position: Int): Int {
        val params = adapterParams as FolderHolderParams?

        return if (params != null && position != params.itemCount - 1) {
            0
        } else {
            context.resources.getDimensionPixelSize(ClientR.dimen.dialog_padding)
        }
    }

    /**
     * Each branch hides the control it does not use, because a recycled holder may still show the
     * other one. All-mail and archive are checked first, so they win over the cleanable test.
     */
    private fun updateCounters(folder: MailBoxFolderEntry) {

        when {
            ContextualMailBoxFolder.isAllMail(folder) || ContextualMailBoxFolder.isArchiveFolder(folder) -> {
                menuButton.visibility = View.GONE
                counterView.visibility = View.GONE
            }
            // A cleanable folder reuses menuButton as its clean button instead of showing a
            // counter.
            isCleanable(folder) -> {
                counterView.visibility = View.GONE
                bindCleanButton(folder, menuButton)
            }
            else -> {
                menuButton.visibility = View.GONE
                bindUnreadCounter(folder, counterView)
            }
        }

    }

    private fun bindCleanButton(folder: MailBoxFolderEntry, cleanView: TextView) {
        // An empty folder (messagesCount 0 or less) hides the clean button; otherwise the click
        // listener is replaced on every bind so it captures the current folder.
        if (folder.messagesCount > 0) {
            cleanView.visibility = View.VISIBLE

            cleanView.setOnClickListener {
                // If listener() yields no FolderCleanButtonPressedListener, the press is ignored.
                listener<FolderCleanButtonPressedListener>()?.onCleanButtonPressed(folder)
            }
        } else {
            cleanView.visibility = View.GONE
        }
    }

    private fun bindUnreadCounter(folder: MailBoxFolderEntry, counterView: TextView) {
        // For example, 3 unread shows "3"; 0 or a negative count hides the counter.
        val unreadCount: Int = folder.unreadMessagesCount
        if (unreadCount > 0) {
            counterView.text = unreadCount.toString()
            counterView.visibility = View.VISIBLE
        } else {
            counterView.visibility = View.GONE
        }
    }

    private fun isCleanable(folder: MailBoxFolderEntry): Boolean {
        // Trash qualifies only when the folders manager reports its id, widened to Long, as
        // verified; spam needs no verification.
        val verifiedTrashFolder = (foldersManager.isFolderVerified(folder.id.toLong()) && ContextualMailBoxFolder.isTrash(folder))
        val isSpamFolder = ContextualMailBoxFolder.isSpam(folder)
        return verifiedTrashFolder || isSpamFolder
    }

    /**
     * Extends the base folder click listener, so one implementer handles both folder clicks and
     * clean presses.
     */
    interface FolderCleanButtonPressedListener : BaseFoldersHolder.OnFolderClickListener {
        fun onCleanButtonPressed(folder: MailBoxFolderEntry)
    }

    /**
     * @param maxNestingFoldersLevel Максимальное кол-во уровней вложенности, которые должен
     * отобразить список.
     */
    data class FolderHolderParams(
        override val maxNestingFoldersLevel: Int?,
        val itemCount: Int,
        val currentFolderId: Long?
    ) : BaseFoldersHolder.FolderParams(maxNestingFoldersLevel)

}
