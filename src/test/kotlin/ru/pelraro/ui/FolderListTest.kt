package ru.pelraro.ui

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.accessibility.AccessibilityManager
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import ru.pelraro.data.entities.MailBoxFolder
import ru.pelraro.mailapp.R
import ru.pelraro.ui.MainScreen.LOGIN
import ru.pelraro.ui.MainScreen.app
import ru.pelraro.ui.MainScreen.folder
import ru.pelraro.ui.MainScreen.idle
import ru.pelraro.ui.MainScreen.launch
import ru.pelraro.ui.MainScreen.signIn
import ru.pelraro.ui.bottombar.BottomBar

@RunWith(RobolectricTestRunner::class)
class FolderListTest {

    private class Row(val view: View) {
        val text get() = view.findViewById<TextView>(com.vk.qr.R.id.text)!!.text.toString()
        val counter get() = view.findViewById<TextView>(com.vk.superapp.R.id.counter)!!
        val clean get() = view.findViewById<View>(R.id.menu_button)!!
        val highlighted get() = view.isActivated
    }

    private fun SlideStackActivity.openFolders(): List<View> {
        findViewById<BottomBar>(R.id.bottom_bar)!!.getFoldersButton().performClick()
        idle(1000)
        val list = findViewById<RecyclerView>(R.id.folder_list)!!
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    @Test
    fun theFolderListShowsTheFoldersWithTheirCountersAndCleanButtons() {
        signIn()
        val inbox = folder("Inbox", MailBoxFolder.TYPE_INBOX, messages = 9, unread = 3)
        folder("Receipts", messages = 2, unread = 1, parent = inbox)
        folder("Spam", MailBoxFolder.TYPE_SPAM, messages = 5, unread = 5)
        folder("Trash", MailBoxFolder.TYPE_TRASH, messages = 2, verified = true)
        folder("Archive", MailBoxFolder.TYPE_ARCHIVE, messages = 7, unread = 4)
        val activity = launch().get()

        val views = activity.openFolders()
        assertEquals(LOGIN, views[0].findViewById<TextView>(R.id.header_text)!!.text.toString())
        val rows = views.drop(1).map(::Row)
        assertEquals(listOf("Inbox", "Receipts", "Spam", "Trash", "Archive"), rows.map { it.text })
        val (inboxRow, receipts, spam, trash, archive) = rows
        assertTrue(inboxRow.highlighted)
        assertEquals("3", inboxRow.counter.text.toString())
        assertEquals(View.GONE, inboxRow.clean.visibility)
        assertEquals(app.resources.getDimensionPixelSize(R.dimen.folder_level_indent), receipts.view.paddingStart)
        assertEquals(View.GONE, spam.counter.visibility)
        assertEquals(View.VISIBLE, spam.clean.visibility)
        assertEquals(View.VISIBLE, trash.clean.visibility)
        assertEquals(View.GONE, archive.counter.visibility)
        assertEquals(View.GONE, archive.clean.visibility)
        assertTrue(activity.isDrawerOpen())

        receipts.view.performClick()
        idle(1000)
        assertFalse(activity.isDrawerOpen())
        assertEquals("Receipts", activity.findViewById<TextView>(R.id.toolbar_folder_name)!!.text.toString())
        val reopened = activity.openFolders().drop(1).map(::Row)
        assertEquals(listOf(false, true), reopened.take(2).map { it.highlighted })
        assertEquals(android.graphics.Typeface.DEFAULT_BOLD, reopened[1].view.findViewById<TextView>(com.vk.qr.R.id.text)!!.typeface)
    }

    @Test
    fun theCleanButtonNeedsMessagesAndTrashNeedsTheServersWord() {
        signIn()
        folder("Spam", MailBoxFolder.TYPE_SPAM)
        folder("Trash", MailBoxFolder.TYPE_TRASH, messages = 3, unread = 1)
        val rows = launch().get().openFolders().drop(1).map(::Row)

        assertEquals(View.GONE, rows[0].clean.visibility)
        assertEquals(View.GONE, rows[1].clean.visibility)
        assertEquals("1", rows[1].counter.text.toString())
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theOpenFolderListDimsTheScreenUntilItCloses() {
        signIn()
        folder("Inbox", MailBoxFolder.TYPE_INBOX)
        val activity = launch().get()
        val root = activity.window.decorView
        fun toolbarPixel(): Int {
            val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bitmap))
            return bitmap.getPixel(root.width / 2, activity.findViewById<View>(R.id.toolbar_layout)!!.height / 2 + 100)
        }
        val plain = toolbarPixel()

        activity.openFolders()
        assertNotEquals(plain, toolbarPixel())

        BottomSheetBehavior.from(activity.findViewById<View>(R.id.folders_drawer)!!).state = BottomSheetBehavior.STATE_HIDDEN
        idle(1000)
        assertEquals(plain, toolbarPixel())
    }

    @Test
    fun withAccessibilityTheBottomBarButtonsReadAsButtons() {
        signIn()
        val manager = app.getSystemService(AccessibilityManager::class.java)
        shadowOf(manager).setEnabled(true)
        val bottomBar = launch().get().findViewById<BottomBar>(R.id.bottom_bar)!!

        assertEquals(android.widget.Button::class.java.name, bottomBar.getFoldersButton().createAccessibilityNodeInfo().className)
        assertEquals(android.widget.Button::class.java.name, bottomBar.getAccountButton().createAccessibilityNodeInfo().className)
    }
}
