package ru.pelraro.ui.registration

import ru.pelraro.ads.waitUntil
import android.accounts.Account
import android.accounts.AccountManager
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.EditText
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import park.outlook.sign.`in`.client.R
import ru.pelraro.MailApplication
import ru.pelraro.auth.Authenticator
import ru.pelraro.credentialsexchanger.core.CredentialsExchanger
import ru.pelraro.registration.request.SocialAuthKnownFields
import ru.pelraro.stubs.mailserver.MailServer
import ru.pelraro.ui.fragments.AfterVkcRegistrationLibverifyFragment

@RunWith(RobolectricTestRunner::class)
class AfterVkcRegistrationTest {

    private val app = ApplicationProvider.getApplicationContext<MailApplication>()
    private val server = MailServer.start().also { it.pointAppAt(app) }

    @After
    fun stop() {
        VkClientAuthLib.onSignedIn(null)
        server.stop()
    }

    @Test
    fun theCardOfTheVkProfileRegistersTheAccountForTheVerifiedPhone() {
        VkClientAuthLib.onSignedIn(VkProfileInfo("+79001112233", null))
        val known = SocialAuthKnownFields(SocialAuthKnownFields.KnownFieldValues(
            "Oleg", "Ivanov", "m", SocialAuthKnownFields.Birthday(2000, 3, 15), "oleg.vk", "pelraro.ru"))
        // A VK user of a full profile (gender, birthday, address), put on the registration screen.
        val activity = Robolectric.buildActivity(RegistrationPhoneActivity::class.java,
            Intent("ru.pelraro.auth.REGISTRATION").setPackage(app.packageName)).setup().get()
        activity.supportFragmentManager.beginTransaction().replace(R.id.registration_fragment_container,
            AfterVkcRegistrationLibverifyFragment.newInstance("signup-1", known, false, CredentialsExchanger.SocialBindType.VK)).commitNow()

        fun text(id: Int) = activity.findViewById<TextView>(id).text.toString()
        assertEquals(listOf("Oleg Ivanov", "Male", "15 Mar 2000", "+79001112233", "oleg.vk", "@pelraro.ru"),
            listOf(text(R.id.vkc_reg_username), text(R.id.vkc_reg_gender), text(R.id.vkc_reg_birth),
                text(R.id.vkc_reg_phone), text(R.id.email), text(R.id.email_domain)))
        assertFalse(activity.findViewById<View>(R.id.email).isEnabled)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.main_reg_form_box).visibility)

        activity.findViewById<View>(R.id.next).performClick()
        // The dialog of the code that the phone got (the progress dialog before it has no field).
        waitUntil { ShadowAlertDialog.getLatestAlertDialog()?.let { shadowOf(it).view } is EditText }
        val codeDialog = ShadowAlertDialog.getLatestAlertDialog()
        (shadowOf(codeDialog).view as EditText).setText(server.getPhoneCode("+79001112233"))
        codeDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitUntil { activity.isFinishing }

        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        val account = Account("oleg.vk@pelraro.ru", Authenticator.ACCOUNT_TYPE)
        assertEquals(server.getPassword("oleg.vk@pelraro.ru"), AccountManager.get(app).getPassword(account))
        assertEquals("oleg.vk@pelraro.ru", app.getDataManager().activeLogin)
    }
}
