/*
 * What the SDK tells the mail server about the device: its id, model, system and the host app.
 */
package ru.pelraro.authorizationsdk.platform

import android.accounts.AccountManager
import android.content.Context
import android.provider.Settings
import java.util.UUID
import ru.pelraro.authorizationsdk.di.modules.model.ExternalPlatformData
import ru.pelraro.authorizationsdk.external.device.DeviceInfo
import ru.pelraro.network.utils.device.deviceid.AdvertisingIdProvider
import ru.pelraro.util.log.Logger

/** The Google accounts on the device (names only). */
class GoogleAccountProvider(private val logger: Logger, private val accountManager: AccountManager) {
    /**
     * Reads the names of all accounts of type "com.google". Any exception thrown while reading is
     * logged as a warning and gives an empty list, so callers see no accounts instead of a crash.
     */
    fun accounts(): List<String> = runCatching { accountManager.getAccountsByType("com.google").map { it.name } }
        .onFailure { logger.w("Accounts not readable", it) }
        .getOrDefault(emptyList())
}

/** A stable id of this install: the system's id, else one made once and kept. */
class DeviceIdProvider(
    private val logger: Logger,
    private val context: Context,
    private val googleAccountProvider: GoogleAccountProvider,
) {
    /**
     * Computed on first read and then kept for this instance. ANDROID_ID is used when the system
     * returns one; otherwise the value comes from "device_id" in the "auth_sdk" preferences.
     */
    val deviceId: String by lazy {
        Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
            ?: context.getSharedPreferences("auth_sdk", Context.MODE_PRIVATE).let { prefs ->
                prefs.getString("device_id", null) ?: UUID.randomUUID().toString().also {
                    // A random UUID is saved only when none is stored yet, so later reads get the
                    // same id; apply() writes it in the background.
                    prefs.edit().putString("device_id", it).apply()
                }
            }
    }

    /**
     * Reads the accounts again on every call and logs the result. A failed read also gives false.
     */
    fun hasGoogleAccount(): Boolean = googleAccountProvider.accounts().isNotEmpty().also { logger.d("google account: $it") }
}

/**
 * Collects the pairs that describe the device and the host app.
 */
class PlatformParams(
    private val deviceIdProvider: DeviceIdProvider,
    private val deviceInfo: DeviceInfo,
    private val advertisingIdProvider: AdvertisingIdProvider,
    private val platformData: ExternalPlatformData,
) {
    /**
     * Built again on every call, so each request gets current values. "ad_id" is added only when
     * the advertising id is non-null; otherwise the key is left out rather than sent empty.
     */
    fun params(): Map<String, String> = buildMap {
        put("device_id", deviceIdProvider.deviceId)
        put("device", deviceInfo.deviceName)
        put("os", deviceInfo.osVersion)
        put("platform", platformData.platform)
        put("app", platformData.appName)
        put("app_version", platformData.appVersion)
        advertisingIdProvider.getAdvertisingId()?.let { put("ad_id", it) }
    }
}
