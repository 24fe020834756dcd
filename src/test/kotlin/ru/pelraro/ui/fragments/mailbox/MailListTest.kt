package ru.pelraro.ui.fragments.mailbox

import ru.pelraro.ads.waitUntil
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.view.ViewGroup
import android.widget.TextView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.pelraro.logic.content.MailBoxFolderEntry
import ru.pelraro.mailapp.R
import ru.pelraro.stubs.mailserver.MailServer
import ru.pelraro.ui.MailViewActivity
import ru.pelraro.ui.SlideStackActivity
import ru.pelraro.ui.fragments.mailbox.MailViewScreen.Companion.description
import ru.pelraro.ui.fragments.mailbox.MailViewScreen.Companion.rowOf
import ru.pelraro.ui.fragments.mailbox.MailViewScreen.Companion.rows
import ru.pelraro.ui.fragments.mailbox.MailViewScreen.Companion.subject

/** The main screen's mail list over the mail server stand-in. */
@RunWith(RobolectricTestRunner::class)
class MailListTest {

    private val screen = MailViewScreen()

    @After
    fun stop() = screen.stop()

    /**
     * Subjects in list order, top row first.
     */
    private fun subjects(main: SlideStackActivity) = rows(main).map { subject(it) }

    @Test
    fun theListShowsTheFoldersMessagesNewestFirstAndAnOpenedOneIsReadOnReturn() {
        // The later date (2000) must come first, so the expected order is Photos, then Lunch.
        screen.message("Lunch", "<p>Lunch on Friday?</p>").date = 1_000
        screen.message("Photos", "<p>Our trip</p>").date = 2_000
        // Folder 7 holds a single message and is only looked at after the folder switch.
        screen.server.addFolder(MailViewScreen.ME, 7, "Receipts")
        screen.server.addMessage(MailViewScreen.ME, 7, "t-r", "Shop <shop@example.org>", "Your receipt", "<p>paid</p>")
        val controller = Robolectric.buildActivity(SlideStackActivity::class.java).setup()
        val main = controller.get()

        waitUntil { subjects(main) == listOf("Photos", "Lunch") }
        // A row with no typeface counts as Typeface.NORMAL, so an unstyled subject reads as read.
        fun photosStyle() = rowOf(main, "Photos")!!.findViewById<TextView>(R.id.subject).typeface?.style ?: Typeface.NORMAL
        assertEquals(Typeface.BOLD, photosStyle())
        val row = rowOf(main, "Photos")!!
        // The description starts with the unread state, the sender and the subject, and ends with
        // the body snippet; the whole text is used as the failure message.
        assertTrue(description(row), description(row).startsWith("Unread  Boris Kim Photos "))
        assertTrue(description(row).endsWith(" Our trip"))

        row.performClick()
        // The message screen is built from the intent that the row tap started; once its content
        // has loaded, the message counts as read.
        val mailView = Robolectric.buildActivity(MailViewActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        waitUntil { mailView.mailMessageContent != null }
        // Resuming the main screen reloads the list, and the opened message's subject loses its
        // bold style.
        controller.pause().resume()
        waitUntil { photosStyle() == Typeface.NORMAL }

        main.onFolderClick(MailBoxFolderEntry(7, "Receipts", null, 0, 1, 1))

        waitUntil { subjects(main) == listOf("Your receipt") }
    }

    @Test
    fun theToolbarCountsTheSelectionAndARowAtRestHidesItsSwipeAction() {
        listOf("Lunch", "Photos", "Tickets").forEach { screen.message(it, "<p>$it</p>") }
        val main = screen.main()
        val title = main.findViewById<TextView>(R.id.toolbar_folder_name)
        // the screen opened right after the sign-in, before its folder sync stored the folders
        waitUntil { rows(main).size == 3 && title.text.toString() == "Inbox" }
        // Child 1 of the row is the message surface. Its fully opaque background (alpha 255) is
        // what the check relies on for a row at rest.
        val message = (rowOf(main, "Lunch") as ViewGroup).getChildAt(1)
        assertEquals(255, (message.background.current as ColorDrawable).alpha)

        // A long click starts selection with one of three rows picked. In selection mode a plain
        // click toggles a row, and deselecting every row brings back the folder name.
        rowOf(main, "Lunch")!!.performLongClick()
        assertEquals("1/3", title.text.toString())
        rowOf(main, "Photos")!!.performClick()
        assertEquals("2/3", title.text.toString())
        rowOf(main, "Photos")!!.performClick()
        rowOf(main, "Lunch")!!.performClick()
        assertEquals("Inbox", title.text.toString())
    }
}
