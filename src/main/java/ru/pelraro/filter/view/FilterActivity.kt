package ru.pelraro.filter.view

import android.os.Bundle
import park.outlook.sign.`in`.client.R
import ru.pelraro.ui.BaseMailActivity
import ru.pelraro.ui.fragments.settings.SettingsToolbar

/** A filter's screen (a new one's without EXTRA_FILTER_ID); editing filters is not in the app. */
class FilterActivity : BaseMailActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        SettingsToolbar.showEmptyScreen(this, if (intent.hasExtra(EXTRA_FILTER_ID)) R.string.filter_title else R.string.new_filter_title)
    }

    companion object {
        const val EXTRA_LOGIN = "account_login"
        const val EXTRA_FILTER_ID = "filter_id"
    }
}
