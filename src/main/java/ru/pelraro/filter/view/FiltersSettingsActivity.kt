/*
 * Hosts the filter settings screens for the account whose login arrives in the required
 * "account_login" extra. onCreate installs dynamic strings before super.onCreate, hands the login
 * to the navigator, then builds the snackbar updater over the content view. Every startActivity
 * call is routed through a result launcher, so a screen that returns an "extra_snackbar_message"
 * gets it shown here. The activity closes when the restore-auth state becomes CANCELED.
 */
package ru.pelraro.filter.view

import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import ru.pelraro.analytics.MailAppDependencies
import ru.pelraro.auth.consumer.RestoreAuthState
import ru.pelraro.auth.consumer.RestoreAuthViewModel
import ru.pelraro.config.translations.DynamicStringsFactoryInstaller
import ru.pelraro.filter.navigation.FiltersSettingsNavigator
import ru.pelraro.march.viewmodel.observeOnActivity
import ru.pelraro.snackbar.SnackbarParams
import ru.pelraro.snackbar.SnackbarUpdater
import ru.pelraro.ui.SnackBarUpdaterHolder
import ru.pelraro.ui.fragments.utils.ActivityResumedUtil
import ru.pelraro.ui.fragments.view.statusbar.StatusBarConfigurator
import ru.pelraro.ui.snackbar.MailSnackbarUpdaterImpl

@AndroidEntryPoint(AppCompatActivity::class)
class FiltersSettingsActivity : Hilt_FiltersSettingsActivity(), SnackBarUpdaterHolder {
    companion object

    /**
     * Assigned in onCreate; reading it earlier, through getSnackbarUpdater or a result callback,
     * throws.
     */
    @get:JvmName("snackbarUpdaterField")
    private lateinit var snackbarUpdater: SnackbarUpdater
    private val viewModel: RestoreAuthViewModel by viewModels()
    @Inject
    lateinit var navigation: FiltersSettingsNavigator
    /**
     * Registered as a property initializer so the launcher exists before the activity is created,
     * which the result API requires.
     */
    private val resultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { showSnackbarFromResult(it) }

    override fun getSnackbarUpdater(): SnackbarUpdater {
        return snackbarUpdater
    }

    /**
     * A null result, missing data or extra, or a blank message shows nothing; otherwise the text
     * is shown for 2750 ms with up to 10 lines.
     */
    private fun showSnackbarFromResult(result: ActivityResult?) {
        result?.data?.getStringExtra("extra_snackbar_message")?.run {
            if (isNotBlank()) {
                val params = SnackbarParams().setMaxLines(10).setMessage(this).setDuration(2750)
                snackbarUpdater.showSnackbar(params)
            }
        }
    }

    override fun finish() {
        super.finish()
        // Zero animation resources suppress the exit transition.
        overridePendingTransition(0, 0)
    }

    override fun onBackPressed() {
        // The real back handling is passed to ActivityResumedUtil as an action instead of being
        // called directly.
        ActivityResumedUtil.forActivity(this).withAction { super.onBackPressed() }.perform()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        DynamicStringsFactoryInstaller.install(this)
        super.onCreate(savedInstanceState)
        StatusBarConfigurator.configure(this)
        MailAppDependencies.analytics(applicationContext).settingsFiltersView()
        // The `!!` throws NullPointerException if the activity is started without this extra.
        val login = intent.getStringExtra("account_login")!!
        navigation.start(login)
        snackbarUpdater = MailSnackbarUpdaterImpl(
            window.decorView.findViewById(android.R.id.content),
            layoutInflater,
            this,
            true
        )
        observeOnActivity(viewModel.restoreAuthState()) {
            // Other states are ignored; only a canceled restore closes the screen.
            if (it == RestoreAuthState.CANCELED) {
                finish()
            }
        }
    }

    // Screens are started for a result so that they can hand back a snackbar message.
    override fun startActivity(intent: Intent) {
        resultLauncher.launch(intent)
    }
}
