/*
 * Gathers device facts into one object that implements the system, memory, network and WebView
 * provider interfaces. Most properties forward to the injected providers or to PowerManager on
 * every read, so nothing is cached here. Processor count, build year and installer source are
 * computed in this class. The build year is formatted from Build.TIME with the default locale and
 * parsed as an Int, and a failure is logged and mapped to 0.
 */
package ru.pelraro.util.device

import android.app.ActivityManager
import android.content.Context
import android.os.Build
import android.os.PowerManager

import java.text.SimpleDateFormat
import java.util.Locale

import ru.pelraro.android_utils.InstallerDetector
import ru.pelraro.android_utils.provider.MemoryInfoProvider
import ru.pelraro.android_utils.provider.NetworkInfoProvider
import ru.pelraro.android_utils.provider.SystemInfoProvider
import ru.pelraro.android_utils.provider.WebViewInfoProvider
import ru.pelraro.util.log.Log

class DefaultSystemInfoProvider(
    private val memoryInfoProvider: MemoryInfoProvider,
    private val networkInfoProvider: NetworkInfoProvider,
    private val webViewInfoProvider: WebViewInfoProvider,
    private val powerManager: PowerManager,
    private val context: Context,
) : SystemInfoProvider,
    MemoryInfoProvider,
    NetworkInfoProvider,
    WebViewInfoProvider {


    override val availableProcessors: Int
        get() = Runtime.getRuntime().availableProcessors()

    // Year in which the system build was made.
    override val deviceAge: Int
        get() {
            return try {
                // For example, a build made in 2021 formats as "2021" and parses to 2021. Both
                // catch branches log and return 0, so callers must read 0 as unknown and not as a
                // year.
                SimpleDateFormat("yyyy", Locale.getDefault()).format(Build.TIME).toInt()
            } catch (e: NumberFormatException) {
                log.e("Failed to get device age", e)
                0
            } catch (e: IllegalArgumentException) {
                log.e("Failed to get device age", e)
                0
            }
        }

    override val installationSource: String
        get() = InstallerDetector.get(context) ?: "Unknown"

    override val webViewPackage: String
        get() = webViewInfoProvider.webViewPackage

    override val isVpnActive: Boolean
        get() = networkInfoProvider.isVpnActive

    override val isLowMemory: Boolean
        get() = memoryInfoProvider.isLowMemory

    override val isPowerSaveMode: Boolean
        get() = powerManager.isPowerSaveMode

    override val webViewVersion: Int
        get() = webViewInfoProvider.webViewVersion

    override val isLowRamDevice: Boolean
        get() = memoryInfoProvider.isLowRamDevice

    override val memoryInfo: ActivityManager.MemoryInfo
        get() = memoryInfoProvider.memoryInfo

    override val isBackgroundRestricted: Boolean
        get() = networkInfoProvider.isBackgroundRestricted

    private companion object {
        val log = Log.getLog("SystemInfoProvider")
    }
}
