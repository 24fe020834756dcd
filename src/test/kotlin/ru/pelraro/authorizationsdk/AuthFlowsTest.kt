/*
 * The sign-in SDK's flows, each started the way the host starts it (AuthActivity with the mode's
 * extras) and driven through its screens; the mail server is a test server where a flow needs one.
 */
package ru.pelraro.authorizationsdk

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.pelraro.authorizationsdk.domain.model.Oauth2Params
import ru.pelraro.authorizationsdk.feature.authactivity.AuthActivity
import ru.pelraro.authorizationsdk.feature.authactivity.AuthMode
import ru.pelraro.authorizationsdk.feature.authactivity.AuthResult
import ru.pelraro.authorizationsdk.feature.customserver.presentation.CustomServerResult
import ru.pelraro.authorizationsdk.feature.onetimecode.OneTimeCodeResult
import ru.pelraro.authorizationsdk.feature.outlook.presentation.OutlookResult
import ru.pelraro.authorizationsdk.feature.password.presentation.PasswordResult
import ru.pelraro.authorizationsdk.feature.yandex.presentation.YandexResult
import ru.pelraro.authorizationsdk.network.BaseAuthHostProvider

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1400dp")
class AuthFlowsTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    private val context = ApplicationProvider.getApplicationContext<Context>()
    private var server: MockWebServer? = null

    @After
    fun stopServer() {
        server?.shutdown()
    }

    /** The mail server: answers each path with the given JSON. */
    private fun mailServer(answers: Map<String, String>) = MockWebServer().also { mock ->
        mock.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) =
                answers[request.requestUrl!!.encodedPath]?.let { MockResponse().setBody(it) } ?: MockResponse().setResponseCode(404)
        }
        mock.start()
        server = mock
        context.getSharedPreferences(BaseAuthHostProvider.PREFS, Context.MODE_PRIVATE).edit()
            .putString(BaseAuthHostProvider.KEY_HOST, mock.url("/").toString()).commit()
    }

    /** Runs the main thread (and the screens) until [done], as the app would while waiting for the server. */
    private fun await(what: String, done: () -> Boolean) {
        repeat(250) {
            compose.waitForIdle()
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(20)
        }
        throw AssertionError("no $what")
    }

    private fun awaitRequests(count: Int) = await("$count requests") { server!!.requestCount >= count }

    private fun start(mode: AuthMode): ActivityScenario<Activity> =
        ActivityScenario.launchActivityForResult(AuthActivity.intent(context, mode))

    private fun ActivityScenario<Activity>.authResult(): AuthResult? {
        await("result") { state == androidx.lifecycle.Lifecycle.State.DESTROYED || finishing() }
        @Suppress("DEPRECATION")
        return result.resultData?.getSerializableExtra(AuthActivity.EXTRA_RESULT) as AuthResult?
    }

    private fun ActivityScenario<Activity>.finishing(): Boolean {
        var finishing = false
        onActivity { finishing = it.isFinishing }
        return finishing
    }

    private fun ActivityScenario<Activity>.webView(): WebView {
        var found: WebView? = null
        await("web page") {
            onActivity { activity ->
                fun find(view: View): WebView? = view as? WebView ?: (view as? ViewGroup)?.let { group ->
                    (0 until group.childCount).firstNotNullOfOrNull { find(group.getChildAt(it)) }
                }
                found = find(activity.window.decorView)
            }
            found != null
        }
        return found!!
    }

    /** What the page does when it navigates to [url]: the client may take the navigation over. */
    private fun WebView.navigate(url: String) {
        val request = object : WebResourceRequest {
            override fun getUrl() = Uri.parse(url)
            override fun isForMainFrame() = true
            override fun isRedirect() = true
            override fun hasGesture() = false
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        }
        shadowOf(this).webViewClient.shouldOverrideUrlLoading(this, request)
        compose.waitForIdle()
    }

    @Test
    fun passwordIsGivenBackOnlyWhenTyped() {
        val flow = start(AuthMode.Password("ann@example.com", "example.com"))
        compose.onNodeWithText("ann@example.com").assertExists()
        compose.onNodeWithText("Sign in").performClick()
        compose.onNodeWithText("Enter the password").assertExists()
        flow.onActivity { assertFalse(it.isFinishing) }

        compose.onNode(hasSetTextAction()).performTextInput("s3cret")
        compose.onNodeWithText("Sign in").performClick()
        assertEquals(AuthResult.Password(PasswordResult.Success("ann@example.com", "s3cret")), flow.authResult())
    }

    @Test
    fun customServerFormIsCheckedThenSignedInByTheMailServer() {
        mailServer(mapOf("/api/v1/auth/custom_server" to """{"status":"ok","auth_code":"c-42"}"""))
        val flow = start(AuthMode.CustomServer("bob@corp.example", "", "", "", "corp.example", "imap"))
        fun field(label: String, index: Int = 0) = compose.onAllNodes(hasText(label) and hasSetTextAction())[index]

        field("Server").performTextInput("imap.corp.example")
        field("Port").performTextInput("99999")
        compose.onNodeWithText("Sign in").performScrollTo().performClick()
        compose.onAllNodes(hasText("Please check the server settings"))[1].assertExists()
        assertEquals(0, server!!.requestCount)

        compose.onAllNodes(hasSetTextAction())[1].performTextInput("pw")
        field("Port").performTextReplacement("993")
        field("Server", 1).performTextInput("smtp.corp.example")
        field("Port", 1).performTextInput("465")
        compose.onNodeWithText("Sign in").performScrollTo().performClick()
        awaitRequests(1)
        assertEquals(AuthResult.CustomServer(CustomServerResult.Success("bob@corp.example", "c-42")), flow.authResult())
        val sent = server!!.takeRequest().body.readUtf8()
        assertEquals(true, sent.contains("in_host=imap.corp.example") && sent.contains("out_port=465") && sent.contains("protocol=imap"))
    }

    private val outlook = Oauth2Params("client-1", "https://login.example/authorize", "app://outlook/redirect").toJson()

    @Test
    fun outlookRedirectWithCodeIsGivenBack() {
        val flow = start(AuthMode.Outlook("ann@outlook.example", outlook))
        flow.webView().navigate("app://outlook/redirect?code=abc")
        assertEquals(AuthResult.Outlook(OutlookResult.Success("abc", "app://outlook/redirect")), flow.authResult())
    }

    @Test
    fun outlookRedirectWithoutCodeIsAnError() {
        val flow = start(AuthMode.Outlook("ann@outlook.example", outlook))
        val page = flow.webView()
        page.navigate("https://login.example/other")
        flow.onActivity { assertFalse(it.isFinishing) }
        page.navigate("app://outlook/redirect?state=x")
        assertEquals(AuthResult.Outlook(OutlookResult.Error("Sign-in was not completed")), flow.authResult())
    }

    @Test
    fun yandexCodeIsExchangedAndSignedInByTheMailServer() {
        mailServer(
            mapOf(
                "/api/v1/auth/url" to """{"url":"https://oauth.yandex.example/authorize"}""",
                "/api/v1/oauth/yandex/token" to """{"access_token":"at","refresh_token":"rt"}""",
                "/api/v1/auth/external" to """{"status":"ok","auth_code":"m-1","prime_account":"ann@yandex.example"}""",
            )
        )
        val params = Oauth2Params("yx", "https://oauth.yandex.example/authorize", "app://yandex/redirect").toJson()
        val flow = start(AuthMode.Yandex("ann@yandex.example", params))
        awaitRequests(1)
        val page = flow.webView()
        assertEquals("https://oauth.yandex.example/authorize?client_id=mail-android-yandex", shadowOf(page).lastLoadedUrl)
        page.navigate("app://yandex/redirect?code=yc")
        awaitRequests(3)
        assertEquals(
            AuthResult.Yandex.AuthDoneYandex("m-1", "ann@yandex.example", null, "at", "rt"),
            flow.authResult()
        )
    }

    @Test
    fun yandexRefusalIsGivenBack() {
        mailServer(mapOf("/api/v1/auth/url" to """{"url":"https://oauth.yandex.example/authorize"}"""))
        val params = Oauth2Params("yx", "https://oauth.yandex.example/authorize", "app://yandex/redirect").toJson()
        val flow = start(AuthMode.Yandex("ann@yandex.example", params))
        awaitRequests(1)
        flow.webView().navigate("app://yandex/redirect?error=access_denied")
        assertEquals(AuthResult.Yandex.OtherYandex(YandexResult.Error("Sign-in was not completed")), flow.authResult())
    }

    @Test
    fun oneTimeCodePageGivesItsCodeBackOrCloses() {
        val flow = start(AuthMode.OneTimeCode("ann@example.com", "t-1", null))
        val page = flow.webView()
        assertEquals(true, shadowOf(page).lastLoadedUrl.endsWith("otc?login=ann%40example.com&token=t-1"))
        page.navigate("http://localhost:8080/api/v1/auth/otc/next")
        flow.onActivity { assertFalse(it.isFinishing) }
        page.navigate("http://localhost:8080/api/v1/auth/otc/done?code=777")
        assertEquals(AuthResult.OneTimeCode(OneTimeCodeResult.Success("777")), flow.authResult())
    }

    @Test
    fun startsFromTheStartCommandsStringExtras() {
        val intent = Intent(context, AuthActivity::class.java).putExtra("mode", "Password").putExtra("login", "cy@example.com")
        val flow = ActivityScenario.launchActivityForResult<Activity>(intent)
        compose.onNodeWithText("cy@example.com").assertExists()
        flow.close()
        val bad = ActivityScenario.launchActivityForResult<Activity>(Intent(context, AuthActivity::class.java).putExtra("mode", "Nope"))
        assertEquals(AuthResult.Error("Wrong sdk mode!"), bad.authResult())
    }
}
