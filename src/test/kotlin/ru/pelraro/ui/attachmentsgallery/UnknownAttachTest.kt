/*
 * Tests the attachment gallery for a file type the app has no viewer for, and for a PDF when the
 * configuration sends PDFs to the cloud app. Each test uses a MailViewScreen, which holds the app,
 * the mail server and the configuration. A test creates a message, usually adds attachment bytes
 * to it on the server, and reaches AttachmentsGalleryActivity either by tapping the attachment or
 * through an intent it builds. It then waits for the fetch to end and checks which views are
 * visible and which toolbar items exist.
 */
package ru.pelraro.ui.attachmentsgallery

import ru.pelraro.ads.waitUntil
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.pelraro.data.entities.Attach
import ru.pelraro.mailapp.R
import ru.pelraro.stubs.mailserver.MailServer
import ru.pelraro.ui.fragments.mailbox.MailViewScreen

/** The page of an attachment that the app has no viewer for, opened from its message. */
@RunWith(RobolectricTestRunner::class)
class UnknownAttachTest {

    /**
     * JUnit makes a new test instance for each test, so each test gets its own screen, and stop()
     * runs after each one.
     */
    private val screen = MailViewScreen()

    @After
    fun stop() = screen.stop()

    /** Opens the message, taps its attachment and opens the gallery that the tap starts. */
    private fun openAttachment(message: MailServer.Message): AttachmentsGalleryActivity {
        // Opens the message, and tapping the first child of the attachments list must start the
        // gallery. Robolectric only records the start, so the recorded intent is built into a real
        // activity with setup().
        val mailView = screen.open(message)
        mailView.findViewById<ViewGroup>(R.id.mail_view_attachments).getChildAt(0).performClick()
        val intent = shadowOf(screen.app).nextStartedActivity
        assertEquals(AttachmentsGalleryActivity::class.java.name, intent.component!!.className)
        return Robolectric.buildActivity(AttachmentsGalleryActivity::class.java, intent).setup().get()
    }

    /**
     * True only for VISIBLE; INVISIBLE and GONE both count as not visible.
     */
    private fun visible(activity: AttachmentsGalleryActivity, id: Int) = activity.findViewById<View>(id).visibility == View.VISIBLE

    @Test
    fun anAttachmentOfAnUnknownTypeShowsItsExtensionOnceItIsFetched() {
        val message = screen.message("Data", "<p>the file</p>")
        screen.server.addAttachment(message, "results.xyz", "1,2,3".toByteArray())

        val gallery = openAttachment(message)

        // The content container appearing marks the end of the fetch; the checks below run only
        // after it.
        waitUntil { visible(gallery, R.id.attach_content_container) }
        assertEquals("results.xyz", gallery.title)
        // The extension placeholder shows the file's extension in upper case: "results.xyz" gives
        // "XYZ".
        assertEquals("XYZ", gallery.findViewById<TextView>(R.id.preview_default_extension).text.toString())
        assertFalse(visible(gallery, R.id.attach_error))
        assertFalse(visible(gallery, R.id.attach_loading_progress))
        assertTrue(visible(gallery, R.id.attach_plate))
        assertTrue(visible(gallery, R.id.kaspersky_logo))
        // For this file the inline cloud button stays hidden while the toolbar's save-to-cloud
        // item is shown.
        assertFalse(visible(gallery, R.id.save_to_cloud_btn))
        assertTrue(gallery.findViewById<Toolbar>(R.id.attach_gallery_toolbar).menu.findItem(R.id.toolbar_action_save_to_cloud).isVisible)
    }

    @Test
    fun anAttachmentThatTheServerNoLongerHasIsUnavailable() {
        val mailView = screen.open(screen.message("Data", "<p>the file</p>"))
        // Builds the gallery intent straight from the message's content, with an Attach the server
        // never received.
        val intent = AttachmentsGalleryActivity.intent(screen.app, mailView.mailMessageContent!!, Attach("gone.xyz"))

        val gallery = Robolectric.buildActivity(AttachmentsGalleryActivity::class.java, intent).setup().get()

        // Both conditions are awaited together, so the error view is checked after the progress
        // indicator has gone.
        waitUntil { visible(gallery, R.id.attach_error) && !visible(gallery, R.id.attach_loading_progress) }
        assertFalse(visible(gallery, R.id.attach_content_container))
        assertFalse(visible(gallery, R.id.attach_open_button))
    }

    @Test
    fun aFailedFetchShowsTheErrorView() {
        val message = screen.message("Data", "<p>the file</p>")
        screen.server.addAttachment(message, "results.xyz", "1,2,3".toByteArray())
        val mailView = screen.open(message)
        mailView.findViewById<ViewGroup>(R.id.mail_view_attachments).getChildAt(0).performClick()
        val intent = shadowOf(screen.app).nextStartedActivity
        // The session is revoked after the intent is taken but before the gallery is built, so the
        // gallery's fetch fails.
        screen.server.revokeSession(MailViewScreen.ME)

        val gallery = Robolectric.buildActivity(AttachmentsGalleryActivity::class.java, intent).setup().get()

        waitUntil { visible(gallery, R.id.attach_error) }
        assertFalse(visible(gallery, R.id.attach_loading_progress))
        assertFalse(visible(gallery, R.id.attach_content_container))
    }

    @Test
    fun aPdfOffersTheCloudAppWhenTheConfigurationOpensPdfsThere() {
        // This configuration flag turns on opening PDFs in the cloud app.
        screen.config("""{"cloud": {"enable_opening_pdf_in_cloud": true}}""")
        val message = screen.message("Contract", "<p>please sign</p>")
        // The attachment's bytes begin with a PDF header.
        screen.server.addAttachment(message, "contract.pdf", "%PDF-1.4".toByteArray())

        val gallery = openAttachment(message)

        waitUntil { visible(gallery, R.id.save_to_cloud_btn) }
        val menu = gallery.findViewById<Toolbar>(R.id.attach_gallery_toolbar).menu
        // The open-in-cloud item is added later, so the test waits for it; the save-to-cloud item
        // must be absent altogether.
        waitUntil { menu.findItem(R.id.toolbar_action_open_in_cloud) != null }
        assertEquals(null, menu.findItem(R.id.toolbar_action_save_to_cloud))
        val cloudButton = gallery.findViewById<Button>(R.id.save_to_cloud_btn)
        assertEquals("Install the cloud app", cloudButton.text.toString())

        // Tapping the button must start a market intent for the cloud app's package.
        cloudButton.performClick()

        assertEquals("market://details?id=ru.pelraro.cloud", shadowOf(screen.app).nextStartedActivity.dataString)
    }
}
