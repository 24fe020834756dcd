/*
 * Rates the active network by the downstream bandwidth that the system reports for it, against
 * the configured bandwidth constants.
 */
package ru.pelraro.android_utils.connection

import android.content.Context
import android.net.ConnectivityManager

/**
 * Keeps no state besides its two collaborators, so each call reads the active network afresh.
 */
class ConnectionQualityChecker(
    private val connectivityManager: ConnectivityManager,
    private val constants: BandwidthConstants
) {

    fun getConnectionQuality(): ConnectionQuality {
        // With no active network there are no capabilities, and the null result ends the call with
        // NONE.
        val capabilities = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
            ?: return ConnectionQuality.NONE
        val kbps = capabilities.linkDownstreamBandwidthKbps
        // Checked from the highest threshold down, so the first match wins: with moderate 150,
        // good 550 and excellent 2000, a 600 kbit/s link fails 2000, passes 550 and rates GOOD.
        return when {
            kbps >= constants.excellentKbps -> ConnectionQuality.EXCELLENT
            kbps >= constants.goodKbps -> ConnectionQuality.GOOD
            kbps >= constants.moderateKbps -> ConnectionQuality.MODERATE
            else -> ConnectionQuality.POOR
        }
    }

    companion object {
        /**
         * Looks up the connectivity service from the context, for callers that hold only a
         * Context.
         */
        fun from(context: Context, constants: BandwidthConstants) = ConnectionQualityChecker(
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager, constants
        )
    }
}
