package ru.pelraro.authorizationsdk.feature.secondfactor.external

/** The host's session cookies ("name=value") that the second-factor page needs. */
fun interface TsaCookieStore {
    fun cookies(): List<String>
}
