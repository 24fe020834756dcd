package ru.pelraro.authorizationsdk.utils

/** Reads the mail domain of a login. */
class DomainUtils {
    fun domainOf(login: String): String = login.substringAfter('@', "").lowercase()

    /** True when the login is an address of the given service domain. */
    fun isServiceDomain(login: String, domain: String): Boolean =
        domain.isNotEmpty() && domainOf(login) == domain.lowercase()
}
