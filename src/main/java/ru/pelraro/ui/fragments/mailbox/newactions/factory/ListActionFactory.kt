/*
 * Supplies Action models for the plain list layout and, unlike the other two factories, never
 * returns null: every ActionType, DICTATE_EMAIL included, gets a title, a rectangular icon and a
 * view id. Each case forwards the caller's isHighlighted unchanged, so highlighting is decided
 * entirely by the caller. The titles reuse the colorful factory's strings, and only the icons
 * differ.
 */
package ru.pelraro.ui.fragments.mailbox.newactions.factory

import ru.pelraro.mailapp.R
import ru.pelraro.ui.fragments.mailbox.newactions.model.Action
import ru.pelraro.ui.fragments.mailbox.newactions.model.ActionType

class ListActionFactory : ActionFactory {
    /**
     * The return type stays nullable to match the ActionFactory signature, even though every
     * branch here produces an Action.
     */
    override fun createAction(name: ActionType, isHighlighted: Boolean): Action? {
        return when (name) {
            ActionType.CREATE_EMAIL -> {
                Action(
                    titleRes = R.string.new_action_write_email,
                    drawableRes = R.drawable.ic_new_email_action_rect,
                    idRes = R.id.new_actions_create_email,
                    type = name,
                    isHighlighted = isHighlighted,
                )
            }
            // Dictation has its own id, new_actions_dictate_email, so a click on it can be told
            // apart from the create-email row by view id as well as by type.
            ActionType.DICTATE_EMAIL -> {
                Action(
                    titleRes = R.string.new_action_dictate_email,
                    drawableRes = R.drawable.ic_dictate_email_action_rect,
                    idRes = R.id.new_actions_dictate_email,
                    type = name,
                    isHighlighted = isHighlighted,
                )
            }
            ActionType.CREATE_CALL -> {
                Action(
                    titleRes = R.string.new_email_popup_create_call,
                    drawableRes = R.drawable.ic_video_call_action_rect,
                    idRes = R.id.new_actions_create_call,
                    type = name,
                    isHighlighted = isHighlighted,
                )
            }
            ActionType.CREATE_EVENT -> {
                Action(
                    titleRes = R.string.new_action_calendar_create_new_event,
                    drawableRes = R.drawable.ic_calendar_action_rect,
                    idRes = R.id.new_actions_create_new_calendar_event,
                    type = name,
                    isHighlighted = isHighlighted,
                )
            }
            ActionType.CREATE_TASK -> {
                Action(
                    titleRes = R.string.new_email_popup_create_new_task,
                    drawableRes = R.drawable.ic_todo_action_rect,
                    idRes = R.id.new_actions_create_new_task,
                    type = name,
                    isHighlighted = isHighlighted,
                )
            }
            ActionType.TO_MYSELF -> {
                Action(
                    titleRes = R.string.mail_to_myself_from_shortcut,
                    drawableRes = R.drawable.ic_email_to_myself_rect,
                    idRes = R.id.new_actions_email_to_myself,
                    type = name,
                    isHighlighted = isHighlighted,
                )
            }
            ActionType.CREATE_NOTE -> {
                // Ids are shared across factories: CREATE_NOTE maps to new_actions_create_note in
                // all three, so a given view id means the same action in every layout.
                Action(
                    titleRes = R.string.new_action_create_note,
                    drawableRes = R.drawable.ic_new_note_action_rect,
                    idRes = R.id.new_actions_create_note,
                    type = name,
                    isHighlighted = isHighlighted,
                )
            }
        }
    }
}
