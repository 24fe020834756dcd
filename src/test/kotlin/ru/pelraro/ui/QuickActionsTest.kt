/*
 * Tests the row that uncovers a message's quick actions by a sideways swipe. Some tests build a
 * row by hand on the main screen's front layout with messageRow; others drive the real mail list
 * against a MailServer through swipeListRow. Both kinds move the row with swipe() and find an
 * action button by its title with action(). Action ids reported by the hand-built row are
 * collected in done. The Message view records every translation it is given, so a test can check
 * both the furthest point reached and where the view came to rest.
 */
package ru.pelraro.ui

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.view.children
import androidx.preference.PreferenceManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import ru.pelraro.ads.waitUntil
import ru.pelraro.logic.content.impl.CommonDataManager
import ru.pelraro.mailapp.R
import ru.pelraro.stubs.mailserver.MailServer
import ru.pelraro.ui.MainScreen.LOGIN
import ru.pelraro.ui.MainScreen.app
import ru.pelraro.ui.MainScreen.idle
import ru.pelraro.ui.MainScreen.launch
import ru.pelraro.ui.MainScreen.signIn
import ru.pelraro.ui.MainScreen.withServer
import ru.pelraro.ui.fragments.mailbox.MailViewScreen
import ru.pelraro.ui.fragments.tutorial.MailsTutorialPresenter
import ru.pelraro.ui.fragments.tutorial.TutorialDesignType
import ru.pelraro.ui.fragments.view.quickactions.QuickActionView
import ru.pelraro.ui.fragments.view.quickactions.QuickActionsTutorialView
import ru.pelraro.ui.quickactions.LeelooQuickActionInfoProvider

/** A message row in the main screen's place for the mail list, with its quick actions. */
@RunWith(RobolectricTestRunner::class)
class QuickActionsTest {

    /**
     * Ids of the actions the hand-built row reported, in tap order. Only the callback set in
     * messageRow appends to it, so it stays empty in the mail-list tests.
     */
    private val done = mutableListOf<String>()
    /**
     * Assigned only by messageRow. A test that reads it before calling messageRow gets
     * UninitializedPropertyAccessException.
     */
    private lateinit var message: Message

    /** A message that keeps each place it is moved to. */
    private class Message(context: android.content.Context) : TextView(context) {
        /**
         * Every value passed to setTranslationX, animation frames included, in call order. min()
         * gives the furthest left point and last() the resting place.
         */
        val translations = mutableListOf<Float>()

        /**
         * Only changes that go through setTranslationX are recorded.
         */
        override fun setTranslationX(translationX: Float) {
            translations.add(translationX)
            super.setTranslationX(translationX)
        }
    }

    /**
     * Signs in, launches the main screen and builds a QuickActionView by hand with a white message
     * view and two actions from the provider, read then delete. The row is added to the front
     * layout at full width and 200 px tall. It then calls idle(100), so the layout pass has set
     * row.width and the actions' left edges before tests measure them.
     */
    private fun messageRow(): QuickActionView {
        signIn()
        val activity = launch().get()
        val provider = LeelooQuickActionInfoProvider()
        val row = QuickActionView(activity, null)
        message = Message(activity).apply { text = "Lunch on Friday?"; setBackgroundColor(Color.WHITE) }
        row.setMessageView(message)
        // The callback receives the tapped action's info; its id ("read" or "delete" in the test
        // below) is appended to done.
        row.setQuickActions(listOf(provider.readInfo(), provider.deleteInfo())) { done.add(it.id) }
        // 200 px tall, so the y of 100 used by swipe() falls in the row's vertical middle.
        activity.findViewById<FrameLayout>(R.id.fadable_front_layout)!!.addView(row, ViewGroup.LayoutParams.MATCH_PARENT, 200)
        idle(100)
        return row
    }

