package ru.pelraro.analyzeDataFromLetters.domain.useCase

import ru.pelraro.analyzeDataFromLetters.domain.repository.AnalyzeDataAgreementRepository

/**
 * Tells whether the agreement is to be asked of the active account.
 */
class GetAnalyzeDataAgreementInteractor(private val repository: AnalyzeDataAgreementRepository) {
    fun isAgreementNeeded(): Boolean = repository.isAgreementNeeded()
}
