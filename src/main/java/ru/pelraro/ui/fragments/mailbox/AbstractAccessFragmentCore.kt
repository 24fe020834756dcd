package ru.pelraro.ui.fragments.mailbox

import androidx.fragment.app.Fragment
import ru.pelraro.presenter.PresenterFactory
import ru.pelraro.presenter.PresenterFactoryImpl

/** The base of the app's fragments: their presenters come from the screen's presenter factory. */
abstract class AbstractAccessFragmentCore : Fragment() {

    fun getPresenterFactory(): PresenterFactory = PresenterFactoryImpl(requireActivity())
}
