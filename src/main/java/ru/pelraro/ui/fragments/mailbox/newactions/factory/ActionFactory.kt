package ru.pelraro.ui.fragments.mailbox.newactions.factory

import ru.pelraro.ui.fragments.mailbox.newactions.model.Action
import ru.pelraro.ui.fragments.mailbox.newactions.model.ActionType

/** Makes the menu entry of an action for one look of the menu; null when that look has none. */
interface ActionFactory {
    fun createAction(name: ActionType, isHighlighted: Boolean): Action?
}
