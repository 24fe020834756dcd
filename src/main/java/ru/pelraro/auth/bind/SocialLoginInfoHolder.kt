package ru.pelraro.auth.bind

import ru.pelraro.credentialsexchanger.core.CredentialsExchanger

/**
 * The binding state that a sign-in leaves: the social account that the mailbox is bound to, kept
 * until the sign-in screens clear it.
 */
object SocialLoginInfoHolder {

    @JvmStatic
    var bindState: BindState? = null

    fun clear() {
        bindState = null
    }

    /** What the mailbox is bound to (bindInfo, null when unknown) and through which service. */
    class BindState(val bindInfo: String?, val bindType: CredentialsExchanger.SocialBindType)
}
