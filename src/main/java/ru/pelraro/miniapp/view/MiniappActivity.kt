package ru.pelraro.miniapp.view

import android.os.Bundle
import park.outlook.sign.`in`.client.R
import ru.pelraro.ui.BaseMailActivity
import ru.pelraro.ui.fragments.settings.SettingsToolbar

/** The mini apps of the account in extra "account_login"; the mini apps themselves are not in the app. */
class MiniappActivity : BaseMailActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        SettingsToolbar.showEmptyScreen(this, R.string.mapp_miniapp_vkcombo)
    }
}
