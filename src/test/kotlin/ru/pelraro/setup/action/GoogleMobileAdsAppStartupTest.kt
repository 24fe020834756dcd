package ru.pelraro.setup.action

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog
import org.json.JSONObject
import ru.pelraro.ads.waitUntil
import ru.pelraro.config.ConfigurationRepository
import ru.pelraro.config.ConfigurationWithRawData

@RunWith(RobolectricTestRunner::class)
class GoogleMobileAdsAppStartupTest {

    private val app = ApplicationProvider.getApplicationContext<Application>()

    /**
     * The configuration repository once the server's configuration set the flag.
     */
    private fun configRepo(initializationEnabled: Boolean) = object : ConfigurationRepository() {
        private val configuration =
            ConfigurationWithRawData(JSONObject("""{"ad_config":{"mobile_ads_initialization_enabled":$initializationEnabled}}"""))

        override fun getConfiguration() = configuration
    }

    private fun initializationResults() =
        ShadowLog.getLogsForTag("MailAppAnalytics").filter { it.msg.startsWith("event mobileAdsInitializationResult") }

    @Test
    fun mobileAdsAreInitializedOnlyWhenTheFlagIsSet() {
        GoogleMobileAdsAppStartup(app, configRepo(false), CoroutineScope(Dispatchers.Main)).start()
        waitUntil { true }
        assertTrue(initializationResults().isEmpty())

        GoogleMobileAdsAppStartup(app, configRepo(true), CoroutineScope(Dispatchers.Main)).start()
        waitUntil { initializationResults().isNotEmpty() }
        assertTrue(initializationResults().any { it.msg.contains("state=READY") })
    }
}
