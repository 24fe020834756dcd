/*
 * Reads the AttachHolder from the intent, titles the screen with its name and adds one
 * UnknownAttachFragment page for it to the container. The page changes the toolbar through
 * GalleryHost: each tap on the page switches between DEFAULT, with the toolbar, and FULLSCREEN,
 * without it. Back and the toolbar's up button both end in the back-pressed callback, so every
 * exit first stops the page's loading and animations, then waits for the exit move before
 * finishing.
 */
package ru.pelraro.ui.attachmentsgallery

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.addCallback
import androidx.appcompat.widget.Toolbar
import ru.pelraro.data.entities.Attach
import ru.pelraro.data.entities.MailMessageContent
import ru.pelraro.mailapp.R
import ru.pelraro.ui.BaseMailActivity

/**
 * The gallery of a message's attachments, opened on one of them: its page fills the screen under
 * the toolbar (a tap on the page hides the toolbar and brings it back). Leaving the gallery first
 * moves the page's preview back.
 */
class AttachmentsGalleryActivity : BaseMailActivity(), GalleryHost {

    /**
     * Kept only in memory and not in the saved state, so a recreated activity starts in DEFAULT
     * again.
     */
    private var mode = GalleryHost.Mode.DEFAULT

    /**
     * Looked up on each use because the fragment manager may recreate the page; null while no page
     * is in the container.
     */
    private val page: BaseAttachFragment?
        get() = supportFragmentManager.findFragmentById(R.id.attach_gallery_container) as BaseAttachFragment?

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.attachments_gallery_activity)
        val attach = intent.getSerializableExtra(EXTRA_ATTACH) as AttachHolder
        setSupportActionBar(findViewById<Toolbar>(R.id.attach_gallery_toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        title = attach.name
        // Only on a fresh start: after recreation the fragment manager restores the page itself,
        // and adding another would stack two pages.
        if (savedInstanceState == null) {
            showFragment(R.id.attach_gallery_container, BaseAttachFragment.withAttach(UnknownAttachFragment(), attach))
        }
        onBackPressedDispatcher.addCallback(this) {
            page?.onDetachedFromPager()
            // With no page the activity finishes at once; otherwise the page moves its drawables
            // back and finish runs only if that move ends without being cancelled.
            page?.runExitAnimation { finish() } ?: finish()
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        // Up goes through the same callback as back, so it gets the same exit move.
        onBackPressedDispatcher.onBackPressed()
        return true
    }

    override fun getCurrentMode(): GalleryHost.Mode = mode

    override fun toggleMode() {
        setMode(if (mode.isDefault) GalleryHost.Mode.FULLSCREEN else GalleryHost.Mode.DEFAULT)
    }

    override fun resetMode() {
        setMode(GalleryHost.Mode.DEFAULT)
    }

    private fun setMode(mode: GalleryHost.Mode) {
        this.mode = mode
        // GONE rather than INVISIBLE, so the toolbar gives its space to the page.
        findViewById<View>(R.id.attach_gallery_toolbar).visibility = if (mode.isDefault) View.VISIBLE else View.GONE
    }

    companion object {
        private const val EXTRA_ATTACH = "attach"

        /** Opens the gallery on an attachment of the message. */
        fun intent(context: Context, content: MailMessageContent, attach: Attach): Intent =
            Intent(context, AttachmentsGalleryActivity::class.java).putExtra(
                EXTRA_ATTACH,
                AttachHolder(content.account, content.id, null, content.fromFull, attach.id, AttachHolder.Type.FILE)
            )
    }
}
