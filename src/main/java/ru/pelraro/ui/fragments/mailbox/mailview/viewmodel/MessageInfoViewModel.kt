package ru.pelraro.ui.fragments.mailbox.mailview.viewmodel

import dagger.hilt.android.scopes.ViewModelScoped
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import ru.pelraro.data.entities.MailMessageContent
import ru.pelraro.logic.header.HeaderInfo
import ru.pelraro.ui.fragments.mailbox.mailview.interactor.MessagesLoaderInteractor

/**
 * The message that the screen shows: refresh loads it again from the server (the screen is told
 * of each step through MailsLoadingViewModel), reload takes what the last load brought.
 */
@ViewModelScoped
class MessageInfoViewModel @Inject constructor(private val loader: MessagesLoaderInteractor) {

    private val mutableContent = MutableStateFlow<MailMessageContent?>(null)

    var headerInfo: HeaderInfo? = null

    val content: StateFlow<MailMessageContent?> = mutableContent

    fun refresh() {
        loader.load(headerInfo)
    }

    fun reload() {
        mutableContent.value = loader.loadedContent
    }
}
