package ru.pelraro.presenter

import androidx.fragment.app.FragmentActivity
import park.outlook.sign.`in`.client.R
import ru.pelraro.logic.content.impl.CommonDataManager
import ru.pelraro.ui.attachmentsgallery.AttachHolder
import ru.pelraro.ui.attachmentsgallery.UnknownAttachPresenter
import ru.pelraro.ui.attachmentsgallery.UnknownAttachPresenterImpl
import ru.pelraro.ui.fragments.settings.personaldata.processing.PersonalDataProcessingPresenter

/** The presenters of a screen, over the app's data manager. */
class PresenterFactoryImpl(private val activity: FragmentActivity) : PresenterFactory {

    override fun createPersonalDataProcessingPresenter(view: PersonalDataProcessingPresenter.View) =
        PersonalDataProcessingPresenter(view, CommonDataManager.from(activity), activity.getString(R.string.privacy_policy_url))

    override fun createUnknownAttachPresenter(
        view: UnknownAttachPresenter.View,
        login: String?,
        messageId: String?,
        threadId: String?,
        isVirtual: Boolean,
        attach: AttachHolder,
        profileId: Long,
    ): UnknownAttachPresenter = UnknownAttachPresenterImpl(activity, view, attach)
}
