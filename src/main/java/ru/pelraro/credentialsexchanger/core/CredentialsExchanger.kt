package ru.pelraro.credentialsexchanger.core

/** The exchange of a social account's credentials for the mailbox bound to it. */
interface CredentialsExchanger {

    /** The service whose account the mailbox is bound to, with the token that names it. */
    enum class SocialBindType(val stringToken: String) {
        VK("vk"),
        ESIA("esia"),
    }
}
