package ru.pelraro.ui.fragments.mailbox

import android.accounts.Account
import android.accounts.AccountManager
import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.test.core.app.ApplicationProvider
import org.json.JSONObject
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import ru.pelraro.MailApplication
import ru.pelraro.auth.Authenticator
import ru.pelraro.config.ConfigurationRepository
import ru.pelraro.data.dao.MailContentProvider
import ru.pelraro.data.entities.MailMessage
import ru.pelraro.data.entities.MailboxProfile
import java.util.Date
import ru.pelraro.mailapp.R
import ru.pelraro.stubs.mailserver.MailServer
import ru.pelraro.ui.MailViewActivity

/** A signed-in account with messages on the mail server stand-in, and its message screen. */
class MailViewScreen {
    val app: MailApplication = ApplicationProvider.getApplicationContext()
    val server: MailServer = MailServer.start().also { it.pointAppAt(app) }

    init {
        server.addAccount(ME, "secret", "Anna", "Lee")
        AccountManager.get(app).addAccountExplicitly(Account(ME, Authenticator.ACCOUNT_TYPE), "secret", null)
        app.getDataManager().setAccount(MailboxProfile(ME))
    }

    fun config(json: String) {
        val config = JSONObject(json)
        config.keys().forEach { ConfigurationRepository.from(app).getConfiguration().rawData.put(it, config.get(it)) }
    }

    fun message(subject: String, body: String, thread: String = "t-$subject"): MailServer.Message =
        server.addMessage(ME, MailServer.INBOX, thread, "Boris Kim <boris@example.org>", subject, body)

    /** The message's row, as a mail list stores it: unread. */
    fun row(message: MailServer.Message): MailMessage =
        MailContentProvider.getMailsDao(app).queryForEq(MailMessage.COL_NAME_MESSAGE_ID, message.id).singleOrNull()
            ?: MailMessage(ME, message.id, message.folder, message.from, message.to, message.subject, "", Date(message.date), true, false, false)
                .also { MailContentProvider.getMailsDao(app).create(it) }

    /** Opens the message as a mail list does, and waits until it is shown. */
    fun open(message: MailServer.Message): MailViewActivity {
        row(message)
        return Robolectric.buildActivity(MailViewActivity::class.java, MailViewActivity.intent(app, ME, message.id)).setup().get()
            .also { awaitMain { it.mailMessageContent != null } }
    }

    fun stop() = server.stop()

    companion object {
        const val ME = "anna@example.org"

        /** Runs the main thread's posted work until the condition holds. */
        fun awaitMain(condition: () -> Boolean) {
            repeat(400) {
                shadowOf(Looper.getMainLooper()).idle()
                if (condition()) return
                Thread.sleep(25)
            }
            throw AssertionError("timed out")
        }

        fun menuItem(activity: Activity, id: Int) =
            activity.findViewById<Toolbar>(R.id.mail_view_toolbar).menu.findItem(id)

        fun texts(group: ViewGroup): List<String> =
            (0 until group.childCount).map { group.getChildAt(it) }.flatMap {
                when (it) {
                    is android.widget.TextView -> listOf(it.text.toString())
                    is ViewGroup -> texts(it)
                    else -> emptyList()
                }
            }

        fun description(view: View): String = view.createAccessibilityNodeInfo().contentDescription.toString()
    }
}
