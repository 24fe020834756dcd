package ru.pelraro.ui.fragments.mailbox

import android.accounts.Account
import android.accounts.AccountManager
import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import ru.pelraro.MailApplication
import ru.pelraro.ads.waitUntil
import ru.pelraro.auth.Authenticator
import ru.pelraro.config.ConfigurationRepository
import ru.pelraro.data.dao.MailContentProvider
import ru.pelraro.data.entities.MailMessage
import ru.pelraro.data.entities.MailboxProfile
import ru.pelraro.mailapp.R
import ru.pelraro.mailbox.cmd.MailServerTestBase
import ru.pelraro.stubs.mailserver.MailServer
import ru.pelraro.ui.MailViewActivity
import ru.pelraro.ui.SlideStackActivity

/** A signed-in account with messages on the mail server stand-in, and its message screen. */
class MailViewScreen {
    val app: MailApplication = ApplicationProvider.getApplicationContext()
    /**
     * Started in a property initializer, so it runs before init{} and the account is created on a
     * live server.
     */
    val server: MailServer = MailServer.start().also { it.pointAppAt(app) }

    init {
        server.addAccount(ME, "secret", "Anna", "Lee")
        // A system account of the app's own type, with the same password as on the server.
        AccountManager.get(app).addAccountExplicitly(Account(ME, Authenticator.ACCOUNT_TYPE), "secret", null)
        app.getDataManager().setAccount(MailboxProfile(ME))
    }

    fun config(json: String) {
        val config = JSONObject(json)
        // Merges the keys into the raw configuration that is already there: each top-level key
        // replaces only itself, and keys set earlier stay.
        config.keys().forEach { ConfigurationRepository.from(app).getConfiguration().rawData.put(it, config.get(it)) }
    }

    /**
     * Each subject gets its own thread id unless the caller passes one, so messages with the same
     * subject share a thread.
     */
    fun message(subject: String, body: String, thread: String = "t-$subject"): MailServer.Message =
        server.addMessage(ME, MailServer.INBOX, thread, "Boris Kim <boris@example.org>", subject, body)

    /** The message's row, as the mail list stored it. */
    fun row(message: MailServer.Message): MailMessage =
        MailContentProvider.getMailsDao(app).queryForEq(MailMessage.COL_NAME_MESSAGE_ID, message.id).single()

    /** The main screen, its mail list showing the current folder (the inbox). */
    fun main(): SlideStackActivity = Robolectric.buildActivity(SlideStackActivity::class.java).setup().get()

    /** Opens the message with a tap on its row in the main screen's list, and waits until it is shown. */
    fun open(message: MailServer.Message): MailViewActivity {
        val main = main()
        try {
            waitUntil { rowOf(main, message.subject) != null }
        } catch (e: AssertionError) {
            // On timeout the error lists the subjects that are shown and the requests the server
            // answered, which tells a sync that never ran apart from a row that is missing.
            throw AssertionError("no row of ${message.subject} in ${rows(main).map { subject(it) }}; the server answered ${server.requests}", e)
        }
        rowOf(main, message.subject)!!.performClick()
        val intent = shadowOf(main).nextStartedActivity
        // The copy carries the MIME type that the content provider reports for the URI, so the
        // check below tests how the system would resolve the intent.
        val typed = Intent(intent).setDataAndType(intent.data, app.contentResolver.getType(intent.data!!))
        assertEquals(MailViewActivity::class.java.name, app.packageManager.resolveActivity(typed, 0)!!.activityInfo.name)
        // The original intent builds the screen, and the call waits until the message content has
        // loaded.
        return Robolectric.buildActivity(MailViewActivity::class.java, intent).setup().get()
            .also { waitUntil { it.mailMessageContent != null } }
    }

    fun stop() {
        server.stop()
        MailServerTestBase.endCommands()
    }

    companion object {
        const val ME = "anna@example.org"

        /** The rows that the main screen's list shows. */
        fun rows(main: SlideStackActivity): List<View> {
            val list = main.findViewById<RecyclerView>(R.id.list)
            // Under Robolectric a RecyclerView creates no children until it is measured and laid
            // out. A fixed 1000×2000 px area makes it bind the rows that fit, and only those rows
            // are returned.
            list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 1000, 2000)
            return (0 until list.childCount).map { list.getChildAt(it) }
        }

        fun subject(row: View) = row.findViewById<android.widget.TextView>(R.id.subject).text.toString()

        /**
         * The first row with that exact subject, or null when no laid-out row has it.
         */
        fun rowOf(main: SlideStackActivity, subject: String): View? = rows(main).firstOrNull { subject(it) == subject }

        fun menuItem(activity: Activity, id: Int) =
            activity.findViewById<Toolbar>(R.id.mail_view_toolbar).menu.findItem(id)

        /**
         * Collects texts depth-first in child order; views that are neither text views nor groups
         * add nothing.
         */
        fun texts(group: ViewGroup): List<String> =
            (0 until group.childCount).map { group.getChildAt(it) }.flatMap {
                when (it) {
                    is android.widget.TextView -> listOf(it.text.toString())
                    is ViewGroup -> texts(it)
                    else -> emptyList()
                }
            }

        /**
         * Reads the description from the view's accessibility node. A missing description comes
         * back as the string "null".
         */
        fun description(view: View): String = view.createAccessibilityNodeInfo().contentDescription.toString()
    }
}
