/*
 * Runs the agreement dialog for analysing data from letters: it builds what the dialog shows and
 * reports the user's choice. Construction fills stateFlow with a Visible state whose texts come
 * from the remote agreement config, with bundled resources as fallback. Accept and decline send
 * the choice through the update use case in a coroutine, set the state to Hidden right away and
 * log the click. When the use case returns, the state becomes Dismissed, after a snackbar and a
 * failure event if the update failed. The two link clicks send one-off events on eventFlow for the
 * view to act on.
 */
package ru.pelraro.analyzeDataFromLetters.presentation.viewModel

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import ru.pelraro.analytics.MailAppAnalytics
import ru.pelraro.analyzeDataFromLetters.domain.useCase.UpdateAnalyzeDataAgreementUseCase
import ru.pelraro.config.Configuration
import ru.pelraro.data.cache.ResourceMemcacheImpl
import ru.pelraro.kit.auth.AuthManager
import ru.pelraro.mailapp.R
import ru.pelraro.portal.app.adapter.di.Portal
import ru.pelraro.util.log.Logger

@HiltViewModel
class AnalyzeDataAgreementViewModelDialog @Inject constructor(
    private val updateUseCase: UpdateAnalyzeDataAgreementUseCase,
    private val context: Context,
    private val authManager: AuthManager,
    private val analytics: MailAppAnalytics,
    configuration: Configuration,
    logger: Logger
) : ViewModel() {

    /**
     * Keeps the injected logger parameter only to create a tagged logger, which shadows it in the
     * rest of the class.
     */
    private val logger = logger.createLogger("AnalyzeDataAgreementViewModelDialog")

    private val agreementConfig = configuration.analyzeDataAgreementConfig

    /**
     * Has no replay or buffer, so an event emitted while the view is not collecting is dropped
     * rather than delivered later.
     */
    val eventFlow = MutableSharedFlow<AgreementEvent>()

    /**
     * Property initializers run in declaration order, so agreementConfig above must already be set
     * when buildVisibleState runs here; moving this line above it would break construction.
     */
    val stateFlow = MutableStateFlow<AgreementState>(buildVisibleState())

    /**
     * Looks up each text in analyzeDataStrings by its converted resource id for the current
     * resource configuration. Title, description and both button labels fall back to bundled
     * strings, while the two link texts have no bundled fallback.
     */
    private fun buildVisibleState(): AgreementState.Visible {
        val showImage = agreementConfig.showImage
        val title = agreementConfig.analyzeDataStrings.getStringOrDefault(
            ResourceMemcacheImpl.convertStringResId("analyze_agreement_title"),
            context.resources.getString(R.string.analyze_agreement_dialog_title),
            context.resources.configuration
        )
        val description = agreementConfig.analyzeDataStrings.getStringOrDefault(
            ResourceMemcacheImpl.convertStringResId("analyze_agreement_description"),
            context.resources.getString(R.string.analyze_agreement_dialog_description),
            context.resources.configuration
        )
        val spannableOpenSettings = agreementConfig.analyzeDataStrings.getStringOrDefault(
            ResourceMemcacheImpl.convertStringResId("analyze_agreement_open_settings"),
            "",
            context.resources.configuration
        )
        val spannableMoreDetails = agreementConfig.analyzeDataStrings.getStringOrDefault(
            ResourceMemcacheImpl.convertStringResId("analyze_agreement_more_details"),
            "",
            context.resources.configuration
        )
        val positiveButton = agreementConfig.analyzeDataStrings.getStringOrDefault(
            ResourceMemcacheImpl.convertStringResId("analyze_agreement_positive_button"),
            context.resources.getString(R.string.analyze_agreement_dialog_access),
            context.resources.configuration
        )
        val negativeButton = agreementConfig.analyzeDataStrings.getStringOrDefault(
            ResourceMemcacheImpl.convertStringResId("analyze_agreement_negative_button"),
            context.resources.getString(R.string.analyze_agreement_dialog_decline),
            context.resources.configuration
        )
        val firstButton =
            AgreementState.Visible.AgreementButton(
                mapButtonType(agreementConfig.firstAgreementButton.type),
                agreementConfig.firstAgreementButton.isVisible
            )
        val secondButton =
            AgreementState.Visible.AgreementButton(
                mapButtonType(agreementConfig.secondAgreementButton.type),
                agreementConfig.secondAgreementButton.isVisible
            )
        // Each !! throws if getStringOrDefault returned null, and the exception fails creation of
        // the view model.
        return AgreementState.Visible(
            showImage,
            title!!,
            description!!,
            spannableMoreDetails!!,
            spannableOpenSettings!!,
            positiveButton!!,
            negativeButton!!,
            firstButton,
            secondButton
        )
    }

    /**
     * Shared by accept and decline; the Boolean goes straight to the use case.
     */
    private fun giveAgreementResult(isAnalyzeDataAllowed: Boolean) {
        viewModelScope.launch {
            val result = updateUseCase(isAnalyzeDataAllowed)
            logger.d("Agreement result $result")
            // On failure the user sees a snackbar and the failure is logged with the active
            // account's email, or an empty one when there is no account.
            if (result.isFailure) {
                Portal.snackbarHolder().showSnackbar(
                    context.getString(R.string.analyze_agreement_dialog_failed),
                    R.drawable.analyze_data_agreement_fail_icon
                )
                analytics.onAnalyzeDataAgreementFail(
                    authManager.activeAccount?.email.orEmpty()
                )
            }
            // Emitted for success and failure alike, so the view always learns that the request
            // has finished.
            stateFlow.emit(AgreementState.Dismissed)
        }
    }

    /**
     * The when is exhaustive over the config enum, so adding a value there will not compile until
     * it gets a branch here.
     */
    private fun mapButtonType(
        button: Configuration.AnalyzeDataAgreementConfig.AnalyzeDataAgreementButtonType
    ): AgreementState.Visible.AgreementButtonType {
        return when (button) {
            Configuration.AnalyzeDataAgreementConfig.AnalyzeDataAgreementButtonType.POSITIVE ->
                AgreementState.Visible.AgreementButtonType.POSITIVE
            Configuration.AnalyzeDataAgreementConfig.AnalyzeDataAgreementButtonType.NEGATIVE ->
                AgreementState.Visible.AgreementButtonType.NEGATIVE
        }
    }

    /**
     * Hides the dialog without waiting for the update to finish; Dismissed follows later from
     * giveAgreementResult.
     */
    fun onClickAccept() {
        viewModelScope.launch {
            stateFlow.emit(AgreementState.Hidden)
        }
        giveAgreementResult(true)
        analytics.onAnalyzeDataAgreementAcceptClick(
            authManager.activeAccount?.email.orEmpty()
        )
    }

    /**
     * Mirrors onClickAccept but sends false and logs a decline click instead.
     */
    fun onClickDecline() {
        viewModelScope.launch {
            stateFlow.emit(AgreementState.Hidden)
        }
        giveAgreementResult(false)
        analytics.onAnalyzeDataAgreementDeclineClick(
            authManager.activeAccount?.email.orEmpty()
        )
    }

    /**
     * Passes the help URL from the config inside the event; opening it is left to whatever
     * collects eventFlow.
     */
    fun onClickSpannableMoreDetails() {
        viewModelScope.launch {
            eventFlow.emit(AgreementEvent.OpenHelp(agreementConfig.helpUrl))
        }
        analytics.onAnalyzeDataAgreementMoreDetailsClick(
            authManager.activeAccount?.email.orEmpty()
        )
    }

    /**
     * Unlike the help event, this event carries no data, and the state stays Visible.
     */
    fun onClickSpannableOpenSettings() {
        viewModelScope.launch {
            eventFlow.emit(AgreementEvent.OpenSettings)
        }
        analytics.onAnalyzeDataAgreementOpenSettingsClick(
            authManager.activeAccount?.email.orEmpty()
        )
    }
}
