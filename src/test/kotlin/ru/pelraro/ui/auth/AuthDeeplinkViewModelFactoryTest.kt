/*
 * Checks that AuthDeeplinkViewModel_Factory, built from four provider lambdas, passes each
 * provider's object to the view model it makes and makes a new view model on every get().
 */
package ru.pelraro.ui.auth

import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.pelraro.auth.Authenticator
import ru.pelraro.config.ConfigurationRepository
import ru.pelraro.deeplink.DeeplinkInteractor
import ru.pelraro.logic.universallink.UniversalLinkManager

@RunWith(RobolectricTestRunner::class)
class AuthDeeplinkViewModelFactoryTest {

    @Test
    fun theFactoryBuildsANewViewModelFromItsProvidersEachTime() {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        val manager = UniversalLinkManager()
        val interactor = DeeplinkInteractor()
        val configuration = ConfigurationRepository.from(app).configuration
        val accounts = Authenticator.getAccountManagerWrapper(app)
        // Each lambda returns the same captured object every time, so assertSame can match it
        // against the view model's field.
        val factory = AuthDeeplinkViewModel_Factory.create({ manager }, { interactor }, { configuration }, { accounts })

        val viewModel = factory.get()

        assertSame(manager, viewModel.manager)
        assertSame(interactor, viewModel.interactor)
        assertSame(configuration, viewModel.configuration)
        assertSame(accounts, viewModel.accountManagerWrapper)
        // The providers hand back the same objects, so only the view model itself must differ
        // between two get() calls.
        assertNotSame(viewModel, factory.get())
    }
}
