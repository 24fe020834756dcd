package ru.pelraro.ui.registration

import ru.pelraro.ads.waitUntil
import android.Manifest
import android.accounts.Account
import android.accounts.AccountManager
import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.test.core.app.ApplicationProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import park.outlook.sign.`in`.client.R
import ru.pelraro.MailApplication
import ru.pelraro.auth.Authenticator
import ru.pelraro.config.ConfigurationRepository
import ru.pelraro.stubs.libverify.VerificationApi
import ru.pelraro.mailapp.SplashScreenActivity
import ru.pelraro.stubs.mailserver.MailServer
import ru.pelraro.ui.CropAvatarActivity
import ru.pelraro.ui.SlideStackActivity
import ru.pelraro.ui.welcome.WelcomeActivity
import java.io.ByteArrayInputStream

@RunWith(RobolectricTestRunner::class)
class RegistrationPhoneActivityTest {

    private val app = ApplicationProvider.getApplicationContext<MailApplication>()
    private lateinit var server: MailServer

    @Before
    fun startServer() {
        server = MailServer.start()
        server.pointAppAt(app)
        // This seeded account is what makes "anna" a taken address in the suggestions test.
        server.addAccount("anna@pelraro.ru", "secret", "Anna", "Petrova")
    }

    @After
    fun stopServer() = server.stop()

    /** The registration screen as the welcome screen's create-account button reaches it. */
    /** The token of +79001234567, verified through the libverify stand-in with the code that the server sent. */
    private fun phoneToken(): String {
        var token: String? = null
        // The request makes the server record a code; the callback is ignored because only the
        // recorded code is read back.
        VerificationApi.requestCode("+79001234567") { _, _ -> }
        waitUntil { server.getPhoneCode("+79001234567") != null }
        // Confirming with the server's own code yields the token, and waiting for it makes the
        // helper return synchronously.
        VerificationApi.confirm("+79001234567", server.getPhoneCode("+79001234567")) { verified, _ -> token = verified }
        waitUntil { token != null }
        return token!!
    }

    private fun registrationIntent() = Intent("ru.pelraro.auth.REGISTRATION").setPackage(app.packageName).also {
        // Fails at once unless the action resolves inside the app package to
        // RegistrationPhoneActivity, so the tests go through the manifest route.
        assertEquals(RegistrationPhoneActivity::class.java.name, app.packageManager.resolveActivity(it, 0)!!.activityInfo.name)
    }

    /**
     * Builds a new screen on each call, so a configuration change made between calls is read
     * afresh. Returns the URL of the view intent that a tap on the agreement starts.
     */
    private fun agreementOpened(): String {
        val activity = Robolectric.buildActivity(RegistrationPhoneActivity::class.java, registrationIntent()).setup().get()
        val agreement = activity.findViewById<TextView>(R.id.doregistration_agreement)
        assertEquals(View.VISIBLE, agreement.visibility)
        assertEquals("By creating an account you accept the user agreement", agreement.text.toString())
        agreement.performClick()
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        return opened.dataString!!
    }

    @Test
    fun theRegistrationOpensTheAgreementThatTheConfigurationNamesElseTheAppsOwn() {
        assertEquals("https://pelraro.ru/legal/agreement", agreementOpened())

        // Putting eula_url into the live configuration changes the link for the next screen that
        // is built.
        ConfigurationRepository.from(app).configuration.rawData.put("eula_url", "https://example.org/eula")
        assertEquals("https://example.org/eula", agreementOpened())
    }

