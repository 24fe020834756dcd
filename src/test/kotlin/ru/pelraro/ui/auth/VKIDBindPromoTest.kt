/*
 * The promo that offers to bind the active mailbox to a VK ID, on the main screen when its switch
 * is on: the VK ID of the VK session (signed in through the VK sheet stand-in) is bound by the mail
 * server stand-in.
 */
package ru.pelraro.ui.auth

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.vk.auth.main.VkClientAuthLib
import com.vk.auth.ui.fastlogin.VkFastLoginBottomSheetFragment
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import park.outlook.sign.`in`.client.R
import ru.pelraro.MailApplication
import ru.pelraro.ads.waitUntil
import ru.pelraro.auth.LoginActivity
import ru.pelraro.config.ConfigurationRepository
import ru.pelraro.data.entities.MailboxProfile
import ru.pelraro.stubs.mailserver.MailServer
import ru.pelraro.ui.SlideStackActivity
import ru.pelraro.ui.auth.universal.vkidbindpromo.implementations.VKIDBindDefaultPromo
import ru.pelraro.ui.auth.universal.vkidbindpromo.implementations.VKIDBindPersonalPromo
import ru.pelraro.ui.auth.universal.vkidbindpromo.interfaces.VKIDBindPromo

@RunWith(RobolectricTestRunner::class)
class VKIDBindPromoTest {

    /**
     * The app instance that Robolectric created for this test; the server and the account calls
     * below act on it.
     */
    private val app = ApplicationProvider.getApplicationContext<MailApplication>()
    private val server = MailServer.start().also { it.pointAppAt(app) }
    /**
     * It is null until showPromo builds the main screen, so stop() uses safe calls and still
     * cleans up after a test that failed earlier.
     */
    private var screen: ActivityController<SlideStackActivity>? = null

    @After
    fun stop() {
        // The controller takes the activity through pause, stop and destroy in lifecycle order
        // before the VK session and the server are dealt with.
        screen?.pause()?.stop()?.destroy()
        VkClientAuthLib.onSignedIn(null)
        // Runs the main-looper tasks that fall due within ten seconds of the looper clock, so work
        // posted with a delay during teardown runs before the server it may call is stopped.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(10))
        server.stop()
    }

    /** The main screen of ann, signed in with the avatar given, with the promo's switch on. */
    private fun showPromo(avatarUrl: String?): SlideStackActivity {
        server.addAccount("ann@pelraro.ru", "secret", "Ann", "Lee")
        LoginActivity.addAccount(app, MailboxProfile("ann@pelraro.ru", "secret"), avatarUrl)
        // Turns on vk_bind_in_settings before the activity is built, so the main screen reads the
        // switch when it sets up.
        ConfigurationRepository.from(app).configuration.setRawData(JSONObject("""{"vk_bind_in_settings":{"enabled":true}}"""))
        screen = Robolectric.buildActivity(SlideStackActivity::class.java).setup()
        // setup() runs create, start and resume; idling the looper then commits the fragment work
        // they posted, so the promo is attached before the caller looks for it.
        shadowOf(Looper.getMainLooper()).idle()
        return screen!!.get()
    }

    /**
     * Null both when no promo fragment is attached and when more than one is, because singleOrNull
     * returns null in both cases.
     */
    private fun SlideStackActivity.promo() = supportFragmentManager.fragments.filterIsInstance<VKIDBindPromo>().singleOrNull()

    /**
     * Looks for the Material snackbar text inside the content root and gives null while no
     * snackbar is shown, so it can serve as a wait condition.
     */
    private fun SlideStackActivity.snackbar() =
        findViewById<View>(android.R.id.content).findViewById<TextView>(com.google.android.material.R.id.snackbar_text)?.text?.toString()

    @Test
    fun withoutAnAvatarTheDefaultPromoBindsTheVkIdSignedInThroughTheVkSheet() {
        // The stored VK user has no bound e-mail (last argument null), so the bind request is what
        // links it to the mailbox.
        server.setVkUser("Ann", "Lee", "+79001112233", null, null)
        val activity = showPromo(null)
        assertTrue(activity.promo() is VKIDBindDefaultPromo)

        activity.findViewById<View>(R.id.bind_email_to_vkid_button_default).performClick()
        // The tap only schedules the sheet's fragment transaction; the idle commits it so
        // findFragmentByTag can find it.
        shadowOf(Looper.getMainLooper()).idle()
        val sheet = activity.supportFragmentManager.findFragmentByTag("VKIDSignInTag") as VkFastLoginBottomSheetFragment
        // The sheet's root view is a TextView whose label turns into the user's name only after
        // the VK user has been fetched, so tapping earlier would not sign anyone in.
        waitUntil { (sheet.view as TextView).text.toString() == "Continue as Ann Lee" }
        sheet.requireView().performClick()
        // The bind reply reaches the screen off the main thread, so the test polls for the
        // snackbar rather than idling once.
        waitUntil { activity.snackbar() != null }

        assertEquals("The mailbox is bound to your VK ID", activity.snackbar())
        assertEquals("ann@pelraro.ru", server.getVkBoundEmail())
        // A successful bind also removes the promo fragment from the screen.
        assertEquals(null, activity.promo())
    }

    @Test
    fun withTheMailboxAvatarThePersonalPromoBindsDirectlyAndWithoutAVkSessionTellsWhyItFailed() {
        val activity = showPromo("http://${server.host}/api/v1/avatar?email=ann@pelraro.ru")
        assertTrue(activity.promo() is VKIDBindPersonalPromo)

        activity.findViewById<View>(R.id.bind_email_to_vkid_button_personal).performClick()
        // No VK user was stored in this test, so the personal promo's direct bind fails. One idle
        // is enough for its snackbar and for its removal.
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(null, activity.promo())
        assertEquals("Your VK ID's data could not be had", activity.snackbar())
    }
}
