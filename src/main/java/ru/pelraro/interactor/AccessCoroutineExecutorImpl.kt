/*
 * Implements AccessCoroutineExecutor, holding a data manager, a coroutine dispatcher and an
 * analytics object; it declares no members of its own.
 */
package ru.pelraro.interactor

import kotlinx.coroutines.CoroutineDispatcher
import ru.pelraro.analytics.MailAppAnalytics
import ru.pelraro.logic.content.DataManager

class AccessCoroutineExecutorImpl(
    private val dataManager: DataManager,
    private val dispatcher: CoroutineDispatcher,
    private val analytics: MailAppAnalytics
) : AccessCoroutineExecutor
