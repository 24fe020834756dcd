package ru.pelraro.android_utils.connection

/**
 * How fast the current connection is; NONE when there is no network.
 */
enum class ConnectionQuality {
    NONE, POOR, MODERATE, GOOD, EXCELLENT
}
