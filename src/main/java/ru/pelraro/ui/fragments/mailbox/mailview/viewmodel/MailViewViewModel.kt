/*
 * Gathers the mail view's per-feature view models into one Hilt-built holder, so the screen
 * reaches every plate, body, menu and navigation model through a single instance. On construction
 * it registers itself with the shared view model scope. forwardAccess hands an interactor access
 * invoker to the shared accessor. The two message-info methods only delegate to
 * messageInfoViewModel.
 */
package ru.pelraro.ui.fragments.mailbox.mailview.viewmodel

import androidx.lifecycle.ViewModel

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

import ru.pelraro.logic.content.InteractorAccessInvoker
import ru.pelraro.march.viewmodel.SharedViewModelScope
import ru.pelraro.ui.fragments.mailbox.mailview.SharedAccessor
import ru.pelraro.ui.fragments.mailbox.plates.corpwarning.CorpWarningViewModel
import ru.pelraro.ui.fragments.mailbox.plates.phishing.PhishingViewModel
import ru.pelraro.ui.fragments.mailbox.plates.secureviewer.ShowHiddenImagesViewModel

/**
 * All constructor parameters except sharedViewModelScope and sharedAccessor are public vals, so
 * callers read feature models straight from this instance rather than through wrapper methods.
 */
@HiltViewModel
internal class MailViewViewModel @Inject constructor(
    sharedViewModelScope: SharedViewModelScope,
    private val sharedAccessor: SharedAccessor,
    val commonViewModel: CommonViewModel,
    val addressesViewModel: AddressesViewModel,
    val phishingViewModel: PhishingViewModel,
    val invitePlateViewModel: InvitePlateViewModel,
    val parentModerateViewModel: ParentModerateViewModel,
    val messageInfoViewModel: MessageInfoViewModel,
    val attachmentsViewModel: AttachmentsViewModel,
    val translateViewModel: TranslateViewModel,
    val showImagesViewModel: ShowImagesViewModel,
    val showHiddenImagesViewModel: ShowHiddenImagesViewModel,
    val corpWarningViewModel: CorpWarningViewModel,
    val progressViewModel: ProgressViewModel,
    val accessDenyViewModel: AccessDenyViewModel,
    val retryPlateViewModel: RetryPlateViewModel,
    val messageBodyViewModel: MessageBodyViewModel,
    val contextMenuViewModel: ContextMenuViewModel,
    val toastViewModel: ToastViewModel,
    val navigationViewModel: NavigationViewModel,
    val menuViewModel: MenuViewModel,
    val saveToCloudViewModel: SaveToCloudViewModel,
    val addContactViewModel: AddContactViewModel,
    val legacyPlatesViewModel: LegacyPlatesViewModel,
    val clipboardViewModel: ClipboardViewModel,
    val mailThemeViewModel: MailThemeViewModel,
    val fileBrowserViewModel: FileBrowserViewModel,
    val footerViewModel: FooterViewModel,
    val screenshotViewModel: ScreenshotViewModel,
    val messageLoadErrorViewModel: MessageLoadErrorViewModel,
) : ViewModel() {
    init {
        // Registration sits in init, so it runs once for each instance as soon as it is
        // constructed.
        sharedViewModelScope.register(this)
    }

    // Passes data unchanged to sharedAccessor.provide; this class keeps no reference of its own to
    // it.
    fun forwardAccess(data: InteractorAccessInvoker) {
        sharedAccessor.provide(data)
    }

    // This class adds no logic to refresh or reload, so any difference between the two lies wholly
    // in messageInfoViewModel.
    fun refreshMessageInfo() {
        messageInfoViewModel.refresh()
    }

    fun reloadMessageInfo() {
        messageInfoViewModel.reload()
    }
}
