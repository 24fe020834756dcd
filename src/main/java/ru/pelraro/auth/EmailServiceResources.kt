package ru.pelraro.auth

import androidx.annotation.ArrayRes
import park.outlook.sign.`in`.client.R

/**
 * The mail services that the login screen knows.
 */
class EmailServiceResources {

    /**
     * A service: its own domain, the other domains that it always serves, and those that it serves
     * while the preference of the domain's name is on.
     */
    enum class MailServiceResources(
        val defaultDomain: String,
        @ArrayRes val additionalStableDomains: Int,
        @ArrayRes val additionalMutableDomains: Int,
    ) {
        /** The app's own mail service. */
        MAILRU_DEFAULT("pelraro.ru", R.array.default_service_stable_domains, R.array.default_service_mutable_domains),

        /** Any other service: any address; outlook.com first. */
        OTHER("outlook.com", R.array.other_service_stable_domains, R.array.other_service_mutable_domains),
    }
}
