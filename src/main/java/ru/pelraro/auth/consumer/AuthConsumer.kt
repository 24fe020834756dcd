package ru.pelraro.auth.consumer

import ru.pelraro.march.channel.DataChannel

/**
 * Takes the sign-in failures of a screen's data: the screen that binds it asks the user to sign in
 * to the account again.
 */
class AuthConsumer {
    val authRequired = DataChannel<String>()

    fun onAuthRequired(login: String) = authRequired.post(login)
}
