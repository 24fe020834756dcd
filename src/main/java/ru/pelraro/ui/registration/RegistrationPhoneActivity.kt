package ru.pelraro.ui.registration

import android.os.Bundle
import park.outlook.sign.`in`.client.R
import ru.pelraro.auth.BaseToolbarActivity
import ru.pelraro.ui.auth.MailRuDoregistrationFragment

/**
 * The registration screen (ru.pelraro.auth.REGISTRATION, sent by the welcome screen's
 * create-account button): it starts with the user agreement that the new account accepts.
 */
class RegistrationPhoneActivity : BaseToolbarActivity() {

    override fun getLayoutId() = R.layout.registration_activity

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.registration_fragment_container, MailRuDoregistrationFragment())
                .commit()
        }
    }
}
