/*
 * Robolectric tests of the account menu that the bottom bar's account button opens on the main
 * screen, after @Before signs in through MainScreen.signIn. openAccountMenu builds every adapter
 * view and maps each label to its clickable row. startedBy clicks a row and returns the class of
 * the activity it started. Several tests build the next screen from the recorded intent, following
 * chains such as mailbox settings, filters, one filter. The tests also cover the menu's order, a
 * row added by configuration, portal mode with a cloud app installed, an IMAP account, a stored
 * theme used by a new launch, and signing out of two accounts in turn.
 */
package ru.pelraro.ui.options

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ListView
import androidx.appcompat.app.AlertDialog
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import ru.pelraro.auth.Authenticator
import ru.pelraro.auth.LoginActivity
import ru.pelraro.calls.ui.CallsActivity
import ru.pelraro.config.ConfigurationRepository
import ru.pelraro.data.dao.MailContentProvider
import ru.pelraro.data.entities.Filter
import ru.pelraro.data.entities.MailboxProfile
import ru.pelraro.filter.view.FilterActivity
import ru.pelraro.filter.view.FiltersSettingsActivity
import ru.pelraro.logic.content.impl.CommonDataManager
import ru.pelraro.mailapp.R
import ru.pelraro.mailapp.SplashScreenActivity
import ru.pelraro.portal.PortalManager
import ru.pelraro.ui.MainScreen
import ru.pelraro.ui.MainScreen.app
import ru.pelraro.ui.MainScreen.idle
import ru.pelraro.ui.MainScreen.launch
import ru.pelraro.ui.MainScreen.signIn
import ru.pelraro.ui.FeedbackActivity
import ru.pelraro.ui.SlideStackActivity
import ru.pelraro.ui.bottombar.BottomBar
import ru.pelraro.ui.fragments.settings.SettingsScreens
import ru.pelraro.ui.fragments.settings.appearance.AppearanceSettingsActivity
import ru.pelraro.ui.fragments.settings.application.ApplicationSettingsActivity
import ru.pelraro.ui.fragments.settings.cloud.CloudSettingsActivity
import ru.pelraro.ui.fragments.settings.mailbox.MailSettingsActivity
import ru.pelraro.ui.fragments.settings.personaldata.PersonalDataSettingsActivity
import ru.pelraro.utils.Locator

@RunWith(RobolectricTestRunner::class)
class LeelooOptionsViewTest {

    @Before
    fun signInAnna() = signIn()

    /** Opens the account menu and gives its rows by their text, in menu order. */
    private fun SlideStackActivity.openAccountMenu(): Map<String, View> {
        // The menu appears only after the click's queued work runs, so the looper is idled before
        // the list is looked up.
        findViewById<BottomBar>(R.id.bottom_bar)!!.getAccountButton().performClick()
        idle(1000)
        val list = findViewById<ListView>(R.id.account_menu)!!
        // A linked map keeps insertion order, which is the menu order. A repeated label keeps its
        // first position but takes the later row as its value.
        val rows = linkedMapOf<String, View>()
        fun collect(view: View) {
            // The row used for clicks is the label's grandparent when that is a View; otherwise it
            // is the label itself. Recursion reaches labels nested at any depth.
            if (view is TextView && view.id == R.id.text) rows[view.text.toString()] = view.parent.parent as? View ?: view
            if (view is ViewGroup) (0 until view.childCount).forEach { collect(view.getChildAt(it)) }
        }
        (0 until list.adapter.count).forEach { collect(list.adapter.getView(it, null, list)) }
        return rows
    }

    private fun SlideStackActivity.startedBy(rows: Map<String, View>, text: String): String? {
        rows.getValue(text).performClick()
        // Returns null when the click started no activity or the intent names no component.
        return shadowOf(this).nextStartedActivity?.component?.className
    }

    @Test
    fun theAccountMenuShowsItsSectionsAndATapOpensTheirScreens() {
        val activity = launch().get()
        val rows = activity.openAccountMenu()
        // The expected order of all thirteen rows for the default configuration; "Report a
        // problem" is not among them.
        assertEquals(listOf("Appearance", "Application settings", "Personal data", "Mailbox settings", "Login and security",
            "Services", "Calls", "Address book", "Help", "About the app", "Developer settings", "Add account", "Sign out"),
            rows.keys.toList())

        assertEquals(AppearanceSettingsActivity::class.java.name, activity.startedBy(rows, "Appearance"))
        assertEquals(ApplicationSettingsActivity::class.java.name, activity.startedBy(rows, "Application settings"))
        assertEquals(PersonalDataSettingsActivity::class.java.name, activity.startedBy(rows, "Personal data"))
        assertEquals(CallsActivity::class.java.name, activity.startedBy(rows, "Calls"))
    }

    @Test
    fun reportAProblemOpensTheFeedbackScreen() {
        // This configuration flag adds the "Report a problem" row, which is absent from the
        // default menu.
        ConfigurationRepository.from(app).getConfiguration().rawData.put("report_bug_in_account_drawer_enabled", true)
        val activity = launch().get()
        assertEquals(FeedbackActivity::class.java.name, activity.startedBy(activity.openAccountMenu(), "Report a problem"))
    }

