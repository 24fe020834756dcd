package ru.pelraro.ui.fragments.mailbox

import ru.pelraro.ads.waitUntil
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.CheckBox
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.preference.PreferenceManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowListPopupWindow
import org.robolectric.shadows.ShadowToast
import ru.pelraro.mailapp.R
import ru.pelraro.stubs.mailserver.MailServer
import ru.pelraro.ui.MailViewActivity
import ru.pelraro.ui.fragments.mailbox.MailViewScreen.Companion.description
import ru.pelraro.ui.fragments.mailbox.MailViewScreen.Companion.menuItem
import ru.pelraro.ui.fragments.mailbox.MailViewScreen.Companion.texts

/** The message screen over the mail server stand-in. */
@RunWith(RobolectricTestRunner::class)
class MailViewTest {

    private val screen = MailViewScreen()

    @After
    fun stop() = screen.stop()

    /**
     * Runs the toolbar menu action by id, as a tap on that item would.
     */
    private fun tapMenu(activity: android.app.Activity, id: Int) {
        activity.findViewById<Toolbar>(R.id.mail_view_toolbar).menu.performIdentifierAction(id, 0)
    }

    @Test
    fun aMessageWithImagesShowsItsHeaderAndHoldsTheImagesBackUntilTheMenuShowsThem() {
        // A remote image, so the screen has something to hold back.
        val message = screen.message("Photos", "<p>Our trip</p><img src=\"http://example.org/sea.png\">")
        message.cc = "Carl Berg <carl@example.org>"
        val activity = screen.open(message)

        assertEquals("Photos", activity.findViewById<TextView>(R.id.mail_view_subject).text.toString())
        val from = activity.findViewById<ViewGroup>(R.id.mail_view_from)
        assertEquals(listOf("Boris Kim"), texts(from))
        // Only the display name is shown, and the description adds "From" to it.
        assertEquals("From Boris Kim", description(from.getChildAt(0)))
        val recipients = activity.findViewById<ViewGroup>(R.id.mail_view_recipients)
        // The recipients are the account's own address and then the cc's display name; the block
        // stays hidden until the header toggle is tapped.
        assertEquals(listOf("anna@example.org", "Carl Berg"), texts(recipients))
        assertEquals(View.GONE, recipients.visibility)
        activity.findViewById<View>(R.id.mail_view_header_toggle).performClick()
        assertEquals(View.VISIBLE, recipients.visibility)
        // The message is read once opened, so the checkbox offers "Mark as unread".
        assertEquals("Mark as unread", description(activity.findViewById<CheckBox>(R.id.mail_view_read)))
        // The local row is marked read at once, while the server's flag follows later and is
        // polled.
        assertFalse(screen.row(message).isUnread)
        waitUntil { !message.unread }
        val body = activity.findViewById<WebView>(R.id.mail_view_body)
        // The html still contains the img tag; only the WebView's network image loading is
        // blocked.
        assertTrue(shadowOf(body).lastLoadDataWithBaseURL.data.contains("<img"))
        assertTrue(body.settings.blockNetworkImage)
        assertTrue(menuItem(activity, R.id.mail_view_show_images).isVisible)
        assertFalse(menuItem(activity, R.id.mail_view_translate).isVisible)

        // Showing images unblocks loading and hides the menu item, both asynchronously.
        tapMenu(activity, R.id.mail_view_show_images)
        waitUntil { !body.settings.blockNetworkImage }
        waitUntil { !menuItem(activity, R.id.mail_view_show_images).isVisible }
    }

    @Test
    fun imagesAreShownAtOnceWhenTheSettingSaysAlways() {
        // commit() writes the preference at once, before open() reads it.
        PreferenceManager.getDefaultSharedPreferences(screen.app).edit().putString("show_images_settings_pref", "ALWAYS").commit()
        val activity = screen.open(screen.message("Photos", "<img src=\"http://example.org/sea.png\">"))

        assertFalse(activity.findViewById<WebView>(R.id.mail_view_body).settings.blockNetworkImage)
        assertFalse(menuItem(activity, R.id.mail_view_show_images).isVisible)
    }

