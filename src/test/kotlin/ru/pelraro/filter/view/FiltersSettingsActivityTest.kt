package ru.pelraro.filter.view

import android.app.Activity
import android.content.Intent
import android.os.Looper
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
import ru.pelraro.data.entities.MailboxProfile
import ru.pelraro.mailapp.R
import ru.pelraro.ui.CustomToolbar
import ru.pelraro.ui.fragments.settings.SettingsScreens.awaitMain

@RunWith(RobolectricTestRunner::class)
class FiltersSettingsActivityTest {

    private val app = ApplicationProvider.getApplicationContext<MailApplication>()
    private val filters = MailContentProvider.getFilterDao(app)

    @Test
    fun theAccountsFiltersAreListedAndTheirSwitchIsStored() {
        app.getDataManager().setAccount(MailboxProfile("anna@example.org"))
        filters.create(Filter("1", "anna@example.org", "boris@example.org", 7).apply { destFolderName = "Work" })
        filters.create(Filter("2", "boris@example.org", "anna@example.org", 8))
        val activity = Robolectric.buildActivity(FiltersSettingsActivity::class.java,
            Intent(app, FiltersSettingsActivity::class.java).putExtra("account_login", "anna@example.org")).setup().get()
        val list = activity.findViewById<ListView>(R.id.listView)!!
        awaitMain { list.adapter.count == 1 }
        val row = list.adapter.getView(0, null, list)
        assertEquals("From boris@example.org", row.findViewById<TextView>(R.id.filter_condition)!!.text)
        assertEquals("Work", row.findViewById<TextView>(R.id.filter_folder)!!.text)

        val shown = list.adapter.getItem(0)
        row.findViewById<android.view.View>(R.id.filter_switch)!!.performClick()
        awaitMain { list.adapter.getItem(0) !== shown }
        assertFalse(list.adapter.getView(0, null, list).findViewById<android.widget.CompoundButton>(R.id.filter_switch)!!.isChecked)
        assertFalse(filters.queryForEq("account", "anna@example.org").single().isEnabled)
        assertTrue(filters.queryForEq("account", "boris@example.org").single().isEnabled)
    }

    @Test
    fun theNewFilterActionOpensTheFilterScreenWhoseMessageComesBackAsASnackbar() {
        val activity = Robolectric.buildActivity(FiltersSettingsActivity::class.java,
            Intent(app, FiltersSettingsActivity::class.java).putExtra("account_login", "anna@example.org")).setup().get()
        val toolbar = activity.findViewById<CustomToolbar>(com.vk.search.R.id.toolbar)!!
        toolbar.menu.performIdentifierAction(R.id.toolbar_action_new_filter, 0)
        shadowOf(Looper.getMainLooper()).idle()

        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals(FilterActivity::class.java.name, started.intent.component!!.className)
        assertFalse(started.intent.hasExtra(FilterActivity.EXTRA_FILTER_ID))
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, Intent().putExtra("extra_snackbar_message", "Filter saved"))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Filter saved", activity.findViewById<TextView>(MaterialR.id.snackbar_text)!!.text.toString())
    }
}
