/*
 * Declares storage for whether the new-user agreement notice was shown: a suspending setter, an
 * observable result stream and a reset.
 */
package ru.pelraro.newUserAgreement.domain.repository

import kotlinx.coroutines.flow.Flow
import ru.pelraro.kit.result.tools.Result
import ru.pelraro.newUserAgreement.domain.model.NewUserAgreementResult

interface NewUserAgreementRepository {

    suspend fun setNotified(notified: Boolean)

    fun observeNotificationResult(): Flow<Result<NewUserAgreementResult>>

    fun resetNotification()
}