    @Test
    fun aMessageInAnotherLanguageIsHandedToTheTranslator() {
        val message = screen.message("Einladung", "<p>Wir laden Sie herzlich ein.</p>")
        message.language = "de"
        val activity = screen.open(message)

        assertTrue(menuItem(activity, R.id.mail_view_translate).isVisible)
        tapMenu(activity, R.id.mail_view_translate)
        // The translator is started through the app context, and only after the tap's work
        // completes.
        waitUntil { shadowOf(screen.app).peekNextStartedActivity() != null }

        val started = shadowOf(screen.app).nextStartedActivity
        assertEquals(Intent.ACTION_TRANSLATE, started.action)
        // The text sent is the subject, a blank line, and the body with its tags stripped.
        assertEquals("Einladung\n\nWir laden Sie herzlich ein.", started.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun aTappedLinkOpensHereOrInTheBrowserAsTheSettingSays() {
        val body = screen.open(screen.message("News", "<a href=\"http://example.org/news\">news</a>")).findViewById<WebView>(R.id.mail_view_body)
        // A hand-made request for a main-frame GET that came from a user gesture, fed straight to
        // the screen's WebViewClient.
        val tap = object : WebResourceRequest {
            override fun getUrl() = Uri.parse("http://example.org/news")
            override fun isForMainFrame() = true
            override fun isRedirect() = false
            override fun hasGesture() = true
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        }
        // False lets the WebView load the link in place, which is the default.
        assertFalse(shadowOf(body).webViewClient.shouldOverrideUrlLoading(body, tap))

        PreferenceManager.getDefaultSharedPreferences(screen.app).edit().putBoolean("open_in_browser", true).commit()
        // With open_in_browser on, the client handles the link itself and starts an ACTION_VIEW
        // intent for the same URI.
        assertTrue(shadowOf(body).webViewClient.shouldOverrideUrlLoading(body, tap))
        val started = shadowOf(screen.app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, started.action)
        assertEquals(tap.url, started.data)

        // a link that no app opens leaves the message shown
        shadowOf(screen.app).checkActivities(true)
        // Copies the tap and changes only its URL, to a scheme that no app handles.
        val unknown = object : WebResourceRequest by tap { override fun getUrl() = Uri.parse("xyz://example.org/news") }
        // The client still reports the link as handled instead of letting the exception escape.
        assertTrue(shadowOf(body).webViewClient.shouldOverrideUrlLoading(body, unknown))
    }

    @Test
    fun aMessageInTheDevicesLanguageOffersNoTranslation() {
        val message = screen.message("Invitation", "<p>You are invited.</p>")
        message.language = "en"

        // The message's language matches the device's, so the translate item stays hidden.
        assertFalse(menuItem(screen.open(message), R.id.mail_view_translate).isVisible)
    }

    @Test
    fun aMessageThatTheServerDoesNotHaveShowsTheLoadError() {
        // The server has no message with this id, so the load fails.
        val activity = Robolectric.buildActivity(MailViewActivity::class.java, MailViewActivity.intent(screen.app, MailViewScreen.ME, "m-none")).setup().get()

        waitUntil { activity.findViewById<View>(R.id.mail_view_error).visibility == View.VISIBLE }
        assertEquals(View.GONE, activity.findViewById<View>(R.id.mail_view_progress).visibility)
        // The error view replaces the progress view, and no content is set.
        assertNull(activity.mailMessageContent)
    }

    @Test
    fun theCategoryPlateSendsTheAnswerToTheServer() {
        // Turns on the plate for plate type 1 only, which the message below uses.
        screen.config("""{"category_feedback_config": {"plate_enabled": true, "enabled_plate_types": [1]}}""")
        val message = screen.message("Your order", "<p>shipped</p>")
        message.category = "order"
        message.feedbackPlate = 1
        // The message's categories meta lists "order" and "finance".
        message.categoriesMeta = """{"categories": ["order", "finance"]}"""
        val activity = screen.open(message)
        val plates = activity.findViewById<ViewGroup>(R.id.mail_view_plates)
        // The title names the category as "Orders", the display name of the "order" category.
        assertEquals("Is Orders the right category for this message?", plates.findViewById<TextView>(R.id.plate_title).text.toString())

        plates.findViewById<View>(R.id.plate_yes_button).performClick()

        // The answer reaches the server asynchronously, and the plate is removed from its
        // container.
        waitUntil { message.feedback != null && plates.childCount == 0 }
        assertEquals("yes", message.feedback)
        assertEquals("Thank you for the answer", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun dontKnowHidesThePlateWithoutAnAnswer() {
        screen.config("""{"category_feedback_config": {"plate_enabled": true, "enabled_plate_types": [1]}}""")
        val message = screen.message("Your order", "<p>shipped</p>")
        message.category = "order"
        message.feedbackPlate = 1
        val plates = screen.open(message).findViewById<ViewGroup>(R.id.mail_view_plates)

        plates.findViewById<View>(R.id.plate_dontknow_button).performClick()

        // "Don't know" removes the plate at once, and no answer is stored on the server.
        assertEquals(0, plates.childCount)
        assertNull(message.feedback)
    }

    @Test
    fun thePlateShowsAtMostOnceADayWhenTheConfigurationLimitsIt() {
        // Limits the plate to once per day; both messages below are opened on the same day.
        screen.config("""{"category_feedback_config": {"plate_enabled": true, "enabled_plate_types": [1], "is_show_one_per_day": true}}""")
        fun plateMessage() = screen.message("Trip", "<p>tickets</p>").apply { category = "travel"; feedbackPlate = 1 }

        assertEquals(1, screen.open(plateMessage()).findViewById<ViewGroup>(R.id.mail_view_plates).childCount)
        // The second message qualifies for a plate too, but none is shown because one was already
        // shown that day.
        assertEquals(0, screen.open(plateMessage()).findViewById<ViewGroup>(R.id.mail_view_plates).childCount)
    }

    @Test
    fun theFastReplyPanelSendsASmartReplyToTheSender() {
        // Fast reply needs its own switch, and smart replies need theirs for the chips to show.
        screen.config("""{"fast_reply": {"enabled_in_mail": true}, "smart_reply_enabled": true}""")
        val message = screen.message("Lunch", "<p>Lunch on Friday?</p>")
        message.smartReplies.add("Sounds good!")
        val activity = screen.open(message)
        val panel = activity.findViewById<ViewGroup>(R.id.fast_reply)
        assertEquals(View.VISIBLE, panel.visibility)
        // The chips arrive after the panel becomes visible, so the test polls for them.
        waitUntil { texts(panel).contains("Sounds good!") }

        // A tap on the first chip sends it at once as a reply.
        panel.findViewById<ViewGroup>(R.id.fast_reply_smart_replies).getChildAt(0).performClick()

        waitUntil {
            screen.server.getMessages(MailViewScreen.ME).any { it.folder == MailServer.SENT && it.subject == "Re: Lunch" }
        }
        // The reply goes to the original sender, and its body is exactly the chip's text.
        val reply = screen.server.getMessages(MailViewScreen.ME).single { it.folder == MailServer.SENT }
        assertTrue(reply.to.contains("boris@example.org"))
        assertEquals("Sounds good!", reply.body)
    }

    @Test
    fun theFastReplyPanelIsOffWithoutItsModeAndFollowsTheMenuVisibility() {
        val activity = screen.open(screen.message("Lunch", "<p>Lunch on Friday?</p>"))
        // Without fast_reply in the configuration, the panel container stays empty.
        assertEquals(0, activity.findViewById<ViewGroup>(R.id.fast_reply).childCount)

        screen.config("""{"fast_reply": {"enabled_in_mail": true}}""")
        val withPanel = screen.open(screen.message("Dinner", "<p>Dinner?</p>"))
        val fragment = withPanel.supportFragmentManager.findFragmentById(R.id.mail_view_container) as MailViewFragment
        // Hiding the fragment's menu also hides the fast-reply panel.
        fragment.setMenuVisibility(false)
        assertFalse(fragment.isMenuVisible)
        assertEquals(View.GONE, withPanel.findViewById<View>(R.id.fast_reply).visibility)
    }

    @Test
    fun theThreadPopupListsItsActionsMarksTheMessageUnreadAndDeletesTheThread() {
        val message = screen.message("Old news", "<p>...</p>", thread = "t-old")
        val activity = screen.open(message)
        // Each call taps the thread-actions button and returns the newest popup, so every action
        // works on a fresh popup.
        fun popup() = activity.findViewById<View>(R.id.mail_view_thread_actions).performClick()
            .let { ShadowListPopupWindow.getLatestListPopupWindow() }

        // Reads each popup row's label by asking its adapter for a view.
        val rows = popup().let { popup ->
            (0 until popup.listView!!.adapter.count).map {
                popup.listView!!.adapter.getView(it, null, popup.listView).findViewById<TextView>(R.id.add_attach_action).text.toString()
            }
        }
        assertEquals(listOf("Mark as unread", "Delete"), rows)
        popup().performItemClick(0)
        // "Mark as unread" flips the local row at once; the server's flag follows and is polled.
        assertTrue(screen.row(message).isUnread)
        waitUntil { message.unread }

        popup().performItemClick(1)

        // Deleting removes every message of the thread from the server and closes the message
        // screen.
        waitUntil { screen.server.getMessages(MailViewScreen.ME).none { it.threadId == "t-old" } }
        waitUntil { activity.isFinishing }
        val main = screen.main()
        // A freshly built main screen no longer lists the deleted message.
        waitUntil { MailViewScreen.rowOf(main, "Old news") == null }
    }
}
