package ru.pelraro.analytics

import android.content.Context
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import ru.pelraro.auth.RegistrationRetentionAnalyticsHandler
import ru.pelraro.logic.content.DataManager
import ru.pelraro.utils.TimeProvider

/** Reports whether the users who registered come back. */
class RegistrationRetentionAnalyticsHandlerImpl(
    private val context: Context,
    private val dataManager: DataManager,
    private val coroutineScope: CoroutineScope,
    private val dispatcher: CoroutineDispatcher,
    private val mailAnalytics: MailAnalyticsKt,
    private val timeProvider: TimeProvider
) : RegistrationRetentionAnalyticsHandler
