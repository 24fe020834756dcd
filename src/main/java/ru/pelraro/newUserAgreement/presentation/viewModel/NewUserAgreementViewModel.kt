/*
 * Decides when the new-user agreement notice should show and handles its actions.
 * shouldNotifyNewAgreement combines a local shown flag, the interactor's not-notified flow, the
 * promo-sheet observable and a retry tick. It yields true only when the notice has not been shown
 * here, the user is still not notified and the promo flag is false. onNewUserAgreementNotified
 * sets the flag and stores it, onNotifyIsUnavailable re-runs combine after the configured delay,
 * and onShowDetailsClick emits an event that opens the details URL.
 */
package ru.pelraro.newUserAgreement.presentation.viewModel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import ru.pelraro.analytics.MailAppAnalytics
import ru.pelraro.config.Configuration
import ru.pelraro.kit.auth.AuthManager
import ru.pelraro.newUserAgreement.domain.useCase.NewUserAgreementInteractor
import ru.pelraro.ui.fragments.mailbox.PromoSheetShowObservable
import ru.pelraro.util.log.Logger

@HiltViewModel
internal class NewUserAgreementViewModel @Inject constructor(
    private val authManager: AuthManager,
    private val analytics: MailAppAnalytics,
    private val agreementInteractor: NewUserAgreementInteractor,
    private val promoSheetShowObservable: PromoSheetShowObservable,
    configuration: Configuration,
    logger: Logger
) : ViewModel() {

    /**
     * Local "already shown" flag: once it is true, combine yields false even before the repository
     * write finishes.
     */
    private val notifiedState: MutableStateFlow<Boolean> = MutableStateFlow(false)
    /**
     * Has no replay, so an emit with no collector is dropped. Its only job is to re-run combine,
     * and its value is ignored.
     */
    private val unavailableEvents: MutableSharedFlow<Unit> = MutableSharedFlow()
    private val logger: Logger = logger.createLogger("NewUserDataAgreementViewModel")
    private val configuration: Configuration.NewUserAgreementConfig = configuration.newUserAgreementConfig

    /**
     * Has no replay or buffer: emit suspends until current collectors receive the event, and an
     * event sent with no collector is lost.
     */
    val events: MutableSharedFlow<NewUserAgreementEvent> = MutableSharedFlow()

    fun onShowDetailsClick() {
        logger.d("on click show details")
        viewModelScope.launch {
            events.emit(NewUserAgreementEvent.OpenDetails(configuration.detailsUrl))
            val email =authManager.getActiveAccount()?.getLogin() ?: ""
            analytics.onNewAgreementSnackbarAction(email)
        }
    }

    fun onNewUserAgreementNotified() {
        logger.d("new user agreement was notified")
        viewModelScope.launch {
            notifiedState.emit(true)
            agreementInteractor.markNotified()
        }

        // Runs right away on the calling thread, so it may run before the launched coroutine has
        // set the flag.
        val email = authManager.getActiveAccount()?.getLogin() ?: ""
        analytics.onShowNewAgreementSnackbar(email)
    }

    fun onNotifyIsUnavailable() {
        viewModelScope.launch {
            // The delay runs in viewModelScope, so clearing the view model cancels a pending
            // retry.
            delay(configuration.retryToNotifyTime)
            unavailableEvents.emit(Unit)
        }
    }

    fun shouldNotifyNewAgreement(): Flow<Boolean> {

        return combine(
            notifiedState,
            agreementInteractor.resultFlow,
            promoSheetShowObservable.observe(),
            // emits once at start so that combine does not wait for the first retry
            unavailableEvents.onStart { emit(Unit) }
        ){ wasNotified, shouldNotify,promoShown, _ ->
            logger.d("should notify new user agreement, was notified: $wasNotified, shouldNotify: $shouldNotify")
            // Example: not shown here, NotNotified and no promo gives true; flipping any one of
            // them gives false.
            wasNotified.not() && shouldNotify && (promoShown.not())
        }
    }

}
