package ru.pelraro.ui.fragments.mailbox.mailview.interactor

import android.content.Context
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.android.scopes.ActivityRetainedScoped
import javax.inject.Inject
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import ru.pelraro.data.cmd.server.RequestInitiator
import ru.pelraro.data.entities.MailMessageContent
import ru.pelraro.logic.content.DataManager
import ru.pelraro.logic.content.impl.CommonDataManager
import ru.pelraro.logic.header.HeaderInfo

/**
 * Loads the message that a screen shows, from the mail server, and tells how far it got: one
 * instance for the screen, shared by its view models.
 */
@ActivityRetainedScoped
class MessagesLoaderInteractor @Inject constructor(@ApplicationContext context: Context) {

    private val dataManager = CommonDataManager.from(context)
    private val state = MutableSharedFlow<LoadingState>(replay = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)

    val loadingState: Flow<LoadingState> = state

    /** The message that the last load brought; null until one arrives. */
    val loadedContent: MailMessageContent?
        get() = (state.replayCache.lastOrNull() as? LoadingState.Loaded)?.content

    /** Loads the message of the header; with none there is nothing to load. */
    fun load(headerInfo: HeaderInfo?) {
        if (headerInfo == null) {
            state.tryEmit(LoadingState.NotLoaded)
            return
        }
        state.tryEmit(LoadingState.Scheduled)
        dataManager.loadMessage(null, headerInfo, RequestInitiator.MANUAL, object : DataManager.OnGetMessageCompleteListener {
            override fun onMessageContent(messageContent: MailMessageContent) {
                state.tryEmit(LoadingState.Loaded(messageContent))
            }

            override fun onError(holdContentBuilder: Boolean) {
                state.tryEmit(LoadingState.NotLoaded)
            }
        })
    }

    sealed interface LoadingState {
        /** There is no message to show: none was named, or the server gave none. */
        data object NotLoaded : LoadingState
        data object Scheduled : LoadingState
        data class Loaded(val content: MailMessageContent) : LoadingState
    }
}
