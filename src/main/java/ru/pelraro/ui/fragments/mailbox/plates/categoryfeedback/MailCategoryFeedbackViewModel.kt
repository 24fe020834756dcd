/*
 * Runs the category feedback plate for one message screen. It keeps whether the plate was shown
 * and whether analytics went out, sends the user's answer through the interactor, and passes each
 * state change to the attached view delegate. attachViewDelegate must come before any call that
 * reaches the delegate, since the lateinit field throws until it is set.
 */
package ru.pelraro.ui.fragments.mailbox.plates.categoryfeedback

import android.content.Context
import androidx.lifecycle.ViewModel
import ru.pelraro.logic.content.InteractorAccessInvoker
import ru.pelraro.march.viewmodel.ViewModelObtainer

/**
 * The category plate of the shown message: it is shown once for the screen; a yes or no is sent
 * to the server and then the plate goes; "don't know" only hides it.
 */
class MailCategoryFeedbackViewModel(context: Context, params: Params) : ViewModel(),
    ViewModelObtainer.DelegatedViewModel<MailCategoryFeedbackViewModel.ViewDelegate> {

    private val interactor = MailCategoryFeedbackInteractor(context, params.accessor)
    private lateinit var viewDelegate: ViewDelegate
    private var viewState = MailCategoryFeedbackInteractor.MailCategoryFeedbackViewState(null, false)
    private var plateShown = false
    private var analyticsSent = false
    /**
     * Null until setNewFlag is called, so hasStoredNewFlag can tell an unset flag from a stored
     * false.
     */
    private var newFlag: Boolean? = null

    override fun attachViewDelegate(delegate: ViewDelegate) {
        viewDelegate = delegate
    }

    fun sendFeedback(feedback: ConfirmAction, category: String?, messageId: String) {
        updateState(viewState.copy(isInProgress = true))
        // The answer sent is the enum's lowercased name, so YES goes as "yes" and NO as "no".
        interactor.sendFeedback(messageId, category, feedback.name.lowercase()) { result ->
            updateState(MailCategoryFeedbackInteractor.MailCategoryFeedbackViewState(result, false))
            // Only a success hides the plate. On an error the plate stays, showing the error
            // result with progress off.
            if (result == CategoryFeedbackResult.Success) {
                viewDelegate.setPlateVisible(false)
            }
        }
    }

    fun skipFeedback() {
        viewDelegate.setPlateVisible(false)
    }

    fun isPlateShown(): Boolean = plateShown

    fun onPlateShown() {
        viewDelegate.setPlateVisible(true)
        plateShown = true
        interactor.onPlateShown()
    }

    fun isAnalyticsSent(): Boolean = analyticsSent

    fun setAnalyticsSent(sent: Boolean) {
        analyticsSent = sent
    }

    fun hasStoredNewFlag(): Boolean = newFlag != null

    fun storedNewFlag(): Boolean = newFlag == true

    fun setNewFlag(isNew: Boolean) {
        newFlag = isNew
    }

    /**
     * Clears the reported result without telling the delegate, so the next state built by copying,
     * as in sendFeedback, no longer carries it.
     */
    fun resetResult() {
        viewState = viewState.copy(result = null)
    }

    private fun updateState(state: MailCategoryFeedbackInteractor.MailCategoryFeedbackViewState) {
        viewState = state
        viewDelegate.onViewStateChanged(state)
    }

    class Params(val accessor: InteractorAccessInvoker)

    enum class ConfirmAction { YES, NO }

    interface ViewDelegate {
        fun setPlateVisible(isVisible: Boolean)

        fun onViewStateChanged(viewState: MailCategoryFeedbackInteractor.MailCategoryFeedbackViewState)
    }
}
