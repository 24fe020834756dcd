/*
 * Tests WelcomeActivity as the splash launches it. The tests cover the permissions step before the
 * welcome step, the create-account button controlled by configuration, back cancelling the flow,
 * the share step, login suggestions and a Smart Lock sign-in. launchWelcome builds the splash from
 * the launcher intent, checks that it started WelcomeActivity for a result, and builds that
 * activity from the same intent. It leaves splash set, so a test can feed the welcome result back
 * to it. Configuration flags go into ConfigurationRepository's raw data before the screen is
 * built.
 */
package ru.pelraro.ui.welcome

import android.Manifest
import android.accounts.Account
import android.accounts.AccountManager
import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.test.core.app.ApplicationProvider
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLog
import park.outlook.sign.`in`.client.R
import ru.pelraro.MailApplication
import ru.pelraro.ads.waitUntil
import ru.pelraro.auth.Authenticator
import ru.pelraro.config.ConfigurationRepository
import ru.pelraro.data.entities.MailboxProfile
import ru.pelraro.mailapp.SplashScreenActivity
import ru.pelraro.ui.SlideStackActivity

@RunWith(RobolectricTestRunner::class)
class WelcomeActivityTest {

    private val app = ApplicationProvider.getApplicationContext<MailApplication>()
    /**
     * Set by launchWelcome; the share-step test builds WelcomeActivity directly and never sets it.
     */
    private lateinit var splash: SplashScreenActivity

    /** Starts the app from its launcher and follows the splash to the screen that it opens. */
    private fun launchWelcome(): ActivityController<WelcomeActivity> {
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        splash = Robolectric.buildActivity(SplashScreenActivity::class.java, launch).setup().get()
        val next = shadowOf(splash).nextStartedActivityForResult
        assertEquals(WelcomeActivity::class.java.name, next.intent.component!!.className)
        return Robolectric.buildActivity(WelcomeActivity::class.java, next.intent).setup()
    }

    /**
     * Runs pending main-looper tasks, such as a step change posted after a click.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * The action bar title names the current step.
     */
    private fun title(activity: AppCompatActivity) = activity.supportActionBar!!.title.toString()

    private fun createAccount(activity: Activity) = activity.findViewById<View>(R.id.welcome_create_account_container)

    @Test
    fun theFirstStartWalksThePermissionsStepToTheWelcomeStep() {
        val activity = launchWelcome().get()
        // Without the contacts permission the first step is Permissions, and the create-account
        // button stays hidden.
        assertEquals("Permissions", title(activity))
        assertEquals(View.GONE, createAccount(activity).visibility)

        // Granting before the tap on continue lets the screen advance to the welcome step.
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS)
        activity.findViewById<View>(R.id.permissions_continue).performClick()
        idle()

