/*
 * The screen that the sign-in screen, opened with an e-mail, shows behind the configuration's
 * switch when the device's VK user (the mail server stand-in's) is bound to that mailbox: it offers
 * to go on with VK ID, or with the password. VK ID signs in the VK user that the stand-in stores:
 * into its mailbox, or to the sign-up of one.
 */
package ru.pelraro.ui.auth

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import com.vk.auth.main.VkClientAuthLib
import com.vk.auth.ui.fastlogin.VkFastLoginBottomSheetFragment
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog
import park.outlook.sign.`in`.client.R
import ru.pelraro.MailApplication
import ru.pelraro.ads.waitUntil
import ru.pelraro.auth.LoginActivity
import ru.pelraro.auth.bind.SocialLoginInfoHolder
import ru.pelraro.config.ConfigurationRepository
import ru.pelraro.stubs.mailserver.MailServer
import ru.pelraro.ui.auth.vkidbindinlogin.presentation.VkBindInLoginFragment
import ru.pelraro.ui.registration.RegistrationPhoneActivity

/**
 * Every test runs on a 360×800 dp screen configuration.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h800dp")
class VkBindInLoginTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    private val app = ApplicationProvider.getApplicationContext<MailApplication>()
    private val server = MailServer.start().also { it.pointAppAt(app) }
    /**
     * One test launches three screens, so every controller is kept for teardown.
     */
    private val screens = mutableListOf<ActivityController<MailRuLoginActivity>>()

    @After
    fun clearBinding() {
        // Each launched screen is torn down in lifecycle order before the shared state below is
        // reset.
        screens.forEach { it.pause().stop().destroy() }
        // SocialLoginInfoHolder is a shared object whose bindState two tests check, so it is
        // cleared so that no state carries over into the next test.
        SocialLoginInfoHolder.clear()
        VkClientAuthLib.onSignedIn(null)
        server.stop()
    }

    /** The sign-in screen as a login suggestion opens it for ann's e-mail, with the configuration's vkid_bind_in_login section. */
    private fun launch(bindInLogin: String): MailRuLoginActivity {
        // The argument is pasted raw into the JSON, so callers must pass a JSON object literal. It
        // has to be set before launch because the screen reads the switch while it starts.
        ConfigurationRepository.from(app).configuration
            .setRawData(JSONObject("""{"social_login":{"vkid_bind_in_login":$bindInLogin}}"""))
        // The action and the e-mail extra make the sign-in screen open as it does for a login
        // suggestion. The package keeps the intent inside the app.
        val intent = Intent(LoginActivity.ACTION_LOGIN).setPackage(app.packageName)
            .putExtra(LoginActivity.EXTRA_LOGIN, "ann@pelraro.ru")
        return Robolectric.buildActivity(MailRuLoginActivity::class.java, intent).setup().also { screens += it }.get()
    }

    /**
     * The VK bind screen counts as shown only while its fragment fills the login container.
     */
    private fun shown(activity: MailRuLoginActivity) =
        activity.supportFragmentManager.findFragmentById(R.id.login_fragment_container) is VkBindInLoginFragment

    /** Whether the screen shows, once the VK ID server has answered whom the device's VK user is bound to. */
    private fun shownOnceAnswered(activity: MailRuLoginActivity): Boolean {
        // The VK ID lookup runs on a thread named "vkid". Waiting until no such thread is alive,
        // and then idling so its result reaches the main thread, keeps shown() from reading the
        // screen before the answer, which would give false for any configuration.
        waitUntil { Thread.getAllStackTraces().keys.none { it.name == "vkid" } }
        shadowOf(Looper.getMainLooper()).idle()
        return shown(activity)
    }

    /**
     * The last argument is the mailbox address that the device's VK user is bound to.
     */
    private fun vkUserAnnBoundTo(email: String) = server.setVkUser("Ann", "Lee", "+79001112233", null, email)

    /** Runs the main thread until the screen shows the e-mail (its state comes from the view model's worker). */
    private fun awaitEmail() {
        // Polls up to 250 times, sleeping 20 ms between tries, so it gives up after roughly five
        // seconds plus the idle time.
        repeat(250) {
            compose.waitForIdle()
            shadowOf(Looper.getMainLooper()).idle()
            // fetchSemanticsNodes asserts nothing, so an empty result only loops again instead of
            // failing.
            if (compose.onAllNodesWithText("ann@pelraro.ru").fetchSemanticsNodes().isNotEmpty()) return
            Thread.sleep(20)
        }
        throw AssertionError("the e-mail is not shown")
    }

    /** Continue, and the VK sign-in sheet once it has asked for the device's VK user. */
    private fun continueWithVk(activity: MailRuLoginActivity, shows: String): TextView {
        awaitEmail()
        compose.onNodeWithText("Continue with VK ID").performClick()
        compose.waitForIdle()
        shadowOf(Looper.getMainLooper()).idle()
        // single() fails if the tap opened no sheet or opened two.
        val sheet = activity.supportFragmentManager.fragments.filterIsInstance<VkFastLoginBottomSheetFragment>().single()
        waitUntil { (sheet.view as TextView).text.toString() == shows }
        return sheet.view as TextView
    }

    @Test
    fun continueSignsInWithTheVkIdIntoTheMailboxBoundToIt() {
        server.addAccount("ann@pelraro.ru", "secret", "Ann", "Lee")
        vkUserAnnBoundTo("ann@pelraro.ru")
        // The server has the mailbox and the VK user is bound to it, so the sheet's sign-in should
        // land in that mailbox and finish the screen with RESULT_OK.
        val activity = launch("""{"enabled":true}""")
        continueWithVk(activity, "Continue as Ann Lee").performClick()
        waitUntil { activity.isFinishing }

        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals("ann@pelraro.ru", app.getDataManager().activeLogin)
    }

    @Test
    fun aVkUserWithNoMailboxSignsUpOnTheCardOfItsKnownFields() {
        // No mailbox exists on the server here; only the binding that makes the screen appear.
        vkUserAnnBoundTo("ann@pelraro.ru")
        val activity = launch("""{"enabled":true}""")
        awaitEmail()
        // the sheet signs in another VK user of the device, one with no mailbox
        server.setVkUser("Oleg", "Ivanov", "+79001112233", null, null)
        continueWithVk(activity, "Continue as Oleg Ivanov").performClick()
        // The sign-up is started for a result. Robolectric does not launch it, so the test builds
        // the registration activity from the recorded intent.
        val signUp = shadowOf(activity).nextStartedActivityForResult
        val registration = Robolectric.buildActivity(RegistrationPhoneActivity::class.java, Intent(signUp.intent)).setup().get()
        assertEquals("Oleg Ivanov", registration.findViewById<TextView>(R.id.vkc_reg_username).text.toString())
        assertEquals("+79001112233", registration.findViewById<TextView>(R.id.vkc_reg_phone).text.toString())

        // Only the local part is typed; the assertion at the end expects the mail domain to be
        // added to it.
        registration.findViewById<TextView>(R.id.email).text = "oleg.vk"
        registration.findViewById<View>(R.id.next).performClick()
        // Waits for an alert dialog whose content view is an EditText, which is the phone-code
        // dialog that the Next tap brings up asynchronously.
        waitUntil { ShadowAlertDialog.getLatestAlertDialog()?.let { shadowOf(it).view } is EditText }
        val codeDialog = ShadowAlertDialog.getLatestAlertDialog()
        (shadowOf(codeDialog).view as EditText).setText(server.getPhoneCode("+79001112233"))
        codeDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitUntil { registration.isFinishing }
        // Hands the registration's result code back to the sign-in screen, which lets it finish
        // with the new mailbox signed in.
        shadowOf(activity).receiveResult(signUp.intent, shadowOf(registration).resultCode, null)

        assertTrue(activity.isFinishing)
        assertEquals("oleg.vk@pelraro.ru", app.getDataManager().activeLogin)
    }

    @Test
    fun theScreenIsShownOnlyForTheAddressThatTheDevicesVkUserIsBoundToWithTheSwitchOn() {
        vkUserAnnBoundTo("ann@pelraro.ru")
        // First the switch is off, then on with the matching address, then on while the VK user is
        // bound to a different address; only the middle case shows the screen.
        assertFalse(shownOnceAnswered(launch("""{"enabled":false}""")))
        assertTrue(shownOnceAnswered(launch("""{"enabled":true}""")))
        vkUserAnnBoundTo("ann.lee@pelraro.ru")
        assertFalse(shownOnceAnswered(launch("""{"enabled":true}""")))
        // None of the three launches leaves a bind state behind.
        assertNull(SocialLoginInfoHolder.bindState)
    }

    @Test
    fun thePasswordButtonGoesBackToThePassword() {
        vkUserAnnBoundTo("ann@pelraro.ru")
        // Both optional flags are on, so the back icon and the password button are both expected.
        val activity = launch("""{"enabled":true,"back_btn_visible":true,"secondary_btn_visible":true}""")
        awaitEmail()
        compose.onAllNodesWithContentDescription("backIcon").assertCountEquals(1)

        compose.onNodeWithText("Sign in with the password").performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // After the password button the bind fragment no longer fills the container, and focus
        // moves to the password field.
        assertFalse(shown(activity))
        assertTrue(activity.findViewById<View>(R.id.login_password).isFocused)
        assertNull(SocialLoginInfoHolder.bindState)
    }

    @Test
    fun withTheBackAndPasswordButtonsOffOnlyContinueIsOffered() {
        vkUserAnnBoundTo("ann@pelraro.ru")
        launch("""{"enabled":true}""")
        awaitEmail()
        // Without the two flags, only the continue button is rendered.
        compose.onNodeWithText("Continue with VK ID").assertExists()
        compose.onAllNodesWithText("Sign in with the password").assertCountEquals(0)
        compose.onAllNodesWithContentDescription("backIcon").assertCountEquals(0)
    }
}
