package ru.pelraro.ui.fragments.mailbox.mailview.interactor

import androidx.core.text.HtmlCompat
import dagger.hilt.android.scopes.ViewModelScoped
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import ru.pelraro.ui.fragments.mailbox.mailview.viewmodel.MessageInfoViewModel

/**
 * Translates the shown message: its text goes to the device's translator, which the screen
 * starts for each request.
 */
@ViewModelScoped
class TranslateInteractor @Inject constructor(private val messageInfo: MessageInfoViewModel) {

    private val mutableRequests = MutableSharedFlow<String>(extraBufferCapacity = 1)

    /** The texts to translate. */
    val requests: SharedFlow<String> = mutableRequests

    suspend fun translate() {
        val content = messageInfo.content.value ?: return
        val text = HtmlCompat.fromHtml(content.bodyHTML ?: "", HtmlCompat.FROM_HTML_MODE_COMPACT).toString().trim()
        mutableRequests.emit(listOfNotNull(content.subject, text).joinToString("\n\n"))
    }
}
