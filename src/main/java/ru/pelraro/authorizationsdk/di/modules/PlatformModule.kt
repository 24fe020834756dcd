/*
 * Provides the device and platform values that go with requests. A device id provider is fed by
 * the Google account provider, and the host's DeviceInfo is completed with the screen size.
 * PlatformParams bundles these with the advertising id provider and the host's platform data. A
 * user agent string and a language tag are also provided.
 */
package ru.pelraro.authorizationsdk.di.modules

import android.accounts.AccountManager
import android.content.Context
import android.os.Build
import dagger.Module
import dagger.Provides
import dagger.hilt.migration.DisableInstallInCheck
import java.util.Locale
import ru.pelraro.authorizationsdk.di.modules.model.ExternalPlatformData
import ru.pelraro.authorizationsdk.external.device.DeviceInfo
import ru.pelraro.authorizationsdk.platform.DeviceIdProvider
import ru.pelraro.authorizationsdk.platform.GoogleAccountProvider
import ru.pelraro.authorizationsdk.platform.PlatformParams
import ru.pelraro.network.utils.device.deviceid.AdvertisingIdProvider
import ru.pelraro.util.log.InternalLogger
import ru.pelraro.util.log.Logger

@Module
@DisableInstallInCheck
internal class PlatformModule {
    @Provides
    fun providesGoogleAccountProvider(logger: Logger, accountManager: AccountManager) = GoogleAccountProvider(logger, accountManager)

    @Provides
    fun providesDeviceIdProvider(logger: Logger, context: Context, googleAccountProvider: GoogleAccountProvider) =
        DeviceIdProvider(logger, context, googleAccountProvider)

    /** The host's description with the screen size added. */
    @Provides
    fun providesDeviceInfo(context: Context, deviceInfo: DeviceInfo): DeviceInfo = context.resources.displayMetrics.let {
        // The size is read from the current display metrics, so it reflects the orientation at the
        // moment of the call. A 1080 by 2340 portrait screen gives "1080x2340". All other fields
        // of the host's DeviceInfo are kept by copy.
        deviceInfo.copy(screen = "${it.widthPixels}x${it.heightPixels}")
    }

    @Provides
    fun providePlatformParams(
        deviceIdProvider: DeviceIdProvider, deviceInfo: DeviceInfo, advertisingIdProvider: AdvertisingIdProvider,
        externalPlatformData: ExternalPlatformData,
    ) = PlatformParams(deviceIdProvider, deviceInfo, advertisingIdProvider, externalPlatformData)

    /**
     * The format is "<package name> (Android <release>; <model>)", built from the package name and
     * the Build constants.
     */
    @Provides
    fun providesUserAgent(context: Context, logger: InternalLogger): String =
        "${context.packageName} (Android ${Build.VERSION.RELEASE}; ${Build.MODEL})"

    /**
     * This is the first locale of the configuration as a BCP 47 tag such as "en-US". It falls back
     * to the JVM default locale when the list yields null.
     */
    @Provides
    fun providesLanguageParam(context: Context): String =
        context.resources.configuration.locales[0]?.toLanguageTag() ?: Locale.getDefault().toLanguageTag()
}
