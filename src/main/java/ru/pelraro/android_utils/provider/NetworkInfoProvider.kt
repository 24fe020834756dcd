/*
 * Exposes two read-only network flags: an active VPN and background restriction.
 */
package ru.pelraro.android_utils.provider

interface NetworkInfoProvider {
    val isVpnActive: Boolean
    val isBackgroundRestricted: Boolean
}
