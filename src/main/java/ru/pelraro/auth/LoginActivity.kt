package ru.pelraro.auth

import android.accounts.Account
import android.accounts.AccountManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.EditText
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.internal.GeneratedComponentManagerHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import retrofit2.Retrofit
import org.json.JSONObject
import com.vk.auth.main.VkClientAuthCallback
import com.vk.auth.main.VkClientAuthLib
import com.vk.auth.main.VkProfileInfo
import com.vk.auth.ui.fastlogin.VkFastLoginBottomSheetFragment
import park.outlook.sign.`in`.client.R
import ru.pelraro.android_utils.extension.isValidEmail
import ru.pelraro.auth.bind.SocialLoginInfoHolder
import ru.pelraro.auth.loginactivity.data.SuggestionsAccountsRepository
import ru.pelraro.authorizationsdk.feature.authactivity.AuthActivity
import ru.pelraro.authorizationsdk.feature.authactivity.AuthMode
import ru.pelraro.authorizationsdk.feature.authactivity.AuthResult
import ru.pelraro.authorizationsdk.data.api.BaseMailApi
import ru.pelraro.authorizationsdk.data.api.OauthTokenApi
import ru.pelraro.authorizationsdk.di.modules.NetworkModule
import ru.pelraro.authorizationsdk.domain.model.Oauth2Params
import ru.pelraro.authorizationsdk.feature.customserver.presentation.CustomServerResult
import ru.pelraro.authorizationsdk.feature.google.GoogleNativeResult
import ru.pelraro.authorizationsdk.feature.onetimecode.OneTimeCodeResult
import ru.pelraro.authorizationsdk.feature.outlook.presentation.OutlookResult
import ru.pelraro.authorizationsdk.feature.password.presentation.PasswordResult
import ru.pelraro.authorizationsdk.feature.qr.QrAuthResult
import ru.pelraro.authorizationsdk.feature.secondfactor.presentation.SecondStepResult
import ru.pelraro.authorizationsdk.network.BaseAuthHostProvider
import ru.pelraro.config.ConfigurationRepository
import ru.pelraro.credentialsexchanger.core.CredentialsExchanger
import ru.pelraro.data.entities.MailboxProfile
import ru.pelraro.logic.content.impl.BaseMailboxContext
import ru.pelraro.logic.content.impl.CommonDataManager
import ru.pelraro.mailbox.cmd.CommandStatus
import ru.pelraro.mailbox.cmd.server.ServerCommandEmailParams
import ru.pelraro.mailbox.cmd.server.ServerEmailCommand
import ru.pelraro.qr_auth.ui.QrLoginActivity
import ru.pelraro.stubs.google.GoogleSignInActivity
import ru.pelraro.registration.request.SocialAuthKnownFields
import ru.pelraro.ui.auth.GoogleAccountPickerFragment
import ru.pelraro.ui.auth.vkidbindinlogin.domain.isVkBindInLoginEnabled
import ru.pelraro.ui.auth.vkidbindinlogin.presentation.VkBindInLoginFragment
import ru.pelraro.util.log.Log

/**
 * The sign-in screen (ru.pelraro.auth.LOGIN): e-mail with domain suggestions, password, and the
 * device's accounts to pick from; a Google account signs in by OAuth through the picker below.
 * An address of another service goes through the sign-in SDK's flow of its domain (AuthActivity);
 * the QR button through its QR flow, whose code a computer where the account is signed in shows.
 * A sign-in asks the mail server for the account's profile with the password given (or the auth
 * code of a flow); once the server takes it, the account goes to the account manager and the
 * accounts table, becomes the active one, and the screen closes with RESULT_OK. The extra "login"
 * fills in the e-mail; "account_login" asks for that account's password again.
 * It holds the screen's Hilt component, so that its subclass and its Hilt fragments are injected.
 */
abstract class LoginActivity : BaseToolbarActivity(), AuthMessageCallback, GeneratedComponentManagerHolder {

    private val componentManager by lazy { ActivityComponentManager(this) }
    private lateinit var emailView: AutoCompleteTextView
    private lateinit var passwordView: EditText
    private lateinit var errorView: TextView
    private var domains = emptyList<String>()
    private var domainsCount = 0
    private var addAccountLogin: String? = null

