/*
 * Keeps in the app's preferences whether the user was told of the new user agreement. While the
 * agreement is off in the configuration there is nothing to tell, which counts as told.
 */
package ru.pelraro.newUserAgreement.data

import android.content.Context
import androidx.preference.PreferenceManager
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map
import ru.pelraro.config.ConfigurationRepository
import ru.pelraro.kit.result.tools.Result
import ru.pelraro.newUserAgreement.domain.model.NewUserAgreementResult
import ru.pelraro.newUserAgreement.domain.repository.NewUserAgreementRepository

@Singleton
class NewUserAgreementRepositoryImpl @Inject constructor(
    @ApplicationContext private val context: Context
) : NewUserAgreementRepository {

    private val preferences = PreferenceManager.getDefaultSharedPreferences(context)
    /**
     * Starts from the stored flag, so observers see the persisted state at once; each later write
     * updates both the preference and this flow.
     */
    private val notified = MutableStateFlow(preferences.getBoolean(KEY_NOTIFIED, false))

    override suspend fun setNotified(notified: Boolean) {
        preferences.edit().putBoolean(KEY_NOTIFIED, notified).apply()
        // apply writes the preference in the background; the flow is updated at once so observers
        // need not wait for the disk.
        this.notified.value = notified
    }

    /**
     * The configuration is read on each emission, not watched, so a change to it shows only after
     * the flag next changes or a new collection starts.
     */
    override fun observeNotificationResult(): Flow<Result<NewUserAgreementResult>> = notified.map { wasNotified ->
        val enabled = ConfigurationRepository.from(context).configuration.newUserAgreementConfig.isEnabled
        Result.Success(
            if (enabled && !wasNotified) NewUserAgreementResult.NotNotified else NewUserAgreementResult.Notified
        )
    }

    override fun resetNotification() {
        // Removing the key makes the next load read false, the same value the flow is set to here.
        preferences.edit().remove(KEY_NOTIFIED).apply()
        notified.value = false
    }

    private companion object {
        const val KEY_NOTIFIED = "new_user_agreement_notified"
    }
}
