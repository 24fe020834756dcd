package ru.pelraro.filter.view

import android.os.Bundle
import android.view.ViewGroup
import park.outlook.sign.`in`.client.R
import ru.pelraro.data.dao.MailContentProvider
import ru.pelraro.settings.items.SettingsItems
import ru.pelraro.ui.BaseMailActivity
import ru.pelraro.ui.fragments.settings.SettingsToolbar

/**
 * A filter's screen: the sender whose mail it moves and the folder that it moves mail to (a new
 * one's without EXTRA_FILTER_ID); editing filters is not in the app.
 */
class FilterActivity : BaseMailActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        SettingsToolbar.showEmptyScreen(this, if (intent.hasExtra(EXTRA_FILTER_ID)) R.string.filter_title else R.string.new_filter_title)
        if (intent.hasExtra(EXTRA_FILTER_ID)) {
            MailContentProvider.getFilterDao(this).queryForId(intent.getIntExtra(EXTRA_FILTER_ID, 0))?.let { filter ->
                findViewById<ViewGroup>(R.id.container)
                    .addView(SettingsItems.createRow(layoutInflater, getString(R.string.filter_from, filter.from), filter.destFolderName))
            }
        }
    }

    companion object {
        const val EXTRA_LOGIN = "account_login"
        const val EXTRA_FILTER_ID = "filter_id"
    }
}
