/*
 * Builds accessibility node info for a mail list row. All label strings are loaded from resources
 * once, in init. prepareMailViewForAccessibility installs a delegate whose node-info callback does
 * the work. It composes a spoken description of unread/flag state, sender, subject, date and
 * snippet. It also sets a selection state description and labels the click and long-click actions.
 * The labels depend on edit mode, selection, and whether the item is a thread or a single message.
 */
package ru.pelraro.ui.fragments.adapter.mailholders

import android.content.Context
import android.view.View

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat

import park.outlook.sign.`in`.client.R

import ru.pelraro.data.entities.MailMessage
import ru.pelraro.data.entities.MailThreadRepresentation
import ru.pelraro.logic.content.MailThreadItem
import ru.pelraro.utils.setupAccessibilityDelegate
import ru.pelraro.utils.truncate

class MailViewTypeAccessibilityDelegate(context: Context) {

    /**
     * Assigned once in init from string resources of the constructor's context.
     */
    private val openEmailLabel: String
    private val openThreadLabel: String
    private val selectOnListLabel: String
    private val selectEmailsLabel: String
    private val unselectOnListLabel: String
    private val selectedStateLabel: String
    private val notSelectedStateLabel: String
    private val notReadLabel: String
    private val flaggedLabel: String

    init {
        selectOnListLabel = context.getString(R.string.acs_select_on_list)
        selectEmailsLabel = context.getString(R.string.acs_select_emails)
        unselectOnListLabel = context.getString(R.string.acs_unselect_on_list)
        selectedStateLabel = context.getString(R.string.acs_selected_state)
        notSelectedStateLabel = context.getString(R.string.acs_not_selected_state)
        notReadLabel = context.getString(R.string.acs_not_read)
        flaggedLabel = context.getString(R.string.acs_flagged)
        openThreadLabel = context.getString(R.string.acs_open_thread)
        openEmailLabel = context.getString(R.string.acs_open_email)
    }

    private fun describeMessage(message: MailThreadItem<*>, dateText: String?): String {
        // Absent parts become empty strings rather than being dropped, so the format still
        // receives six arguments.
        val notRead = if (message.isUnread) notReadLabel else ""
        val flagged = if (message.isFlagged) flaggedLabel else ""
        // The snippet goes through truncate with a limit of 10.
        val snippet = message.snippet.truncate(DEFAULT_SNIPPET_LIMIT)
        // Falls back to the sender's email address when the parsed name is empty.
        val name = message.parsedFrom.run { getName().ifEmpty { getEmail() } }
        val subject = message.subject ?: ""
        val datestamp = dateText ?: ""
        return String.format(DEFAULT_LABEL_FORMAT, notRead, flagged, name, subject, datestamp, snippet)
    }

    /**
     * Returns the description paired with the click-action label. A thread holding exactly one
     * message is announced as opening an email, while larger threads are announced as opening a
     * thread. In edit mode both item types instead get a select or unselect label. Any other item
     * type gets two empty strings.
     */
    private fun <V: MailThreadItem<*>> buildLabels(message: V, dateText: String?, isSelected: Boolean, isEditMode: Boolean): Pair<String, String> {
         val buildMessage = describeMessage(message, dateText)

        return when (message) {
            is MailThreadRepresentation -> Pair(buildMessage, when {
                isEditMode -> getSelectionActionLabel(isSelected)
                message.messagesCount == 1 -> openEmailLabel
                else -> openThreadLabel
            })
            is MailMessage -> Pair(buildMessage, when {
                isEditMode -> getSelectionActionLabel(isSelected)
                else -> openEmailLabel
            })
            else -> Pair("", "")
        }
    }

    /**
     * Outside edit mode the state description is empty, so no selected or not-selected state is
     * announced.
     */
    private fun getStateDescription(isEditMode: Boolean, isSelected: Boolean): String {
        return when {
            isEditMode && isSelected -> selectedStateLabel
            isEditMode -> notSelectedStateLabel
            else -> ""
        }
    }

    private fun getSelectionActionLabel(isSelected: Boolean): String {
        return if (isSelected) unselectOnListLabel else selectOnListLabel
    }

    fun <V: MailThreadItem<*>> prepareMailViewForAccessibility(view: View?, message: V, dateText: String?, isSelected: Boolean, isEditMode: Boolean) {
        view?.apply {
            // The callback uses the arguments captured by this call each time the node info is
            // built.
            setupAccessibilityDelegate(onInitializeAccessibilityNodeInfo = { host, info ->
                if (host?.context != null) {
                    info?.apply {
                        val (contentDescription, actionLabelText) = buildLabels(message, dateText, isSelected, isEditMode)
                        this.contentDescription = contentDescription
                        stateDescription = getStateDescription(isEditMode, isSelected)
                        addAction(AccessibilityNodeInfoCompat.AccessibilityActionCompat(AccessibilityNodeInfoCompat.ACTION_CLICK, actionLabelText))
                        // The long-click select action is offered only outside edit mode, where
                        // selection has not started yet.
                        if (!isEditMode) {
                            addAction(AccessibilityNodeInfoCompat.AccessibilityActionCompat(AccessibilityNodeInfoCompat.ACTION_LONG_CLICK, selectEmailsLabel))
                        }
                    }
                }
            })
        }
    }

    companion object {
        private const val DEFAULT_SNIPPET_LIMIT = 10
        /**
         * Empty parts leave doubled spaces. For example, with no unread or flag labels, name
         * "Ann", subject "Hi", no date and snippet "Text", the result is "  Ann Hi  Text".
         */
        private const val DEFAULT_LABEL_FORMAT = "%s %s %s %s %s %s"
    }
}
