/*
 * Names the kinds of connection: none, Wi-Fi or mobile.
 */
package ru.pelraro.util.network_state;

public class NetworkStateReceiver {

    public enum NetworkState {
        NONE,
        WIFI,
        MOBILE
    }
}
