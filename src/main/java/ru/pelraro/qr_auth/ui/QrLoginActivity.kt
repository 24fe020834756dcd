/*
 * Hosts the QR-code sign-in flow as a single portrait-only activity whose content is one fragment
 * slot. The view model owns all logic. Its screen state picks the scanner, confirmation-waiting or
 * error fragment, and its one-shot effects either open a URL in a browser or finish with a result.
 * Fragment callbacks and the back button are forwarded to the view model as events and never act
 * directly. The window is laid out edge to edge, and light or dark mode is forced from an intent
 * extra instead of following the system.
 */
package ru.pelraro.qr_auth.ui

import android.content.Intent
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.net.toUri
import androidx.core.view.WindowCompat
import androidx.fragment.app.Fragment
import dagger.hilt.android.AndroidEntryPoint
import ru.pelraro.android_utils.SdkUtils
import ru.pelraro.march.viewmodel.observe
import ru.pelraro.qr_auth.R
import ru.pelraro.qr_auth.ui.confirm.ConfirmAwaitingFragment
import ru.pelraro.qr_auth.ui.error.SomethingWrongFragment
import ru.pelraro.qr_auth.ui.qr_read.QrReadFragment

@AndroidEntryPoint(AppCompatActivity::class)
internal class QrLoginActivity : Hilt_QrLoginActivity(),
    QrReadFragment.QrScanListener, SomethingWrongFragment.OnClickListener,
    ConfirmAwaitingFragment.OnClickListener {

    /**
     * Provided by Hilt through viewModels(), so the same instance survives configuration changes
     * and keeps the current screen.
     */
    val viewModel: QrLoginViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setupWindow()

        setContentView(R.layout.qr_login_activity)

        applyTheme(intent.getBooleanExtra(DARK_MODE_KEY, false))

        // Every state emission replaces the fragment, even if the screen has not changed, so the
        // shown fragment always matches state.screen.
        observe(viewModel.state) { state ->
            when (state.screen) {
                QrLoginViewModel.Screen.AwaitConfirmation -> navigateToConfirmAwaiting()
                QrLoginViewModel.Screen.QrCodeScanner -> navigateToQrScanner()
                QrLoginViewModel.Screen.Error -> navigateToError()
            }
        }

        // Effects are handled as they arrive: Exit ends the activity with a result, and OpenUrl
        // keeps the activity open.
        observe(viewModel.effects) { effect ->
            when (effect) {
                is QrLoginViewModel.Effect.Exit -> finishWithAuthUrl(effect.url)
                is QrLoginViewModel.Effect.OpenUrl -> openUrlInBrowser(effect.url)
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Блокируем поворот экрана
        requestedOrientation = SCREEN_ORIENTATION_PORTRAIT
    }

    /**
     * The fragment callbacks below only turn clicks and scans into view-model events. Navigation
     * happens only through the state observer above.
     */
    override fun onQrScanClick() {
        viewModel.onEvent(QrLoginViewModel.Event.QrScanClick)
    }

    override fun onMoreInfoClick() {
        viewModel.onEvent(QrLoginViewModel.Event.MoreInfoClick)
    }

    override fun onQrUrlScanned(url: String) {
        viewModel.onEvent(QrLoginViewModel.Event.QrUrlScanned(url))
    }

    /**
     * super is not called, so Back does not close the activity by itself. The view model decides,
     * for example by emitting Exit or changing the screen.
     */
    @Suppress("DEPRECATION")
    override fun onBackPressed() {
        viewModel.onEvent(QrLoginViewModel.Event.OnBackPressed)
    }

    private fun navigateToConfirmAwaiting() {
        replaceFragment(ConfirmAwaitingFragment())
    }

    private fun navigateToQrScanner() {
        replaceFragment(QrReadFragment.newInstance())
    }

    private fun navigateToError() {
        replaceFragment(SomethingWrongFragment())
    }

    /**
     * commitAllowingStateLoss lets a state change that arrives after the state is saved still swap
     * fragments without throwing. That swap may then be lost if the activity is restored.
     */
    private fun replaceFragment(fragment: Fragment) {
        val transaction = supportFragmentManager.beginTransaction()
        transaction.replace(R.id.fragment_container, fragment)
        transaction.commitAllowingStateLoss()
    }

    private fun openUrlInBrowser(url: String) {
        val intent = Intent(Intent.ACTION_VIEW, url.toUri())
            .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

        // Without a handling app, startActivity would throw ActivityNotFoundException, so the URL
        // is silently not opened.
        if (intent.resolveActivity(packageManager) != null) {
            startActivity(intent)
        }
    }

    /**
     * Content is drawn behind the status and navigation bars. On older SDKs, where isModernSdk is
     * false, the navigation bar is also made translucent.
     */
    private fun setupWindow() {
        WindowCompat.setDecorFitsSystemWindows(window, false)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN

        if (!SdkUtils.isModernSdk()) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
        }
    }

    private fun finishWithAuthUrl(authUrl: String?) {
        val intent = Intent().apply {
            // A null or empty URL leaves data null, but the result is still RESULT_OK, so the
            // caller must check the data itself.
            data = authUrl.takeIf { !it.isNullOrEmpty() }?.toUri()
        }
        setResult(RESULT_OK, intent)
        finish()
    }

    private fun applyTheme(darkMode: Boolean) {
        if (darkMode) setUiMode(Configuration.UI_MODE_NIGHT_YES) else setUiMode(Configuration.UI_MODE_NIGHT_NO)
    }

    private fun setUiMode(flag: Int) {
        val configuration = resources.configuration
        val newConfiguration = Configuration(configuration).apply {
            // Only the night bits are replaced. For example, NORMAL type 0x01 plus NIGHT_NO 0x10
            // gives 0x11; masking with the inverse of 0x30 leaves 0x01, and OR with NIGHT_YES 0x20
            // gives 0x21.
            uiMode = flag or (configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK.inv())
        }
        resources.updateConfiguration(newConfiguration, resources.displayMetrics)
    }

    companion object {
        /**
         * Intent extra read in onCreate; if it is absent, light mode is used.
         */
        private const val DARK_MODE_KEY = "dark_mode_key"
    }
}
