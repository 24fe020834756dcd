package ru.pelraro.logic.content

import ru.pelraro.data.entities.MailBoxFolder

/**
 * The kinds of folder that the server keeps for every account.
 */
object ContextualMailBoxFolder {
    @JvmStatic
    fun isAllMail(folder: MailBoxFolderEntry) = folder.type == MailBoxFolder.TYPE_ALL_MAIL

    @JvmStatic
    fun isArchiveFolder(folder: MailBoxFolderEntry) = folder.type == MailBoxFolder.TYPE_ARCHIVE

    @JvmStatic
    fun isTrash(folder: MailBoxFolderEntry) = folder.type == MailBoxFolder.TYPE_TRASH

    @JvmStatic
    fun isSpam(folder: MailBoxFolderEntry) = folder.type == MailBoxFolder.TYPE_SPAM
}
