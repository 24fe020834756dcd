/*
 * Checks the folder list in the main screen's drawer and the mail rows behind it, using the
 * MainScreen helpers. Tests that need server data run inside withServer and add folders and
 * messages there. They then sign in and wait until the folder sync has stored the expected number
 * of folders before launching the screen. The other tests store folders directly with
 * MainScreen.folder. openFolders opens the list through the bottom bar and returns the
 * RecyclerView's children; the first child is the account header, so tests drop it before wrapping
 * rows in Row. Asynchronous results are polled with waitUntil, often idling the main looper inside
 * the condition.
 */
package ru.pelraro.ui

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Typeface
import android.view.View
import android.view.accessibility.AccessibilityManager
import android.widget.TextView
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import ru.pelraro.data.dao.MailContentProvider
import ru.pelraro.data.entities.MailBoxFolder
import ru.pelraro.data.entities.MailMessage
import java.util.Date
import ru.pelraro.mailapp.R
import ru.pelraro.ui.MainScreen.LOGIN
import ru.pelraro.ui.MainScreen.app
import ru.pelraro.ui.MainScreen.folder
import ru.pelraro.ui.MainScreen.idle
import ru.pelraro.ui.MainScreen.launch
import ru.pelraro.ui.MainScreen.signIn
import ru.pelraro.ui.MainScreen.withServer
import ru.pelraro.logic.content.impl.CommonDataManager
import ru.pelraro.stubs.mailserver.MailServer
import ru.pelraro.ads.waitUntil
import ru.pelraro.ctrl.UnreadCountUpdater
import ru.pelraro.ui.bottombar.BottomBar
import ru.pelraro.ui.fragments.mailbox.MailViewScreen

@RunWith(RobolectricTestRunner::class)
class FolderListTest {

    /**
     * Looks up a row's parts on each access, so one Row reflects later rebinding of its view;
     * highlighted is the view's activated state.
     */
    private class Row(val view: View) {
        val text get() = view.findViewById<TextView>(com.vk.qr.R.id.text)!!.text.toString()
        val counter get() = view.findViewById<TextView>(com.vk.superapp.R.id.counter)!!
        val clean get() = view.findViewById<View>(R.id.menu_button)!!
        val highlighted get() = view.isActivated
    }

    /**
     * Toggles the drawer with the bottom bar's folders button, so calling it while the list is
     * open closes the list instead.
     */
    private fun SlideStackActivity.openFolders(): List<View> {
        findViewById<BottomBar>(R.id.bottom_bar)!!.getFoldersButton().performClick()
        idle(1000)
        return folderRows()
    }

