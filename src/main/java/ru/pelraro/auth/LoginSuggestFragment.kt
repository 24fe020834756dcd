/*
 * The suggestion list is built in two places: from onCreateView, and again from setSettings once
 * the view exists, so settings that arrive late still redraw it. Each redraw clears the old rows
 * first. Settings handed in before onCreate win, and only when there are none does onCreate ask
 * the host activity. The account lookups run in a coroutine tied to the view's lifecycle, and each
 * row asks the host to draw its avatar. Both the button and every row start sign-in through one
 * result launcher, and only RESULT_OK moves the host on.
 */
package ru.pelraro.auth

import android.accounts.Account
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import park.outlook.sign.`in`.client.R
import ru.pelraro.auth.loginactivity.data.SuggestionsAccountsRepository
import ru.pelraro.data.entities.MailboxProfile

/**
 * Offers the accounts that could be signed in, each with its avatar: first the app's accounts
 * whose session ended (their avatar is known from their last sign-in), then the device's other
 * e-mail accounts. A tap signs that account in (ru.pelraro.auth.LOGIN with its login), the button
 * below signs in another; once signed in, the host goes on. The settings come from the host
 * (LoginSuggestSettingsSelector) or through LoginSuggestFragmentAccessor; suggestions show only
 * when they are enabled.
 */
class LoginSuggestFragment : Fragment() {

    private var settings: LoginSuggestSettings? = null
    /**
     * Read again on each use, so it is null when the fragment is detached or the activity does not
     * implement the interface; avatar drawing and the next step are then skipped without error.
     */
    private val host get() = activity as? LoginSuggestInterface

    /**
     * Registered as a field initializer, so it exists before the fragment is created, as the
     * activity-result API requires.
     */
    private val login = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            host?.proceedToNextStep()
        }
    }

    fun setSettings(settings: LoginSuggestSettings) {
        this.settings = settings
        // With no view yet, nothing is drawn here; onCreateView builds the list from these
        // settings later.
        view?.let { showSuggestions(it) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (settings == null) {
            settings = (activity as? LoginSuggestSettingsSelector)?.getSettings()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.login_suggest_fragment, container, false)
        view.findViewById<View>(R.id.login_suggest_sign_in).setOnClickListener { signIn(null) }
        showSuggestions(view)
        return view
    }

    private fun showSuggestions(view: View) {
        val list = view.findViewById<LinearLayout>(R.id.login_suggest_list)
        // Cleared before the enabled check, so disabled settings also empty a list drawn earlier.
        list.removeAllViews()
        // Null settings count as disabled: the list stays empty, but the sign-in button below
        // still works.
        if (settings?.isEnabled() != true) {
            return
        }
        val context = requireContext().applicationContext
        viewLifecycleOwner.lifecycleScope.launch {
            val accountManager = Authenticator.getAccountManagerWrapper(context)
            // Only the app's accounts that MailboxProfile reports as unauthorized are kept;
            // signed-in ones are not offered.
            val signedOut = accountManager.appAccounts.filter { MailboxProfile.isUnauthorized(it.name, accountManager) }
            val device = SuggestionsAccountsRepository(context).getAvailableAccounts(EmailServiceResources.MailServiceResources.OTHER)
            // Signed-out accounts come first and carry the avatar URL stored in their user data;
            // device accounts follow with no URL, so they always get the placeholder.
            signedOut.forEach { addRow(list, it.name, accountManager.getUserData(it, Authenticator.KEY_AVATAR_URL)) }
            device.forEach { addRow(list, it, null) }
        }
    }

    private fun addRow(list: LinearLayout, email: String, avatarUrl: String?) {
        val row = layoutInflater.inflate(R.layout.login_suggest_item, list, false)
        row.findViewById<TextView>(R.id.login_suggest_email).text = email
        val avatar = row.findViewById<ImageView>(R.id.login_suggest_avatar)
        val background = ContextCompat.getColor(requireContext(), R.color.bg_placeholder)
        // A null or empty URL gets the default image on the placeholder colour, and any other URL
        // is loaded over that same colour.
        if (avatarUrl.isNullOrEmpty()) {
            host?.showDefaultActivity(avatar, background)
        } else {
            host?.loadAvatar(avatar, avatarUrl, background)
        }
        row.setOnClickListener { signIn(email) }
        list.addView(row)
    }

    private fun signIn(email: String?) {
        // The intent is limited to the app's own package. From the button the login extra is null,
        // and from a row it is that row's e-mail.
        login.launch(
            Intent(LoginActivity.ACTION_LOGIN).setPackage(requireContext().packageName)
                .putExtra(LoginActivity.EXTRA_LOGIN, email)
        )
    }

    interface LoginSuggestInterface {
        fun showDefaultActivity(imageView: ImageView, background: Int)

        fun loadAvatar(imageView: ImageView, url: String, background: Int)

        /** Signed in: the host goes on. */
        fun proceedToNextStep()
    }

    interface LoginSuggestSettings {
        fun isEnabled(): Boolean
    }

    interface LoginSuggestSettingsSelector {
        fun getSettings(): LoginSuggestSettings
    }
}
