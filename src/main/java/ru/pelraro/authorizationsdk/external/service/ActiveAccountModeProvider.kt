package ru.pelraro.authorizationsdk.external.service

/** Tells whether the host is adding an account beside the signed-in ones (true) or signing in first. */
fun interface ActiveAccountModeProvider {
    fun isAddAccountMode(): Boolean
}
