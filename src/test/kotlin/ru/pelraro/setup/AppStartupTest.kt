/*
 * Checks the application's start-up against the base class's local mail server. It covers two
 * things: the order of the start-up actions, read from the log, and when mobile ads initialization
 * runs. Each start-up action logs under one tag with its name before a colon, and the expected
 * list fixes their order. The mobile ads tests compare two cases. A configuration fetched after
 * the start must not trigger initialization. One already stored before onCreate does.
 */
package ru.pelraro.setup

import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog
import ru.pelraro.MailApplication
import ru.pelraro.config.ConfigurationRepository
import ru.pelraro.mailapp.SplashScreenActivity
import ru.pelraro.mailbox.cmd.MailServerTestBase
import ru.pelraro.mailbox.cmd.database.UpdateConfigurationCommand
import ru.pelraro.mailbox.content.ConfigurationContent
import ru.pelraro.portal.app.adapter.di.Portal

@RunWith(RobolectricTestRunner::class)
class AppStartupTest : MailServerTestBase() {

    @Test
    fun theAppStartRunsTheStartUpActionsOfTheModuleInTheirOrder() {
        // Each message under the AppStartup tag is cut at its first colon, so only the action
        // names are compared, in the order they were logged.
        assertEquals(
            listOf(
                "Firebase", "myTarget manager", "database shrink", "installed packages check", "radar logs",
                "caller identification", "app statistics", "partnership", "translations", "Mediascope",
                "sign-in SDK", "Google Analytics"
            ),
            ShadowLog.getLogsForTag("AppStartup").map { it.msg.substringBefore(':') }
        )

        // Serves a configuration with collectors on and waits until the repository has picked it
        // up before the splash screen starts.
        server.setConfig("android", """{"config":{"collectors_enabled":true}}""")
        awaitUntil { ConfigurationRepository.from(app).configuration.isCollectorsEnabled }

        Robolectric.buildActivity(SplashScreenActivity::class.java).setup()
        // After the splash screen is set up, the portal's snackbar holder must accept a message.
        assertTrue(Portal.snackbarHolder().showSnackbar("hello", 0))
    }

    /**
     * Analytics log entries of the mobile ads initialization event; an empty list means
     * initialization never reported a result.
     */
    private fun mobileAdsInitializations() =
        ShadowLog.getLogsForTag("MailAppAnalytics").filter { it.msg.startsWith("event mobileAdsInitializationResult") }

    @Test
    fun aConfigurationThatComesAfterTheStartLeavesMobileAdsForTheNextStart() {
        // The app started before the server's configuration came, with the flag off.
        server.setConfig("android", """{"config":{"ad_config":{"mobile_ads_initialization_enabled":true}}}""")
        // The flag reaches the repository only now, after the app has already started.
        awaitUntil { ConfigurationRepository.from(app).configuration.adConfig.isMobileAdsInitializationEnabled }
        // Forty rounds of idling and 25 ms sleeps give about a second for any late initialization
        // to be logged before checking that none was.
        repeat(40) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(25) }
        assertTrue(mobileAdsInitializations().isEmpty())
    }

    @Test
    @Config(application = StoredConfigurationApp::class)
    fun mobileAdsStartWhenTheStoredConfigurationSetsTheirFlag() {
        // The stored flag is read during start-up, so the event appears with no server
        // configuration; at least one report must carry the READY state.
        awaitUntil { mobileAdsInitializations().isNotEmpty() }
        assertTrue(mobileAdsInitializations().any { it.msg.contains("state=READY") })
    }
}

/**
 * The app as it starts once an earlier run has stored a configuration that enables Mobile Ads.
 */
class StoredConfigurationApp : MailApplication() {
    /**
     * The configuration is stored before super.onCreate, so start-up finds it as if an earlier run
     * had saved it.
     */
    override fun onCreate() {
        UpdateConfigurationCommand(this, ConfigurationContent(
            """{"config":{"ad_config":{"mobile_ads_initialization_enabled":true}}}""", false)).execute()
        super.onCreate()
    }
}
