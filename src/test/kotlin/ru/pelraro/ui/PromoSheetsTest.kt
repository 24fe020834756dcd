/*
 * Checks the promo sheets that the main screen offers: the portal promo, the voice-assistant promo
 * and the mail-migration promo. Most tests switch a promo on through the configuration's raw data
 * or the server's configuration. They then sign in, launch the main screen and look the sheet up
 * by its fragment tag after idling. A second launch shows whether the sheet is offered again. The
 * migration promo's rules are also checked without a screen, through
 * XmailMigrationPromoSheetProvider built with a small config. There, the last-shown time kept in
 * shared preferences is moved back a day to make the interval pass.
 */
package ru.pelraro.ui

import android.net.Uri
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.airbnb.lottie.LottieAnimationView
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import park.outlook.sign.`in`.client.R
import ru.pelraro.analytics.MailAppAnalytics
import ru.pelraro.auth.Authenticator
import ru.pelraro.auth.LoginActivity
import ru.pelraro.config.Configuration
import ru.pelraro.config.ConfigurationRepository
import ru.pelraro.data.entities.MailboxProfile
import ru.pelraro.logic.content.impl.CommonDataManager
import ru.pelraro.portal.PortalManager
import ru.pelraro.portal.app.adapter.di.Portal
import ru.pelraro.ui.MainScreen.LOGIN
import ru.pelraro.ui.MainScreen.app
import ru.pelraro.ui.MainScreen.idle
import ru.pelraro.ui.MainScreen.launch
import ru.pelraro.ui.MainScreen.signIn
import ru.pelraro.ui.promosheet.BottomDrawerPromoSheet
import ru.pelraro.ui.promosheet.PortalPromoSheet
import ru.pelraro.ui.promosheet.marusia.MarusiaPromoSheet
import ru.pelraro.stubs.mailserver.MailServer
import ru.pelraro.ui.promosheet.xmailmigration.XmailMigrationPromoSheet
import ru.pelraro.ui.promosheet.xmailmigration.XmailMigrationPromoSheetProvider
import ru.pelraro.utils.Locator
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class PromoSheetsTest {

    /**
     * Shows a sheet directly under the tag promo, not the tag the main screen uses, and returns
     * its view after a second of idling.
     */
    private fun SlideStackActivity.show(sheet: BottomDrawerPromoSheet): View {
        sheet.show(supportFragmentManager, "promo")
        idle(1000)
        return sheet.requireView()
    }

    private fun View.text(id: Int) = findViewById<TextView>(id)!!

    /** The promo sheet that the main screen shows, if any. */
    private fun SlideStackActivity.promoSheet(): BottomDrawerPromoSheet? {
        // Idles first, so a sheet that the screen posts during start-up is attached; null means no
        // sheet was offered.
        idle(1000)
        return supportFragmentManager.findFragmentByTag("promo_sheet") as BottomDrawerPromoSheet?
    }

    @Test
    fun theMainScreenOffersThePortalPromoWhereTheConfigurationAllowsThePortalModeAndItTurnsItOn() {
        // Allowing the portal toggle in the configuration makes the main screen pick the portal
        // promo.
        ConfigurationRepository.from(app).getConfiguration().rawData.put("portal_toggle_enabled", true)
        signIn()
        val activity = launch().get()
        val sheet = (activity.promoSheet() as PortalPromoSheet).requireView()

        val title = sheet.text(R.id.promo_title).text as Spanned
        assertEquals("Useful: all services in one app", title.toString())
        // Exactly one colour span must cover the accent word at the start of the title.
        val accent = title.getSpans(0, title.length, ForegroundColorSpan::class.java).single()
        assertEquals("Useful:", title.subSequence(title.getSpanStart(accent), title.getSpanEnd(accent)).toString())
        // A loaded composition means the animation resource was parsed.
        assertNotNull(sheet.findViewById<LottieAnimationView>(R.id.animation_view)!!.composition)

        sheet.findViewById<Button>(R.id.promo_button)!!.performClick()
        idle(1000)
        // The promo button turns portal mode on; a new launch then offers no promo and uses the
        // portal toolbar padding.
        assertTrue(Locator.locate(app, PortalManager::class.java).isPortalModeActive())
        val portal = launch().get()
        assertNull(portal.promoSheet())
        assertEquals(
            app.resources.getDimensionPixelSize(ru.pelraro.mailapp.R.dimen.portal_mails_toolbar_padding_top),
            portal.findViewById<View>(ru.pelraro.mailapp.R.id.toolbar)!!.paddingTop
        )
    }

    @Test
    fun thePortalPromoForAnAppOpensThatApp() {
        signIn()
        launch().get().show(PortalPromoSheet("Calendar")).findViewById<Button>(R.id.promo_button)!!.performClick()

        // The sheet for a named app routes to that app's portal address as its last route.
        assertEquals(Uri.parse("portal://Calendar"), Portal.getRouter().getRoutes().last())
    }

    @Test
    fun theMainScreenOffersTheVoiceAssistantPromoOnceThatRoutesItsEventAndReportsADismissal() {
        // This config flag makes the main screen pick the voice-assistant promo.
        ConfigurationRepository.from(app).getConfiguration().rawData.put("marusia", JSONObject().put("marusia_show_promo_popup", true))
        signIn()
        val activity = launch().get()
        val sheet = (activity.promoSheet() as MarusiaPromoSheet).requireView()
        assertEquals(ContextCompat.getColor(app, R.color.marusia_promo_popup_text_color), sheet.text(R.id.promo_title).currentTextColor)

        sheet.findViewById<Button>(R.id.promo_button)!!.performClick()
        idle(1000)
        // Confirming routes the assistant's event and logs the shown and confirm events, in that
        // order.
        assertEquals(Uri.parse("portal://Marusia/intent/event?event=mail_promo2022"), Portal.getRouter().getRoutes().last())
        val events = { ShadowLog.getLogsForTag("MailAppAnalytics").map { it.msg } }
        assertEquals(listOf("event onMarusiaPromoShown", "event onMarusiaPromoConfirmClicked"), events())
        // After one showing, a new launch offers it no more.
        assertNull("once", launch().get().promoSheet())

        // A second sheet is shown by hand, since the screen won't offer it again; cancelling its
        // dialog must log a dismissal.
        val second = MarusiaPromoSheet()
        activity.show(second)
        second.dialog!!.cancel()
        idle(1000)
        assertEquals("event onMarusiaPromoDismissed", events().last())
    }

    /**
     * A migration config that is always on, with the given show count and a one-day interval
     * between showings.
     */
    private class PromoConfig(private val count: Int) : Configuration.XmailPromoConfig {
        override fun isEnabled() = true
        override fun getShowCount() = count
        override fun getShowInterval() = Duration.ofDays(1).toMillis()
    }

    /**
     * Each call makes a new provider; by default the promo may be shown twice.
     */
    private fun provider(count: Int = 2) =
        XmailMigrationPromoSheetProvider(app, MailAppAnalytics(), CommonDataManager.from(app), PromoConfig(count))

    /** The last showing moves a day back, as if a day had passed. */
    private fun aDayPasses() {
        val shows = app.getSharedPreferences("promo_sheets", 0)
        val key = "XmailMigrationPromoSheet_New"
        // Subtracting a day from the stored time makes the interval look elapsed. apply updates
        // the in-memory preferences at once, so the next provider sees the new time.
        shows.edit().putLong(key, shows.getLong(key, 0) - Duration.ofDays(1).toMillis()).apply()
    }

    /**
     * Runs the suspend check on the test thread.
     */
    private fun available(provider: XmailMigrationPromoSheetProvider) = runBlocking { provider.isPromoAvailable() }

    /**
     * Adds a signed-in account of the given type through the login screen's helper.
     */
    private fun signInWith(type: Authenticator.Type) = LoginActivity.addAccount(app, MailboxProfile(LOGIN, "a").setType(type), null)

    @Test
    fun theMainScreenOffersTheMigrationPromoThatTheConfigurationTurnsOn() {
        val server = MailServer.start()
        try {
            server.pointAppAt(app)
            // With show_count 1, the promo is not offered again after one showing.
            server.setConfig("android", """{"config":{"xmail_promo":{"enabled":true,"show_count":1,"show_interval":86400000}}}""")
            signInWith(Authenticator.Type.OAUTH)
            // Polls up to 400 rounds of 25 ms, idling the main looper each time, until the fetched
            // config enables the promo.
            for (i in 0 until 400) {
                if (ConfigurationRepository.from(app).getConfiguration().getXmailPromoConfig().isEnabled) break
                idle(0)
                Thread.sleep(25)
            }
            val activity = launch().get()
            idle(1000)

            val sheet = activity.supportFragmentManager.findFragmentByTag("promo_sheet") as XmailMigrationPromoSheet
            assertEquals("Move your mail to Xmail", sheet.requireView().text(R.id.promo_title).text.toString())
            // The button starts the login flow marked as a migration from the mail list.
            sheet.requireView().findViewById<Button>(R.id.promo_button)!!.performClick()
            val login = shadowOf(activity).nextStartedActivity
            assertEquals("ru.pelraro.auth.LOGIN", login.action)
            assertEquals("msg_list", login.getStringExtra("login_extra_xmail_migration_from"))

            assertNull("shown as often as the configuration allows", launch().get().supportFragmentManager.findFragmentByTag("promo_sheet"))
        } finally {
            server.stop()
        }
    }

    @Test
    fun theMigrationPromoIsForOAuthAccountsOnceADayUpToItsCount() {
        signInWith(Authenticator.Type.OAUTH)
        val first = provider()
        assertTrue(available(first))
        first.onPromoShown()
        // Once a provider has reported a showing it offers no more, and a fresh one refuses too
        // until a day has passed.
        assertFalse("once for each provider", available(first))
        assertFalse("not again within the interval", available(provider()))

        // A day later a new provider offers it again; that second showing uses up the count of 2,
        // so another day doesn't bring it back.
        aDayPasses()
        val second = provider()
        assertTrue(available(second))
        second.onPromoShown()
        aDayPasses()
        assertFalse("shown as often as the count allows", available(provider()))
    }

    @Test
    fun theMigrationPromoSkipsOtherAccountsAndOnceShownThoseWithXmail() {
        // An SMS account is not offered the promo.
        signInWith(Authenticator.Type.SMS)
        assertFalse(available(provider()))

        signInWith(Authenticator.Type.OAUTH)
        // Saves a second account whose address is on the xmail domain.
        CommonDataManager.from(app).saveAccount(MailboxProfile("anna@xmail.example"))
        assertTrue("never shown yet", available(provider()))
        // With a count of 2, one showing and a day passing would leave the promo available, as the
        // test above shows; here the saved xmail account makes it unavailable.
        provider().onPromoShown()
        aDayPasses()
        assertFalse(available(provider()))
    }
}
