/*
 * Exercises the filters settings screen against a test server and the local filter DAO. The first
 * case signs in so that one server filter syncs. It then stores two extra rows, opens the screen
 * through the Filters entry in mail settings and toggles each row's switch. After that it compares
 * the local rows and the server's copy. The second case triggers the new-filter toolbar action and
 * returns a result into the screen, which must then show the result's message as a snackbar.
 */
package ru.pelraro.filter.view

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.CompoundButton
import android.widget.ListView
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.google.android.material.R as MaterialR
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.pelraro.MailApplication
import ru.pelraro.data.dao.MailContentProvider
import ru.pelraro.data.entities.Filter
import ru.pelraro.mailapp.R
import ru.pelraro.ui.CustomToolbar
import ru.pelraro.ui.MainScreen.LOGIN
import ru.pelraro.ui.MainScreen.signIn
import ru.pelraro.ui.MainScreen.withServer
import ru.pelraro.ui.fragments.settings.SettingsScreens
import ru.pelraro.ui.fragments.settings.SettingsScreens.awaitMain
import ru.pelraro.ui.fragments.settings.mailbox.MailSettingsActivity

@RunWith(RobolectricTestRunner::class)
class FiltersSettingsActivityTest {

    private val app = ApplicationProvider.getApplicationContext<MailApplication>()
    private val filters = MailContentProvider.getFilterDao(app)

    @Test
    fun theAccountsFiltersAreListedAndTheirSwitchTurnsThemOnOrOffOnTheServer() = withServer { server ->
        server.addFolder(LOGIN, 7, "Work")
        server.addFilter(LOGIN, "boris@example.org", 7)
        signIn()
        // Waits until the sign-in sync has stored the server's filter locally, so the two rows
        // created next are added on top of it.
        awaitMain { filters.queryForEq("account", LOGIN).size == 1 }
        // one that the server no longer has (removed since the sync), and another account's
        filters.create(Filter("f0", LOGIN, "carol@example.org", 7))
        filters.create(Filter("2", "boris@example.org", LOGIN, 8))
        val settings = Robolectric.buildActivity(MailSettingsActivity::class.java).setup().get()
        SettingsScreens.tap(settings, "Filters")
        val activity = Robolectric.buildActivity(FiltersSettingsActivity::class.java, shadowOf(settings).nextStartedActivity).setup().get()
        val list = activity.findViewById<ListView>(R.id.listView)!!
        // Three rows are stored locally at this point, and the list must settle at exactly two.
        awaitMain { list.adapter.count == 2 }
        // getView is called with a null convert view, so the row is built for this call and not
        // taken from views the ListView already laid out.
        val row = list.adapter.getView(0, null, list)
        assertEquals("From boris@example.org", row.findViewById<TextView>(R.id.filter_condition)!!.text)
        assertEquals("Work", row.findViewById<TextView>(R.id.filter_folder)!!.text)

        // Clicks the switch on a newly built row and waits for the adapter to hold a different
        // item at that position. It then reads the switch from another newly built row, so the
        // value shows the refreshed data and not the clicked view's own state.
        fun switch(position: Int): Boolean {
            val shown = list.adapter.getItem(position)
            list.adapter.getView(position, null, list).findViewById<View>(R.id.filter_switch)!!.performClick()
            // Identity is compared with !==, so a refresh that supplies a new but equal item still
            // ends the wait.
            awaitMain { list.adapter.getItem(position) !== shown }
            return list.adapter.getView(position, null, list).findViewById<CompoundButton>(R.id.filter_switch)!!.isChecked
        }
        // The string is JUnit's failure message, printed only if the switch at position 1 comes
        // out unchecked.
        assertTrue("the server refused it", switch(1))
        assertFalse(switch(0))
        // The account's local rows, in query order, must read false then true after the two
        // toggles.
        assertEquals(listOf(false, true), filters.queryForEq("account", LOGIN).map { it.isEnabled })
        // single() also requires the server to still hold exactly one filter for the account.
        assertFalse(server.getFilters(LOGIN).single().getBoolean("enabled"))
    }

    @Test
    fun theNewFilterActionOpensTheFilterScreenWhoseMessageComesBackAsASnackbar() {
        // The activity is built directly from an intent carrying only the account login extra, not
        // opened from mail settings.
        val activity = Robolectric.buildActivity(FiltersSettingsActivity::class.java,
            Intent(app, FiltersSettingsActivity::class.java).putExtra("account_login", "anna@example.org")).setup().get()
        val toolbar = activity.findViewById<CustomToolbar>(com.vk.search.R.id.toolbar)!!
        toolbar.menu.performIdentifierAction(R.id.toolbar_action_new_filter, 0)
        shadowOf(Looper.getMainLooper()).idle()

        // The action must have used startActivityForResult, because receiveResult below routes the
        // reply only to a request recorded that way.
        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals(FilterActivity::class.java.name, started.intent.component!!.className)
        // Opening from the new-filter action must not pass a filter id.
        assertFalse(started.intent.hasExtra(FilterActivity.EXTRA_FILTER_ID))
        // Sends RESULT_OK with the message extra back into the activity's result handling. The
        // idle that follows lets the snackbar be added before its text is read.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, Intent().putExtra("extra_snackbar_message", "Filter saved"))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Filter saved", activity.findViewById<TextView>(MaterialR.id.snackbar_text)!!.text.toString())
    }
}
