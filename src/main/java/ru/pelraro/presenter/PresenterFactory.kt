/*
 * Declares how a screen's presenters are made. Each method takes the fragment's view, plus, for
 * the unknown-attachment screen, the message's identifiers and the attachment, and returns the
 * presenter.
 */
package ru.pelraro.presenter

import ru.pelraro.ui.attachmentsgallery.AttachHolder
import ru.pelraro.ui.attachmentsgallery.UnknownAttachPresenter
import ru.pelraro.ui.fragments.settings.personaldata.processing.PersonalDataProcessingPresenter

/** Makes the presenters of a screen's fragments. */
interface PresenterFactory {
    fun createPersonalDataProcessingPresenter(view: PersonalDataProcessingPresenter.View): PersonalDataProcessingPresenter

    fun createUnknownAttachPresenter(
        view: UnknownAttachPresenter.View,
        login: String?,
        messageId: String?,
        threadId: String?,
        isVirtual: Boolean,
        attach: AttachHolder,
        profileId: Long,
    ): UnknownAttachPresenter
}
