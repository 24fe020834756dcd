/*
 * Turns the active account's folder rows into a depth-first list tagged with nesting levels, and
 * holds the id of the chosen folder. getFolders queries rows sorted by id, then addFolders
 * recurses from the roots down, and isFolderVerified reads one folder's verified flag for that
 * login.
 */
package ru.pelraro.logic.content.impl

import android.content.Context
import android.provider.BaseColumns
import ru.pelraro.data.dao.MailContentProvider
import ru.pelraro.data.entities.MailBoxFolder
import ru.pelraro.logic.content.DataManager
import ru.pelraro.logic.content.FoldersManager
import ru.pelraro.logic.content.MailBoxFolderEntry

/**
 * The active account's folders, read from the mail database, and the folder that the user looks
 * at (none, 0, until one is chosen).
 */
class FoldersManagerImpl(private val context: Context, private val dataManager: DataManager) : FoldersManager {

    /**
     * Volatile, so a folder chosen on one thread is seen by reads on another.
     */
    @Volatile
    private var currentFolderId = 0L

    override fun getCurrentFolderId() = currentFolderId

    override fun setCurrentFolderId(folderId: Long) {
        currentFolderId = folderId
    }

    override fun getFolders(): List<MailBoxFolderEntry> {
        // With no active login, an empty list comes back without any query.
        val login = dataManager.activeLogin ?: return emptyList()
        val folders = MailContentProvider.getFoldersDao(context).queryBuilder()
            .orderBy(BaseColumns._ID, true).where().eq(MailBoxFolder.COL_NAME_ACCOUNT, login).query()
        // A null parent marks the root folders, which start at level 0.
        return mutableListOf<MailBoxFolderEntry>().also { addFolders(folders, null, 0, it) }
    }

    private fun addFolders(folders: List<MailBoxFolder>, parentId: Long?, level: Int, entries: MutableList<MailBoxFolderEntry>) {
        // Every call rescans all rows, so a folder whose parent isn't among them is never listed.
        folders.filter { it.parentId == parentId }.forEach {
            entries.add(MailBoxFolderEntry(it.id, it.name, it.type, level, it.messagesCount, it.unreadMessagesCount))
            // Children directly follow their parent one level deeper: root A with child B yields A
            // at 0, then B at 1.
            addFolders(folders, it.id, level + 1, entries)
        }
    }

    override fun isFolderVerified(folderId: Long): Boolean =
        MailContentProvider.getFoldersDao(context).queryBuilder().where()
            .eq(MailBoxFolder.COL_NAME_SERVER_ID, folderId).and().eq(MailBoxFolder.COL_NAME_ACCOUNT, dataManager.activeLogin)
            .queryForFirst()?.isVerified == true
}
