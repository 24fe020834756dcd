/*
 * Builds the QR sign-in activity under Robolectric from its class name, types a code's text into
 * its field and presses the read button. It then reads the outcome from the activity's shadow or
 * from its view tree. Each scan idles the main looper, so the work the click posted has finished
 * before anything is asserted.
 */
package ru.pelraro.authorizationsdk

import android.app.Activity
import android.content.Intent
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.pelraro.qr_auth.R

/** QR sign-in: the code's URL comes back with RESULT_OK; a code without one shows the error screen. */
@RunWith(RobolectricTestRunner::class)
class QrLoginActivityTest {

    /**
     * Class.forName throws if the name does not resolve, and asSubclass throws if the class is not
     * an Activity. setup() runs the activity through create, start and resume with the dark mode
     * extra set to false.
     */
    private fun start(): Activity = Robolectric.buildActivity(
        Class.forName("ru.pelraro.qr_auth.ui.QrLoginActivity").asSubclass(Activity::class.java),
        Intent().putExtra("dark_mode_key", false)
    ).setup().get()

    private fun Activity.scan(text: String) {
        findViewById<EditText>(R.id.qr_code_text)!!.setText(text)
        findViewById<Button>(R.id.qr_read_button)!!.performClick()
        // Without idling, the result or the error screen may not exist yet when the test reads it.
        shadowOf(android.os.Looper.getMainLooper()).idle()
    }

    @Test
    fun scannedUrlIsReturned() {
        val activity = start()
        activity.scan("https://auth.mail.example/qr?session=42")
        // The shadow keeps the result code and intent passed to setResult, so they can be read
        // back without a caller activity.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals("https://auth.mail.example/qr?session=42", shadowOf(activity).resultIntent.dataString)
    }

    @Test
    fun codeWithoutUrlShowsTheErrorScreen() {
        val activity = start()
        activity.scan("just some text")
        // isFinishing stays false only if finish() was never called, so a plain-text code must not
        // close the screen.
        assertFalse(activity.isFinishing)
        val expected = ApplicationProvider.getApplicationContext<android.content.Context>().getString(R.string.qr_error_text)
        // The error text is taken from the first child of the container's first child, so these
        // assertions depend on that exact layout nesting.
        val screen = activity.findViewById<android.view.ViewGroup>(R.id.fragment_container)!!.getChildAt(0) as android.view.ViewGroup
        assertEquals(expected, (screen.getChildAt(0) as TextView).text.toString())
    }
}
