/*
 * Gives the agreement address by reading the configuration on each call.
 */
package ru.pelraro.util.relocation

import ru.pelraro.config.Configuration

/** The agreement that the configuration names (eula_url). */
class LicenseAgreementConfigRepositoryImpl(
    private val configuration: Configuration,
    private val actualRelocationConfigRepository: ActualRelocationConfigRepository
) : LicenseAgreementConfigRepository {

    /**
     * Passes the configuration's value through unchanged, so an empty or null value reaches
     * callers as is.
     */
    override fun getAgreementUrl(): String? = configuration.agreementUrl
}
