package ru.pelraro.analyzeDataFromLetters.domain.repository

/**
 * The active account's answer to "may the app analyse data from your letters".
 */
interface AnalyzeDataAgreementRepository {

    /**
     * True while the agreement is on and the active account has not answered yet.
     */
    fun isAgreementNeeded(): Boolean

    suspend fun setAgreement(isAnalyzeDataAllowed: Boolean): Result<Unit>
}
