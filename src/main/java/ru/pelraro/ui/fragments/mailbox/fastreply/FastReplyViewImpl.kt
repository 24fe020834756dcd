/*
 * Builds and drives a reply panel inside a given container. initialize inflates the field, the
 * send button and the suggestion row, and restores the text from the bundle. bindHeader supplies
 * the action delegate and fills in the suggestions, and send hands non-blank text to that
 * delegate. Two flags, replyVisible and menuVisible, decide the panel's visibility together. Most
 * view calls do nothing before initialize because the views are still null, and sends are dropped
 * until bindHeader has run.
 */
package ru.pelraro.ui.fragments.mailbox.fastreply

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import ru.pelraro.data.entities.MailMessageContent
import ru.pelraro.logic.header.HeaderInfo
import ru.pelraro.mailapp.R
import ru.pelraro.presenter.PresenterFactory
import ru.pelraro.ui.ToolbarAnimatorFactory
import ru.pelraro.ui.fragments.adapter.SmartReplyActionDelegate

/**
 * The fast reply panel under a message: a field for the reply, a send button and, when smart
 * replies are on, the server's suggested answers, each sent with one tap. While the field has the
 * focus the screen's toolbar slides away. The panel keeps the typed text over a re-creation.
 */
class FastReplyViewImpl {

    /**
     * Holds the container given to initialize, not a child of it; visibility is set on that
     * container, and isInitialized checks it.
     */
    private var panel: View? = null
    private var replyField: EditText? = null
    private var sendButton: Button? = null
    private var smartRepliesView: LinearLayout? = null
    private lateinit var stateListener: FastReplyStateListener
    private var smartReplyEnabled = false
    private var actionDelegate: SmartReplyActionDelegate? = null
    /**
     * Both flags start true, so the panel shows right after initialize until either flag is
     * cleared.
     */
    private var replyVisible = true
    private var menuVisible = true

    fun isInitialized(): Boolean = panel != null

    @Suppress("UNUSED_PARAMETER")
    fun initialize(
        savedInstanceState: Bundle,
        container: ViewGroup,
        context: Context,
        toolbarAnimatorFactory: ToolbarAnimatorFactory,
        stateListener: FastReplyStateListener,
        mode: FastReplyMode,
        isFloatingActionButton: Boolean,
        smartReplyEnabled: Boolean,
        presenterFactory: PresenterFactory,
    ) {
        // With attachToRoot true, inflate returns the container itself, so the lookups below
        // search the whole container.
        val view = LayoutInflater.from(context).inflate(R.layout.fast_reply_view, container, true)
        val field = view.findViewById<EditText>(R.id.fast_reply_text)
        this.stateListener = stateListener
        this.smartReplyEnabled = smartReplyEnabled
        // With no saved text, the field starts empty.
        field.setText(savedInstanceState.getString(STATE_TEXT, ""))
        // Gaining focus hides the toolbar and losing it shows the toolbar again, both animated;
        // clearFocus in onStop and onFastReplyPaused therefore brings the toolbar back.
        field.setOnFocusChangeListener { _, hasFocus ->
            toolbarAnimatorFactory.createToolbarAnimator().showToolbar(!hasFocus, true)
        }
        replyField = field
        // The field's text is read when the button is tapped.
        sendButton = view.findViewById<Button>(R.id.fast_reply_send).apply { setOnClickListener { send(field.text.toString()) } }
        smartRepliesView = view.findViewById(R.id.fast_reply_smart_replies)
        panel = container
        updateVisibility()
    }

    @Suppress("UNUSED_PARAMETER")
    fun bindHeader(
        headerInfo: HeaderInfo,
        threadId: String?,
        actionDelegate: SmartReplyActionDelegate,
        messageId: String?,
        folderId: Long,
        account: String?,
        smartReplies: List<String>,
        mailMessageContent: MailMessageContent?,
    ) {
        this.actionDelegate = actionDelegate
        // Before initialize there is no suggestion row, so only the delegate is kept.
        val repliesView = smartRepliesView ?: return
        repliesView.removeAllViews()
        // When smart replies are off, the row stays empty, but old chips are still removed.
        if (smartReplyEnabled) {
            smartReplies.forEach { reply ->
                val chip = LayoutInflater.from(repliesView.context)
                    .inflate(R.layout.fast_reply_smart_reply, repliesView, false) as Button
                chip.text = reply
                chip.setOnClickListener { send(reply) }
                repliesView.addView(chip)
            }
        }
    }

    private fun send(text: String) {
        // Sends are dropped until bindHeader has supplied a delegate.
        val delegate = actionDelegate ?: return
        // Blank or whitespace-only text sends nothing. A sent suggestion also clears the field,
        // typed text included.
        if (text.isNotBlank()) {
            delegate.sendReply(text)
            clearFastReply()
            stateListener.onReplySent()
        }
    }

    fun setReplyText(text: String) {
        replyField?.setText(text)
    }

    /**
     * False before initialize, because the panel is still null.
     */
    fun isReplyShown(): Boolean = panel?.visibility == View.VISIBLE

    fun onReplyMenuShown() {
        setReplyVisible(false)
    }

    fun onReplyMenuHidden() {
        setReplyVisible(true)
    }

    fun setReplyVisible(visible: Boolean) {
        replyVisible = visible
        updateVisibility()
    }

    fun clearFastReply() {
        replyField?.setText("")
    }

    fun onFastReplyPaused() {
        replyField?.clearFocus()
    }

    fun saveState(outState: Bundle) {
        outState.putString(STATE_TEXT, replyField?.text.toString())
    }

    fun onStop() {
        replyField?.clearFocus()
    }

    fun setEnabled(enable: Boolean) {
        replyField?.isEnabled = enable
        sendButton?.isEnabled = enable
    }

    fun setMenuVisibility(visible: Boolean) {
        menuVisible = visible
        updateVisibility()
    }

    private fun updateVisibility() {
        // The panel shows only while both flags are true: with the reply menu shown (replyVisible
        // false), the panel is GONE whatever menuVisible is.
        panel?.visibility = if (replyVisible && menuVisible) View.VISIBLE else View.GONE
    }

    /** The screen of the panel: told when a reply went to the outbox. */
    interface FastReplyStateListener {
        fun onReplySent()
    }

    private companion object {
        const val STATE_TEXT = "fast_reply_text"
    }
}
