/*
 * Tests the main page view model against a test mail server. mainPage seeds an account with a page
 * of one card, signs in, opens the slide stack activity and takes the model from that activity's
 * ViewModelProvider. await sends an event to the model's handler and waits for the screen state to
 * move to something other than Loading. The cases cover a first load, a refresh after the session
 * is revoked, and a sign-in as an account that has no seeded page.
 */
package ru.pelraro.mainpage

import androidx.lifecycle.ViewModelProvider
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import ru.pelraro.mailbox.cmd.MailServerTestBase
import ru.pelraro.mainpage.ui.MainPageViewModel
import ru.pelraro.mainpage.ui.MainPageViewModel.Event
import ru.pelraro.mainpage.ui.MainPageViewModel.Screen
import ru.pelraro.ui.SlideStackActivity

@RunWith(RobolectricTestRunner::class)
class MainPageViewModelTest : MailServerTestBase() {

    private val login = "anna@example.org"

    /** The main screen's main page view model, as Hilt makes it, showing the account's page. */
    private fun mainPage(): MainPageViewModel {
        server.addAccount(login, "secret", "Anna", "Lind")
        server.setMainPage(login, JSONArray().put(JSONObject().put("id", "weather").put("div", JSONObject().put("card", JSONObject()))))
        signIn(login, "secret")
        val activity = Robolectric.buildActivity(SlideStackActivity::class.java).setup().get()
        return ViewModelProvider(activity)[MainPageViewModel::class.java]
    }

    private fun MainPageViewModel.await(event: Event?): Screen {
        // The screen is sampled before the event because the wait compares against it with !=. A
        // result equal to the previous screen therefore never ends the wait.
        val before = screen.value
        // A null event sends nothing and only waits for a change the test caused some other way,
        // such as the second sign-in.
        event?.let(handler)
        awaitUntil { screen.value != before && screen.value != Screen.Loading }
        return screen.value
    }

    @Test
    fun aRefreshLoadsTheAccountsMainPageFromTheServer() {
        val model = mainPage()
        // Before any event the screen is Loading, which is why await ignores Loading as a result.
        assertEquals(Screen.Loading, model.screen.value)

        val page = model.await(Event.RefreshContent) as Screen.MainPage
        assertEquals(listOf("weather"), page.divkitContent.map { it.id })
        assertEquals(true, page.isActual)
        assertEquals(false, page.afterPermissionGranted)
    }

    @Test
    fun whenTheServerFailsTheLastPageIsNotActualAndWithoutOneItIsAnError() {
        val model = mainPage()
        model.await(Event.RefreshContent)
        // Revoking the session makes the next server request fail while the model still holds the
        // loaded page.
        server.revokeSession(login)

        val page = model.await(Event.LocationPermissionGranted) as Screen.MainPage
        assertEquals(listOf("weather"), page.divkitContent.map { it.id })
        assertEquals(false, page.isActual)
        assertEquals(true, page.afterPermissionGranted)

        // No account or page was seeded on the server for this login in this test, and the screen
        // must reach Error with no event sent.
        signIn("boris@example.org", "secret")
        assertEquals(Screen.Error, model.await(null))
    }
}
