/*
 * Hosts a sign-in flow: builds the SDK's graph, starts the flow in the mode that the intent's
 * extras name (see AuthMode), shows its screens and returns its AuthResult with RESULT_OK.
 */
package ru.pelraro.authorizationsdk.feature.authactivity

import android.accounts.AccountManager
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.compose.rememberNavController
import javax.inject.Inject
import okhttp3.OkHttpClient
import ru.pelraro.authorizationsdk.R
import ru.pelraro.authorizationsdk.di.AuthorizeSdkComponent
import ru.pelraro.authorizationsdk.di.DaggerAuthorizeSdkComponent
import ru.pelraro.authorizationsdk.di.modules.model.ExternalPlatformData
import ru.pelraro.authorizationsdk.di.viewmodel.DaggerViewModelHelper
import ru.pelraro.authorizationsdk.external.analytics.AuthorizationSdkAnalyticsImpl
import ru.pelraro.authorizationsdk.external.device.DeviceInfo
import ru.pelraro.authorizationsdk.external.secret.Secrets
import ru.pelraro.authorizationsdk.navigation.AuthNavGraph
import ru.pelraro.authorizationsdk.navigation.show
import ru.pelraro.authorizationsdk.ui.kit.progressbar.AuthFlowProgressBar
import ru.pelraro.authorizationsdk.ui.kit.webview.WebViewRetry
import ru.pelraro.compose.theme.MailTheme
import ru.pelraro.march.viewmodel.observe
import ru.pelraro.util.log.Log
import ru.pelraro.util.log.Logger

internal class AuthActivity : ComponentActivity() {

    @Inject
    lateinit var logger: Logger

    @Inject
    lateinit var viewModelFactory: AuthViewModel.Factory

    @Inject
    lateinit var analytics: AuthorizationSdkAnalyticsImpl

    /**
     * viewModels creates the view model on first access and keeps it in the ViewModelStore across
     * recreation, so this factory runs only when no view model exists yet. The handle passed in
     * starts empty each time.
     */
    private val viewModel: AuthViewModel by viewModels {
        DaggerViewModelHelper.createFactory(SavedStateHandle(), viewModelFactory)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A new component is built on every onCreate, including after recreation, and injection
        // must follow it before any injected field is read.
        val component = buildComponent(this, intent)
        component.inject(this)
        setContent {
            MailTheme {
                val navController = rememberNavController()
                // LaunchedEffect(Unit) starts once while this composition stays. It forwards each
                // screen event to navigation.
                LaunchedEffect(Unit) { viewModel.screenEvents.collect { navController.show(it) } }
                // The graph builds its screens from the same component and hands each screen's
                // result back to the view model.
                AuthNavGraph(navController, component, viewModel::onScreenResult)
                val loading by viewModel.loadingState.collectAsState()
                val busy by viewModel.busyState.collectAsState()
                // busy is checked first: when both flags are true, the retry view is shown instead
                // of the progress bar.
                when {
                    busy -> WebViewRetry(showButtonRetry = true, onClickRetry = viewModel::retry)
                    loading -> AuthFlowProgressBar()
                }
            }
        }
        // Every flow result, an Error included, goes back with RESULT_OK under EXTRA_RESULT, and
        // the activity finishes.
        observe(viewModel.authResults) { result ->
            logger.i("Flow result ${result.javaClass.simpleName}")
            setResult(RESULT_OK, Intent().putExtra(EXTRA_RESULT, result))
            finish()
        }
        // fromExtras yields null when the extras name no mode or lack a required field.
        viewModel.startWithMode(AuthMode.fromExtras(intent.extras))
    }

    companion object {
        const val EXTRA_RESULT = "auth_result"

        /**
         * This pairs with AuthMode.fromExtras: the mode goes in as string extras and is read back
         * in onCreate.
         */
        fun intent(context: Context, mode: AuthMode): Intent =
            Intent(context, AuthActivity::class.java).putExtras(mode.toExtras())

        /** The graph with this app as the host: its settings, device and analytics (logged). */
        fun buildComponent(context: Context, intent: Intent): AuthorizeSdkComponent {
            // The same "AuthSdk" logger serves as the graph's logger and as the analytics sink.
            val logger = Log.getLog("AuthSdk")
            val app = context.applicationContext
            // The client id and secret are read from two string resources of the application.
            fun secrets(id: Int, secret: Int) = Secrets(app.getString(id), app.getString(secret))
            return DaggerAuthorizeSdkComponent.builder()
                .setContext(app)
                .setOkHttpClient(OkHttpClient())
                .setCookieStore(null)
                .setAccountModeProvider { intent.extras?.get(EXTRA_ADD_ACCOUNT)?.toString().toBoolean() }
                .setAnalytics(AuthorizationSdkAnalyticsImpl { event, params -> logger.i("analytics $event $params") })
                .setLogger(logger)
                .setAccountManager(AccountManager.get(app))
                .setDeviceInfo(DeviceInfo(Build.MODEL, Build.VERSION.RELEASE))
                .setAdvertisingIdProvider { null }
                .setClientKey(app.getString(R.string.auth_sdk_client_key))
                .setExternalPlatformData(ExternalPlatformData("android", app.packageName, appVersion(app)))
                .setYahooSecrets(secrets(R.string.yahoo_client_id, R.string.yahoo_client_secret))
                .setYandexSecrets(secrets(R.string.yandex_client_id, R.string.yandex_client_secret))
                .setMailSecrets(secrets(R.string.mail_client_id, R.string.mail_client_secret))
                .build()
        }

        private const val EXTRA_ADD_ACCOUNT = "add_account"

        /**
         * A missing package or a null versionName both give "0".
         */
        private fun appVersion(context: Context): String =
            runCatching { context.packageManager.getPackageInfo(context.packageName, 0).versionName }.getOrNull() ?: "0"
    }
}
