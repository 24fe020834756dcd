/*
 * Tests the dialog that asks each account to agree to the analysis of its letter data. The main
 * screen shows AnalyzeDataAgreementDialog once per account and stores the answer in the default
 * shared preferences, under a key that holds the login. The dialog's settings link opens personal
 * data processing, and an answer that fails to be stored ends in a snackbar. View models are built
 * from their generated factories with lambdas as providers, over the same repository and
 * configuration the app reads.
 */
package ru.pelraro.analyzeDataFromLetters

import android.app.Application
import android.os.Looper
import android.widget.Button
import android.widget.TextView
import androidx.preference.PreferenceManager
import androidx.test.core.app.ApplicationProvider
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.pelraro.analytics.MailAppDependencies
import ru.pelraro.analyzeDataFromLetters.data.AnalyzeDataAgreementRepositoryImpl
import ru.pelraro.analyzeDataFromLetters.domain.useCase.GetAnalyzeDataAgreementInteractor
import ru.pelraro.analyzeDataFromLetters.domain.useCase.UpdateAnalyzeDataAgreementUseCase
import ru.pelraro.analyzeDataFromLetters.presentation.viewModel.AgreementState
import ru.pelraro.analyzeDataFromLetters.presentation.viewModel.AnalyzeDataAgreementViewModelDialog
import ru.pelraro.analyzeDataFromLetters.presentation.viewModel.AnalyzeDataAgreementViewModelDialog_Factory
import ru.pelraro.analyzeDataFromLetters.presentation.viewModel.AnalyzeDataAgreementViewModel_Factory
import ru.pelraro.config.ConfigurationRepository
import ru.pelraro.data.entities.MailboxProfile
import ru.pelraro.kit.auth.AuthManager
import ru.pelraro.logic.content.impl.CommonDataManager
import ru.pelraro.mailapp.R
import ru.pelraro.mailapp.SplashScreenActivity
import ru.pelraro.analyzeDataFromLetters.presentation.dialog.AnalyzeDataAgreementDialog
import ru.pelraro.ui.SlideStackActivity
import ru.pelraro.ui.fragments.settings.personaldata.processing.PersonalDataProcessingActivity
import ru.pelraro.util.log.Log

@RunWith(RobolectricTestRunner::class)
class AnalyzeDataAgreementTest {

    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val dataManager = CommonDataManager.from(app)
    private val repository = AnalyzeDataAgreementRepositoryImpl(dataManager, app)
    /**
     * The same configuration object the app reads, so the changes made in agreementOn apply to the
     * screens the tests open.
     */
    private val configuration = ConfigurationRepository.from(app).configuration

    @Before
    fun agreementOn() {
        // Turns the agreement on and overrides two strings: "more details" for any language, and
        // the title only for "de", so under the test's locale the title keeps its resource text.
        configuration.rawData.put(
            "analyze_data_agreement", JSONObject().put("enabled", true).put(
                "analyze_data_agreement_strings", JSONArray()
                    .put(JSONObject().put("key", "analyze_agreement_more_details").put("value", "More details"))
                    .put(JSONObject().put("key", "analyze_agreement_title").put("language", "de").put("value", "Titel"))
            )
        )
    }

    /**
     * Each call builds a new dialog view model from its generated factory.
     */
    private fun dialogModel(): AnalyzeDataAgreementViewModelDialog =
        AnalyzeDataAgreementViewModelDialog_Factory.create(
            { UpdateAnalyzeDataAgreementUseCase(repository) }, { app }, { AuthManager(dataManager) },
            { MailAppDependencies.analytics(app) }, { configuration }, { Log.getLog("test") }
        ).get()

    /**
     * Asks the main screen's view model whether the agreement should be shown.
     */
    private fun shouldShow() = AnalyzeDataAgreementViewModel_Factory.create(
        { AuthManager(dataManager) }, { MailAppDependencies.analytics(app) },
        { GetAnalyzeDataAgreementInteractor(repository) }, { Log.getLog("test") }
    ).get().shouldShowAgreement()

