package ru.pelraro.network.utils.device.deviceid

/** The device's advertising id, or null when the user limited ad tracking or none is known. */
fun interface AdvertisingIdProvider {
    fun getAdvertisingId(): String?
}
