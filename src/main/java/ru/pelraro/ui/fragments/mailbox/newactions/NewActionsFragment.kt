/*
 * Builds the new-actions bottom sheet from the configuration. onViewCreated picks a menu look and
 * pairs an ActionFactory, which makes the entries, with a view delegate, which draws them. fill
 * then hands the delegate the entries. A tap comes back through onActionClick, which closes the
 * sheet and starts another app's screen for the action. When no app takes the action, a short
 * toast is shown. fill reads the configuration again, so it uses whatever the repository holds at
 * that moment.
 */
package ru.pelraro.ui.fragments.mailbox.newactions

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.CalendarContract
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import ru.pelraro.config.ConfigurationRepository
import ru.pelraro.mailapp.R
import ru.pelraro.ui.MailToMyselfActivity
import ru.pelraro.ui.fragments.mailbox.newactions.factory.ActionFactory
import ru.pelraro.ui.fragments.mailbox.newactions.factory.ColorfulListActionFactory
import ru.pelraro.ui.fragments.mailbox.newactions.factory.GridActionFactory
import ru.pelraro.ui.fragments.mailbox.newactions.factory.ListActionFactory
import ru.pelraro.ui.fragments.mailbox.newactions.model.ActionType
import ru.pelraro.ui.fragments.mailbox.newactions.model.ActionsViewType
import ru.pelraro.ui.fragments.mailbox.newactions.view.delegates.ColorfulListNewActions
import ru.pelraro.ui.fragments.mailbox.newactions.view.delegates.GridNewActions
import ru.pelraro.ui.fragments.mailbox.newactions.view.delegates.ListNewActions
import ru.pelraro.ui.fragments.mailbox.newactions.view.delegates.NewActionsViewDelegate

/**
 * The "new" (+) menu of the main screen, in the look that the configuration's
 * "new_actions.actions_view_type" names (the plain list when it names none): a new message
 * (highlighted), a message to oneself (the composer addressed to the account), and a new calendar event when the configuration enables
 * it. A tap closes the menu and hands the action to the app that does it.
 */
class NewActionsFragment : BottomSheetDialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.new_actions_menu, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val config = ConfigurationRepository.from(requireContext()).getConfiguration().getNewActionsConfig()
        // The configured name matches an ActionsViewType regardless of case, so "grid" gives GRID.
        // A missing name, or one that matches no type, gives the plain list.
        val viewType = ActionsViewType.values().firstOrNull { it.name.equals(config.actionsViewType, ignoreCase = true) }
            ?: ActionsViewType.LIST
        // LIST and GRID each have their own pair. The three coloured looks share one factory and
        // one delegate, which gets the look and the haptic settings to tell them apart.
        val (factory, delegate) = when (viewType) {
            ActionsViewType.LIST -> ListActionFactory() to ListNewActions(view, ::onActionClick)
            ActionsViewType.GRID -> GridActionFactory() to GridNewActions(view, ::onActionClick)
            else -> ColorfulListActionFactory() to ColorfulListNewActions(view, viewType, config.hapticConfig, ::onActionClick)
        }
        fill(factory, delegate)
    }

    private fun fill(factory: ActionFactory, delegate: NewActionsViewDelegate) {
        val eventEnabled = ConfigurationRepository.from(requireContext()).getConfiguration().getNewActionsConfig().isCreateNewEventEnabled
        // The event entry is left out unless the configuration enables it, so the menu has two or
        // three entries in this order. Only the new message entry is highlighted.
        val types = listOfNotNull(ActionType.CREATE_EMAIL, ActionType.TO_MYSELF, ActionType.CREATE_EVENT.takeIf { eventEnabled })
        // An action for which this look's factory returns null gets no entry, because mapNotNull
        // drops it.
        delegate.fillActionsList(types.mapNotNull { factory.createAction(it, it == ActionType.CREATE_EMAIL) })
    }

    /**
     * The default branch covers the new message: a SENDTO with a bare mailto: URI and no
     * recipient. The event entry asks the calendar provider for a new event.
     */
    private fun intentFor(type: ActionType): Intent = when (type) {
        ActionType.TO_MYSELF -> Intent(requireContext(), MailToMyselfActivity::class.java)
        ActionType.CREATE_EVENT -> Intent(Intent.ACTION_INSERT, CalendarContract.Events.CONTENT_URI)
        else -> Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"))
    }

    private fun onActionClick(type: ActionType) {
        // The sheet closes first, so it is gone both when the start succeeds and when the toast
        // shows.
        dismiss()
        try {
            startActivity(intentFor(type))
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(requireContext(), R.string.new_action_no_app, Toast.LENGTH_SHORT).show()
        }
    }
}