        assertEquals("Add your e-mail", title(activity))
        assertNotNull(activity.findViewById<TextView>(R.id.login_suggest_sign_in))
        assertFalse(activity.isFinishing)
    }

    @Test
    fun theCreateAccountButtonShowsOnlyWhenRegistrationIsOnAndNotHiddenAndSendsTheRegistrationAction() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS)
        val rawData = ConfigurationRepository.from(app).configuration.rawData
        // With the default configuration the button is hidden. It is still hidden when enabled but
        // also marked hidden, and it shows once registration_hidden is false.
        assertEquals(View.GONE, createAccount(launchWelcome().get()).visibility)
        rawData.put("registration_enabled", true).put("registration_hidden", true)
        assertEquals(View.GONE, createAccount(launchWelcome().get()).visibility)
        rawData.put("registration_hidden", false)
        val activity = launchWelcome().get()
        assertEquals(View.VISIBLE, createAccount(activity).visibility)

        createAccount(activity).performClick()

        val registration = shadowOf(activity).nextStartedActivityForResult
        assertEquals("ru.pelraro.auth.REGISTRATION", registration.intent.action)
        assertEquals(app.packageName, registration.intent.`package`)
        assertEquals("Welcome", registration.intent.getStringExtra("extra_registration_from"))
        // Only the CLEAR_TASK bit is checked, so other flags may also be set.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK, registration.intent.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK)
        // RESULT_FIRST_USER keeps the screen open, while RESULT_CANCELED finishes it and reports
        // RESULT_OK to the splash.
        shadowOf(activity).receiveResult(registration.intent, Activity.RESULT_FIRST_USER, null)
        assertFalse("another result leaves the welcome screen open", activity.isFinishing)
        shadowOf(activity).receiveResult(registration.intent, Activity.RESULT_CANCELED, null)
        assertTrue("a cancelled registration, like a done one, ends the welcome flow", activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
    }

    @Test
    fun backCancelsTheWelcomeFlowAndTheSplashLeavesTheApp() {
        val activity = launchWelcome().get()
        // Back finishes with RESULT_CANCELED, and the splash finishes when it receives that
        // result.
        activity.onBackPressedDispatcher.onBackPressed()
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).resultCode)

        shadowOf(splash).receiveResult(Intent(app, WelcomeActivity::class.java), Activity.RESULT_CANCELED, null)
        assertTrue(splash.isFinishing)
    }

    @Test
    fun theRegShareStepShowsTheNewAddressAndClosesToTheNextStep() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS)
        // The share text reads the active account, so one is set before the screen is built with
        // show_reg_share.
        app.getDataManager().setAccount(MailboxProfile("new@pelraro.ru"))
        val intent = Intent(app, WelcomeActivity::class.java).putExtra("show_reg_share", true)
        val activity = Robolectric.buildActivity(WelcomeActivity::class.java, intent).setup().get()
        assertEquals("Share your address", title(activity))
        assertEquals("My new e-mail address: new@pelraro.ru", activity.findViewById<TextView>(R.id.reg_share_text).text)

        activity.findViewById<View>(R.id.reg_share_close).performClick()

        // Closing removes the share fragment and leaves the screen on the welcome step.
        assertNull(activity.supportFragmentManager.findFragmentByTag("reg_share_fragment"))
        assertEquals("Add your e-mail", title(activity))
    }

    @Test
    fun theLoginSuggestionsOfferSignedOutAndDeviceAccountsAndASignedInSuggestionEndsTheFlow() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS)
        ConfigurationRepository.from(app).configuration.rawData.put("login_suggest_enabled", true)
        val accountManager = AccountManager.get(app)
        // Offers a Google device account and an app account marked signed out by key_unauthorized;
        // the expected order puts the signed-out app account first.
        shadowOf(accountManager).addAccount(Account("anna@gmail.com", "com.google"))
        val signedOut = Account("ivan@pelraro.ru", Authenticator.ACCOUNT_TYPE)
        accountManager.addAccountExplicitly(signedOut, "secret", null)
        accountManager.setUserData(signedOut, "key_unauthorized", "value_unauthorized")
        val activity = launchWelcome().get()
        // The suggestions fill in after setup, so the looper is idled before the list is read.
        idle()

        val list = activity.findViewById<LinearLayout>(R.id.login_suggest_list)
        val emails = (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.login_suggest_email).text.toString() }
        assertEquals(listOf("ivan@pelraro.ru", "anna@gmail.com"), emails)

        // Tapping the second row starts the login action with that row's address, and an OK result
        // finishes the welcome flow with OK.
        list.getChildAt(1).performClick()
        val login = shadowOf(activity).nextStartedActivityForResult
        assertEquals("ru.pelraro.auth.LOGIN", login.intent.action)
        assertEquals("anna@gmail.com", login.intent.getStringExtra("login"))
        shadowOf(activity).receiveResult(login.intent, Activity.RESULT_OK, null)
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)

        // With an account active, the splash turns the OK result into the main screen.
        app.getDataManager().setAccount(MailboxProfile("anna@gmail.com"))
        shadowOf(splash).receiveResult(Intent(app, WelcomeActivity::class.java), Activity.RESULT_OK, null)
        assertEquals(SlideStackActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
    }

    @Test
    fun withSmartLockOnTheLauncherOpensTheWelcomeAndASignInEndsTheFlowOnceTheSaveHasAnswered() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS)
        // Smart Lock is enabled through the nested auth_flow.smartlock.enable value.
        ConfigurationRepository.from(app).configuration.rawData.put("auth_flow", JSONObject().put("smartlock", JSONObject().put("enable", true)))
        val activity = launchWelcome().get()
        assertEquals("Add your e-mail", title(activity))

        activity.findViewById<View>(R.id.login_suggest_sign_in).performClick()
        val login = shadowOf(activity).nextStartedActivityForResult
        // The account is set before the login result arrives, so the screen can record that
        // address under welcome_screen_account_key.
        app.getDataManager().setAccount(MailboxProfile("anna@pelraro.ru"))
        shadowOf(activity).receiveResult(login.intent, Activity.RESULT_OK, null)
        assertEquals("anna@pelraro.ru", activity.intent.getStringExtra("welcome_screen_account_key"))
        assertFalse("the welcome screen stays until the save has answered", activity.isFinishing)
        // Play services can't connect here: the failed connection is the answer that ends the flow
        waitUntil { activity.isFinishing }
        // The exact message under the WelcomeActivity tag shows which answer ended the flow.
        assertTrue(ShadowLog.getLogsForTag("WelcomeActivity").any { it.msg == "smartlock onConnectionFailed" })
        // The result is still RESULT_OK even though no save succeeded.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
    }
}
