/*
 * One look of the new-actions menu, drawing the entries it is given.
 */
package ru.pelraro.ui.fragments.mailbox.newactions.view.delegates

import ru.pelraro.ui.fragments.mailbox.newactions.model.Action

/** Draws the new-actions menu. */
interface NewActionsViewDelegate {
    fun fillActionsList(actions: List<Action>)
}
