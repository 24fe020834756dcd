/*
 * Robolectric tests of the personal-data settings. The first test checks that a default profile
 * lists five rows, with Security opening SecuritySettingsActivity, and that a profile switched to
 * IMAP transport keeps only the Signature row. The second test saves two profiles, lays out the
 * processing screen's RecyclerView by hand, taps the toggle on one account's row, and reads both
 * profiles back from the database. This shows that only the tapped account's opt-out flag changed.
 */
package ru.pelraro.ui.fragments.settings

import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import park.outlook.sign.`in`.client.R
import ru.pelraro.MailApplication
import ru.pelraro.data.entities.MailboxProfile
import ru.pelraro.ui.fragments.settings.SettingsScreens.rows
import ru.pelraro.ui.fragments.settings.SettingsScreens.tap
import ru.pelraro.ui.fragments.settings.personaldata.PersonalDataSettingsActivity
import ru.pelraro.ui.fragments.settings.personaldata.processing.PersonalDataProcessingActivity
import ru.pelraro.ui.fragments.settings.security.SecuritySettingsActivity

@RunWith(RobolectricTestRunner::class)
class PersonalDataSettingsActivityTest {

    private val app = ApplicationProvider.getApplicationContext<MailApplication>()

    @Test
    fun theAccountsRowsFollowWhatItsServerLetsTheUserManage() {
        // The profile keeps its default transport, which gets the full set of manageable rows.
        app.getDataManager().setAccount(MailboxProfile("anna@example.org"))
        val activity = Robolectric.buildActivity(PersonalDataSettingsActivity::class.java).setup().get()
        assertEquals(listOf("Name and avatar", "Phone number", "Security", "Delete account", "Signature"), rows(activity))

        tap(activity, "Security")
        assertEquals(SecuritySettingsActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)

        // Setting a new account switched to IMAP before building a fresh activity leaves only the
        // Signature row.
        app.getDataManager().setAccount(MailboxProfile("boris@example.org").switchTransport(MailboxProfile.TransportType.IMAP))
        val imap = Robolectric.buildActivity(PersonalDataSettingsActivity::class.java).setup().get()
        assertEquals(listOf("Signature"), rows(imap))
    }

    @Test
    fun theOptOutOfAnAccountIsStoredInItsProfile() {
        val dataManager = app.getDataManager()
        dataManager.setAccount(MailboxProfile("anna@example.org"))
        // A second profile is saved to the database, so the processing screen lists two accounts.
        dataManager.saveAccount(MailboxProfile("boris@example.org"))
        val activity = Robolectric.buildActivity(PersonalDataProcessingActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.list)!!
        // A RecyclerView creates its row views only during layout. Measuring with unspecified
        // specs (0, 0) and laying out in 1000 by 2000 pixels makes both rows exist as children.
        list.measure(0, 0)
        list.layout(0, 0, 1000, 2000)
        // The row is chosen by its login text, so the test does not depend on the order of the
        // rows.
        val boris = (0 until list.childCount).map { list.getChildAt(it) }
            .first { it.findViewById<android.widget.TextView>(R.id.personal_data_processing_login)?.text == "boris@example.org" }

        boris.findViewById<android.view.View>(R.id.personal_data_processing_toggle)!!.performClick()

        // Only the tapped account is flagged in its stored profile, and the other account's flag
        // stays false.
        assertTrue(dataManager.getAccountFromDB("boris@example.org").isDenyPersonalDataProcessing)
        assertFalse(dataManager.getAccountFromDB("anna@example.org").isDenyPersonalDataProcessing)
    }
}
