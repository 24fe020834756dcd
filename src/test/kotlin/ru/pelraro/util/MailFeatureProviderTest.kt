/*
 * Checks that MailFeatureProviderImpl decides a feature by calling its isAvailable with a mailbox
 * context and the app context as the only extra argument. It also checks that this context has a
 * null profile when no account is set.
 */
package ru.pelraro.util

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.pelraro.logic.content.MailFeature
import ru.pelraro.logic.content.MailboxContext
import ru.pelraro.logic.content.impl.CommonDataManager
import ru.pelraro.util.feature.MailFeatureProviderImpl

@RunWith(RobolectricTestRunner::class)
class MailFeatureProviderTest {

    @Test
    fun featureIsAskedOfTheMailboxContextWithTheAppContext() {
        val app = ApplicationProvider.getApplicationContext<Context>()
        val provider = MailFeatureProviderImpl(CommonDataManager.from(app), app)
        val withApp = object : MailFeature() {
            // The === check requires that exact context object, and single() fails if any other
            // argument is passed.
            override fun isAvailable(mailboxContext: MailboxContext, vararg args: Any?) = args.single() === app
        }
        val needsAccount = object : MailFeature() {
            override fun isAvailable(mailboxContext: MailboxContext, vararg args: Any?) = mailboxContext.profile != null
        }
        assertTrue(provider.isFeatureEnabled(withApp))
        // This test sets no account, so a feature that needs a profile reads as disabled.
        assertFalse(provider.isFeatureEnabled(needsAccount))
    }
}
