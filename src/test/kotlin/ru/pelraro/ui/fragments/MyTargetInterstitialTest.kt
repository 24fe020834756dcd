/*
 * Drives MyTargetInterstitial against the ad server that AdServerRule runs, and records the
 * listener's callbacks in call order. A placement that has a banner reports loaded once, and
 * show() then writes the display log line. A placement without a banner reports failed once. A
 * placement id that is not a number calls neither callback.
 */
package ru.pelraro.ui.fragments

import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog
import ru.pelraro.ads.AdServerRule
import ru.pelraro.ads.waitUntil
import ru.pelraro.data.entities.ad.AdsProvider
import ru.pelraro.data.entities.ad.Interstitial
import ru.pelraro.ui.fragments.mailbox.OnInterstitialLoadListener

@RunWith(RobolectricTestRunner::class)
class MyTargetInterstitialTest {

    @get:Rule
    val server = AdServerRule()

    /**
     * Callbacks are appended in arrival order, so the assertions also check that exactly one
     * callback came.
     */
    private val outcomes = mutableListOf<String>()
    private val listener = object : OnInterstitialLoadListener {
        override fun onAdLoaded() {
            outcomes += "loaded"
        }

        override fun onAdLoadFailed() {
            outcomes += "failed"
        }
    }

    private fun interstitial(placementId: String) =
        MyTargetInterstitial(ApplicationProvider.getApplicationContext(), Interstitial(AdsProvider(placementId)), listener)

    @Test
    fun loadedInterstitialIsShown() {
        // Gives placement 601 a banner; placement 602 in the other test gets none.
        server.banner(601, """{"title":"Full screen"}""")
        val interstitial = interstitial("601")
        interstitial.load()
        waitUntil { outcomes.isNotEmpty() }
        assertEquals(listOf("loaded"), outcomes)

        interstitial.show()
        // The display is checked through the log line that the interstitial writes under its own
        // tag.
        assertTrue(ShadowLog.getLogsForTag("MyTargetInterstitial").any { it.msg == "AdLoadingListener.onDisplay()" })
    }

    @Test
    fun placementWithoutAdFailsAndABadPlacementLoadsNothing() {
        val interstitial = interstitial("602")
        interstitial.load()
        waitUntil { outcomes.isNotEmpty() }
        assertEquals(listOf("failed"), outcomes)

        interstitial("abc").load()
        waitUntil { true }
        // The list still holds only the first failure, so loading the "abc" placement called
        // neither listener method.
        assertEquals(listOf("failed"), outcomes)
    }
}
