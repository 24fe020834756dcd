/*
 * Answers VPN and background-data questions from ConnectivityManager. The VPN check goes through a
 * helper that reads the active network's capabilities and turns a RemoteException into a logged
 * null.
 */
package ru.pelraro.util.device

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.RemoteException

import ru.pelraro.android_utils.provider.NetworkInfoProvider
import ru.pelraro.util.log.Log

class DefaultNetworkInfoProvider(private val connectivityManager: ConnectivityManager) : NetworkInfoProvider {

    /**
     * Returns null when the system call throws RemoteException; the exception is logged and not
     * rethrown.
     */
    private fun getActiveNetworkCapabilities(): NetworkCapabilities? {
        return try {
            connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
        } catch (e: RemoteException) {
            log.e("Failed to get active network capabilities", e)
            null
        }
    }

    override val isVpnActive: Boolean
        get() {
            // A null capabilities object, as after a failed lookup, compares unequal to true, so
            // the result is false.
            return getActiveNetworkCapabilities()?.hasTransport(NetworkCapabilities.TRANSPORT_VPN) == true
        }

    override val isBackgroundRestricted: Boolean
        get() {
            // True only for the ENABLED status; every other status gives false.
            return connectivityManager.restrictBackgroundStatus == ConnectivityManager.RESTRICT_BACKGROUND_STATUS_ENABLED
        }

    private companion object {
        val log = Log.getLog("NetworkInfoRepository")
    }
}
