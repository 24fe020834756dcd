package ru.pelraro.ui

import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import park.outlook.sign.`in`.client.R
import ru.pelraro.share.NewMailParameters

/**
 * The host of a composer screen: a toolbar that carries the screen's menu (send, attach) above the
 * screen's fragment. The intent names the account ("account"), the stored message that the screen
 * starts from ("mail_message_id") and the recipients that it starts with ("to").
 */
abstract class NewMailActivity : BaseMailActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.new_mail_activity)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        if (savedInstanceState == null) {
            showFragment(R.id.fragment_container, createFragment())
        }
    }

    abstract fun createFragment(): Fragment

    protected open fun mailParameters() = NewMailParameters(
        intent.getStringExtra(EXTRA_ACCOUNT),
        intent.getStringExtra(EXTRA_MAIL_MESSAGE_ID),
        intent.getStringExtra(EXTRA_TO)
    )

    companion object {
        const val EXTRA_ACCOUNT = "account"
        const val EXTRA_MAIL_MESSAGE_ID = "mail_message_id"
        const val EXTRA_TO = "to"
    }
}
