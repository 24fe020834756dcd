package ru.pelraro.ui.auth

import ru.pelraro.ads.waitUntil
import android.accounts.Account
import android.accounts.AccountManager
import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.ListView
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import park.outlook.sign.`in`.client.R
import ru.pelraro.MailApplication
import ru.pelraro.auth.Authenticator
import ru.pelraro.authorizationsdk.feature.authactivity.AuthActivity
import ru.pelraro.stubs.mailserver.MailServer

@RunWith(RobolectricTestRunner::class)
class MailRuLoginActivityTest {

    private val app = ApplicationProvider.getApplicationContext<MailApplication>()
    private val accountManager = AccountManager.get(app)
    private lateinit var server: MailServer

    @Before
    fun startServer() {
        // Before each test a new server starts, the app is pointed at it and the one account is
        // added; the server is stopped after each test.
        server = MailServer.start()
        server.pointAppAt(app)
        server.addAccount("anna@pelraro.ru", "secret", "Anna", "Petrova")
    }

    @After
    fun stopServer() = server.stop()

    /** The sign-in screen as the app's LOGIN action reaches it. */
    private fun launch(login: String? = null): MailRuLoginActivity {
        // launch: builds the implicit LOGIN intent, limited to this app's package, with an
        // optional login extra. It asserts that the intent resolves to MailRuLoginActivity, then
        // builds that activity from the same intent.
        val intent = Intent("ru.pelraro.auth.LOGIN").setPackage(app.packageName).putExtra("login", login)
        assertEquals(MailRuLoginActivity::class.java.name, app.packageManager.resolveActivity(intent, 0)!!.activityInfo.name)
        return Robolectric.buildActivity(MailRuLoginActivity::class.java, intent).setup().get()
    }

    /**
     * Fills both fields and taps sign-in; it can be called several times on the same activity.
     */
    private fun signIn(activity: Activity, email: String, password: String) {
        activity.findViewById<TextView>(R.id.login_email).text = email
        activity.findViewById<TextView>(R.id.login_password).text = password
        activity.findViewById<View>(R.id.login_sign_in).performClick()
    }

    /**
     * Null while the error view is not VISIBLE, so a hidden, earlier message is not reported.
     */
    private fun error(activity: Activity) =
        activity.findViewById<TextView>(R.id.login_error).takeIf { it.visibility == View.VISIBLE }?.text?.toString()

    @Test
    fun signingInWithThePasswordKeepsTheAccountAsTheActiveOneAndReturnsOk() {
        // The login extra fills the email field.
        val activity = launch("anna@pelraro.ru")
        assertEquals("anna@pelraro.ru", activity.findViewById<TextView>(R.id.login_email).text.toString())

        signIn(activity, "anna@pelraro.ru", "secret")
        waitUntil { activity.isFinishing }

        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals("anna@pelraro.ru", app.getDataManager().activeLogin)
        assertEquals("anna@pelraro.ru", app.getDataManager().getAccountFromDB("anna@pelraro.ru").login)
        // The password is kept in AccountManager under the app's own account type.
        assertEquals("secret", accountManager.getPassword(Account("anna@pelraro.ru", Authenticator.ACCOUNT_TYPE)))
    }

    @Test
    fun anEmptyOrInvalidEmailAnEmptyPasswordAndAWrongPasswordAreRefused() {
        val activity = launch()
        // These three errors are asserted straight after the tap with no waiting, so they appear
        // at once. They are checked in order for an empty email, an address without @ and an empty
        // password.
        signIn(activity, "", "secret")
        assertEquals("Enter your e-mail address", error(activity))
        signIn(activity, "anna.pelraro.ru", "secret")
        assertEquals("This is not an e-mail address", error(activity))
        signIn(activity, "anna@pelraro.ru", "")
        assertEquals("Enter your password", error(activity))

        signIn(activity, "anna@pelraro.ru", "wrong")
        // Right after the tap no error is visible, so the earlier message is hidden while the
        // server is asked. The wrong-password text only appears once the server answers.
        assertNull(error(activity))
        waitUntil { error(activity) != null }

        assertEquals("Wrong e-mail or password", error(activity))
        assertFalse(activity.isFinishing)
        // A refused sign-in stores no active login and no account.
        assertNull(app.getDataManager().activeLogin)
        assertEquals(0, accountManager.getAccountsByType(Authenticator.ACCOUNT_TYPE).size)
    }

    @Test
    fun theEmailIsCompletedWithTheSuggestedDomainsAndAnAccountOfTheDeviceCanBePicked() {
        shadowOf(accountManager).addAccount(Account("maria@gmail.com", "com.google"))
        val activity = launch()
        val email = activity.findViewById<AutoCompleteTextView>(R.id.login_email)

        // "ivan@" offers all five domains in this order, while "ivan@ho" leaves only the one whose
        // domain starts with "ho".
        email.setText("ivan@")
        assertEquals(listOf("ivan@outlook.com", "ivan@hotmail.com", "ivan@gmail.com", "ivan@pelraro.ru", "ivan@yahoo.com"),
            (0 until email.adapter.count).map { email.adapter.getItem(it) })
        email.setText("ivan@ho")
        assertEquals(listOf("ivan@hotmail.com"), (0 until email.adapter.count).map { email.adapter.getItem(it) })

        activity.findViewById<View>(R.id.login_pick_account).performClick()
        // The picker is started for a result, and the test builds it from that intent itself.
        val pick = shadowOf(activity).nextStartedActivityForResult
        val picker = Robolectric.buildActivity(MailRuAccountManagerPickerActivity::class.java, pick.intent).setup().get()
        val list = picker.findViewById<ListView>(R.id.account_picker_list)
        // The device account added above is the picker's first entry.
        assertEquals("maria@gmail.com", list.adapter.getItem(0))
        list.performItemClick(null, 0, 0)
        assertTrue(picker.isFinishing)
        // Sends the picker's result back to the login activity, which must put the picked address
        // into the email field.
        shadowOf(activity).receiveResult(pick.intent, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)

        assertEquals("maria@gmail.com", email.text.toString())
    }

    @Test
    fun aGoogleAccountOfTheDeviceStartsTheOAuthFlowUnlessTheAppMarkedItDeleted() {
        shadowOf(accountManager).addAccount(Account("maria@gmail.com", "com.google"))
        shadowOf(accountManager).addAccount(Account("oleg@gmail.com", "com.google"))
        val deleted = Account("oleg@gmail.com", Authenticator.ACCOUNT_TYPE)
        // An account of the app's own type with the same address, marked with the key_deleted user
        // data.
        accountManager.addAccountExplicitly(deleted, null, null)
        accountManager.setUserData(deleted, "key_deleted", "value_deleted")
        val activity = launch()

        activity.findViewById<View>(R.id.login_google).performClick()
        // Runs the main looper's pending tasks so the Google account list is filled before it is
        // read.
        shadowOf(Looper.getMainLooper()).idle()
        val list = activity.findViewById<ListView>(R.id.google_accounts_list)
        // The list has three entries although two Google accounts were added.
        assertEquals(3, list.adapter.count)

        // The entry at position 1 is refused with an error; the one at position 0 starts
        // AuthActivity.
        list.performItemClick(null, 1, 0)
        assertEquals("This account can't be signed in", error(activity))
        list.performItemClick(null, 0, 0)

        val oauth = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(AuthActivity::class.java.name, oauth.component!!.className)
        // The OAuth intent carries the mode GoogleNative and the picked address as login.
        assertEquals("GoogleNative", oauth.getStringExtra("mode"))
        assertEquals("maria@gmail.com", oauth.getStringExtra("login"))
    }
}
