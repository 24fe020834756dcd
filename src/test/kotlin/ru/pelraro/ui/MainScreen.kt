package ru.pelraro.ui

import android.accounts.Account
import android.accounts.AccountManager
import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import ru.pelraro.auth.Authenticator
import ru.pelraro.data.dao.MailContentProvider
import ru.pelraro.data.entities.MailBoxFolder
import ru.pelraro.data.entities.MailboxProfile
import ru.pelraro.logic.content.impl.CommonDataManager
import ru.pelraro.stubs.mailserver.MailServer
import java.time.Duration

/** Signs an account in with its folders and opens the main screen, as the splash does. */
object MainScreen {
    const val LOGIN = "anna@example.org"

    val app: Application get() = ApplicationProvider.getApplicationContext()

    private var serverIds = 0L

    /** A folder as the folder sync stores it. */
    fun folder(name: String, type: String? = null, messages: Int = 0, unread: Int = 0, verified: Boolean = false) =
        MailBoxFolder(++serverIds, LOGIN, name, type, null, messages, unread, verified).also { MailContentProvider.getFoldersDao(app).create(it) }

    /** The mail server stand-in, with the account that the account manager knows, for the test. */
    fun withServer(test: (MailServer) -> Unit) {
        val server = MailServer.start()
        try {
            server.pointAppAt(app)
            server.addAccount(LOGIN, "secret", "Anna", "Lind")
            AccountManager.get(app).addAccountExplicitly(Account(LOGIN, Authenticator.ACCOUNT_TYPE), "secret", null)
            test(server)
        } finally {
            server.stop()
        }
    }

    fun signIn() {
        CommonDataManager.from(app).setAccount(MailboxProfile(LOGIN))
    }

    fun launch(): ActivityController<SlideStackActivity> =
        Robolectric.buildActivity(SlideStackActivity::class.java).setup().also { idle(0) }

    fun idle(ms: Long) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
    }
}
