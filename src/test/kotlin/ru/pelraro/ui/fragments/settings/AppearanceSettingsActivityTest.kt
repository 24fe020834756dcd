/*
 * Robolectric tests of the appearance settings screen. The screen is built with
 * Robolectric.buildActivity and read through the rows, row and tap helpers of SettingsScreens.
 * Before each test, signIn sets a profile as the data manager's account and turns on
 * "threads_checkbox_enabled", so the threads row is listed. The tests check the default
 * preferences, whose threads key ends with the account's login, and the grouping-change record.
 * They also check the data manager's own preferences file, a rollback with a toast when the
 * account's database row is gone, and rows hidden by the "force_avatars_and_snippets"
 * configuration.
 */
package ru.pelraro.ui.fragments.settings

import android.preference.PreferenceManager
import android.widget.CheckBox
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.json.JSONObject
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import park.outlook.sign.`in`.client.R
import ru.pelraro.MailApplication
import ru.pelraro.config.ConfigurationRepository
import ru.pelraro.data.dao.MailContentProvider
import ru.pelraro.data.entities.MailboxProfile
import ru.pelraro.ui.fragments.settings.SettingsScreens.awaitMain
import ru.pelraro.ui.fragments.settings.SettingsScreens.row
import ru.pelraro.ui.fragments.settings.SettingsScreens.rows
import ru.pelraro.ui.fragments.settings.SettingsScreens.tap
import ru.pelraro.ui.fragments.settings.appearance.AppearanceSettingsActivity
import ru.pelraro.ui.fragments.settings.threads.MailGroupingChangeLocalStorage

@RunWith(RobolectricTestRunner::class)
class AppearanceSettingsActivityTest {

    /**
     * Both fields are shared by all tests: the application context and its default
     * SharedPreferences, where the screen's checkbox rows store their values.
     */
    private val app = ApplicationProvider.getApplicationContext<MailApplication>()
    private val preferences = PreferenceManager.getDefaultSharedPreferences(app)

    @Before
    fun signIn() {
        app.getDataManager().setAccount(MailboxProfile("anna@example.org"))
        // Without this flag the threads row would be left out of the expected five rows.
        ConfigurationRepository.from(app).getConfiguration().rawData.put("threads_checkbox_enabled", true)
    }

    @Test
    fun theThreadsCheckboxStoresTheAccountsChoiceAndTellsTheDataManager() {
        val activity = Robolectric.buildActivity(AppearanceSettingsActivity::class.java).setup().get()
        // The expected titles in order: four rows appear without extra configuration, and the
        // threads row comes last.
        assertEquals(listOf("Pulse on an empty folder", "Theme", "Avatars in the message list", "Message snippets",
            "Group messages into threads"), rows(activity))

        tap(activity, "Group messages into threads")

        val checkbox = row(activity, "Group messages into threads").findViewById<CheckBox>(R.id.settings_item_checkbox)!!
        // The change is saved off the main thread, so this polls for up to 5 seconds and idles the
        // looper between checks. After a timeout the assertions below fail rather than wait
        // longer.
        awaitMain { MailGroupingChangeLocalStorage(app).isChanged("anna@example.org") }
        assertFalse(checkbox.isChecked)
        // The fallback is true, so false here proves that a false value was actually stored under
        // the per-login key.
        assertFalse(preferences.getBoolean("prefs_key_threads_enabled_anna@example.org", true))
        assertTrue(MailGroupingChangeLocalStorage(app).isChanged("anna@example.org"))
        // The data manager keeps its own private preferences file (mode 0), and its threads flag
        // uses a differently prefixed key for the same login.
        assertFalse(app.getSharedPreferences("data_manager", 0).getBoolean("threads_enabled_anna@example.org", true))
    }

    @Test
    fun aCheckboxRowStoresItsFlagAndTheRowsAreNotRepeatedWhenTheViewIsBuiltAgain() {
        val activity = Robolectric.buildActivity(AppearanceSettingsActivity::class.java).setup().get()
        val before = rows(activity)

        tap(activity, "Avatars in the message list")
        // The avatars flag defaults to true when unset, so false shows that the tap wrote the
        // value.
        assertFalse(preferences.getBoolean("prefs_key_appearance_avatar", true))

        val fragments = activity.supportFragmentManager
        val fragment = fragments.fragments.single()
        // Detaching and then attaching the same fragment destroys its view and builds it again.
        // commitNow applies each step before the next line runs.
        fragments.beginTransaction().detach(fragment).commitNow()
        fragments.beginTransaction().attach(fragment).commitNow()
        // The same title list after the rebuild shows that rows are replaced, not added a second
        // time.
        assertEquals(before, rows(activity))
        // The rebuilt checkbox is filled from the stored false, not from a default.
        assertFalse(row(activity, "Avatars in the message list").findViewById<CheckBox>(R.id.settings_item_checkbox)!!.isChecked)
    }

    @Test
    fun aThreadsChangeThatTheDataManagerRejectsIsRolledBack() {
        val activity = Robolectric.buildActivity(AppearanceSettingsActivity::class.java).setup().get()
        // Deleting the account's database row makes the data manager's save fail, which sets off
        // the rollback.
        MailContentProvider.getAccountDao(app).deleteById("anna@example.org")

        tap(activity, "Group messages into threads")

        val checkbox = row(activity, "Group messages into threads").findViewById<CheckBox>(R.id.settings_item_checkbox)!!
        // The failure is reported asynchronously, so this waits until any toast has been shown.
        awaitMain { ShadowToast.getLatestToast() != null }
        assertEquals("The threads setting could not be saved", ShadowToast.getTextOfLatestToast())
        // After the rollback the checkbox is checked again, the stored flag is true, and no
        // grouping change is recorded.
        assertTrue(checkbox.isChecked)
        assertTrue(preferences.getBoolean("prefs_key_threads_enabled_anna@example.org", false))
        assertFalse(MailGroupingChangeLocalStorage(app).isChanged("anna@example.org"))
    }

    @Test
    fun theConfigurationCanForceAvatarsAndSnippetsOnTheUser() {
        ConfigurationRepository.from(app).getConfiguration().rawData
            .put("force_avatars_and_snippets", JSONObject().put("avatars", "all").put("snippets", "partial"))
        val forced = rows(Robolectric.buildActivity(AppearanceSettingsActivity::class.java).setup().get())
        assertFalse(forced.contains("Avatars in the message list"))
        assertFalse(forced.contains("Message snippets"))

        // With the last snippets value false, the "partial" mode shows the snippets row again,
        // while "all" keeps the avatars row hidden.
        preferences.edit().putBoolean("prefs_key_appearance_snippets_last_value", false).apply()
        val rows = rows(Robolectric.buildActivity(AppearanceSettingsActivity::class.java).setup().get())
        assertFalse(rows.contains("Avatars in the message list"))
        assertTrue(rows.contains("Message snippets"))
    }
}
