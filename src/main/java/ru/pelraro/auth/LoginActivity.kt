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
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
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
import ru.pelraro.authorizationsdk.feature.google.GoogleNativeResult
import ru.pelraro.config.ConfigurationRepository
import ru.pelraro.data.entities.MailboxProfile
import ru.pelraro.logic.content.impl.BaseMailboxContext
import ru.pelraro.logic.content.impl.CommonDataManager
import ru.pelraro.mailbox.cmd.CommandStatus
import ru.pelraro.mailbox.cmd.server.ServerCommandEmailParams
import ru.pelraro.mailbox.cmd.server.ServerEmailCommand
import ru.pelraro.registration.request.SocialAuthKnownFields
import ru.pelraro.ui.auth.GoogleAccountPickerFragment
import ru.pelraro.ui.auth.vkidbindinlogin.domain.isVkBindInLoginEnabled
import ru.pelraro.ui.auth.vkidbindinlogin.presentation.VkBindInLoginFragment

/**
 * The sign-in screen (ru.pelraro.auth.LOGIN): e-mail with domain suggestions, password, and the
 * device's accounts to pick from; a Google account signs in by OAuth through the picker below.
 * A sign-in asks the mail server for the account's profile with the password given; once the
 * server takes it, the account goes to the account manager and the accounts table, becomes the
 * active one, and the screen closes with RESULT_OK. The extra "login" fills in the e-mail.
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

    private val oauth = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        val authResult = result.data?.getSerializableExtra(AuthActivity.EXTRA_RESULT)
        if ((authResult as? AuthResult.GoogleNative)?.result == GoogleNativeResult.OpenGoogleSignIn) {
            val options = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestEmail().build()
            startActivity(GoogleSignIn.getClient(this, options).signInIntent)
        }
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
     * A sign-in that left the mailbox's VK ID binding offers to go on with that VK ID instead of
     * the password (when the configuration allows it).
     */
    private fun showVkBindInLogin() {
        val email = emailView.text.toString()
        val config = ConfigurationRepository.from(this).configuration.socialLoginConfig
        if (email.isEmpty() || !SocialLoginInfoHolder.bindState.isVkBindInLoginEnabled(config)) return
        supportFragmentManager.beginTransaction()
            .replace(R.id.login_fragment_container, VkBindInLoginFragment.newInstance(email)).addToBackStack(null).commit()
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
     * Signs the login in: with its password, or by OAuth (a null login: a new account).
     */
    fun authorize(login: String?, password: String?, type: Authenticator.Type) {
        errorView.visibility = View.GONE
        if (type == Authenticator.Type.OAUTH) {
            startOAuth(login ?: addAccountLogin)
            return
        }
        when {
            login.isNullOrEmpty() -> showError(getString(R.string.login_error_empty_email))
            !login.isValidEmail() -> showError(getString(R.string.login_error_invalid_email))
            password.isNullOrEmpty() -> showError(getString(R.string.login_error_empty_password))
            else -> signIn(login, password, type)
        }
    }

    /**
     * Starts the sign-in of a Google account by OAuth: the sign-in SDK's Google flow, which hands
     * on to Google's own sign-in.
     */
    private fun startOAuth(login: String?) {
        oauth.launch(AuthActivity.intent(this, AuthMode.GoogleNative(login.orEmpty())))
    }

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
                is CommandStatus.NO_AUTH<*> -> showError(getString(R.string.login_error_wrong_password))
                else -> showError(getString(R.string.login_error_network))
            }
        }
    }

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
            CommonDataManager.from(context).setAccount(profile)
        }
    }
}
