/*
 * Hosts ApplicationSettingsFragment in the settings layout and, after a successful PIN check,
 * opens the protection settings screen.
 */
package ru.pelraro.ui.fragments.settings.application

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import park.outlook.sign.`in`.client.R
import ru.pelraro.ui.BaseMailActivity
import ru.pelraro.ui.RequestCode
import ru.pelraro.ui.settings.ProtectionSettingsActivity

class ApplicationSettingsActivity : BaseMailActivity() {

    override fun handleActivityResult(requestCode: RequestCode?, resultCode: Int, data: Intent?) {
        super.handleActivityResult(requestCode, resultCode, data)
        // Results other than RESULT_OK are ignored. Among successful results only
        // VALIDATE_PIN_BEFORE_ENTER_SETTINGS opens ProtectionSettingsActivity, so the protection
        // screen is reached only after PIN validation returns OK.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                RequestCode.VALIDATE_PIN_BEFORE_ENTER_SETTINGS -> {
                    startActivity(Intent(this, ProtectionSettingsActivity::class.java))
                }
                else -> {
                    //do nothing
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.settings_activity)
        showFragment(R.id.fragment_container, ApplicationSettingsFragment())
    }
}
