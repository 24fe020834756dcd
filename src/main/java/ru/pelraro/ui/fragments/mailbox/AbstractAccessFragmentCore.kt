package ru.pelraro.ui.fragments.mailbox

import androidx.fragment.app.Fragment
import ru.pelraro.interactor.InteractorFactory
import ru.pelraro.presenter.PresenterFactory
import ru.pelraro.presenter.PresenterFactoryCreator

/**
 * The base of the app's fragments: their presenters come from the screen's presenter factory, and
 * the fragment makes their interactors.
 */
abstract class AbstractAccessFragmentCore : Fragment(), InteractorFactory {

    fun getPresenterFactory(): PresenterFactory = PresenterFactoryCreator.createPresenterFactory(requireActivity(), this)
}
