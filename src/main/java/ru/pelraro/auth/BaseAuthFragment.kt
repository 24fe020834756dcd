package ru.pelraro.auth

import androidx.fragment.app.Fragment

/**
 * A part of the sign-in screen: it signs in and reports errors through its LoginActivity. Its
 * arguments may name the login being added (LoginActivity.KEY_ADD_ACCOUNT_LOGIN).
 */
abstract class BaseAuthFragment : Fragment() {

    private val loginActivity get() = requireActivity() as LoginActivity

    protected fun prepareAddAccount() {
        loginActivity.prepareAddAccount(arguments?.getString(LoginActivity.KEY_ADD_ACCOUNT_LOGIN))
    }

    protected fun showError(message: String) {
        loginActivity.showError(message)
    }

    protected fun authorize(login: String?, password: String?, type: Authenticator.Type) {
        loginActivity.authorize(login, password, type)
    }
}
