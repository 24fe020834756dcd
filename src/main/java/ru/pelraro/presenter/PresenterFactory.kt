package ru.pelraro.presenter

import ru.pelraro.ui.fragments.settings.personaldata.processing.PersonalDataProcessingPresenter

/** Makes the presenters of a screen's fragments. */
interface PresenterFactory {
    fun createPersonalDataProcessingPresenter(view: PersonalDataProcessingPresenter.View): PersonalDataProcessingPresenter
}
