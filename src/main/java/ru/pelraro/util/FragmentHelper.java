/*
 * Checks the device's network connection through the system ConnectivityManager.
 */
package ru.pelraro.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class FragmentHelper {

    private FragmentHelper() {
    }

    /**
     * Whether the device is connected to a network.
     */
    public static boolean isNetworkAvailable(Context context) {
        // getActiveNetworkInfo returns null when there is no default network.
        NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // A network that is still connecting counts as unavailable.
        return network != null && network.isConnected();
    }
}
