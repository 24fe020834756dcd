/*
 * Checks that the system info provider, built as AppModule builds it, reads power save, install
 * source, memory, VPN and background restriction from the system services each time a property is
 * read, not once at creation. The test reads the defaults, changes each service through
 * Robolectric shadows, then reads the same instance again. Expected values before the change:
 * false, "Unknown", false and false. Afterwards every flag is true, and the install source is the
 * installer that the test set.
 */
package ru.pelraro.util.device

import android.app.ActivityManager
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.PowerManager
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import ru.pelraro.android_utils.provider.MemoryInfoProvider
import ru.pelraro.android_utils.provider.NetworkInfoProvider
import ru.pelraro.dependencies.AppModule

@RunWith(RobolectricTestRunner::class)
class SystemInfoTest {

    private val app = ApplicationProvider.getApplicationContext<Context>()

    /**
     * The system info binding of the app's graph, over the providers that AppModule joins.
     */
    private fun systemInfo() = AppModule.provideSystemInfoProvider(
        app, AppModule.provideMemoryInfoProvider(app), AppModule.provideNetworkInfoProvider(app),
        AppModule.provideWebViewInfoProvider(app)
    )

    @Test
    fun systemInfoReadsTheDeviceStateAtEachAsk() {
        val info = systemInfo()
        assertFalse(info.isPowerSaveMode)
        // With no installer recorded, the source reads "Unknown".
        assertEquals("Unknown", info.installationSource)
        // The same object also serves as a memory provider and a network provider, reached by
        // casts.
        assertFalse((info as MemoryInfoProvider).isLowMemory)
        assertFalse((info as NetworkInfoProvider).isVpnActive)

        shadowOf(app.getSystemService(PowerManager::class.java)).setIsPowerSaveMode(true)
        shadowOf(app.packageManager).setInstallSourceInfo(app.packageName, "com.android.vending", "com.android.vending")
        val activityManager = app.getSystemService(ActivityManager::class.java)
        shadowOf(activityManager).setMemoryInfo(ActivityManager.MemoryInfo().apply { lowMemory = true })
        val connectivity = app.getSystemService(ConnectivityManager::class.java)
        // VPN transport is set on the capabilities of the active network, so the VPN check on that
        // network sees it.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork,
            ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addTransportType(NetworkCapabilities.TRANSPORT_VPN) })
        // The enabled background restriction status is what isBackgroundRestricted should report
        // as true.
        shadowOf(connectivity).setRestrictBackgroundStatus(ConnectivityManager.RESTRICT_BACKGROUND_STATUS_ENABLED)

        assertTrue(info.isPowerSaveMode)
        assertEquals("com.android.vending", info.installationSource)
        assertTrue((info as MemoryInfoProvider).isLowMemory)
        assertTrue((info as NetworkInfoProvider).isVpnActive)
        assertTrue(info.isBackgroundRestricted)
        // The processor count must equal the JVM runtime's own count.
        assertEquals(Runtime.getRuntime().availableProcessors(), info.availableProcessors)
    }
}
