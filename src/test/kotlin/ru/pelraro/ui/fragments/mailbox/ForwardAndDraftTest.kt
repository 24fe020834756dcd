package ru.pelraro.ui.fragments.mailbox

import android.app.Activity
import android.content.Intent
import android.widget.EditText
import androidx.appcompat.widget.Toolbar
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.pelraro.ads.waitUntil
import ru.pelraro.data.dao.MailContentProvider
import ru.pelraro.logic.content.MailBoxFolderEntry
import ru.pelraro.mailapp.R
import ru.pelraro.stubs.mailserver.MailServer
import ru.pelraro.ui.DraftActivity
import ru.pelraro.ui.ForwardMessageActivity
import ru.pelraro.ui.SlideStackActivity
import ru.pelraro.ui.fragments.mailbox.MailViewScreen.Companion.rowOf

/** A message forwarded from its message screen, and a draft opened from the Drafts folder; each is sent. */
@RunWith(RobolectricTestRunner::class)
class ForwardAndDraftTest {

    private val screen = MailViewScreen().apply { server.addAccount(BEN, "pw", "Ben", "Adams") }

    @After
    fun stop() = screen.stop()

    private fun Activity.field(id: Int) = findViewById<EditText>(id)

    private fun Activity.send(to: String, body: String) {
        field(R.id.to).setText(to)
        field(R.id.mailbox_create_new_body).setText(body)
        shadowOf(this).clickMenuItem(R.id.action_send)
        // Sending happens off the main thread, so this waits until the recipient's mailbox holds a
        // message before any assertion reads the server.
        waitUntil { screen.server.getMessages(BEN).isNotEmpty() }
    }

    @Test
    fun forwardSendsTheTypedTextApartFromTheForwardedMessageWithItsFiles() {
        val original = screen.message("Report", "<p>Numbers attached</p>")
        screen.server.addAttachment(original, "kazan-12.jpg", byteArrayOf(7, 12))
        val message = screen.open(original)
        message.findViewById<Toolbar>(R.id.mail_view_toolbar).menu.performIdentifierAction(R.id.mail_view_forward, 0)
        // Robolectric does not start the forward screen, so the test builds it from the intent
        // that the message screen started.
        val forward = Robolectric.buildActivity(ForwardMessageActivity::class.java, shadowOf(message).nextStartedActivity).setup().get()
        // The subject is filled in asynchronously once the original has loaded, with the "Fwd: "
        // prefix.
        waitUntil { forward.field(R.id.subject).text.toString() == "Fwd: Report" }

        forward.send(BEN, "Look at number 12")

        val sent = screen.server.getMessages(MailViewScreen.ME).single { it.folder == MailServer.SENT }
        // The typed text leads the body, followed by two line breaks and the forwarded-message
        // separator; it is not mixed into the quoted part.
        assertTrue(sent.html, sent.html.startsWith("Look at number 12<br><br>-------- Forwarded message --------"))
        // The original html is kept inside a blockquote.
        assertTrue(sent.html, sent.html.contains("<p>Numbers attached</p></blockquote>"))
        // The attachment reaches the recipient's copy byte for byte.
        assertArrayEquals(byteArrayOf(7, 12), screen.server.getAttachments(screen.server.getMessages(BEN).single())["kazan-12.jpg"])
    }

    @Test
    fun aDraftsRowOpensTheDraftAndItIsSentWithItsFilesAndLeavesDrafts() {
        // The folder's "drafts" type is what the app stores and later queries in order to treat it
        // as the Drafts folder.
        screen.server.addFolder(MailViewScreen.ME, DRAFTS, "Drafts", "drafts", null)
        val plan = screen.server.addMessage(MailViewScreen.ME, DRAFTS, "t-plan", MailViewScreen.ME, "Plan", "We start at nine")
        screen.server.addAttachment(plan, "deposit-receipt.pdf", byteArrayOf(4, 2))
        val controller = Robolectric.buildActivity(SlideStackActivity::class.java).setup()
        val main = controller.get()
        main.onFolderClick(MailBoxFolderEntry(DRAFTS, "Drafts", "drafts", 0, 1, 1))
        waitUntil { rowOf(main, "Plan") != null }
        // the row opens a draft once the folder list from the server has stored the folder as Drafts
        waitUntil { MailContentProvider.getFoldersDao(main).queryBuilder().where().eq("type", "drafts").countOf() > 0 }

        rowOf(main, "Plan")!!.performClick()
        // the screens that the main screen started before the tap are passed over
        var opened: Intent? = null
        waitUntil {
            // generateSequence reads nextStartedActivity until it returns null. firstOrNull stops
            // at the first DraftActivity intent, so earlier intents are consumed and later ones
            // stay queued.
            opened = generateSequence { shadowOf(main).nextStartedActivity }.firstOrNull { it.component?.className == DraftActivity::class.java.name }
            opened != null
        }
        val draft = Robolectric.buildActivity(DraftActivity::class.java, opened).setup().get()
        waitUntil { draft.field(R.id.subject).text.toString() == "Plan" }
        assertEquals("We start at nine", draft.field(R.id.mailbox_create_new_body).text.toString())

        draft.send(BEN, "We start at ten")

        assertEquals("We start at ten", screen.server.getMessages(BEN).single().body)
        assertArrayEquals(byteArrayOf(4, 2), screen.server.getAttachments(screen.server.getMessages(BEN).single())["deposit-receipt.pdf"])
        // Sending the draft removes it from the sender's Drafts folder on the server.
        assertTrue(screen.server.getMessages(MailViewScreen.ME).none { it.folder == DRAFTS })
        // Pausing and resuming the main screen makes the list load again, so the sent draft's row
        // drops out.
        controller.pause().resume()
        waitUntil { rowOf(main, "Plan") == null }
    }

    private companion object {
        const val BEN = "ben@example.org"
        /**
         * The one id used both for the server folder and for the folder entry that the main screen
         * is told to open.
         */
        const val DRAFTS = 500001L
    }
}
