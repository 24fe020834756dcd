/*
 * Checks under Robolectric how the registration screen behaves when it opens with a signup token
 * and known social fields. It should fill a read-only card from those fields and from the phone of
 * the signed-in VK profile, lock the known address, and hide the main form. Each test instance
 * starts a stub mail server pointed at the app. The @After step clears the signed-in profile and
 * stops the server.
 */
package ru.pelraro.ui.registration

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.vk.auth.main.VkClientAuthLib
import com.vk.auth.main.VkProfileInfo
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import park.outlook.sign.`in`.client.R
import ru.pelraro.MailApplication
import ru.pelraro.registration.request.SocialAuthKnownFields
import ru.pelraro.stubs.mailserver.MailServer

@RunWith(RobolectricTestRunner::class)
class AfterVkcRegistrationTest {

    private val app = ApplicationProvider.getApplicationContext<MailApplication>()
    /**
     * JUnit builds one instance per test method, so each test gets its own server, pointed at the
     * app before any activity is built.
     */
    private val server = MailServer.start().also { it.pointAppAt(app) }

    @After
    fun stop() {
        // Clears the profile signed in by the test so that it cannot carry over into other tests
        // run in the same process.
        VkClientAuthLib.onSignedIn(null)
        server.stop()
    }

    @Test
    fun theCardShowsTheKnownFieldsAndLocksAKnownAddress() {
        // The card's phone comes from this signed-in profile: the known fields below carry no
        // phone at all.
        VkClientAuthLib.onSignedIn(VkProfileInfo("+79001112233", null))
        val known = SocialAuthKnownFields(SocialAuthKnownFields.KnownFieldValues(
            "Oleg", "Ivanov", "m", SocialAuthKnownFields.Birthday(2000, 3, 15), "oleg.vk", "pelraro.ru"))
        // The registration as the sign-in screen opens it after a VK sign-in (VkBindInLoginTest signs up
        // through it), for a VK user of a full profile: gender, birthday, address.
        val activity = Robolectric.buildActivity(RegistrationPhoneActivity::class.java, Intent("ru.pelraro.auth.REGISTRATION")
            .setPackage(app.packageName).putExtra("signup_token", "signup-1").putExtra("known_fields", known)).setup().get()

        fun text(id: Int) = activity.findViewById<TextView>(id).text.toString()
        // Traced values: gender "m" shows as "Male", Birthday(2000, 3, 15) as "15 Mar 2000" with
        // months counted from 1, and the domain gains a leading "@".
        assertEquals(listOf("Oleg Ivanov", "Male", "15 Mar 2000", "+79001112233", "oleg.vk", "@pelraro.ru"),
            listOf(text(R.id.vkc_reg_username), text(R.id.vkc_reg_gender), text(R.id.vkc_reg_birth),
                text(R.id.vkc_reg_phone), text(R.id.email), text(R.id.email_domain)))
        // A known address is shown but cannot be edited.
        assertFalse(activity.findViewById<View>(R.id.email).isEnabled)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.main_reg_form_box).visibility)
    }
}
