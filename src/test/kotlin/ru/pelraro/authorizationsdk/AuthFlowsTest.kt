/*
 * The sign-in SDK's flows, each started the way the host starts it (AuthActivity with the mode's
 * extras, or the sign-in screen for an address) and driven through its screens, against the mail
 * server stand-in; its web pages are filled in as the user would (the page fetched, its form sent)
 * and the WebView led where they go.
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
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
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
import ru.pelraro.authorizationsdk.feature.yahoo.presentation.YahooResult
import ru.pelraro.authorizationsdk.feature.yandex.presentation.YandexResult
import ru.pelraro.authorizationsdk.feature.captcha.LudwigCaptchaResult
import ru.pelraro.authorizationsdk.feature.secondfactor.presentation.SecondStepResult
import ru.pelraro.stubs.mailserver.MailServer
import ru.pelraro.MailApplication
import ru.pelraro.auth.Authenticator
import ru.pelraro.auth.LoginActivity
import ru.pelraro.ui.auth.MailRuLoginActivity
import ru.pelraro.stubs.google.GoogleSignInActivity
import android.accounts.Account
import android.accounts.AccountManager
import android.widget.TextView
import org.robolectric.Robolectric
import park.outlook.sign.`in`.client.R as AppR

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1400dp")
class AuthFlowsTest {

    /**
     * An empty compose rule launches no activity itself; it works on the compose content of
     * whatever activity the test starts.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    private val context = ApplicationProvider.getApplicationContext<Context>()
    /**
     * Started for each test instance, with the app pointed at it before any flow runs.
     */
    private val server = MailServer.start().also { it.pointAppAt(context) }

    @After
    fun stopServer() {
        server.stop()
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

    /**
     * Matches when any logged request contains path.
     */
    private fun awaitRequest(path: String) = await(path) { server.requests.any { path in it } }

    /**
     * Launched for a result, so authResult can read what the activity gives back.
     */
    private fun start(mode: AuthMode): ActivityScenario<Activity> =
        ActivityScenario.launchActivityForResult(AuthActivity.intent(context, mode))

    private fun ActivityScenario<Activity>.authResult(): AuthResult? {
        // Waits until the activity is finishing or destroyed, since the result is set only by
        // then; no result data gives null.
        await("result") { state == androidx.lifecycle.Lifecycle.State.DESTROYED || finishing() }
        @Suppress("DEPRECATION")
        return result.resultData?.getSerializableExtra(AuthActivity.EXTRA_RESULT) as AuthResult?
    }

    private fun ActivityScenario<Activity>.finishing(): Boolean {
        var finishing = false
        // onActivity runs the block on the main thread, so the flag is copied out through a local.
        onActivity { finishing = it.isFinishing }
        return finishing
    }

    /** The WebView that loaded a page whose address holds [address]. */
    private fun ActivityScenario<Activity>.webView(address: String): WebView {
        var found: WebView? = null
        // The search is retried inside await because the WebView and its first page may appear
        // later.
        await("page $address") {
            onActivity { activity ->
                fun find(view: View): WebView? = (view as? WebView)?.takeIf { address in shadowOf(it).lastLoadedUrl.orEmpty() }
                    ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { find(group.getChildAt(it)) } }
                found = find(activity.window.decorView)
            }
            found != null
        }
        return found!!
    }

    private val WebView.page: String get() = shadowOf(this).lastLoadedUrl

    /** What the page does when it navigates to [url]: the client may take the navigation over. */
    private fun WebView.navigate(url: String) {
        // A main-frame GET marked as a redirect without a gesture, as the page would send after
        // its form is posted.
        val request = object : WebResourceRequest {
            override fun getUrl() = Uri.parse(url)
            override fun isForMainFrame() = true
            override fun isRedirect() = true
            override fun hasGesture() = false
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        }
        // Only the client's override is called and its answer is ignored; the WebView loads
        // nothing itself, so page keeps its last address.
        shadowOf(this).webViewClient.shouldOverrideUrlLoading(this, request)
        compose.waitForIdle()
    }

    /** The user on the server's page: it shows (with its picture), [value] typed in its field and sent; where it leads, else null. */
    private fun submit(page: String, value: () -> String): String? {
        // The page is fetched over plain HTTP, outside the WebView.
        val html = URL(page).readText()
        // The page's first picture, if it has one, is fetched as a browser would fetch it.
        Regex("<img src=\"([^\"]+)\"").find(html)?.let { URL(it.groupValues[1]).readBytes() }
        val field = Regex("<input name=\"([^\"]+)\"").find(html)!!.groupValues[1]
        val post = URL(page).openConnection() as HttpURLConnection
        // Redirects are not followed, so the Location header of this answer is read; an answer
        // without one, as for a wrong value, gives null.
        post.instanceFollowRedirects = false
        // doOutput makes HttpURLConnection send a POST.
        post.doOutput = true
        // The form sends one field, named after the first input, with the URL-encoded value. value
        // is called only now, after the page and its picture were fetched, so a code the server
        // set while serving them is the one sent.
        post.outputStream.use { it.write("$field=${URLEncoder.encode(value(), "UTF-8")}".toByteArray()) }
        return post.getHeaderField("Location").also { post.disconnect() }
    }

    /**
     * The page's first link, with &amp; turned back into & since it is read from HTML.
     */
    private fun cancelLink(page: String) = Regex("<a href=\"([^\"]+)\"").find(URL(page).readText())!!.groupValues[1].replace("&amp;", "&")

    /**
     * Builds params for one provider: a fixed client id, the server's authorize address for that
     * provider and an app redirect address. toJson gives the form that AuthMode takes.
     */
    private fun oauth(provider: String) =
        Oauth2Params("client-1", "http://${server.host}/api/v1/oauth/$provider/authorize", "app://$provider/redirect").toJson()

    /**
     * Casts to AuthResult.Yandex.AuthDoneYandex, so any other result fails the test with a
     * ClassCastException.
     */
    private val Any?.success get() = this as AuthResult.Yandex.AuthDoneYandex

    @Test
    fun passwordIsGivenBackOnlyWhenTyped() {
        val flow = start(AuthMode.Password("ann@example.com", "example.com"))
        compose.onNodeWithText("ann@example.com").assertExists()
        compose.onNodeWithText("Sign in").performClick()
        // The first tap, with the field empty, only shows a prompt and the flow keeps running.
        compose.onNodeWithText("Enter the password").assertExists()
        flow.onActivity { assertFalse(it.isFinishing) }

        compose.onNode(hasSetTextAction()).performTextInput("s3cret")
        compose.onNodeWithText("Sign in").performClick()
        // The result carries the login and exactly the password typed.
        assertEquals(AuthResult.Password(PasswordResult.Success("ann@example.com", "s3cret")), flow.authResult())
    }

    private fun corpAccount() {
        // An account with the incoming and outgoing servers the mail server expects for it: IMAP
        // on 993 and SMTP on 465, both with SSL.
        server.addAccount("bob@corp.example", "pw", "Bob", "Ray")
        server.setMailServers(
            "bob@corp.example",
            mapOf(
                "protocol" to "imap", "in_host" to "imap.corp.example", "in_port" to "993", "in_ssl" to "true",
                "out_host" to "smtp.corp.example", "out_port" to "465", "out_ssl" to "true",
            )
        )
    }

    /**
     * The button may lie below the form, so it is scrolled to first.
     */
    private fun signIn() = compose.onNodeWithText("Sign in").performScrollTo().performClick()

    /**
     * Needs the error text on more than one node.
     */
    private fun awaitError() =
        await("error") { compose.onAllNodes(hasText("Please check the server settings")).fetchSemanticsNodes().size > 1 }

    @Test
    fun customServerFormIsCheckedThenSignedInByTheMailServer() {
        corpAccount()
        // Starts with the password and both server fields empty.
        val flow = start(AuthMode.CustomServer("bob@corp.example", "", "", "", "corp.example", "imap"))
        // index picks among fields with the same label: 0 is the incoming server's field and 1 the
        // outgoing one's.
        fun field(label: String, index: Int = 0) = compose.onAllNodes(hasText(label) and hasSetTextAction())[index]

        field("Server").performTextInput("imap.corp.example")
        // 99999 is above the largest port number, 65535.
        field("Port").performTextInput("99999")
        signIn()
        awaitError()
        // The bad port is caught on the device, so no custom server request reaches the server.
        assertTrue(server.requests.none { "custom_server" in it })

        // The second text field, where the password is typed.
        compose.onAllNodes(hasSetTextAction())[1].performTextInput("pw")
        field("Port").performTextReplacement("993")
        field("Server", 1).performTextInput("smtp.corp.example")
        // Port 25 is not the outgoing port set for the account, so the server refuses the check
        // and the form shows the error again.
        field("Port", 1).performTextInput("25")
        signIn()
        awaitRequest("custom_server")
        awaitError()
        flow.onActivity { assertFalse(it.isFinishing) }

        field("Port", 1).performTextReplacement("465")
        signIn()
        // With the outgoing port right, the flow ends with the account and a non-empty auth code.
        val result = (flow.authResult() as AuthResult.CustomServer).result as CustomServerResult.Success
        assertEquals("bob@corp.example", result.email)
        assertTrue(result.authCode.isNotEmpty())
    }

    @Test
    fun customServerAsksForThePictureCaptchaOfASecurityCheck() {
        corpAccount()
        server.requireSecurityCheck("bob@corp.example")
        // All fields are filled, so the first tap goes to the server, which answers with the
        // picture check.
        val flow = start(AuthMode.CustomServer("bob@corp.example", "pw", "imap.corp.example:993", "smtp.corp.example:465", "corp.example", "imap"))
        signIn()
        await("captcha") { server.requests.any { "GET /api/v1/captcha " in it } }
        val shown = server.captchaCode
        // Types "00000", or "11111" when that is the code shown, so the answer is always wrong.
        compose.onAllNodes(hasSetTextAction()).onLast().performTextInput("00000".takeIf { it != shown } ?: "11111")
        signIn()
        // A wrong answer makes the server issue a new code while the flow stays open.
        await("new captcha") { server.captchaCode != shown }
        flow.onActivity { assertFalse(it.isFinishing) }

        // The current code is read only now, after the new one was issued.
        compose.onAllNodes(hasSetTextAction()).onLast().performTextInput(server.captchaCode)
        signIn()
        assertTrue((flow.authResult() as AuthResult.CustomServer).result is CustomServerResult.Success)
    }

    @Test
    fun outlookPageSignsInAndItsCodeIsGivenBack() {
        server.addAccount("ann@outlook.example", "pw", "Ann", "Lee")
        val flow = start(AuthMode.Outlook("ann@outlook.example", oauth("outlook")))
        val page = flow.webView("oauth/outlook/authorize")
        // A wrong password gives no redirect.
        assertNull(submit(page.page) { "wrong" })
        val redirect = submit(page.page) { "pw" }!!
        // The client takes over the redirect to the app's address and ends the flow.
        page.navigate(redirect)
        // The result carries the code from the redirect and the redirect address given in oauth().
        assertEquals(
            AuthResult.Outlook(OutlookResult.Success(Uri.parse(redirect).getQueryParameter("code")!!, "app://outlook/redirect")),
            flow.authResult()
        )
    }

    @Test
    fun outlookPageLeftWithoutCodeIsAnError() {
        server.addAccount("ann@outlook.example", "pw", "Ann", "Lee")
        val flow = start(AuthMode.Outlook("ann@outlook.example", oauth("outlook")))
        val page = flow.webView("oauth/outlook/authorize")
        // A server page that is not the redirect leaves the flow open.
        page.navigate("http://${server.host}/api/v1/oauth/outlook/help")
        flow.onActivity { assertFalse(it.isFinishing) }
        // The page's cancel link ends the flow with an error, since no code was given.
        page.navigate(cancelLink(page.page))
        assertEquals(AuthResult.Outlook(OutlookResult.Error("Sign-in was not completed")), flow.authResult())
    }

    /** Starts the Yandex flow of ann@yandex.example and signs in on the provider's page. */
    private fun yandexSignedIn(): ActivityScenario<Activity> {
        val flow = start(AuthMode.Yandex("ann@yandex.example", oauth("yandex")))
        val page = flow.webView("oauth/yandex/authorize")
        // The page carries the flow's own client id, not the client-1 given in oauth().
        assertTrue(page.page.contains("client_id=mail-android-yandex"))
        page.navigate(submit(page.page) { "pw" }!!)
        return flow
    }

    @Test
    fun yandexCodeIsExchangedAndSignedInByTheMailServer() {
        server.addAccount("ann@yandex.example", "pw", "Ann", "Lee")
        // The provider's code is exchanged and the mail server signs the account in, giving the
        // account, the first step and an auth code.
        val result = yandexSignedIn().authResult().success
        assertEquals("ann@yandex.example", result.primeAccount)
        assertTrue(result.firstStep.isNotEmpty() && result.authCode.isNotEmpty())
    }

    @Test
    fun yandexCodeThatTheProviderDidNotGiveIsRefused() {
        server.addAccount("ann@yandex.example", "pw", "Ann", "Lee")
        val flow = start(AuthMode.Yandex("ann@yandex.example", oauth("yandex")))
        // Goes straight to the redirect with a code the provider never issued, without signing in.
        flow.webView("oauth/yandex/authorize").navigate("app://yandex/redirect?code=forged")
        val result = (flow.authResult() as AuthResult.Yandex.OtherYandex).result as YandexResult.Error
        // The exchange is refused with HTTP 400, and no request for the mail server's external
        // sign-in follows.
        assertTrue(result.message, result.message.startsWith("HTTP 400"))
        assertTrue(server.requests.none { "auth/external" in it })
    }

    @Test
    fun yandexAccountUnderSecurityCheckSolvesTheWebCaptchaFirst() {
        server.addAccount("ann@yandex.example", "pw", "Ann", "Lee")
        server.requireSecurityCheck("ann@yandex.example")
        val wrong = yandexSignedIn()
        // For an account under the check, signing in on the provider's page leads to the server's
        // captcha page.
        val page = wrong.webView("captcha/page")
        // Picks a code other than the current one.
        page.navigate(submit(page.page) { if (server.captchaCode == "00000") "11111" else "00000" }!!)
        assertEquals(AuthResult.Ludwig(LudwigCaptchaResult.Error("wrong_code")), wrong.authResult())
        // The failed flow is closed before a new one starts for the same account.
        wrong.close()

        val solved = yandexSignedIn()
        val captcha = solved.webView("captcha/page")
        // The current code solves the captcha, and the flow ends signed in.
        captcha.navigate(submit(captcha.page) { server.captchaCode }!!)
        assertEquals("ann@yandex.example", solved.authResult().success.primeAccount)
    }

    @Test
    fun yandexAccountWithSecondFactorEndsOnTheCodeSentToIt() {
        server.addAccount("ann@yandex.example", "pw", "Ann", "Lee")
        server.requireSecondStep("ann@yandex.example")
        val flow = yandexSignedIn()
        // For an account with a second factor, the provider's sign-in leads to the second-step
        // page.
        val page = flow.webView("auth/second_step")
        // A malformed code gives no redirect.
        assertNull(submit(page.page) { "000000x" })
        // The code the server sent for the token in the page's address.
        val done = submit(page.page) { server.getSentCode(Uri.parse(page.page).getQueryParameter("token")) }!!
        page.navigate(done)
        assertEquals(AuthResult.SecondStep(SecondStepResult.Success(Uri.parse(done).getQueryParameter("code")!!)), flow.authResult())
    }

    @Test
    fun yahooPageSignsInThroughTheMailServerOrIsLeft() {
        server.addAccount("ann@yahoo.example", "pw", "Ann", "Lee")
        // The redirect address is taken from the app's resources.
        val redirect = context.getString(R.string.yahoo_redirect_uri)
        // The authorize address is left empty, yet the page found below is the server's authorize
        // page for this mode.
        val config = Oauth2Params("yh", "", redirect).toJson()
        val flow = start(AuthMode.Yahoo("ann@yahoo.example", config))
        val page = flow.webView("oauth/yahoo/authorize")
        page.navigate(submit(page.page) { "pw" }!!)
        // Once the mail server signs the account in, the result names the account.
        val done = flow.authResult() as AuthResult.Yahoo.AuthDone
        assertEquals("ann@yahoo.example", done.primeAccount)

        val left = start(AuthMode.Yahoo("ann@yahoo.example", config))
        val again = left.webView("oauth/yahoo/authorize")
        // A second run, left through the cancel link, ends with an error.
        again.navigate(cancelLink(again.page))
        assertTrue((left.authResult() as AuthResult.Yahoo.Other).result is YahooResult.Error)
    }

    @Test
    fun oneTimeCodePageGivesTheSignInCodeBackOnceTheSentCodeIsTyped() {
        // Starts a second step on the server and takes its token for the mode.
        val token = server.startSecondStep("ann@example.com")
        val flow = start(AuthMode.OneTimeCode("ann@example.com", token, null))
        val page = flow.webView("auth/otc")
        // The page is the server's code page, with the login URL-encoded and the token added.
        assertTrue(page.page.startsWith("http://${server.host}/api/v1/auth/otc?login=ann%40example.com&token="))
        // A malformed code gives no redirect and keeps the flow open.
        assertNull(submit(page.page) { "000000x" })
        flow.onActivity { assertFalse(it.isFinishing) }
        // The code the server sent for this token.
        val done = submit(page.page) { server.getSentCode(token) }!!
        page.navigate(done)
        // The result carries the code from the final redirect.
        assertEquals(AuthResult.OneTimeCode(OneTimeCodeResult.Success(Uri.parse(done).getQueryParameter("code")!!)), flow.authResult())
    }

    /** The sign-in screen as the app's LOGIN action opens it, with the e-mail and password typed and "Sign in" tapped. */
    private fun signInScreen(login: String, password: String = "", extras: Intent = Intent()): MailRuLoginActivity {
        // The app's LOGIN action, limited to its own package, with the extras copied from extras.
        val intent = Intent(LoginActivity.ACTION_LOGIN).setPackage(context.packageName).putExtras(extras)
        val screen = Robolectric.buildActivity(MailRuLoginActivity::class.java, intent).setup().get()
        // With no extras, the form is filled and sent as a user would. With extras, such as the
        // login of a renewed sign-in, the screen acts on them itself.
        if (extras.extras == null) {
            screen.findViewById<TextView>(AppR.id.login_email).text = login
            screen.findViewById<TextView>(AppR.id.login_password).text = password
            screen.findViewById<View>(AppR.id.login_sign_in).performClick()
        }
        return screen
    }

    /** The flow that the screen started, run through [steps]; its result goes back to the screen. */
    private fun MailRuLoginActivity.runFlow(steps: ActivityScenario<Activity>.() -> Unit) {
        // Waits until the screen starts an activity for a result, then launches that intent in its
        // own scenario.
        await("flow") { shadowOf(this).peekNextStartedActivityForResult() != null }
        val started = shadowOf(this).nextStartedActivityForResult.intent
        val flow = ActivityScenario.launchActivityForResult<Activity>(started)
        flow.steps()
        // Waits for the flow to finish; its result is read from the scenario below.
        flow.authResult()
        // Hands the flow's result code and data back to the screen, as the platform would on
        // return.
        shadowOf(this).receiveResult(started, flow.result.resultCode, flow.result.resultData)
        flow.close()
    }

    /** The screen closed with the account signed in and active, its stored session taken by the server. */
    private fun MailRuLoginActivity.assertSignedIn(login: String) {
        // The screen finishes with RESULT_OK, the login becomes the active one, and the password
        // stored for the account is a session that the server maps to that login.
        await("signed in") { isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(this).resultCode)
        assertEquals(login, (context as MailApplication).getDataManager().activeLogin)
        val session = AccountManager.get(context).getPassword(Account(login, Authenticator.ACCOUNT_TYPE))
        assertEquals(login, server.getSessionLogin(session))
    }

    @Test
    fun anOutlookAddressSignsInOnItsProvidersPageFromTheSignInScreen() {
        server.addAccount("ann@outlook.com", "pw", "Ann", "Lee")
        // An address on a provider with its own sign-in page leads from the sign-in screen to that
        // page.
        val screen = signInScreen("ann@outlook.com")
        screen.runFlow {
            val page = webView("oauth/outlook/authorize")
            page.navigate(submit(page.page) { "pw" }!!)
        }
        screen.assertSignedIn("ann@outlook.com")
    }

    @Test
    fun aGmailAddressSignsInThroughGooglesSignInFromTheSignInScreen() {
        server.addAccount("maria@gmail.com", "pw", "Maria", "Ivanova")
        val screen = signInScreen("maria@gmail.com")
        // The flow offers the button, and after the flow returns, the screen starts
        // GoogleSignInActivity for a result.
        screen.runFlow { compose.onNodeWithText("Continue with Google").performClick() }
        val started = shadowOf(screen).nextStartedActivityForResult.intent
        val google = Robolectric.buildActivity(GoogleSignInActivity::class.java, started).setup().get()
        // The sign-in page is the WebView that makes up the activity's content.
        val page = google.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as WebView
        page.navigate(submit(page.page) { "pw" }!!)
        // That activity's result goes back to the screen, which signs the account in.
        shadowOf(screen).receiveResult(started, shadowOf(google).resultCode, shadowOf(google).resultIntent)
        screen.assertSignedIn("maria@gmail.com")
    }

    @Test
    fun theQrCodeOfAComputerWhereTheAccountIsSignedInSignsItInAndAnotherCantBeUsed() {
        server.addAccount("anna@pelraro.ru", "secret", "Anna", "Petrova")
        val intent = Intent(LoginActivity.ACTION_LOGIN).setPackage(context.packageName)
        val screen = Robolectric.buildActivity(MailRuLoginActivity::class.java, intent).setup().get()
        // Taps the QR button and chooses scanning in the flow. It then runs the scanner activity
        // the screen starts, types text as the scanned content and presses read.
        fun scan(text: String) {
            screen.findViewById<View>(AppR.id.login_qr).performClick()
            screen.runFlow { compose.onNodeWithText("Scan the QR code").performClick() }
            val started = shadowOf(screen).nextStartedActivityForResult.intent
            // The scanner's class is taken from the intent the screen started.
            val scanner = Robolectric.buildActivity(Class.forName(started.component!!.className).asSubclass(Activity::class.java), started).setup().get()
            scanner.findViewById<TextView>(AppR.id.qr_code_text).text = text
            scanner.findViewById<View>(AppR.id.qr_read_button).performClick()
            shadowOf(Looper.getMainLooper()).idle()
            shadowOf(screen).receiveResult(started, shadowOf(scanner).resultCode, shadowOf(scanner).resultIntent)
        }

        // A code the server did not issue is refused, and the screen shows the error while staying
        // open.
        scan("http://${server.host}/api/v1/auth/qr?code=forged")
        val error = screen.findViewById<TextView>(AppR.id.login_error)
        await("error") { error.visibility == View.VISIBLE }
        assertEquals("This QR code can't be used to sign in", error.text.toString())

        // A code the server issued for the account signs it in.
        scan(server.issueQrSignIn("anna@pelraro.ru"))
        screen.assertSignedIn("anna@pelraro.ru")
    }

    @Test
    fun anotherMailServersAddressSignsInThroughItsServersFromTheSignInScreen() {
        corpAccount()
        // The password is typed on the screen, so the flow asks only for the server settings.
        val screen = signInScreen("bob@corp.example", "pw")
        screen.runFlow {
            fun field(label: String, index: Int) = compose.onAllNodes(hasText(label) and hasSetTextAction())[index]
            // Index 0 is the incoming server's field and 1 the outgoing one's.
            field("Server", 0).performTextInput("imap.corp.example")
            field("Port", 0).performTextInput("993")
            field("Server", 1).performTextInput("smtp.corp.example")
            field("Port", 1).performTextInput("465")
            signIn()
        }
        screen.assertSignedIn("bob@corp.example")
    }

    @Test
    fun anAccountWithASecondFactorSignsInWithTheOneTimeCodeThatTheServerAsksFor() {
        server.addAccount("anna@pelraro.ru", "secret", "Anna", "Petrova")
        server.requireSecondStep("anna@pelraro.ru")
        val screen = signInScreen("anna@pelraro.ru", "secret")
        screen.runFlow {
            val page = webView("auth/otc")
            // The one-time code the server sent for the token in the page's address completes the
            // sign-in.
            page.navigate(submit(page.page) { server.getSentCode(Uri.parse(page.page).getQueryParameter("token")) }!!)
        }
        screen.assertSignedIn("anna@pelraro.ru")
    }

    @Test
    fun aRenewedSignInAsksForThePasswordAndRefusesAWrongOne() {
        server.addAccount("anna@pelraro.ru", "secret", "Anna", "Petrova")
        // The login comes as an extra, so nothing is typed on the screen and the flow asks for the
        // password.
        val screen = signInScreen("", extras = Intent().putExtra("account_login", "anna@pelraro.ru"))
        screen.runFlow {
            compose.onNode(hasSetTextAction()).performTextInput("wrong")
            compose.onNodeWithText("Sign in").performClick()
        }
        val error = screen.findViewById<TextView>(AppR.id.login_error)
        await("error") { error.visibility == View.VISIBLE }
        assertEquals("Wrong e-mail or password", error.text.toString())
        // The wrong password shows the error on the screen, which stays open.
        assertFalse(screen.isFinishing)
    }

    @Test
    fun startsFromTheStartCommandsStringExtras() {
        // The start command's string extras: the mode by name and the login.
        val intent = Intent(context, AuthActivity::class.java).putExtra("mode", "Password").putExtra("login", "cy@example.com")
        val flow = ActivityScenario.launchActivityForResult<Activity>(intent)
        compose.onNodeWithText("cy@example.com").assertExists()
        flow.close()
        // An unknown mode name ends the activity with an error result.
        val bad = ActivityScenario.launchActivityForResult<Activity>(Intent(context, AuthActivity::class.java).putExtra("mode", "Nope"))
        assertEquals(AuthResult.Error("Wrong sdk mode!"), bad.authResult())
    }
}
