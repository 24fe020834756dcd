/*
 * Robolectric tests of the application settings screen, read and tapped through SettingsScreens.
 * The first test checks the ten rows in order. It picks an item from the swipe-action list dialog
 * and checks the value stored under "quick_action_settings" and the label shown under the row,
 * then toggles the open-in-browser flag. The second test checks that the PIN row starts
 * ProtectionSettingsActivity.
 */
package ru.pelraro.ui.fragments.settings

import android.preference.PreferenceManager
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import park.outlook.sign.`in`.client.R
import ru.pelraro.MailApplication
import ru.pelraro.ui.fragments.settings.SettingsScreens.row
import ru.pelraro.ui.fragments.settings.SettingsScreens.rows
import ru.pelraro.ui.fragments.settings.SettingsScreens.tap
import ru.pelraro.ui.fragments.settings.application.ApplicationSettingsActivity
import ru.pelraro.ui.settings.ProtectionSettingsActivity

@RunWith(RobolectricTestRunner::class)
class ApplicationSettingsActivityTest {

    private val app = ApplicationProvider.getApplicationContext<MailApplication>()
    private val preferences = PreferenceManager.getDefaultSharedPreferences(app)

    @Test
    fun aListRowStoresTheChosenValueAndShowsItsLabel() {
        val activity = Robolectric.buildActivity(ApplicationSettingsActivity::class.java).setup().get()
        assertEquals(listOf("Swipe action", "Notifications", "Download attachments", "Show images", "Open links in the browser",
            "Screen rotation", "PIN code", "Sound", "Contact backup", "Caller identification"), rows(activity))
        // The row's description shows the label of the current choice, which is "Delete" before
        // anything is chosen.
        assertEquals("Delete", row(activity, "Swipe action").findViewById<TextView>(R.id.settings_item_description)!!.text)

        tap(activity, "Swipe action")
        // The dialog is found as the only child fragment of the screen's only fragment. Any other
        // fragment at either level makes single() throw.
        val dialog = activity.supportFragmentManager.fragments.single()
            .childFragmentManager.fragments.single() as androidx.fragment.app.DialogFragment
        (dialog.dialog as androidx.appcompat.app.AlertDialog).listView.performItemClick(null, 1, 1)
        // Idling runs the work queued by the item click, so the value is stored and the row
        // redrawn before the checks.
        shadowOf(android.os.Looper.getMainLooper()).idle()

        // Item position 1 stores the value "read", and its label "Mark as read" replaces "Delete"
        // under the row.
        assertEquals("read", preferences.getString("quick_action_settings", null))
        assertEquals("Mark as read", row(activity, "Swipe action").findViewById<TextView>(R.id.settings_item_description)!!.text)

        tap(activity, "Open links in the browser")
        // The fallback is false, so true proves that the tap wrote the flag.
        assertEquals(true, preferences.getBoolean("open_in_browser", false))
    }

    @Test
    fun thePinRowOpensTheProtectionSettings() {
        val activity = Robolectric.buildActivity(ApplicationSettingsActivity::class.java).setup().get()
        tap(activity, "PIN code")
        // The PIN row opens another activity instead of toggling a stored value.
        assertEquals(ProtectionSettingsActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }
}
