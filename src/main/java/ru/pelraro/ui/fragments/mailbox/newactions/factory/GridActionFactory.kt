/*
 * Builds Action models for the grid layout, where each action gets a "grid_menu_plus" title and a
 * bottom-action icon. Email, event, task and note also carry a ripple background drawable and a
 * theme attribute for tint, while call and to-myself carry neither. Highlighting is honoured only
 * for those four tinted actions; the other two always report false, whatever the caller passes.
 */
package ru.pelraro.ui.fragments.mailbox.newactions.factory

import ru.pelraro.mailapp.R
import ru.pelraro.ui.fragments.mailbox.newactions.model.Action
import ru.pelraro.ui.fragments.mailbox.newactions.model.ActionType

class GridActionFactory : ActionFactory {
    override fun createAction(name: ActionType, isHighlighted: Boolean): Action? {
        return when (name) {
            ActionType.CREATE_EMAIL -> {
                // colorTintRes holds a theme attribute id from the client R class, not a color
                // resource, so it has to be resolved against a themed context before it can be
                // used as a color.
                Action(
                    titleRes = R.string.grid_menu_plus_create_email,
                    drawableRes = R.drawable.ic_bottom_action_new_letter,
                    bgDrawableRes = R.drawable.bg_bottom_action_email_ripple,
                    idRes = R.id.new_actions_create_email,
                    type = name,
                    isHighlighted = isHighlighted,
                    colorTintRes = park.outlook.sign.`in`.client.R.attr.vkuiColorTextAccent
                )
            }
            ActionType.CREATE_CALL -> {
                // isHighlighted is fixed to false here, so a highlighted CREATE_CALL request
                // renders exactly like a plain action.
                Action(
                    titleRes = R.string.grid_menu_plus_create_call,
                    drawableRes = R.drawable.ic_bottom_action_create_call,
                    idRes = R.id.new_actions_create_call,
                    type = name,
                    isHighlighted = false,
                )
            }
            ActionType.CREATE_EVENT -> {
                Action(
                    titleRes = R.string.grid_menu_plus_create_event,
                    drawableRes = R.drawable.ic_bottom_action_create_event,
                    bgDrawableRes = R.drawable.bg_bottom_action_calendar_ripple,
                    idRes = R.id.new_actions_create_new_calendar_event,
                    type = name,
                    isHighlighted = isHighlighted,
                    colorTintRes = park.outlook.sign.`in`.client.R.attr.mailAppColorSettingsSecurity
                )
            }
            ActionType.TO_MYSELF -> {
                // Like the call action, to-myself gets no background drawable and no tint, and it
                // is never highlighted.
                Action(
                    titleRes = R.string.grid_menu_plus_myself_email,
                    drawableRes = R.drawable.ic_bottom_action_myself_mail,
                    idRes = R.id.new_actions_email_to_myself,
                    type = name,
                    isHighlighted = false,
                )
            }
            ActionType.CREATE_TASK -> {
                Action(
                    titleRes = R.string.grid_menu_plus_create_task,
                    drawableRes = R.drawable.ic_bottom_action_create_task,
                    bgDrawableRes = R.drawable.bg_bottom_action_create_task_ripple,
                    idRes = R.id.new_actions_create_new_task,
                    type = name,
                    isHighlighted = isHighlighted,
                    colorTintRes = park.outlook.sign.`in`.client.R.attr.mailAppColorSettingsTasks
                )
            }
            ActionType.CREATE_NOTE -> {
                Action(
                    titleRes = R.string.grid_menu_plus_create_note,
                    drawableRes = R.drawable.ic_bottom_action_create_note,
                    bgDrawableRes = R.drawable.bg_bottom_action_create_note_ripple,
                    idRes = R.id.new_actions_create_note,
                    type = name,
                    isHighlighted = isHighlighted,
                    colorTintRes = park.outlook.sign.`in`.client.R.attr.mailAppColorSettingsNotes
                )
            }
            // Dictation is absent from the grid, so this branch returns null. The null has to be
            // removed before the list reaches GridNewActions, whose fillActionsList takes only
            // non-null items.
            ActionType.DICTATE_EMAIL -> null
        }
    }
}
