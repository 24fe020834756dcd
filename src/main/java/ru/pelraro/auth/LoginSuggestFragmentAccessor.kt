package ru.pelraro.auth

import androidx.fragment.app.Fragment

/**
 * Hands the settings to the suggestions fragment, when there is one.
 */
class LoginSuggestFragmentAccessor(
    private val fragment: Fragment?,
    private val settings: LoginSuggestFragment.LoginSuggestSettings,
) {
    fun apply() {
        (fragment as? LoginSuggestFragment)?.setSettings(settings)
    }
}