    @Test
    fun theWelcomeScreensCreateAccountVerifiesThePhoneAndTheFormRegistersTheNewAccountActive() {
        // The contacts grant lets the welcome screen pass its permissions step, and
        // registration_enabled makes the create-account button visible.
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS)
        ConfigurationRepository.from(app).configuration.rawData.put("registration_enabled", true)
        val splash = Robolectric.buildActivity(SplashScreenActivity::class.java,
            app.packageManager.getLaunchIntentForPackage(app.packageName)).setup().get()
        // The splash starts the welcome screen for a result, and that intent is replayed into a
        // built WelcomeActivity. The same hand-off repeats from welcome to registration.
        val welcomeStart = shadowOf(splash).nextStartedActivityForResult
        val welcome = Robolectric.buildActivity(WelcomeActivity::class.java, welcomeStart.intent).setup().get()
        welcome.findViewById<View>(R.id.welcome_create_account_container).performClick()
        val registrationStart = shadowOf(welcome).nextStartedActivityForResult
        val activity = Robolectric.buildActivity(RegistrationPhoneActivity::class.java, Intent(registrationStart.intent)).setup().get()
        // Continuing past the intro opens the phone step, and idling the main looper lets that
        // step change run.
        activity.findViewById<View>(R.id.doregistration_continue).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        val next = activity.findViewById<View>(R.id.reg_phone_next)
        val error = activity.findViewById<TextView>(R.id.reg_phone_error)
        // An empty number is refused locally: the error text shows and no phone request reaches
        // the server.
        next.performClick()
        assertEquals("Enter your phone number", error.text.toString())
        assertEquals(0, server.requests.count { it.contains("api/v1/phone") })
        activity.findViewById<TextView>(R.id.reg_phone).text = "+79001234567"
        // A filled number sends a code request, and the code field becomes visible once the server
        // answers.
        next.performClick()
        val code = activity.findViewById<TextView>(R.id.reg_phone_code)
        waitUntil { code.visibility == View.VISIBLE }
        code.text = "wrong"
        // The server rejects a wrong code, and the screen shows that as an error.
        next.performClick()
        waitUntil { error.visibility == View.VISIBLE }
        assertEquals("The phone number is not verified", error.text.toString())
        code.text = server.getPhoneCode("+79001234567")
        next.performClick()
        // The username view appears once the verified code moves the screen on to the form.
        waitUntil { activity.findViewById<View>(R.id.username) != null }

        activity.findViewById<TextView>(R.id.username).text = "Oleg"
        activity.findViewById<TextView>(R.id.last_name).text = "Ivanov"
        activity.findViewById<TextView>(R.id.email).text = "oleg"
        activity.findViewById<View>(R.id.next).performClick()
        waitUntil { activity.isFinishing }
        // The registration result is handed back to the welcome screen by hand. That screen then
        // shows its share step with the new address, and closing the step finishes the welcome
        // flow.
        shadowOf(welcome).receiveResult(registrationStart.intent, shadowOf(activity).resultCode, null)
        assertEquals("My new e-mail address: oleg@pelraro.ru", welcome.findViewById<TextView>(R.id.reg_share_text).text.toString())
        welcome.findViewById<View>(R.id.reg_share_close).performClick()
        assertTrue(welcome.isFinishing)
        shadowOf(splash).receiveResult(welcomeStart.intent, shadowOf(welcome).resultCode, null)

        // With the new account active, the splash opens the main screen, and the verified phone is
        // stored as account user data.
        assertEquals(SlideStackActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
        assertEquals("oleg@pelraro.ru", app.getDataManager().activeLogin)
        assertEquals("+79001234567", AccountManager.get(app).getUserData(Account("oleg@pelraro.ru", Authenticator.ACCOUNT_TYPE), "phone_number"))
    }

    /** The form of the registration for a verified phone, filled and sent. */
    private fun register(firstName: String, lastName: String, login: String): Activity {
        // These extras carry a verified phone and its token, so the screen opens directly on the
        // form.
        val intent = registrationIntent().putExtra("sms_phone", "+79001234567").putExtra("phone_token", phoneToken())
        val activity = Robolectric.buildActivity(RegistrationPhoneActivity::class.java, intent).setup().get()
        activity.findViewById<TextView>(R.id.username).text = firstName
        activity.findViewById<TextView>(R.id.last_name).text = lastName
        activity.findViewById<TextView>(R.id.email).text = login
        activity.findViewById<View>(R.id.next).performClick()
        return activity
    }

    /**
     * Returns an empty list while the error box is hidden; otherwise returns one string per child
     * of the container, and each child must be a TextView.
     */
    private fun errors(activity: Activity): List<String> {
        val container = activity.findViewById<ViewGroup>(R.id.linear_container)
        if (activity.findViewById<View>(R.id.reg_erros).visibility != View.VISIBLE) return emptyList()
        return (0 until container.childCount).map { (container.getChildAt(it) as TextView).text.toString() }
    }

