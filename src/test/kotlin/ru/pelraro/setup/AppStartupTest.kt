package ru.pelraro.setup

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog
import ru.pelraro.config.ConfigurationRepository
import ru.pelraro.mailapp.SplashScreenActivity
import ru.pelraro.mailbox.cmd.MailServerTestBase
import ru.pelraro.portal.app.adapter.di.Portal

@RunWith(RobolectricTestRunner::class)
class AppStartupTest : MailServerTestBase() {

    @Test
    fun theAppStartRunsTheStartUpActionsOfTheModuleInTheirOrder() {
        assertEquals(
            listOf(
                "Firebase", "myTarget manager", "database shrink", "installed packages check", "radar logs",
                "caller identification", "app statistics", "partnership", "translations", "Mediascope",
                "sign-in SDK", "Google Analytics"
            ),
            ShadowLog.getLogsForTag("AppStartup").map { it.msg.substringBefore(':') }
        )

        server.setConfig("android", """{"config":{"collectors_enabled":true}}""")
        awaitUntil { ConfigurationRepository.from(app).configuration.isCollectorsEnabled }

        Robolectric.buildActivity(SplashScreenActivity::class.java).setup()
        assertTrue(Portal.snackbarHolder().showSnackbar("hello", 0))
    }
}
