/*
 * Hands the answer straight to the repository and returns its result unchanged.
 */
package ru.pelraro.analyzeDataFromLetters.domain.useCase

import ru.pelraro.analyzeDataFromLetters.domain.repository.AnalyzeDataAgreementRepository

/**
 * Stores the active account's answer.
 */
class UpdateAnalyzeDataAgreementUseCase(private val repository: AnalyzeDataAgreementRepository) {
    /**
     * Called as useCase(true). A failure, such as having no active account, comes back as a failed
     * Result instead of an exception.
     */
    suspend operator fun invoke(isAnalyzeDataAllowed: Boolean): Result<Unit> =
        repository.setAgreement(isAnalyzeDataAllowed)
}
