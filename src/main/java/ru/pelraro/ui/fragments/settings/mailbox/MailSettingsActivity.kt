package ru.pelraro.ui.fragments.settings.mailbox

import android.os.Bundle
import park.outlook.sign.`in`.client.R
import ru.pelraro.ui.BaseMailActivity
import ru.pelraro.ui.fragments.settings.SettingsToolbar

/** The mailbox settings screen; its own settings are not in the app. */
class MailSettingsActivity : BaseMailActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        SettingsToolbar.showEmptyScreen(this, R.string.contactlistmenu_mailbox_settings)
    }
}
