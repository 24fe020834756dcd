/*
 * Turns the repository's agreement result stream into a yes/no "should notify" flow, and passes
 * calls that mark or clear the notification on to the repository.
 */
package ru.pelraro.newUserAgreement.domain.useCase

import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import ru.pelraro.kit.result.tools.Result
import ru.pelraro.newUserAgreement.domain.model.NewUserAgreementResult
import ru.pelraro.newUserAgreement.domain.repository.NewUserAgreementRepository

internal class NewUserAgreementInteractor @Inject constructor(
    private val analyzeDataAgreementRepository: NewUserAgreementRepository
) {

    /**
     * Every repository emission is mapped through isNotNotified, so each repository update arrives
     * here as a Boolean.
     */
    val resultFlow: Flow<Boolean> =  analyzeDataAgreementRepository.observeNotificationResult()
        .map(::isNotNotified)

    /**
     * Returns true only when successOrNull() equals NotNotified; a null result gives false.
     */
    private fun isNotNotified(result: Result<NewUserAgreementResult>?): Boolean = when {
        result == null -> false
        else -> result.successOrNull() == NewUserAgreementResult.NotNotified
    }

    suspend fun markNotified() {
        analyzeDataAgreementRepository.setNotified(true)
    }

    fun clearNotification() {
        analyzeDataAgreementRepository.resetNotification()
    }
}
