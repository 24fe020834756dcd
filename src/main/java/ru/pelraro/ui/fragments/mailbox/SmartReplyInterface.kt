package ru.pelraro.ui.fragments.mailbox

import ru.pelraro.data.entities.MailMessageContent
import ru.pelraro.logic.header.HeaderInfo
import ru.pelraro.ui.fragments.mailbox.fastreply.FastReplyMode

/** The screen of a message, as its fast reply panel reads it. */
interface SmartReplyInterface {
    fun getFastReplyMode(): FastReplyMode

    fun isSmartReplyEnabled(): Boolean

    fun getHeaderInfo(): HeaderInfo?

    fun isThreadsEnabled(): Boolean

    fun getMessageId(): String?

    fun getFolderId(): Long

    fun getAccount(): String?

    /** The short answers that the server suggests for the message. */
    fun getSmartReplies(): List<String>

    val mailMessageContent: MailMessageContent?
}
