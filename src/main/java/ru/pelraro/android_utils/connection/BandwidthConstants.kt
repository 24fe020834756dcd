package ru.pelraro.android_utils.connection

/**
 * The downstream bandwidths, in kbit/s, from which a connection counts as moderate, good and
 * excellent; below the first it is poor.
 */
data class BandwidthConstants(
    val moderateKbps: Int,
    val goodKbps: Int,
    val excellentKbps: Int
)
