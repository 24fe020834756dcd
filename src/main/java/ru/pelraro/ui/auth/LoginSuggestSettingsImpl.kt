package ru.pelraro.ui.auth

import ru.pelraro.auth.LoginSuggestFragment
import ru.pelraro.config.Configuration

/**
 * The sign-in suggestions as the configuration sets them.
 */
class LoginSuggestSettingsImpl(private val configuration: Configuration) : LoginSuggestFragment.LoginSuggestSettings {
    override fun isEnabled(): Boolean = configuration.isLoginSuggestEnabled
}
