package ru.pelraro.ui.fragments.adapter

import androidx.fragment.app.Fragment
import ru.pelraro.data.entities.SendMessagePersistParamsImpl
import ru.pelraro.logic.content.impl.CommonDataManager
import ru.pelraro.logic.header.HeaderInfo

/**
 * Sends a reply to the message of the header, from its account to its sender, through the outbox.
 */
class SmartReplyActionDelegate(private val fragment: Fragment, private val headerInfo: HeaderInfo) {

    fun sendReply(text: String) {
        val params = SendMessagePersistParamsImpl().apply {
            login = headerInfo.account
            to = headerInfo.from
            subject = "Re: " + (headerInfo.subject ?: "")
            messageBodyPlain = text
        }
        CommonDataManager.from(fragment.requireContext()).saveSendMessageParams(params, null)
    }
}
