/*
 * Checks the new-user-agreement notice in two ways: on the main screen through Robolectric, and
 * directly through its view model. Both tests switch the notice on by writing a JSON block into
 * the configuration's raw data before the screen or model is created. The screen test launches the
 * main activity three times and reads the snackbar each time. It shows that the notice appears
 * only once the flag is on, that its action opens the details link, and that it does not come
 * back. The model test shows that a promo sheet being shown turns the notice's flow to false.
 */
package ru.pelraro.newUserAgreement

import android.app.Application
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.pelraro.analytics.MailAppDependencies
import ru.pelraro.config.ConfigurationRepository
import ru.pelraro.data.entities.MailboxProfile
import ru.pelraro.kit.auth.AuthManager
import ru.pelraro.logic.content.impl.CommonDataManager
import ru.pelraro.mailapp.R
import ru.pelraro.newUserAgreement.data.NewUserAgreementRepositoryImpl
import ru.pelraro.newUserAgreement.domain.useCase.NewUserAgreementInteractor
import ru.pelraro.newUserAgreement.presentation.viewModel.NewUserAgreementViewModel
import ru.pelraro.ui.SlideStackActivity
import ru.pelraro.ui.fragments.mailbox.PromoSheetShowObservable
import ru.pelraro.util.log.Log

@RunWith(RobolectricTestRunner::class)
class NewUserAgreementTest {

    /**
     * The application context that the repositories and managers below are looked up from.
     */
    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * The object that agreementOn edits in place and that the view model is given.
     */
    private val configuration = ConfigurationRepository.from(app).configuration

    /**
     * Edits the raw JSON in place, so each test calls it before building the screen or model that
     * should see the flag.
     */
    private fun agreementOn() = configuration.rawData.put(
        "new_user_agreement", JSONObject().put("enabled", true).put("more_details_url", "https://pelraro.ru/terms")
    )

    /** The main screen, and the notice's snackbar text if it shows one. */
    private fun mainScreen(): Pair<SlideStackActivity, TextView?> {
        // setup drives the activity through create, start and resume.
        val activity = Robolectric.buildActivity(SlideStackActivity::class.java).setup().get()
        // Runs the tasks posted to the main looper, so a snackbar queued during start-up is
        // already attached when it is looked up.
        shadowOf(Looper.getMainLooper()).idle()
        // The second value is null when no snackbar was shown under the content view.
        return activity to activity.findViewById<View>(android.R.id.content)!!
            .findViewById(com.google.android.material.R.id.snackbar_text)
    }

    @Test
    fun theMainScreenTellsOfTheNewAgreementOnceAndItsActionOpensTheDetails() {
        // Sets an account so the main screen has a user; with the flag still off, the first launch
        // must show no snackbar.
        CommonDataManager.from(app).setAccount(MailboxProfile("anna@example.org"))
        assertNull(mainScreen().second)
        agreementOn()
        val (activity, notice) = mainScreen()
        assertEquals(app.getString(R.string.new_user_agreement_notice), notice!!.text.toString())

        // Clicking the snackbar's action must start a view intent for the configured details
        // address.
        activity.findViewById<View>(com.google.android.material.R.id.snackbar_action)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // nextStartedActivity takes the most recent started intent from Robolectric's record.
        val details = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, details.action)
        assertEquals("https://pelraro.ru/terms", details.dataString)

        // A third launch shows nothing, so the notice counts as shown after the first time.
        assertNull(mainScreen().second)
    }

    @Test
    fun aPromoSheetOnTheScreenHoldsTheNoticeBack() = runBlocking {
        agreementOn()
        // A fresh observable with no sheet shown yet; the view model is built by hand so the test
        // controls that observable.
        val promoSheets = PromoSheetShowObservable()
        val model = NewUserAgreementViewModel(
            AuthManager(CommonDataManager.from(app)), MailAppDependencies.analytics(app),
            NewUserAgreementInteractor(NewUserAgreementRepositoryImpl(app)), promoSheets, configuration, Log.getLog("test")
        )
        // first() takes the flow's current answer, which is true while no promo sheet has been
        // shown.
        assertTrue(model.shouldNotifyNewAgreement().first())
        // Reporting any fragment as a shown sheet is enough to make the next answer false.
        promoSheets.onShown(Fragment())
        assertFalse(model.shouldNotifyNewAgreement().first())
    }
}
