package ru.pelraro.util.relocation

/** The licence agreement that the app shows. */
interface LicenseAgreementConfigRepository {

    /** The agreement's address; empty or null when the configuration names none. */
    fun getAgreementUrl(): String?
}