    /**
     * Gives three states: the one before the click, the one right after it, and the one after
     * waiting up to 100 rounds of 10 ms (about a second) for Dismissed.
     */
    private fun answer(model: AnalyzeDataAgreementViewModelDialog, accept: Boolean): List<AgreementState> {
        val states = mutableListOf(model.stateFlow.value)
        if (accept) model.onClickAccept() else model.onClickDecline()
        states += model.stateFlow.value
        // Once the state is Dismissed, the remaining rounds do nothing, so the loop always runs
        // 100 rounds but stops waiting.
        repeat(100) {
            if (model.stateFlow.value != AgreementState.Dismissed) {
                Thread.sleep(10)
                shadowOf(Looper.getMainLooper()).idle()
            }
        }
        states += model.stateFlow.value
        return states
    }

    /** The main screen of the account, and the agreement dialog on it if it shows one. */
    private fun mainScreenDialog(): AnalyzeDataAgreementDialog? {
        // A new main screen on each call; idling the looper lets the dialog's fragment transaction
        // commit before the lookup.
        val activity = Robolectric.buildActivity(SlideStackActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return activity.supportFragmentManager.findFragmentByTag(AnalyzeDataAgreementDialog.TAG) as AnalyzeDataAgreementDialog?
    }

    private fun AnalyzeDataAgreementDialog.click(button: Int) {
        requireView().findViewById<Button>(button)!!.performClick()
        // Waits up to about a second while the dialog is still attached and not being removed.
        repeat(100) {
            if (isAdded && !isRemoving) {
                Thread.sleep(10)
                shadowOf(Looper.getMainLooper()).idle()
            }
        }
    }

    @Test
    fun theMainScreenAsksEachAccountOnceAndStoresItsAnswer() {
        dataManager.setAccount(MailboxProfile("anna@example.org"))
        val dialog = mainScreenDialog()!!
        assertEquals(app.getString(R.string.analyze_agreement_dialog_title),
            dialog.requireView().findViewById<TextView>(R.id.analyze_agreement_title)!!.text.toString())
        assertEquals("More details", dialog.requireView().findViewById<TextView>(R.id.analyze_agreement_more_details)!!.text.toString())
        // The first button accepts, which is stored as true for the account.
        dialog.click(R.id.analyze_agreement_first_button)
        val preferences = PreferenceManager.getDefaultSharedPreferences(app)
        assertTrue(preferences.getBoolean("analyze_data_agreement_anna@example.org", false))
        // The account that answered is not asked again.
        assertNull(mainScreenDialog())

        dataManager.setAccount(MailboxProfile("boris@example.org"))
        // The second button declines; reading with a default of true proves that false was stored.
        mainScreenDialog()!!.click(R.id.analyze_agreement_second_button)
        assertFalse(preferences.getBoolean("analyze_data_agreement_boris@example.org", true))
        assertNull(mainScreenDialog())
    }

    @Test
    fun openSettingsOpensThePersonalDataProcessingSettings() {
        dataManager.setAccount(MailboxProfile("anna@example.org"))
        val dialog = mainScreenDialog()!!
        dialog.requireView().findViewById<TextView>(R.id.analyze_agreement_open_settings)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(PersonalDataProcessingActivity::class.java.name,
            shadowOf(dialog.requireActivity()).nextStartedActivity.component!!.className)
    }

    @Test
    fun answerThatCannotBeStoredShowsASnackbar() {
        // The splash screen is where the snackbar is expected to appear; no account is set in this
        // test.
        val activity = Robolectric.buildActivity(SplashScreenActivity::class.java).setup().get()
        val states = answer(dialogModel(), accept = true)
        assertEquals(AgreementState.Dismissed, states.last())
        shadowOf(Looper.getMainLooper()).idle()
        val content = activity.findViewById<android.view.ViewGroup>(android.R.id.content)!!
        // Null when no snackbar is shown, which fails the comparison below.
        val text = content.findViewById<android.widget.TextView>(com.google.android.material.R.id.snackbar_text)
        assertEquals(app.getString(R.string.analyze_agreement_dialog_failed), text?.text?.toString())
        assertFalse(shouldShow())
    }
}
