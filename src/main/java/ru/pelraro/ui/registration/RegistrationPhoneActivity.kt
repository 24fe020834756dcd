package ru.pelraro.ui.registration

import android.accounts.Account
import android.os.Bundle
import androidx.fragment.app.Fragment
import park.outlook.sign.`in`.client.R
import ru.pelraro.auth.Authenticator
import ru.pelraro.auth.LoginActivity
import ru.pelraro.credentialsexchanger.core.CredentialsExchanger
import ru.pelraro.data.entities.MailboxProfile
import ru.pelraro.registration.request.SocialAuthKnownFields
import ru.pelraro.registration.ui.AccountData
import ru.pelraro.registration.ui.BaseRegistrationConfirmActivity
import ru.pelraro.registration.ui.RegistrationResultImpl
import ru.pelraro.ui.auth.MailRuDoregistrationFragment
import ru.pelraro.ui.fragments.AfterVkcRegistrationLibverifyFragment
import ru.pelraro.ui.fragments.mailbox.RegistrationMyComFragment

/**
 * The registration screen (ru.pelraro.auth.REGISTRATION, sent by the welcome screen's
 * create-account button): it starts with the user agreement that the new account accepts, then
 * the phone step verifies the user's phone. Started with a verified phone (the extras sms_phone and
 * phone_token), or once the phone step has verified one, it shows the form of the account that is
 * registered for that phone. Started after a VK sign-in whose VK user has no mailbox (the extras
 * signup_token and known_fields), it shows the sign-up card of that VK user.
 */
class RegistrationPhoneActivity : BaseRegistrationConfirmActivity() {

    override fun getLayoutId() = R.layout.registration_activity

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            showStep(when {
                intent.hasExtra("signup_token") -> AfterVkcRegistrationLibverifyFragment.newInstance(intent.getStringExtra("signup_token"),
                    intent.getSerializableExtra("known_fields") as SocialAuthKnownFields?, false, CredentialsExchanger.SocialBindType.VK)
                intent.hasExtra("phone_token") -> RegistrationMyComFragment()
                else -> MailRuDoregistrationFragment()
            })
        }
    }

    private fun showStep(fragment: Fragment) {
        supportFragmentManager.beginTransaction()
            .replace(R.id.registration_fragment_container, fragment)
            .commit()
    }

    /** The agreement is accepted: the phone step. */
    fun showPhoneStep() = showStep(RegistrationPhoneFragment())

    /** The phone step verified the phone: the form, which reads the phone and its token from the intent. */
    fun showForm(phone: String, phoneToken: String) {
        intent.putExtra("sms_phone", phone).putExtra("phone_token", phoneToken)
        showStep(RegistrationMyComFragment())
    }

    /**
     * Keeps the registered account as a signed-in one (its session cookie as its password and its
     * token), then the form sends its avatar, if it has one, before the registration ends.
     */
    fun onAccountRegistered(result: RegistrationResultImpl, accountData: AccountData, type: String, flow: String) {
        val profile = MailboxProfile(accountData.email, result.cookie).setType(Authenticator.Type.valueOf(type))
        LoginActivity.addAccount(this, profile, null)
        Authenticator.getAccountManagerWrapper(this)
            .setAuthToken(Account(accountData.email, Authenticator.ACCOUNT_TYPE), "ru.pelraro", result.cookie)
        (supportFragmentManager.findFragmentById(R.id.registration_fragment_container) as? RegistrationMyComFragment)
            ?.submitRegistrationWithAvatar() ?: finishRegistration()
    }

    /** The new account is signed in: the screen that asked for it goes on. */
    fun finishRegistration() {
        dismissProgress()
        setResult(RESULT_OK)
        finish()
    }
}
