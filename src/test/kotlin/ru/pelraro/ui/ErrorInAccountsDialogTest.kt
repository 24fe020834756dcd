/*
 * Checks the dialog that the splash screen shows when a signed-in account's data can't be read.
 * Before each test the stored active login is set and the accounts table is dropped, so the splash
 * meets a login with no readable accounts. launchDialog starts the splash as the launcher would,
 * finds the dialog fragment by its tag and returns its AlertDialog. The two tests press its
 * buttons and check whether the splash restarts itself or only finishes.
 */
package ru.pelraro.ui

import android.content.DialogInterface
import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.test.core.app.ApplicationProvider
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
import ru.pelraro.MailApplication
import ru.pelraro.data.dao.MailContentProvider
import ru.pelraro.mailapp.SplashScreenActivity

@RunWith(RobolectricTestRunner::class)
class ErrorInAccountsDialogTest {

    private val app = ApplicationProvider.getApplicationContext<MailApplication>()

    /** An account is signed in, but the accounts table can't be read. */
    @Before
    fun breakTheAccounts() {
        // commit writes synchronously, so the login is stored before the splash reads it.
        app.getSharedPreferences("data_manager", 0).edit().putString("active_login", "anna@pelraro.ru").commit()
        // With the table gone, any later read of accounts fails.
        MailContentProvider.getAccountDao(app).executeRawNoArgs("DROP TABLE accounts")
    }

    private fun launchDialog(): Pair<SplashScreenActivity, AlertDialog> {
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val splash = Robolectric.buildActivity(SplashScreenActivity::class.java, launch).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = splash.supportFragmentManager.findFragmentByTag("error_in_accounts") as ErrorInAccountsDialog
        // The dialog must not be cancelable, so its buttons are the only way out.
        assertFalse(dialog.isCancelable)
        return splash to dialog.dialog as AlertDialog
    }

    @Test
    fun continueStartsTheAppAgain() {
        val (splash, dialog) = launchDialog()
        assertTrue(dialog.findViewById<TextView>(android.R.id.message)!!.text.startsWith("Your accounts could not be read."))

        // The positive button finishes the splash and starts a new splash activity.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(splash.isFinishing)
        assertEquals(SplashScreenActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
    }

    @Test
    fun cancelLeavesTheApp() {
        val (splash, dialog) = launchDialog()
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(splash.isFinishing)
        // The negative button only finishes; no activity is started.
        assertNull(shadowOf(splash).nextStartedActivity)
    }
}
