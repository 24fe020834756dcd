/*
 * Maps each ActionType to a display Action for the colorful list layout, pairing a title string, a
 * "_v3" icon and a view id, and passing the caller's highlight flag through unchanged. The view id
 * stored in each Action becomes the id of the inflated row, so ids should stay distinct between
 * the cases.
 */
package ru.pelraro.ui.fragments.mailbox.newactions.factory

import ru.pelraro.mailapp.R
import ru.pelraro.ui.fragments.mailbox.newactions.model.Action
import ru.pelraro.ui.fragments.mailbox.newactions.model.ActionType

class ColorfulListActionFactory : ActionFactory {
    /**
     * The when is exhaustive over ActionType, so adding an enum constant breaks compilation until
     * every factory handles it. The Action's type is always the requested name, and that type is
     * what the click callback later reports.
     */
    override fun createAction(name: ActionType, isHighlighted: Boolean): Action? {
        return when (name) {
            ActionType.CREATE_EMAIL -> {
                Action(
                    titleRes = R.string.new_action_write_email,
                    drawableRes = R.drawable.ic_action_compose_email_v3,
                    idRes = R.id.new_actions_create_email,
                    type = name,
                    isHighlighted = isHighlighted,
                )
            }
            ActionType.CREATE_CALL -> {
                Action(
                    titleRes = R.string.new_email_popup_create_call,
                    drawableRes = R.drawable.ic_action_create_call_v3,
                    idRes = R.id.new_actions_create_call,
                    type = name,
                    isHighlighted = isHighlighted,
                )
            }
            ActionType.CREATE_EVENT -> {
                Action(
                    titleRes = R.string.new_action_calendar_create_new_event,
                    drawableRes = R.drawable.ic_action_create_event_v3,
                    idRes = R.id.new_actions_create_new_calendar_event,
                    type = name,
                    isHighlighted = isHighlighted,
                )
            }
            ActionType.CREATE_TASK -> {
                Action(
                    titleRes = R.string.new_email_popup_create_new_task,
                    drawableRes = R.drawable.ic_action_create_task_v3,
                    idRes = R.id.new_actions_create_new_task,
                    type = name,
                    isHighlighted = isHighlighted,
                )
            }
            ActionType.TO_MYSELF -> {
                Action(
                    titleRes = R.string.mail_to_myself_from_shortcut,
                    drawableRes = R.drawable.ic_action_myself_email_v3,
                    idRes = R.id.new_actions_email_to_myself,
                    type = name,
                    isHighlighted = isHighlighted,
                )
            }
            ActionType.CREATE_NOTE -> {
                Action(
                    titleRes = R.string.new_action_create_note,
                    drawableRes = R.drawable.ic_action_create_note_v3,
                    idRes = R.id.new_actions_create_note,
                    type = name,
                    isHighlighted = isHighlighted,
                )
            }
            // Dictation has no entry in this layout and yields null. The null has to be dropped
            // before the list reaches a view delegate, because fillActionsList only accepts
            // non-null Action items.
            ActionType.DICTATE_EMAIL -> null
        }
    }
}
