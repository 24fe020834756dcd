package ru.pelraro.ui.fragments.settings

import android.os.Bundle
import park.outlook.sign.`in`.client.R
import ru.pelraro.ui.BaseMailActivity
import ru.pelraro.ui.fragments.settings.SettingsToolbar

/** The developer settings screen; its own settings are not in the app. */
class DeveloperSettingsActivity : BaseMailActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        SettingsToolbar.showEmptyScreen(this, R.string.developer_settings_title)
    }
}
