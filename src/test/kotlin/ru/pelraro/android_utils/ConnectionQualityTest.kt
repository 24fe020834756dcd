/*
 * Checks that the connection quality checker sorts the active network's downstream bandwidth into
 * bands set by BandwidthConstants(150, 550, 2000), in kbps. With no network capabilities it
 * reports NONE. The quality lambda swaps the active network's capabilities through Robolectric's
 * shadows before each reading.
 */
package ru.pelraro.android_utils

import android.content.Context
import android.net.ConnectivityManager
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import ru.pelraro.android_utils.connection.BandwidthConstants
import ru.pelraro.android_utils.connection.ConnectionQuality
import ru.pelraro.android_utils.dependecies.ConnectionQualityModule_ProvideConnectionQualityCheckerFactoryFactory

@RunWith(RobolectricTestRunner::class)
class ConnectionQualityTest {

    @Test
    fun qualityFollowsTheBandwidthOfTheActiveNetwork() {
        val app = ApplicationProvider.getApplicationContext<Context>()
        val checker = ConnectionQualityModule_ProvideConnectionQualityCheckerFactoryFactory
            .create({ app }, { BandwidthConstants(150, 550, 2000) }).get()
        val connectivity = app.getSystemService(ConnectivityManager::class.java)!!
        val network = connectivity.activeNetwork
        val quality = { kbps: Int ->
            val capabilities = ShadowNetworkCapabilities.newInstance()
            shadowOf(capabilities).setLinkDownstreamBandwidthKbps(kbps)
            shadowOf(connectivity).setNetworkCapabilities(network, capabilities)
            checker.getConnectionQuality()
        }
        assertEquals(ConnectionQuality.POOR, quality(100))
        // 150 itself is MODERATE, so the first bound belongs to the band above it.
        assertEquals(ConnectionQuality.MODERATE, quality(150))
        // 1000 lies between 550 and 2000.
        assertEquals(ConnectionQuality.GOOD, quality(1000))
        assertEquals(ConnectionQuality.EXCELLENT, quality(5000))
        // Without capabilities no bandwidth can be read, which gives NONE.
        shadowOf(connectivity).setNetworkCapabilities(network, null)
        assertEquals(ConnectionQuality.NONE, checker.getConnectionQuality())
    }
}