    @Test
    fun inPortalModeTheServicesLeaveTheMenuWithTheirGroupsTitleAndTheCloudAppBringsItsSettings() {
        // Portal mode must be switched on before launch so that the menu built afterwards is in
        // portal mode.
        Locator.locate(app, PortalManager::class.java).activatePortalMode()
        val cloud = ComponentName("ru.pelraro.cloud", "ru.pelraro.cloud.MainActivity")
        // Registering an activity with a launcher intent filter lets the package manager report
        // the cloud app as launchable.
        shadowOf(app.packageManager).addActivityIfNotPresent(cloud)
        shadowOf(app.packageManager).addIntentFilterForActivity(cloud, IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
        val activity = launch().get()
        val rows = activity.openAccountMenu()
        // In portal mode, Services, Calls and Address book are gone, and a Cloud row takes their
        // place after Login and security.
        assertEquals(listOf("Appearance", "Application settings", "Personal data", "Mailbox settings", "Login and security",
            "Cloud", "Help", "About the app", "Developer settings", "Add account", "Sign out"), rows.keys.toList())
        assertEquals(CloudSettingsActivity::class.java.name, activity.startedBy(rows, "Cloud"))
    }

    @Test
    fun theMailboxSettingsReachTheActiveAccountsFiltersAndATappedFilterShowsIt() {
        // A stored filter for the signed-in login whose destination folder is "Work"; the filter
        // screen later shows that folder name.
        MailContentProvider.getFilterDao(app).create(Filter("1", MainScreen.LOGIN, "boris@example.org", 7).apply { destFolderName = "Work" })
        val main = launch().get()
        main.openAccountMenu().getValue("Mailbox settings").performClick()
        // Robolectric only records the started intent, so each next screen is built from it here.
        val settings = Robolectric.buildActivity(MailSettingsActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        assertEquals(listOf("Filters"), SettingsScreens.rows(settings))

        SettingsScreens.tap(settings, "Filters")
        val filters = Robolectric.buildActivity(FiltersSettingsActivity::class.java, shadowOf(settings).nextStartedActivity).setup().get()
        val list = filters.findViewById<ListView>(R.id.listView)!!
        // The filters load off the main thread, so this waits until the adapter holds the one
        // stored filter.
        SettingsScreens.awaitMain { list.adapter.count == 1 }
        list.adapter.getView(0, null, list).performClick()
        idle(0)
        // The filter screen is started for a result, so its intent comes from
        // nextStartedActivityForResult.
        val filter = Robolectric.buildActivity(FilterActivity::class.java, shadowOf(filters).nextStartedActivityForResult.intent).setup().get()
        assertEquals(listOf("From boris@example.org"), SettingsScreens.rows(filter))
        // The description under the filter's row shows its destination folder.
        assertEquals("Work", SettingsScreens.row(filter, "From boris@example.org")
            .findViewById<TextView>(R.id.settings_item_description)!!.text.toString())
    }

    @Test
    fun theMailboxSettingsOfAnImapAccountHaveNoFilters() {
        // Switching the signed-in account to IMAP before launch leaves the mailbox settings with
        // no rows.
        CommonDataManager.from(app).setAccount(MailboxProfile(MainScreen.LOGIN).switchTransport(MailboxProfile.TransportType.IMAP))
        val main = launch().get()
        main.openAccountMenu().getValue("Mailbox settings").performClick()
        val settings = Robolectric.buildActivity(MailSettingsActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        assertEquals(emptyList<String>(), SettingsScreens.rows(settings))
    }

    @Test
    fun theThemePickedInTheAppearanceSettingsIsStoredAndTheMainToolbarTakesIt() {
        val main = launch().get()
        main.openAccountMenu().getValue("Appearance").performClick()
        val appearance = Robolectric.buildActivity(AppearanceSettingsActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        SettingsScreens.tap(appearance, "Theme")
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, 1, 1)
        // Dialog item position 1 stores the theme value "custom" in the active profile.
        assertEquals("custom", CommonDataManager.from(app).getMailboxContext().profile!!.theme)

        // A fresh launch reads the stored theme, and the toolbar image is filled with the custom
        // theme's background colour.
        val themed = launch().get()
        idle(1000)
        val background = themed.findViewById<ImageView>(R.id.theme_image)!!.drawable as ColorDrawable
        assertEquals(app.getColor(R.color.theme_custom_background), background.color)
    }

    @Test
    fun signingOutMakesTheOtherAccountActiveAndTheLastStartsTheAppOver() {
        val accounts = Authenticator.getAccountManagerWrapper(app)
        // Two accounts are added, and the signed-in login is added last.
        LoginActivity.addAccount(app, MailboxProfile("boris@example.org", "b"), null)
        LoginActivity.addAccount(app, MailboxProfile(MainScreen.LOGIN, "a"), null)

        var activity = launch().get()
        // Signing out of the signed-in account makes the other account active and leaves it as the
        // only one in the account manager.
        assertEquals(SplashScreenActivity::class.java.name, activity.startedBy(activity.openAccountMenu(), "Sign out"))
        assertEquals("boris@example.org", CommonDataManager.from(app).getActiveLogin())
        assertEquals(listOf("boris@example.org"), accounts.getAppAccounts().map { it.name })

        activity = launch().get()
        // Signing out of the last account clears the active login and removes every account. Each
        // sign-out starts SplashScreenActivity.
        assertEquals(SplashScreenActivity::class.java.name, activity.startedBy(activity.openAccountMenu(), "Sign out"))
        assertNull(CommonDataManager.from(app).getActiveLogin())
        assertEquals(0, accounts.getAppAccounts().size)
    }
}
