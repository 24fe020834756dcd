/*
 * The screen that the sign-in screen shows, behind the configuration's switch, when a sign-in left
 * the mailbox's VK ID binding: it offers to go on with VK ID, or with the password.
 */
package ru.pelraro.ui.auth

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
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
import org.robolectric.annotation.Config
import park.outlook.sign.`in`.client.R
import ru.pelraro.MailApplication
import ru.pelraro.auth.LoginActivity
import ru.pelraro.auth.bind.SocialLoginInfoHolder
import ru.pelraro.auth.bind.SocialLoginInfoHolder.BindState
import ru.pelraro.config.ConfigurationRepository
import ru.pelraro.credentialsexchanger.core.CredentialsExchanger.SocialBindType
import ru.pelraro.ui.auth.vkidbindinlogin.presentation.VkBindInLoginFragment

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h800dp")
class VkBindInLoginTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    private val app = ApplicationProvider.getApplicationContext<MailApplication>()
    private val vkBinding = BindState("vk 42", SocialBindType.VK)

    @After
    fun clearBinding() = SocialLoginInfoHolder.clear()

    /** The sign-in screen for ann's e-mail, with the configuration's vkid_bind_in_login section and the binding given. */
    private fun launch(bindInLogin: String, bindState: BindState?): MailRuLoginActivity {
        ConfigurationRepository.from(app).configuration
            .setRawData(JSONObject("""{"social_login":{"vkid_bind_in_login":$bindInLogin}}"""))
        SocialLoginInfoHolder.bindState = bindState
        val intent = Intent(LoginActivity.ACTION_LOGIN).setPackage(app.packageName)
            .putExtra(LoginActivity.EXTRA_LOGIN, "ann@pelraro.ru")
        return Robolectric.buildActivity(MailRuLoginActivity::class.java, intent).setup().get()
    }

    private fun shown(activity: MailRuLoginActivity) =
        activity.supportFragmentManager.findFragmentById(R.id.login_fragment_container) is VkBindInLoginFragment

    /** Runs the main thread until the screen shows the e-mail (its state comes from the view model's worker). */
    private fun awaitEmail() {
        repeat(250) {
            compose.waitForIdle()
            shadowOf(Looper.getMainLooper()).idle()
            if (compose.onAllNodesWithText("ann@pelraro.ru").fetchSemanticsNodes().isNotEmpty()) return
            Thread.sleep(20)
        }
        throw AssertionError("the e-mail is not shown")
    }

    @Test
    fun theScreenIsShownOnlyForAVkBindingWithTheSwitchOn() {
        assertFalse(shown(launch("""{"enabled":false}""", vkBinding)))
        assertFalse(shown(launch("""{"enabled":true}""", null)))
        assertFalse(shown(launch("""{"enabled":true}""", BindState(null, SocialBindType.VK))))
        assertTrue(shown(launch("""{"enabled":true}""", vkBinding)))
    }

    @Test
    fun continueAsksTheSignInScreenForVkSignInAndThePasswordButtonGoesBackToThePassword() {
        val activity = launch("""{"enabled":true,"back_btn_visible":true,"secondary_btn_visible":true}""", vkBinding)
        awaitEmail()
        compose.onAllNodesWithContentDescription("backIcon").assertCountEquals(1)

        compose.onNodeWithText("Continue with VK ID").performClick()
        assertEquals("VK sign-in is not available", activity.findViewById<TextView>(R.id.login_error).text.toString())
        assertTrue(shown(activity))

        compose.onNodeWithText("Sign in with the password").performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(shown(activity))
        assertTrue(activity.findViewById<View>(R.id.login_password).isFocused)
        assertNull(SocialLoginInfoHolder.bindState)
    }

    @Test
    fun withTheBackAndPasswordButtonsOffOnlyContinueIsOffered() {
        launch("""{"enabled":true}""", vkBinding)
        awaitEmail()
        compose.onNodeWithText("Continue with VK ID").assertExists()
        compose.onAllNodesWithText("Sign in with the password").assertCountEquals(0)
        compose.onAllNodesWithContentDescription("backIcon").assertCountEquals(0)
    }
}
