package ru.pelraro.ui.fragments.mailbox.plates.categoryfeedback

import android.content.Context
import androidx.preference.PreferenceManager
import ru.pelraro.logic.content.InteractorAccessInvoker
import ru.pelraro.logic.content.impl.CommonDataManager
import ru.pelraro.mailbox.cmd.server.CategoryFeedbackCommand
import ru.pelraro.mailbox.cmd.server.CommandStatusHelper

/**
 * Sends the user's answer about a message's category to the server, through the screen's access
 * checks, and keeps when the plate was last shown (the plate shows at most once a day when the
 * configuration limits it).
 */
class MailCategoryFeedbackInteractor(private val context: Context, private val accessor: InteractorAccessInvoker) {

    private val dataManager = CommonDataManager.from(context)

    fun sendFeedback(messageId: String, category: String?, feedback: String, onResult: (CategoryFeedbackResult) -> Unit) {
        accessor.access {
            dataManager.submitRequest(CategoryFeedbackCommand(context, dataManager.mailboxContext, messageId, category, feedback)) {
                onResult(if (CommandStatusHelper.statusOK(it.result)) CategoryFeedbackResult.Success else CategoryFeedbackResult.Error)
            }
        }
    }

    fun onPlateShown() {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
            .putLong(LAST_SHOWN_DATE, System.currentTimeMillis()).apply()
    }

    /** The plate's state: the result to report (null once reported) and whether a send runs. */
    data class MailCategoryFeedbackViewState(val result: CategoryFeedbackResult?, val isInProgress: Boolean)

    private companion object {
        const val LAST_SHOWN_DATE = "mail_category_feedback_last_shown_date"
    }
}
