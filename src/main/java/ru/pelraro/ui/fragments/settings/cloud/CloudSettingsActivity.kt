package ru.pelraro.ui.fragments.settings.cloud

import android.os.Bundle
import park.outlook.sign.`in`.client.R
import ru.pelraro.ui.BaseMailActivity
import ru.pelraro.ui.fragments.settings.SettingsToolbar

/** The cloud settings screen; its own settings are not in the app. */
class CloudSettingsActivity : BaseMailActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        SettingsToolbar.showEmptyScreen(this, R.string.cloud_settings_title)
    }
}