    @Test
    fun aTakenAddressOffersFreeOnesAndAFreeOneRegistersTheAccountSignedIn() {
        // "anna" belongs to the seeded account, so the server answers with a heading followed by
        // free variants of the given names.
        val activity = register("Anna", "Petrova", "anna")
        // Waits until the list holds more than the heading line alone.
        waitUntil { errors(activity).size > 1 }
        assertEquals(
            listOf("This address is taken. Free ones:", "anna.petrova", "annapetrova", "petrova.anna"),
            errors(activity)
        )

        // Child 0 is the heading and child 1 the first suggestion; tapping it writes that
        // suggestion into the address field.
        activity.findViewById<ViewGroup>(R.id.linear_container).getChildAt(1).performClick()
        assertEquals("anna.petrova", activity.findViewById<TextView>(R.id.email).text.toString())
        activity.findViewById<View>(R.id.next).performClick()
        waitUntil { activity.isFinishing }

        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        val account = Account("anna.petrova@pelraro.ru", Authenticator.ACCOUNT_TYPE)
        val accountManager = AccountManager.get(app)
        // The password stored on the device account must match the one the server holds for the
        // new address.
        assertEquals(server.getPassword("anna.petrova@pelraro.ru"), accountManager.getPassword(account))
        assertEquals("+79001234567", accountManager.getUserData(account, "phone_number"))
        assertEquals("anna.petrova@pelraro.ru", app.getDataManager().activeLogin)
    }

    @Test
    fun aPhotoFromTheGalleryIsCroppedAndSentAsTheNewAccountsAvatar() {
        // Registers a gallery app for image ACTION_GET_CONTENT so the pick intent resolves, and
        // gives the picture URI 64 bytes of readable content.
        val gallery = Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
        shadowOf(app.packageManager).addResolveInfoForIntent(gallery, ResolveInfo().apply {
            activityInfo = ActivityInfo().apply { packageName = "org.gallery"; name = "Gallery" }
        })
        val picture = Uri.parse("content://org.gallery/photo/1")
        shadowOf(app.contentResolver).registerInputStream(picture, ByteArrayInputStream(ByteArray(64)))
        val activity = Robolectric.buildActivity(RegistrationPhoneActivity::class.java,
            registrationIntent().putExtra("sms_phone", "+79001234567").putExtra("phone_token", phoneToken())).setup().get()

        // Tapping the avatar opens a chooser dialog, and idling lets it show; item 0 is the
        // gallery source.
        activity.findViewById<View>(R.id.add_account_avatar).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val sources = (ShadowDialog.getLatestDialog() as AlertDialog).listView
        assertEquals("Choose from the gallery", sources.adapter.getItem(0).toString())
        sources.performItemClick(null, 0, 0)
        val pick = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.action)
        // The picked URI comes back as the result data, after which the screen starts the crop
        // screen for a result.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(picture))

        val cropStart = shadowOf(activity).nextStartedActivityForResult
        val crop = Robolectric.buildActivity(CropAvatarActivity::class.java, cropStart.intent).setup().get()
        crop.findViewById<View>(R.id.crop_done).performClick()
        // The crop screen's result intent is passed back as is, and the label changes once the
        // cropped picture is accepted.
        shadowOf(activity).receiveResult(cropStart.intent, Activity.RESULT_OK, shadowOf(crop).resultIntent)
        waitUntil { activity.findViewById<TextView>(R.id.account_avatar_text_button).text.toString() == "Change the photo" }

        activity.findViewById<TextView>(R.id.username).text = "Oleg"
        activity.findViewById<TextView>(R.id.last_name).text = "Ivanov"
        activity.findViewById<TextView>(R.id.email).text = "oleg"
        activity.findViewById<View>(R.id.next).performClick()
        waitUntil { activity.isFinishing }

        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        // The server's request log confirms that the avatar was uploaded successfully during
        // registration.
        assertTrue(server.requests.contains("POST /api/v1/user/avatar -> 200"))
    }

    @Test
    fun emptyNamesOrABadAddressAreToldWithoutAskingTheServer() {
        // A blank first name and a space-only last name both count as empty, and a login
        // containing a space is not accepted as an address.
        val activity = register("", " ", "ann a")
        assertEquals(
            listOf("Enter your first name", "Enter your last name", "This is not an e-mail address"),
            errors(activity)
        )
        assertFalse(activity.isFinishing)
        // Validation errors keep the screen open, and no user request reaches the server.
        assertEquals(0, server.requests.count { it.contains("api/v1/user") })
    }
}