    /**
     * Returns only the children the RecyclerView has laid out, not every item of its adapter.
     */
    private fun SlideStackActivity.folderRows(): List<View> {
        val list = findViewById<RecyclerView>(R.id.folder_list)!!
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    @Test
    fun theFolderListShowsTheFoldersThatTheServerGaveWithTheirCountersAndCleanButtons() = withServer { server ->
        server.addFolder(LOGIN, 7, "Receipts", null, MailServer.INBOX)
        server.addFolder(LOGIN, 950, "Spam", MailBoxFolder.TYPE_SPAM, null)
        server.addFolder(LOGIN, 500002, "Trash", MailBoxFolder.TYPE_TRASH, null)
        server.addFolder(LOGIN, 500005, "Archive", MailBoxFolder.TYPE_ARCHIVE, null)
        // Three unread inbox messages and one read one give the inbox counter of 3.
        repeat(3) { server.addMessage(LOGIN, MailServer.INBOX, "t$it", "ben@example.org", "Hello $it", "") }
        server.addMessage(LOGIN, MailServer.INBOX, "t9", "ben@example.org", "Seen", "").unread = false
        server.addMessage(LOGIN, 7, "t7", "shop@example.org", "Receipt", "")
        server.addMessage(LOGIN, 950, "t8", "spam@example.org", "Win", "")
        server.addMessage(LOGIN, 500002, "t6", "ben@example.org", "Old", "").unread = false
        server.addMessage(LOGIN, 500005, "t5", "ben@example.org", "Kept", "")
        signIn()
        // Six folders: the Inbox and Sent that the asserted names show, plus the four added here.
        waitUntil { CommonDataManager.from(app).getFoldersManager().getFolders().size == 6 }
        // the launcher's badge, kept at the app's start: the unread mail of the stored folders but spam and trash
        server.setConfig("android", """{"config":{"collectors_enabled":true}}""")
        CommonDataManager.from(app).onApplicationStarted()
        // Worked count: Inbox 3, Receipts 1 and Archive 1 give 5; the unread Spam message and the
        // read Trash message don't count.
        waitUntil { PreferenceManager.getDefaultSharedPreferences(app).getInt(UnreadCountUpdater.PREF_UNREAD_COUNT, 0) == 5 }
        val activity = launch().get()

        val views = activity.openFolders()
        // The first child is the header that shows the account login.
        assertEquals(LOGIN, views[0].findViewById<TextView>(R.id.header_text)!!.text.toString())
        val rows = views.drop(1).map(::Row).associateBy { it.text }
        assertEquals(setOf("Inbox", "Receipts", "Sent", "Spam", "Trash", "Archive"), rows.keys)
        val inbox = rows.getValue("Inbox")
        assertTrue(inbox.highlighted)
        assertEquals("3", inbox.counter.text.toString())
        assertEquals(View.GONE, inbox.clean.visibility)
        // Receipts was added under the inbox, so its start padding is one level of indent.
        assertEquals(app.resources.getDimensionPixelSize(R.dimen.folder_level_indent), rows.getValue("Receipts").view.paddingStart)
        // Sent has no messages. Spam and Archive each hold an unread message, but neither shows a
        // counter.
        assertEquals(View.GONE, rows.getValue("Sent").counter.visibility)
        assertEquals(View.GONE, rows.getValue("Spam").counter.visibility)
        // Spam and Trash hold messages and offer Clean; Inbox and Archive don't.
        assertEquals(View.VISIBLE, rows.getValue("Spam").clean.visibility)
        assertEquals(View.VISIBLE, rows.getValue("Trash").clean.visibility)
        assertEquals(View.GONE, rows.getValue("Archive").counter.visibility)
        assertEquals(View.GONE, rows.getValue("Archive").clean.visibility)
        assertTrue(activity.isDrawerOpen())

        // Choosing a folder closes the drawer and names the folder in the toolbar. On reopening,
        // the highlight and bold text have moved to it.
        rows.getValue("Receipts").view.performClick()
        idle(1000)
        assertFalse(activity.isDrawerOpen())
        assertEquals("Receipts", activity.findViewById<TextView>(R.id.toolbar_folder_name)!!.text.toString())
        val reopened = activity.openFolders().drop(1).map(::Row).associateBy { it.text }
        assertEquals(false, reopened.getValue("Inbox").highlighted)
        assertEquals(true, reopened.getValue("Receipts").highlighted)
        assertEquals(Typeface.DEFAULT_BOLD, reopened.getValue("Receipts").view.findViewById<TextView>(com.vk.qr.R.id.text)!!.typeface)
    }

    @Test
    fun cleanEmptiesTheFolderOnTheServerAndInTheList() = withServer { server ->
        server.addFolder(LOGIN, 950, "Spam", MailBoxFolder.TYPE_SPAM, null)
        // Two spam messages that Clean must remove.
        server.addMessage(LOGIN, 950, "s1", "spam@example.org", "Win", "")
        server.addMessage(LOGIN, 950, "s2", "spam@example.org", "Prize", "")
        // of the same thread as a spam message, and not in Spam: Clean leaves it
        server.addMessage(LOGIN, MailServer.INBOX, "s1", "ben@example.org", "Hello", "")
        signIn()
        // Three folders: Inbox and Sent plus Spam.
        waitUntil { CommonDataManager.from(app).getFoldersManager().getFolders().size == 3 }
        val activity = launch().get()

        activity.openFolders().drop(1).map(::Row).single { it.text == "Spam" }.clean.performClick()

        // Only the inbox message must remain on the server, although it shares its thread id with
        // a spam message.
        waitUntil { server.getMessages(LOGIN).map { it.subject } == listOf("Hello") }
        // the folders are loaded again after the removal, and stored
        waitUntil { server.requests.let { it.lastIndexOf("GET /api/v1/folders -> 200") > it.indexOfLast { r -> r.startsWith("POST /api/v1/messages/remove") } } }
        // A short pause gives the refreshed folders time to be stored; each later poll idles the
        // main looper for 100 ms so the list can rebind.
        Thread.sleep(300)
        waitUntil { idle(100); activity.folderRows().drop(1).map(::Row).single { it.text == "Spam" }.clean.visibility == View.GONE }
    }

    @Test
    fun afterAMarkAndAMoveTheFolderListShowsTheCountsThatTheServerThenHas() = withServer { server ->
        server.addFolder(LOGIN, 950, "Spam", MailBoxFolder.TYPE_SPAM, null)
        // Two unread inbox messages, each in its own thread, so the inbox counter starts at 2.
        listOf("Lunch", "Photos").forEach { server.addMessage(LOGIN, MailServer.INBOX, "t-$it", "ben@example.org", it, "") }
        signIn()
        waitUntil { CommonDataManager.from(app).getFoldersManager().getFolders().size == 3 }
        val activity = launch().get()
        // Waits for both mail rows before any row is long-pressed.
        waitUntil { MailViewScreen.rows(activity).size == 2 }
        fun folders() = activity.folderRows().drop(1).map(::Row).associateBy { it.text }
        // openFolders only opens the list; the rows are then read again through folders().
        assertEquals("2", activity.openFolders().let { folders() }.getValue("Inbox").counter.text.toString())
        activity.onBackPressedDispatcher.onBackPressed()

        // A long press starts selection; marking Lunch read and moving Photos to spam leaves the
        // inbox with no unread mail.
        MailViewScreen.rowOf(activity, "Lunch")!!.performLongClick()
        shadowOf(activity).clickMenuItem(R.id.action_mark_read)
        MailViewScreen.rowOf(activity, "Photos")!!.performLongClick()
        shadowOf(activity).clickMenuItem(R.id.action_spam)
        // Waits until the server has moved the message into the spam folder created with id 950.
        waitUntil { server.getMessages(LOGIN).single { it.subject == "Photos" }.folder == 950L }

        activity.openFolders()
        // The inbox counter must disappear, and Spam, now holding a message, must offer Clean.
        waitUntil { idle(100); folders().getValue("Inbox").counter.visibility == View.GONE && folders().getValue("Spam").clean.visibility == View.VISIBLE }
    }

    @Test
    fun withThreadsOnByDefaultAThreadIsOneRowItsNewestMessage() = withServer { server ->
        server.addMessage(LOGIN, MailServer.INBOX, "t1", "ben@example.org", "Plans", "").date = 1000
        server.addMessage(LOGIN, MailServer.INBOX, "t1", "ben@example.org", "Re: Plans", "").date = 3000
        server.addMessage(LOGIN, MailServer.INBOX, "t2", "cy@example.org", "Lunch", "").date = 2000
        signIn()
        val activity = launch().get()

        // One row per thread, newest first: Re: Plans (3000), then Lunch (2000); the older Plans
        // (1000) gets no row.
        waitUntil { MailViewScreen.rows(activity).map(MailViewScreen::subject) == listOf("Re: Plans", "Lunch") }
    }

    @Test
    fun theMailRowsShowAvatarsAndSnippetsAsTheAppearanceSettingsSay() {
        signIn()
        // The message is stored straight in the local database, so no server is needed.
        MailContentProvider.getMailsDao(app).create(MailMessage(LOGIN, "m1", 0, "Ben <ben@example.org>", LOGIN, "Hello", "See you", Date(), true, false, false))
        // Only snippets are turned off before launch, and no avatar setting is written; the single
        // row must hide its snippet and show its avatar.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("prefs_key_appearance_snippets", false).commit()
        val row = MailViewScreen.rows(launch().get()).single()

        assertEquals(View.GONE, row.findViewById<View>(R.id.snippet)!!.visibility)
        assertEquals(View.VISIBLE, row.findViewById<View>(R.id.avatar)!!.visibility)
    }

    @Test
    fun theCleanButtonNeedsMessagesAndTrashNeedsTheServersWord() {
        signIn()
        // Spam has no messages, so it shows no Clean button.
        folder("Spam", MailBoxFolder.TYPE_SPAM)
        // Trash has messages but is not verified, so Clean stays hidden while the unread counter
        // still shows 1.
        folder("Trash", MailBoxFolder.TYPE_TRASH, messages = 3, unread = 1, verified = false)
        // rows[0] and rows[1] are taken as Spam and Trash, the order in which the folders were
        // stored.
        val rows = launch().get().openFolders().drop(1).map(::Row)

        assertEquals(View.GONE, rows[0].clean.visibility)
        assertEquals(View.GONE, rows[1].clean.visibility)
        assertEquals("1", rows[1].counter.text.toString())
    }

    /**
     * Native graphics mode makes drawing produce real pixels for the comparison.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theOpenFolderListDimsTheScreenUntilItCloses() {
        signIn()
        folder("Inbox", MailBoxFolder.TYPE_INBOX)
        val activity = launch().get()
        val root = activity.window.decorView
        // Draws the whole window and samples the pixel at the horizontal centre, 100 px below the
        // middle of the toolbar.
        fun toolbarPixel(): Int {
            val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bitmap))
            return bitmap.getPixel(root.width / 2, activity.findViewById<View>(R.id.toolbar_layout)!!.height / 2 + 100)
        }
        val plain = toolbarPixel()

        activity.openFolders()
        // The open list must change that pixel; pressing the folders button again closes it and
        // must restore the same colour.
        assertNotEquals(plain, toolbarPixel())

        activity.findViewById<BottomBar>(R.id.bottom_bar)!!.getFoldersButton().performClick()
        idle(1000)
        assertEquals(plain, toolbarPixel())
    }

    @Test
    fun withAccessibilityTheBottomBarButtonsReadAsButtons() {
        signIn()
        val manager = app.getSystemService(AccessibilityManager::class.java)
        // Accessibility is turned on before launch, so the check covers a screen created with it
        // enabled.
        shadowOf(manager).setEnabled(true)
        val bottomBar = launch().get().findViewById<BottomBar>(R.id.bottom_bar)!!

        // Both buttons must report Button as their class name to accessibility services.
        assertEquals(android.widget.Button::class.java.name, bottomBar.getFoldersButton().createAccessibilityNodeInfo().className)
        assertEquals(android.widget.Button::class.java.name, bottomBar.getAccountButton().createAccessibilityNodeInfo().className)
    }
}
