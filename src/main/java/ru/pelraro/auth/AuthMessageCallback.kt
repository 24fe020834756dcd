package ru.pelraro.auth

/** Takes the sign-in screens' messages to the login activity. */
interface AuthMessageCallback {
    fun onMessageHandle(message: Message)
}
