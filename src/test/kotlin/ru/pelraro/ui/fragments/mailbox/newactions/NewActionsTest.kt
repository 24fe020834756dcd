/*
 * Robolectric tests drive the new-actions menu that the bottom bar's actions button opens on a
 * signed-in main screen. Every test starts with openMenu, which can first write a JSON object
 * under "new_actions" in the shared configuration, then signs in, launches the screen, clicks the
 * button and returns the root view of the fragment tagged "new_actions". The tests then read
 * action titles with names and click rows or grid cells, checking the next activity recorded by
 * the application's shadow. The last two tests call the list and grid delegates directly, to check
 * refilling and an empty grid.
 */
package ru.pelraro.ui.fragments.mailbox.newactions

import android.content.Intent
import android.graphics.Typeface
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.pelraro.config.ConfigurationRepository
import ru.pelraro.mailapp.R
import ru.pelraro.ui.MailToMyselfActivity
import ru.pelraro.ui.MainScreen
import ru.pelraro.ui.bottombar.BottomBar
import ru.pelraro.ui.fragments.mailbox.newactions.factory.ListActionFactory
import ru.pelraro.ui.fragments.mailbox.newactions.model.ActionType
import ru.pelraro.ui.fragments.mailbox.newactions.view.delegates.GridNewActions
import ru.pelraro.ui.fragments.mailbox.newactions.view.delegates.ListNewActions

/** The "new" (+) menu behind the main screen's actions button. */
@RunWith(RobolectricTestRunner::class)
class NewActionsTest {

    /**
     * With no argument the configuration is left as it is, which gives the default list look.
     */
    private fun openMenu(newActions: String? = null): View {
        // The configuration is written before launch, so the menu built afterwards reads these
        // values.
        newActions?.let { ConfigurationRepository.from(MainScreen.app).getConfiguration().rawData.put("new_actions", org.json.JSONObject(it)) }
        MainScreen.signIn()
        val activity = MainScreen.launch().get()
        activity.findViewById<BottomBar>(R.id.bottom_bar).getActionsButton().performClick()
        // Idling lets the work queued by the click run before the fragment lookup. If no fragment
        // with that tag was added, the cast throws.
        MainScreen.idle(0)
        return (activity.supportFragmentManager.findFragmentByTag("new_actions") as NewActionsFragment).requireView()
    }

    /**
     * Reads the action_name text of each direct child in child order. This works for both the
     * LinearLayout and the RecyclerView because both are ViewGroups, but in the RecyclerView only
     * children that are currently attached are counted.
     */
    private fun names(group: ViewGroup): List<String> =
        (0 until group.childCount).map { group.getChildAt(it).findViewById<TextView>(R.id.action_name).text.toString() }

    @Test
    fun theActionsButtonOpensTheMenuAndATapStartsTheAction() {
        val menu = openMenu()
        val rows = menu.findViewById<LinearLayout>(R.id.actions_list)
        // The default configuration gives two list rows, and only the first is checked for a bold
        // title.
        assertEquals(listOf("Write a message", "Message to myself"), names(rows))
        assertEquals(Typeface.BOLD, rows.getChildAt(0).findViewById<TextView>(R.id.action_name).typeface.style)

        menu.findViewById<View>(R.id.new_actions_email_to_myself).performClick()

        // nextStartedActivity hands out the recorded intent once. The !! requires an explicit
        // intent that names its component.
        assertEquals(MailToMyselfActivity::class.java.name, shadowOf(MainScreen.app).nextStartedActivity.component!!.className)
    }

    @Test
    fun theGridLookShowsTheEventWhenTheConfigurationEnablesIt() {
        // Choosing "grid" swaps the list for the grid, and create_new_event_enabled adds a third
        // cell.
        val menu = openMenu("""{"actions_view_type": "grid", "create_new_event_enabled": true}""")
        val grid = menu.findViewById<RecyclerView>(R.id.actions_recycler)
        // A second idle lets the grid lay out its cells before they are read, because names sees
        // only attached children.
        MainScreen.idle(0)

        assertEquals(View.VISIBLE, menu.findViewById<View>(R.id.actions_grid_container).visibility)
        assertEquals(listOf("Message", "To myself", "Event"), names(grid))
        grid.findViewById<View>(R.id.new_actions_create_new_calendar_event).performClick()
        // The event cell starts an insert intent rather than a named activity, so only the action
        // is compared.
        assertEquals(Intent.ACTION_INSERT, shadowOf(MainScreen.app).nextStartedActivity.action)
    }

    @Test
    fun theColourfulLookDrawsEachIconOnItsCircle() {
        val menu = openMenu("""{"actions_view_type": "list_colorful"}""")
        val rows = menu.findViewById<LinearLayout>(R.id.actions_list)

        assertEquals(listOf("Write a message", "Message to myself"), names(rows))
        (0 until rows.childCount).forEach {
            // Every row in the colourful look must have a background drawable behind its icon, not
            // only the first row.
            assertTrue(rows.getChildAt(it).findViewById<android.widget.ImageView>(com.vk.search.R.id.action_icon).background != null)
        }
    }

    @Test
    fun aListThatIsFilledAgainKeepsOnlyTheNewRows() {
        val menu = openMenu()
        // A fresh delegate wraps the same menu view, so it writes into the actions_list that the
        // fragment has already filled.
        val delegate = ListNewActions(menu) {}
        val factory = ListActionFactory()

        // createAction returns a nullable action, and the !! requires both types to produce one
        // when the flag is false.
        delegate.fillActionsList(listOf(ActionType.CREATE_EMAIL, ActionType.CREATE_NOTE).map { factory.createAction(it, false)!! })
        delegate.fillActionsList(listOf(factory.createAction(ActionType.DICTATE_EMAIL, false)!!))

        // Two rows then one row leave a single row, not three. A refill replaces the old rows
        // instead of appending to them.
        assertEquals(listOf("Dictate a message"), names(menu.findViewById(R.id.actions_list)))
    }

    @Test
    fun anEmptyGridHasOneColumn() {
        val menu = openMenu()

        GridNewActions(menu) {}.fillActionsList(emptyList())

        // With zero items the grid still has a span count of 1. GridLayoutManager rejects a span
        // count below 1.
        assertEquals(1, (menu.findViewById<RecyclerView>(R.id.actions_recycler).layoutManager as androidx.recyclerview.widget.GridLayoutManager).spanCount)
    }
}
