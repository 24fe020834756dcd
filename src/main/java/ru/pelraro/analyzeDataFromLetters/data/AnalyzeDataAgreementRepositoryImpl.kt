/*
 * Keeps each account's answer to the analyse-data agreement in the app's preferences, under the
 * account's login; with no active account there is no one to answer for, and storing fails.
 */
package ru.pelraro.analyzeDataFromLetters.data

import android.content.Context
import androidx.preference.PreferenceManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ru.pelraro.analyzeDataFromLetters.domain.repository.AnalyzeDataAgreementRepository
import ru.pelraro.config.ConfigurationRepository
import ru.pelraro.logic.content.DataManager

class AnalyzeDataAgreementRepositoryImpl(
    private val dataManager: DataManager,
    private val context: Context
) : AnalyzeDataAgreementRepository {

    private val preferences = PreferenceManager.getDefaultSharedPreferences(context)

    private fun key(): String? = dataManager.mailboxContext.profile?.login?.let { KEY_PREFIX + it }

    override fun isAgreementNeeded(): Boolean {
        val key = key() ?: return false
        return ConfigurationRepository.from(context).configuration.analyzeDataAgreementConfig.isEnabled &&
            !preferences.contains(key)
    }

    override suspend fun setAgreement(isAnalyzeDataAllowed: Boolean): Result<Unit> {
        val key = key() ?: return Result.failure(IllegalStateException("no active account"))
        withContext(Dispatchers.IO) { preferences.edit().putBoolean(key, isAnalyzeDataAllowed).commit() }
        return Result.success(Unit)
    }

    private companion object {
        const val KEY_PREFIX = "analyze_data_agreement_"
    }
}
