package ru.pelraro.ui.options

import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.pelraro.calls.ui.CallsActivity
import ru.pelraro.config.ConfigurationRepository
import ru.pelraro.logic.content.impl.CommonDataManager
import ru.pelraro.mailapp.R
import ru.pelraro.mailapp.SplashScreenActivity
import ru.pelraro.portal.PortalManager
import ru.pelraro.ui.MainScreen.app
import ru.pelraro.ui.MainScreen.idle
import ru.pelraro.ui.MainScreen.launch
import ru.pelraro.ui.MainScreen.signIn
import ru.pelraro.ui.FeedbackActivity
import ru.pelraro.ui.SlideStackActivity
import ru.pelraro.ui.bottombar.BottomBar
import ru.pelraro.ui.fragments.settings.appearance.AppearanceSettingsActivity
import ru.pelraro.ui.fragments.settings.application.ApplicationSettingsActivity
import ru.pelraro.ui.fragments.settings.personaldata.PersonalDataSettingsActivity
import ru.pelraro.utils.Locator

@RunWith(RobolectricTestRunner::class)
class LeelooOptionsViewTest {

    @Before
    fun signInAnna() = signIn()

    /** Opens the account menu and gives its rows by their text, in menu order. */
    private fun SlideStackActivity.openAccountMenu(): Map<String, View> {
        findViewById<BottomBar>(R.id.bottom_bar)!!.getAccountButton().performClick()
        idle(1000)
        val list = findViewById<ListView>(R.id.account_menu)!!
        val rows = linkedMapOf<String, View>()
        fun collect(view: View) {
            if (view is TextView && view.id == R.id.text) rows[view.text.toString()] = view.parent.parent as? View ?: view
            if (view is ViewGroup) (0 until view.childCount).forEach { collect(view.getChildAt(it)) }
        }
        (0 until list.adapter.count).forEach { collect(list.adapter.getView(it, null, list)) }
        return rows
    }

    private fun SlideStackActivity.startedBy(rows: Map<String, View>, text: String): String? {
        rows.getValue(text).performClick()
        return shadowOf(this).nextStartedActivity?.component?.className
    }

    @Test
    fun theAccountMenuShowsItsSectionsAndATapOpensTheirScreens() {
        val activity = launch().get()
        val rows = activity.openAccountMenu()
        assertEquals(listOf("Appearance", "Application settings", "Personal data", "Mailbox settings", "Login and security",
            "Cloud", "Services", "Calls", "Address book", "Help", "About the app", "Developer settings", "Add account", "Sign out"),
            rows.keys.toList())

        assertEquals(AppearanceSettingsActivity::class.java.name, activity.startedBy(rows, "Appearance"))
        assertEquals(ApplicationSettingsActivity::class.java.name, activity.startedBy(rows, "Application settings"))
        assertEquals(PersonalDataSettingsActivity::class.java.name, activity.startedBy(rows, "Personal data"))
        assertEquals(CallsActivity::class.java.name, activity.startedBy(rows, "Calls"))
    }

    @Test
    fun reportAProblemOpensTheFeedbackScreen() {
        ConfigurationRepository.from(app).getConfiguration().rawData.put("report_bug_in_account_drawer_enabled", true)
        val activity = launch().get()
        assertEquals(FeedbackActivity::class.java.name, activity.startedBy(activity.openAccountMenu(), "Report a problem"))
    }

    @Test
    fun inPortalModeTheServicesLeaveTheMenuWithTheirGroupsTitle() {
        Locator.locate(app, PortalManager::class.java).activatePortalMode()
        val rows = launch().get().openAccountMenu().keys
        assertEquals(listOf("Appearance", "Application settings", "Personal data", "Mailbox settings", "Login and security",
            "Cloud", "Help", "About the app", "Developer settings", "Add account", "Sign out"), rows.toList())
    }

    @Test
    fun signingOutRemovesTheAccountAndStartsTheAppOver() {
        val activity = launch().get()
        assertEquals(SplashScreenActivity::class.java.name, activity.startedBy(activity.openAccountMenu(), "Sign out"))
        assertNull(CommonDataManager.from(app).getActiveLogin())
    }
}
