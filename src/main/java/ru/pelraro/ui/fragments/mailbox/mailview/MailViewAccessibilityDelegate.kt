/*
 * Attaches accessibility behaviour to mail-view widgets so screen readers hear roles, states and
 * labels built from string resources. Four of the public methods register a node-info callback
 * through setupAccessibilityDelegate, so the label is built each time node info is initialized and
 * follows the view's current checked state. The subject and date-time labels are instead set once
 * as fixed content descriptions. In the callbacks, a null view or node info leaves the info
 * unchanged.
 */
package ru.pelraro.ui.fragments.mailbox.mailview

import android.view.View
import android.widget.Button
import android.widget.Checkable
import android.widget.CheckBox
import android.widget.ToggleButton
import androidx.annotation.StringRes
import park.outlook.sign.`in`.client.R
import ru.pelraro.ui.fragments.mailbox.MailViewFragment
import ru.pelraro.ui.fragments.mailbox.newmail.BubbleView
import ru.pelraro.ui.fragments.view.AddressViewModel
import ru.pelraro.utils.setupAccessibilityDelegate

class MailViewAccessibilityDelegate {

    /**
     * Announces an address bubble as a button whose description is a role prefix, a space and the
     * display name, for example the FROM prefix followed by the sender's name. Views that are not
     * BubbleView get no delegate.
     */
    fun prepareBubble(bubble: View, letterViewType: MailViewFragment.LetterViewType, addressModel: AddressViewModel) {
        (bubble as? BubbleView)?.setupAccessibilityDelegate(onInitializeAccessibilityNodeInfo = { view, info ->
            view ?: return@setupAccessibilityDelegate
            info ?: return@setupAccessibilityDelegate
            info.className = Button::class.java.name
            val text = when (letterViewType) {
                MailViewFragment.LetterViewType.FROM -> {
                    view.getResourceString(R.string.acs_from)
                }
                MailViewFragment.LetterViewType.TO -> {
                    view.getResourceString(R.string.acs_to)
                }
                MailViewFragment.LetterViewType.CC -> {
                    view.getResourceString(R.string.acs_to_cc)
                }
            }
            info.contentDescription = "$text ${addressModel.getDisplayName()}"
        })
    }

    fun setCheckboxReadMailRole(view: View) {
        if (view is Checkable) {
            view.setupAccessibilityDelegate(onInitializeAccessibilityNodeInfo = { view, info ->
                val ctx = view?.context
                if (ctx != null && info != null) {
                    val isChecked = (view as Checkable).isChecked
                    info.className = CheckBox::class.java.name
                    info.isChecked = isChecked
                    info.isCheckable = true
                    // The description names the action a tap would perform: a checked view offers
                    // marking as unread, and an unchecked one offers marking as read.
                    info.contentDescription = if (isChecked)
                        ctx.getString(R.string.acs_mark_as_unread)
                    else
                        ctx.getString(R.string.acs_mark_as_read)
                }
            })
        }
    }

    /**
     * Gives the view the same checkbox role and live checked state as setCheckboxReadMailRole but
     * sets no content description.
     */
    fun setCheckboxRoleForView(view: View) {
        if (view is Checkable) {
            view.setupAccessibilityDelegate(onInitializeAccessibilityNodeInfo = { view, info ->
                val ctx = view?.context
                if (ctx != null && info != null) {
                    val isChecked = (view as? Checkable)?.isChecked ?: false
                    info.className = CheckBox::class.java.name
                    info.isChecked = isChecked
                    info.isCheckable = true
                }
            })
        }
    }

    fun setSubjectAndDateTimeDescriptions(
        subjectView: View,
        dateTimeView: View,
        subject: String,
        date: String,
        time: String
    ) {
        // Each label is a prefix, a space and the value. The date-time label reads date prefix,
        // date, time prefix, time, in that order.
        subjectView.contentDescription = subjectView.getResourceString(R.string.acs_subject) + " " + subject
        dateTimeView.contentDescription =
            dateTimeView.getResourceString(R.string.acs_date) + " " + date + " " +
                dateTimeView.getResourceString(R.string.acs_time) + " " + time
    }

    /**
     * Resolves the string through the view's own context.
     */
    private fun View.getResourceString(@StringRes textId: Int): String {
        return this.context.getString(textId)
    }

    fun prepareHeaderToggleButton(toggleButton: ToggleButton?) {
        // Presents the toggle as a plain, non-checkable button. Its visible text is cleared, and
        // its checked state moves into stateDescription. The screen reader then speaks the fixed
        // other-recipients label with a selected or not-selected state instead of the toggle's own
        // text.
        toggleButton?.setupAccessibilityDelegate(onInitializeAccessibilityNodeInfo = { view, info ->
            view ?: return@setupAccessibilityDelegate
            info ?: return@setupAccessibilityDelegate
            val button = view as ToggleButton
            val isChecked = button.isChecked
            info.className = Button::class.java.name
            info.text = ""
            info.stateDescription = if (isChecked)
                view.getResourceString(R.string.acs_selected_state)
            else view.getResourceString(R.string.acs_not_selected_state)
            info.isCheckable = false
            info.contentDescription = button.context.getString(R.string.acs_other_recipients)
        })
    }

}
