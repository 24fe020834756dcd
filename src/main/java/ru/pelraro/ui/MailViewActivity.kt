/*
 * Parses the intent's content URI into account and message id. From these it reads the stored row
 * once and builds a HeaderInfo. It answers the mail fragment's queries from that header, from the
 * configuration, and from the content of the fragment in the container. The companion's intent
 * builds the URI that header parses, so the two must keep the same path layout.
 */
package ru.pelraro.ui

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import dagger.hilt.android.AndroidEntryPoint
import ru.pelraro.config.ConfigurationRepository
import ru.pelraro.data.dao.MailContentProvider
import ru.pelraro.data.entities.MailMessage
import ru.pelraro.data.entities.MailMessageContent
import ru.pelraro.logic.content.impl.CommonDataManager
import ru.pelraro.logic.header.HeaderInfo
import ru.pelraro.mailapp.R
import ru.pelraro.ui.fragments.mailbox.MailViewFragment
import ru.pelraro.ui.fragments.mailbox.SmartReplyInterface
import ru.pelraro.ui.fragments.mailbox.fastreply.FastReplyMode
import ru.pelraro.uikit.animation.ToolBarAnimator

/**
 * The message screen: the mail view of the message that a mail list opens, as the data layer names
 * it (content://<authority>/<account>/mail/<message id>), under a toolbar that leads back. What the
 * list knows of the message (folder, sender, subject, unread) comes from its stored row. The fast
 * reply panel is on as the configuration's "fast_reply" says.
 */
@AndroidEntryPoint(BaseMailActivity::class)
class MailViewActivity : Hilt_MailViewActivity(), SmartReplyInterface, ToolbarAnimatorFactory {

    private val header by lazy {
        val (account, _, messageId) = intent.data!!.pathSegments
        val row = MailContentProvider.getMailsDao(this).queryBuilder().where().eq(MailMessage.COL_NAME_ACCOUNT, account)
            .and().eq(MailMessage.COL_NAME_MESSAGE_ID, messageId).queryForFirst()
        // With no stored row the folder is 0, sender and subject are null and unread is false.
        HeaderInfo(account, row?.folderId ?: 0, null, messageId, row?.from, row?.subject, row?.isUnread == true)
    }
    /**
     * The configuration is read once, on first use, and kept for this screen.
     */
    private val configuration by lazy { ConfigurationRepository.from(this).getConfiguration() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.mail_view_activity)
        setSupportActionBar(findViewById<Toolbar>(R.id.mail_view_toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // The empty title leaves only the up arrow in the toolbar.
        title = ""
        // After recreation the FragmentManager restores the fragment, so it is added only on first
        // create.
        if (savedInstanceState == null) {
            showFragment(R.id.mail_view_container, MailViewFragment())
        }
    }

    /**
     * Up closes this screen instead of starting a parent screen.
     */
    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }

    override fun getFastReplyMode(): FastReplyMode =
        if (configuration.fastReplyConfig.isEnabledInMail) FastReplyMode.MAIL else FastReplyMode.NONE

    override fun isSmartReplyEnabled(): Boolean = configuration.isSmartReplyEnabled

    override fun getHeaderInfo(): HeaderInfo = header

    /**
     * The thread setting is asked for on each call, for this message's account.
     */
    override fun isThreadsEnabled(): Boolean = CommonDataManager.from(this).isThreadsEnabled(header.account)

    override fun getMessageId(): String = header.messageId

    override fun getFolderId(): Long = header.folderId

    override fun getAccount(): String = header.account

    override fun getSmartReplies(): List<String> = mailMessageContent?.smartReplies ?: emptyList()

    /**
     * This is null while no MailViewFragment is in the container, and then the smart replies list
     * is empty.
     */
    override val mailMessageContent: MailMessageContent?
        get() = (supportFragmentManager.findFragmentById(R.id.mail_view_container) as MailViewFragment?)?.messageContent

    override fun createToolbarAnimator(): ToolBarAnimator = ToolBarAnimator(findViewById(R.id.mail_view_toolbar))

    companion object {
        /** Opens a message of the account. */
        fun intent(context: Context, account: String, messageId: String): Intent =
            Intent(Intent.ACTION_VIEW, Uri.parse("content://" + MailContentProvider.AUTHORITY + "/" + account + "/mail/" + messageId),
                context, MailViewActivity::class.java)
    }
}
