package ru.pelraro.newUserAgreement

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.pelraro.analytics.MailAppDependencies
import ru.pelraro.config.ConfigurationRepository
import ru.pelraro.kit.auth.AuthManager
import ru.pelraro.logic.content.impl.CommonDataManager
import ru.pelraro.newUserAgreement.data.NewUserAgreementRepositoryImpl
import ru.pelraro.newUserAgreement.domain.useCase.NewUserAgreementInteractor
import ru.pelraro.newUserAgreement.presentation.viewModel.NewUserAgreementEvent
import ru.pelraro.newUserAgreement.presentation.viewModel.NewUserAgreementViewModel
import ru.pelraro.ui.fragments.mailbox.PromoSheetShowObservable
import ru.pelraro.util.log.Log

@RunWith(RobolectricTestRunner::class)
class NewUserAgreementTest {

    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val configuration = ConfigurationRepository.from(app).configuration

    private fun model() = NewUserAgreementViewModel(
        AuthManager(CommonDataManager.from(app)), MailAppDependencies.analytics(app),
        NewUserAgreementInteractor(NewUserAgreementRepositoryImpl(app)), PromoSheetShowObservable(),
        configuration, Log.getLog("test")
    )

    @Test
    fun noticeShowsOnceAndStaysShownWhenTheScreenComesBack() = runBlocking {
        assertFalse(model().shouldNotifyNewAgreement().first())
        configuration.rawData.put(
            "new_user_agreement", JSONObject().put("enabled", true).put("more_details_url", "https://pelraro.ru/terms")
        )
        val model = model()
        assertTrue(model.shouldNotifyNewAgreement().first())

        val events = mutableListOf<NewUserAgreementEvent>()
        val collecting = kotlinx.coroutines.GlobalScope.launch(kotlinx.coroutines.Dispatchers.Unconfined) {
            model.events.collect { events += it }
        }
        model.onShowDetailsClick()
        collecting.cancel()
        assertEquals(listOf(NewUserAgreementEvent.OpenDetails("https://pelraro.ru/terms")), events)

        model.onNewUserAgreementNotified()
        assertFalse(model.shouldNotifyNewAgreement().first())
        assertFalse(model().shouldNotifyNewAgreement().first())
    }
}