    /**
     * Sends one complete gesture on a horizontal line at y = 100. It goes DOWN at fromX, MOVE to
     * the midpoint, MOVE to toX, then UP at toX, and then calls idle(500) so any settling movement
     * ends. For example, 600 to 100 passes through 350, a 500 px drag to the left, while 600 to
     * 570 is a 30 px drag.
     */
    private fun swipe(row: View, fromX: Float, toX: Float) {
        val time = SystemClock.uptimeMillis()
        // Every event shares one downTime and eventTime and a metaState of 0.
        fun event(action: Int, x: Float) = MotionEvent.obtain(time, time, action, x, 100f, 0)
        row.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, fromX))
        row.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, (fromX + toX) / 2))
        row.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, toX))
        row.dispatchTouchEvent(event(MotionEvent.ACTION_UP, toX))
        idle(500)
    }

    /**
     * Assumes the row's first child holds the action buttons and that each of them is a TextView.
     * single() throws if no action, or more than one, has the given title.
     */
    private fun action(row: ViewGroup, title: String): TextView {
        val actions = row.getChildAt(0) as ViewGroup
        return (0 until actions.childCount).map { actions.getChildAt(it) as TextView }.single { it.text == title }
    }

    @Test
    fun swipingAMessageUncoversItsQuickActionsInTheirColours() {
        val row = messageRow()
        val delete = action(row, "Delete")
        val read = action(row, "Read")
        // Each action takes its background and text colour from colour resources, checked here for
        // delete.
        assertEquals(ContextCompat.getColor(app, R.color.quick_action_delete_background), (delete.background as ColorDrawable).color)
        assertEquals(ContextCompat.getColor(app, R.color.quick_action_delete_tint), delete.currentTextColor)

        // A 30 px drag is expected to leave the row closed.
        swipe(row, 600f, 570f)
        assertEquals(0f, message.translationX)

        // A 500 px drag opens the row just far enough to uncover every action from read's left
        // edge to the row's right edge. With a width of 1000 and read.left at 700, the message
        // rests at -300.
        swipe(row, 600f, 100f)
        assertEquals(-(row.width - read.left).toFloat(), message.translationX)

        // Delete keeps the row open and read closes it, so the order of these two taps matters to
        // the assertions.
        delete.performClick()
        idle(500)
        assertEquals(listOf("delete"), done)
        assertTrue("a deleted message's row stays open", message.translationX < 0)

        read.performClick()
        idle(500)
        assertEquals(listOf("delete", "read"), done)
        assertEquals(0f, message.translationX)
    }

    /** Opens the main screen with the "Swipe action" setting, swipes its one row and taps the action. */
    private fun swipeListRow(setting: String, title: String, checkRow: (QuickActionView) -> Unit = {}): SlideStackActivity {
        // commit() writes synchronously, so the setting is stored before the screen is launched.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("quick_action_settings", setting).commit()
        val main = launch().get()
        // Callers must have put exactly one message in the inbox, otherwise this wait never ends.
        waitUntil { MailViewScreen.rows(main).size == 1 }
        val row = MailViewScreen.rows(main).single() as QuickActionView
        // checkRow sees the row while any hint is still attached; closeTutorial follows it and
        // comes before the swipe.
        checkRow(row)
        row.closeTutorial(false)
        swipe(row, 600f, 100f)
        // The action is looked up by its visible title after the row has been swiped open.
        action(row, title).performClick()
        return main
    }

    @Test
    fun aMailListRowSwipesToTheChosenActionThatArchivesTheMessageOnTheServerAndTheHintShowsOnce() = withServer { server ->
        val message = server.addMessage(LOGIN, MailServer.INBOX, "t1", "ben@example.org", "Lunch on Friday?", "")
        signIn()
        // On this first launch the row is expected to carry a QuickActionsTutorialView child.
        val main = swipeListRow("archive", "Archive") { row -> assertTrue(row.children.any { it is QuickActionsTutorialView }) }

        // The server-side message leaving INBOX shows the archive reached the server; the next
        // wait checks that the row left the list.
        waitUntil { message.folder != MailServer.INBOX }
        waitUntil { MailViewScreen.rows(main).isEmpty() }
        server.addMessage(LOGIN, MailServer.INBOX, "t2", "ben@example.org", "Dinner?", "")
        // A second launch with a new message checks that the hint is not shown again.
        val again = launch().get()
        waitUntil { MailViewScreen.rows(again).size == 1 }
        assertTrue((MailViewScreen.rows(again).single() as QuickActionView).children.none { it is QuickActionsTutorialView })
    }

    @Test
    fun swipingReadAndFlagMarksTheMessageOnTheServer() = withServer { server ->
        val message = server.addMessage(LOGIN, MailServer.INBOX, "t1", "ben@example.org", "Lunch on Friday?", "")
        signIn()
        // The same server message is swiped twice, in two launches with different settings, and
        // each change is checked on the server.
        swipeListRow("read", "Read")
        waitUntil { !message.unread }
        swipeListRow("flag", "Flag")
        waitUntil { message.flagged }
    }

    @Test
    fun theMoveSwipeMovesTheMessageToThePickedFolderOnTheServer() = withServer { server ->
        server.addFolder(LOGIN, 7, "Receipts")
        val message = server.addMessage(LOGIN, MailServer.INBOX, "t1", "shop@example.org", "Your receipt", "")
        signIn()
        // The move picker is opened only after the folders manager lists three folders, so
        // Receipts can appear in it.
        waitUntil { CommonDataManager.from(app).getFoldersManager().getFolders().size == 3 }
        val main = swipeListRow("move", "Move")
        // Gives the folder picker dialog time to appear before it is read.
        idle(500)

        val folders = (ShadowDialog.getLatestDialog() as AlertDialog).listView
        // Finds the position of the Receipts entry; single() throws if it is missing or listed
        // twice.
        val receipts = (0 until folders.count).single { folders.adapter.getItem(it) == "Receipts" }
        // Passes a null view and uses the position as the item id.
        folders.performItemClick(null, receipts, receipts.toLong())
        waitUntil { message.folder == 7L }
        waitUntil { MailViewScreen.rows(main).isEmpty() }
    }

    @Test
    fun theSwipeHintScrollsTheMessageAndATapClosesIt() {
        val row = messageRow()
        // inflateInto attaches the hint view to the row, as the next assertion checks.
        val tutorial = QuickActionsTutorialView.inflateInto(row.context.getSystemService(android.view.LayoutInflater::class.java), row)
        assertSame(row, tutorial.parent)
        var tapped = false
        tutorial.setMailsTutorialView(object : MailsTutorialPresenter.View {
            override fun onTutorialClick() {
                tapped = true
            }
        })
        tutorial.setDesignType(TutorialDesignType.CIRCLE)
        // The distance, in pixels, that the CIRCLE design moves the message.
        val translation = TutorialDesignType.CIRCLE.getTranslateToLeft(app).toFloat()

        // Long enough for the hint's movement to play out completely.
        idle(5000)
        // The furthest left point among all recorded translations must equal the design's
        // distance, and the last recorded value must be back at 0.
        assertEquals("the hint swipes the message to the left", -translation, message.translations.min())
        assertEquals("and back", 0f, message.translations.last())

        // A tap must reach the listener and also remove the hint from the row.
        tutorial.performClick()
        idle(500)
        assertTrue(tapped)
        assertNull(tutorial.parent)
    }
}
