package ru.pelraro.auth.util

/**
 * The mail domains of the app's own mail service (Xmail).
 */
object DomainUtils {
    private val XMAIL_DOMAINS = setOf("xmail.example")

    @JvmStatic
    fun isXmailDomain(login: String): Boolean = login.substringAfterLast('@', "").lowercase() in XMAIL_DOMAINS
}
