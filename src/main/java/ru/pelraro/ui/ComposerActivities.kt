package ru.pelraro.ui

import android.net.MailTo
import android.os.Bundle
import ru.pelraro.fragments.mailbox.newmail.DraftFragment
import ru.pelraro.fragments.mailbox.newmail.FeedbackFragment
import ru.pelraro.fragments.mailbox.newmail.ForwardMessageFragment
import ru.pelraro.fragments.mailbox.newmail.MailToMyselfFragment
import ru.pelraro.fragments.mailbox.newmail.SavedMessageFragment
import ru.pelraro.fragments.mailbox.newmail.SendMailFragment
import ru.pelraro.logic.content.impl.CommonDataManager
import ru.pelraro.share.NewMailParameters

/** Feedback to support, with the device report filled in. */
class FeedbackActivity : NewMailActivity() {
    override fun createFragment() = FeedbackFragment.newInstance()
}

/**
 * A new message: the app's own "mailto:" (the New menu's "Write a message") is answered here; the
 * link's addresses are the recipients that it starts with.
 */
class WriteMailActivity : NewMailActivity() {

    override fun mailParameters(): NewMailParameters {
        val mailTo = intent.data?.takeIf { MailTo.isMailTo(it.toString()) }?.let { MailTo.parse(it.toString()) }
        return NewMailParameters(intent.getStringExtra(EXTRA_ACCOUNT), null, mailTo?.to ?: intent.getStringExtra(EXTRA_TO))
    }

    override fun createFragment() = SendMailFragment.newInstance(mailParameters())
}

/** A saved draft, opened to be finished and sent. */
class DraftActivity : NewMailActivity() {
    override fun createFragment() = DraftFragment.newInstance(mailParameters())
}

/** A stored message, forwarded with its quote. */
class ForwardMessageActivity : NewMailActivity() {
    override fun createFragment() = ForwardMessageFragment.newInstance(mailParameters())
}

/**
 * A message to the account itself: the recipient is the account's own address. Once it is on its
 * way, the mail screen that opened it shows again.
 */
class MailToMyselfActivity : NewMailActivity(), MailToMyselfFragment.ShowMailFragmentCallback {

    override fun mailParameters(): NewMailParameters {
        val login = intent.getStringExtra(EXTRA_ACCOUNT) ?: CommonDataManager.from(this).activeLogin
        return NewMailParameters(login, intent.getStringExtra(EXTRA_MAIL_MESSAGE_ID), login)
    }

    override fun createFragment() = MailToMyselfFragment.newInstance(mailParameters())

    override fun onShowMailFragment() = finish()
}

/**
 * A message of the outbox whose send the user stopped from its notification (extras
 * "send_mail_persist_params_id" and "account"), opened to be edited.
 */
class SavedMessageActivity : NewMailActivity() {
    override fun createFragment(): SavedMessageFragment {
        // the send under way stops first, so that the message is still there to edit
        CommonDataManager.from(this).sendMessageNotifier.cancelSending(intent.getLongExtra("send_mail_persist_params_id", 0))
        return SavedMessageFragment.newInstance(intent.extras ?: Bundle())
    }
}
