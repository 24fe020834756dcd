/*
 * Turns the loader interactor's loading state into screen effects. Each state is mapped through
 * toEffect, shared via shareFlow on viewModelScope with the injected dispatcher and this class's
 * logger, then passed through distinctUntilChangedBy with the effect's class as its key.
 */
package ru.pelraro.ui.fragments.mailbox.mailview.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.distinctUntilChangedBy

import ru.pelraro.march.viewmodel.shareFlow
import ru.pelraro.ui.fragments.mailbox.mailview.interactor.MessagesLoaderInteractor
import ru.pelraro.util.log.Logger

@HiltViewModel
internal class MailsLoadingViewModel @Inject constructor(
    appLogger: Logger,
    private val dispatcher: CoroutineDispatcher,
    interactor: MessagesLoaderInteractor,
) : ViewModel() {
    /**
     * A child logger named after this class, handed to shareFlow.
     */
    private val logger = appLogger.createLogger("MailsLoadingViewModel")

    val effect: Flow<Effect> =
        shareFlow(
            viewModelScope,
            dispatcher,
            logger,
            interactor.loadingState.map { it.toEffect() },
        ).distinctUntilChangedBy { it::class }

    /**
     * All three effects are data objects, so an effect's class alone tells them apart.
     */
    sealed interface Effect {
        data object NoMailsToLoad : Effect
        data object OtherMailsScheduled : Effect
        data object MailsLoaded : Effect

    }
}