    private val pickAccount = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        result.data?.getStringExtra(AccountManager.KEY_ACCOUNT_NAME)?.let { emailView.setText(it) }
    }

    private val flow = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        (result.data?.getSerializableExtra(AuthActivity.EXTRA_RESULT) as? AuthResult)?.let { onFlowResult(it) }
    }

    private val googleSignIn = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        val code = result.data?.getStringExtra(GoogleSignInActivity.EXTRA_SERVER_AUTH_CODE)
        if (result.resultCode == RESULT_OK && code != null) {
            exchange("google", result.data?.getStringExtra(GoogleSignInActivity.EXTRA_EMAIL).orEmpty(), code, GoogleSignInActivity.REDIRECT_URI)
        }
    }

    private val qrScan = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        result.data?.data?.let { signInByQr(it.toString()) }
    }

    /** Told of the VK sign-in that this screen's sheet makes, once. */
    private val vkAuth = object : VkClientAuthCallback {
        override fun onAuth(profile: VkProfileInfo) {
            VkClientAuthLib.removeAuthCallback(this)
            onVkSignedIn(profile)
        }
    }

    private val registerAfterVk = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == RESULT_OK) {
            setResult(RESULT_OK)
            finish()
        }
    }

    override fun componentManager() = componentManager

    override fun generatedComponent(): Any = componentManager.generatedComponent()

    protected open fun inject() {}

    override fun getLayoutId() = R.layout.login_activity

    /** The screen that lists the device's accounts. */
    protected abstract fun accountPickerIntent(): Intent

    /** Where the suggestions come from. */
    protected abstract fun getSuggestionsRepository(): SuggestionsAccountsRepository

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        emailView = findViewById(R.id.login_email)
        passwordView = findViewById(R.id.login_password)
        errorView = findViewById(R.id.login_error)
        intent.getStringExtra(EXTRA_LOGIN)?.let { emailView.setText(it) }
        val accountLogin = intent.getStringExtra(EXTRA_ACCOUNT_LOGIN)
        if (accountLogin != null) {
            emailView.setText(accountLogin)
            if (savedInstanceState == null) flow.launch(AuthActivity.intent(this, AuthMode.Password(accountLogin, accountLogin.substringAfter('@'))))
        }
        emailView.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) = updateDomainSuggestions(s.toString())
        })
        findViewById<View>(R.id.login_sign_in).setOnClickListener {
            authorize(emailView.text.toString().trim(), passwordView.text.toString(), Authenticator.Type.PASSWORD)
        }
        findViewById<View>(R.id.login_pick_account).setOnClickListener { pickAccount.launch(accountPickerIntent()) }
        findViewById<View>(R.id.login_google).setOnClickListener { showGoogleAccounts() }
        findViewById<View>(R.id.login_qr).setOnClickListener { flow.launch(AuthActivity.intent(this, AuthMode.QrAuth)) }
        loadSuggestions()
        if (savedInstanceState == null) showVkBindInLogin()
    }

    override fun onDestroy() {
        VkClientAuthLib.removeAuthCallback(vkAuth)
        super.onDestroy()
    }

    /**
     * A VK sign-in goes on into the mailbox bound to the VK user (its session's token signs it in),
     * else to the sign-up of a mailbox for that VK user, with what VK knows of the user.
     */
    private fun onVkSignedIn(profile: VkProfileInfo) {
        val email = profile.email
        if (email != null) {
            signIn(email, profile.accessToken.orEmpty(), Authenticator.Type.VK_CONNECT)
        } else {
            val known = SocialAuthKnownFields(SocialAuthKnownFields.KnownFieldValues(profile.firstName, profile.lastName))
            registerAfterVk.launch(Intent("ru.pelraro.auth.REGISTRATION").setPackage(packageName)
                .putExtra("signup_token", profile.accessToken).putExtra("known_fields", known))
        }
    }

    /**
     * When the configuration allows it, asks the VK ID server for this device's VK user: bound to
     * the e-mail's mailbox, it is the mailbox's VK ID binding, and the screen offers to go on with
     * that VK ID instead of the password.
     */
    private fun showVkBindInLogin() {
        val email = emailView.text.toString()
        val config = ConfigurationRepository.from(this).configuration.socialLoginConfig
        if (email.isEmpty() || !config.vkidBindInLogin.isEnabled) return
        VkClientAuthLib.findUser { vkUser ->
            SocialLoginInfoHolder.bindState = vkUser?.takeIf { it.email.equals(email, ignoreCase = true) }
                ?.let { SocialLoginInfoHolder.BindState(it.accessToken, CredentialsExchanger.SocialBindType.VK) }
            if (supportFragmentManager.isStateSaved || !SocialLoginInfoHolder.bindState.isVkBindInLoginEnabled(config)) return@findUser
            supportFragmentManager.beginTransaction()
                .replace(R.id.login_fragment_container, VkBindInLoginFragment.newInstance(email)).addToBackStack(null).commit()
        }
    }

    /**
     * The domains to complete the e-mail with, and the device's accounts to pick from (the button
     * shows when there are any); suggested for any mail service.
     */
    private fun loadSuggestions() {
        val service = EmailServiceResources.MailServiceResources.OTHER
        lifecycleScope.launch {
            val suggestion = getSuggestionsRepository().getSuggestions(service)
            domains = suggestion.domains()
            domainsCount = suggestion.suggestionsCount()
            val accounts = getSuggestionsRepository().getAvailableAccounts(service)
            findViewById<View>(R.id.login_pick_account).visibility = if (accounts.isEmpty()) View.GONE else View.VISIBLE
        }
    }

    /** "name@do" offers "name@" with each domain that starts so, up to the count. */
    private fun updateDomainSuggestions(text: String) {
        val local = text.substringBefore('@')
        val typed = text.substringAfter('@', "")
        val offered = if (local.isEmpty()) emptyList() else
            domains.filter { it.startsWith(typed, ignoreCase = true) && it != typed }.take(domainsCount).map { "$local@$it" }
        emailView.setAdapter(ArrayAdapter(this, android.R.layout.simple_dropdown_item_1line, offered))
    }

    private fun showGoogleAccounts() {
        val fragment = GoogleAccountPickerFragment()
        fragment.arguments = bundleOf(KEY_ADD_ACCOUNT_LOGIN to intent.getStringExtra(EXTRA_LOGIN))
        supportFragmentManager.beginTransaction().replace(R.id.login_fragment_container, fragment).addToBackStack(null).commit()
    }

    /** The login that is being added: a new account of the picker signs in under it. */
    fun prepareAddAccount(login: String?) {
        addAccountLogin = login
    }

    fun showError(message: String) {
        errorView.text = message
        errorView.visibility = View.VISIBLE
    }

    /**
     * Signs the login in: with its password (an address of the app's own mail service), through
     * the sign-in SDK's flow of its domain (flowFor), or by OAuth (a null login: a new account).
     */
    fun authorize(login: String?, password: String?, type: Authenticator.Type) {
        errorView.visibility = View.GONE
        if (type == Authenticator.Type.OAUTH) {
            startOAuth(login ?: addAccountLogin)
            return
        }
        val mode = if (login != null && login.isValidEmail()) flowFor(login, password.orEmpty()) else null
        when {
            login.isNullOrEmpty() -> showError(getString(R.string.login_error_empty_email))
            !login.isValidEmail() -> showError(getString(R.string.login_error_invalid_email))
            mode != null -> flow.launch(AuthActivity.intent(this, mode))
            password.isNullOrEmpty() -> showError(getString(R.string.login_error_empty_password))
            else -> signIn(login, password, type)
        }
    }

    /**
     * Starts the sign-in of a Google account by OAuth: the sign-in SDK's Google flow, which hands
     * on to Google's own sign-in (its stand-in here: Play services can't run in this host).
     */
    private fun startOAuth(login: String?) {
        login?.let { emailView.setText(it) }
        flow.launch(AuthActivity.intent(this, AuthMode.GoogleNative(login.orEmpty())))
    }

    /**
     * The sign-in SDK's flow of an address that the app's own mail service doesn't keep: the page
     * of its provider (with the provider's OAuth2 parameters), else the form of another mail
     * server; null for the app's own domains.
     */
    private fun flowFor(login: String, password: String): AuthMode? {
        val service = EmailServiceResources.MailServiceResources.MAILRU_DEFAULT
        val own = listOf(service.defaultDomain) + resources.getStringArray(service.additionalStableDomains) +
            resources.getStringArray(service.additionalMutableDomains)
        return when (val domain = login.substringAfter('@').lowercase()) {
            in own -> null
            "outlook.com", "hotmail.com", "live.com" -> AuthMode.Outlook(login, oauth2Params("outlook", R.string.outlook_client_id))
            "yandex.ru", "ya.ru" -> AuthMode.Yandex(login, oauth2Params("yandex", R.string.yandex_client_id))
            "yahoo.com" -> AuthMode.Yahoo(login, oauth2Params("yahoo", R.string.yahoo_client_id))
            "gmail.com" -> AuthMode.GoogleNative(login)
            else -> AuthMode.CustomServer(login, password, "", "", domain, "imap")
        }
    }

    /** The provider's sign-in page and token endpoint on the mail server, and where its page leads back. */
    private fun oauth2Params(provider: String, clientId: Int) = Oauth2Params(
        getString(clientId), authHost() + "api/v1/oauth/$provider/authorize", getString(R.string.auth_sdk_host) + "oauth/$provider/redirect"
    ).toJson()

    private fun authHost() = BaseAuthHostProvider(this, Log.getLog("LoginActivity")).host

    /**
     * What a flow of the sign-in SDK gave back. A success signs the account in as the password
     * form does: with the password typed, or with the auth code that the mail server gave, which
     * is the account's session.
     */
    private fun onFlowResult(result: AuthResult) {
        val login = emailView.text.toString().trim()
        when (result) {
            is AuthResult.Password -> (result.result as? PasswordResult.Success)?.let { signIn(it.login, it.password, Authenticator.Type.PASSWORD) }
            is AuthResult.CustomServer -> (result.result as? CustomServerResult.Success)?.let { signIn(it.email, it.authCode, Authenticator.Type.PASSWORD) }
            is AuthResult.OneTimeCode -> (result.result as? OneTimeCodeResult.Success)?.let { signIn(login, it.authCode, Authenticator.Type.SMS) }
            is AuthResult.SecondStep -> (result.result as? SecondStepResult.Success)?.let { signIn(login, it.authCode, Authenticator.Type.SMS) }
            is AuthResult.AuthDone -> signIn(result.primeAccount, result.authCode, Authenticator.Type.PASSWORD)
            is AuthResult.Yahoo.AuthDone -> signIn(result.primeAccount, result.authCode, Authenticator.Type.OAUTH)
            is AuthResult.Yandex.AuthDoneYandex -> signIn(result.primeAccount, result.authCode, Authenticator.Type.OAUTH)
            is AuthResult.Outlook -> (result.result as? OutlookResult.Success)?.let { exchange("outlook", login, it.authCode, it.redirectUri) }
            is AuthResult.GoogleNative -> if (result.result == GoogleNativeResult.OpenGoogleSignIn) {
                googleSignIn.launch(Intent(this, GoogleSignInActivity::class.java).putExtra(GoogleSignInActivity.EXTRA_EMAIL, login))
            }
            is AuthResult.QrAuth -> if (result.result == QrAuthResult.OpenScanner) qrScan.launch(Intent(this, QrLoginActivity::class.java))
            is AuthResult.Error -> showError(result.message)
            else -> Unit
        }
    }

    /**
     * A provider's code, which its flow (or Google's sign-in) gives back as it is: traded at the
     * provider's token endpoint for its tokens, whose access token the mail server takes
     * (auth/external) for the account's auth code.
     */
    private fun exchange(provider: String, login: String, code: String, redirectUri: String) {
        lifecycleScope.launch {
            val authCode = runCatching {
                val api = Retrofit.Builder().baseUrl(authHost()).client(OkHttpClient())
                    .addConverterFactory(NetworkModule().provideJsonConvertFactory()).build()
                val tokens = api.create(OauthTokenApi::class.java)
                    .token(provider, mapOf("grant_type" to "authorization_code", "code" to code, "redirect_uri" to redirectUri))
                api.create(BaseMailApi::class.java).external(mapOf("provider" to provider, "login" to login, "first_step" to tokens.accessToken)).authCode
            }.getOrNull()
            if (authCode != null) signIn(login, authCode, Authenticator.Type.OAUTH) else showError(getString(R.string.login_error_network))
        }
    }

    /**
     * The URL of a QR code that a computer where an account is signed in shows: the mail server
     * confirms the sign-in that it issued there with the account and its auth code.
     */
    private fun signInByQr(url: String) {
        lifecycleScope.launch {
            val answer = withContext(Dispatchers.IO) { runCatching { post(url) }.getOrNull() }
            if (answer?.optString("status") == "ok") {
                signIn(answer.getString("prime_account"), answer.getString("auth_code"), Authenticator.Type.PASSWORD)
            } else {
                showError(getString(R.string.qr_error_text))
            }
        }
    }

    private fun post(url: String): JSONObject =
        OkHttpClient().newCall(Request.Builder().url(url).post(FormBody.Builder().build()).build()).execute()
            .use { JSONObject(it.body!!.string()) }

    private fun signIn(login: String, password: String, type: Authenticator.Type) {
        val profile = MailboxProfile(login, password).setType(type)
        findViewById<View>(R.id.login_sign_in).isEnabled = false
        lifecycleScope.launch {
            val status = withContext(Dispatchers.IO) {
                ServerEmailCommand(this@LoginActivity, ServerCommandEmailParams(BaseMailboxContext(profile))).execute()
            }
            findViewById<View>(R.id.login_sign_in).isEnabled = true
            when (status) {
                is CommandStatus.OK<*> -> onSignedIn(profile, status.data as ServerEmailCommand.ProfileData)
                is CommandStatus.NO_AUTH<*> -> secondStepToken(status.data)
                    ?.let { flow.launch(AuthActivity.intent(this@LoginActivity, AuthMode.OneTimeCode(login, it, null))) }
                    ?: showError(getString(R.string.login_error_wrong_password))
                else -> showError(getString(R.string.login_error_network))
            }
        }
    }

    /** The token of the one-time code that the server sent when it asks for one besides the password. */
    private fun secondStepToken(answer: Any?): String? =
        runCatching { JSONObject(answer.toString()).getString("token") }.getOrNull()

    private fun onSignedIn(profile: MailboxProfile, data: ServerEmailCommand.ProfileData) {
        addAccount(this, profile, data.avatarUrl)
        setResult(RESULT_OK)
        finish()
    }

    override fun onMessageHandle(message: Message) {
        when (message.id) {
            Message.Id.START_SECOND_STEP_NEW -> passwordView.requestFocus()
            Message.Id.START_VK_CONNECT_AUTH -> {
                VkClientAuthLib.addAuthCallback(vkAuth)
                VkFastLoginBottomSheetFragment.Builder().show(supportFragmentManager, VK_SIGN_IN_TAG)
            }
        }
    }

    companion object {
        const val ACTION_LOGIN = "ru.pelraro.auth.LOGIN"
        const val EXTRA_LOGIN = "login"
        /** The login of an account whose sign-in is renewed: the sign-in SDK asks for its password. */
        const val EXTRA_ACCOUNT_LOGIN = "account_login"
        const val KEY_ADD_ACCOUNT_LOGIN = "add_account_login"
        private const val VK_SIGN_IN_TAG = "vk_sign_in"

        /**
         * Keeps a signed-in account: in the account manager with its password (and its avatar),
         * and in the accounts table as the active account.
         */
        @JvmStatic
        fun addAccount(context: Context, profile: MailboxProfile, avatarUrl: String?) {
            val account = Account(profile.login, Authenticator.ACCOUNT_TYPE)
            val accountManager = Authenticator.getAccountManagerWrapper(context)
            accountManager.addOrUpdateAccount(account, profile.password)
            accountManager.setUserData(account, "key_unauthorized", null)
            accountManager.setUserData(account, Authenticator.KEY_AVATAR_URL, avatarUrl)
            accountManager.setUserData(account, "type", profile.type?.toString())
            CommonDataManager.from(context).setAccount(profile)
        }
    }
}
