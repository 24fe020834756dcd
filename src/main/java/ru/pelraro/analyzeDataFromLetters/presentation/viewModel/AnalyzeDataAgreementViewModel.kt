/*
 * Decides on the main screen whether the analyse-data agreement dialog is to be shown to the
 * active account, and logs that it was.
 */
package ru.pelraro.analyzeDataFromLetters.presentation.viewModel

import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import ru.pelraro.analytics.MailAppAnalytics
import ru.pelraro.analyzeDataFromLetters.domain.useCase.GetAnalyzeDataAgreementInteractor
import ru.pelraro.kit.auth.AuthManager
import ru.pelraro.util.log.Logger

@HiltViewModel
class AnalyzeDataAgreementViewModel @Inject constructor(
    private val authManager: AuthManager,
    private val analytics: MailAppAnalytics,
    private val interactor: GetAnalyzeDataAgreementInteractor,
    logger: Logger
) : ViewModel() {

    private val logger = logger.createLogger("AnalyzeDataAgreementViewModel")

    fun shouldShowAgreement(): Boolean {
        val needed = interactor.isAgreementNeeded()
        logger.d("agreement needed: $needed")
        if (needed) {
            analytics.onAnalyzeDataAgreementShow(authManager.activeAccount?.email.orEmpty())
        }
        return needed
    }
}
