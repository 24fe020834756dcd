package ru.pelraro.ui.fragments.mailbox.fastreply

/** What a screen with a fast reply panel passes on to it. */
interface FastReplyViewProxy {
    fun setReplyText(text: String)

    fun isReplyVisible(): Boolean

    fun onReplyInfoChanged()

    fun onReplyMenuShown()

    fun onReplyMenuHidden()

    fun setReplyVisible(visible: Boolean)

    fun clearFastReply()

    fun onFastReplyPaused()

    fun setEnabled(enable: Boolean)

    fun setMenuVisibility(visible: Boolean)

    fun refreshReplyInfo()
}
