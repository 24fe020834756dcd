package ru.pelraro.logic.content

/**
 * A row of the folder list: a folder with its nesting level (0 for a top folder) and counters.
 */
data class MailBoxFolderEntry(
    val id: Long,
    val name: String,
    val type: String?,
    val level: Int,
    val messagesCount: Int,
    val unreadMessagesCount: Int
) : HolderType {
    override fun getHolderType(): EnumHolderType = EnumHolderType.FOLDER
}
