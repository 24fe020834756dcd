/*
 * Shows the mailbox settings screen and, unless the data manager hides filters, adds one Filters
 * row that opens FiltersSettingsActivity for the active account.
 */
package ru.pelraro.ui.fragments.settings.mailbox

import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import park.outlook.sign.`in`.client.R
import ru.pelraro.filter.view.FiltersSettingsActivity
import ru.pelraro.logic.content.impl.CommonDataManager
import ru.pelraro.settings.items.SettingsItems
import ru.pelraro.ui.BaseMailActivity
import ru.pelraro.ui.fragments.settings.SettingsToolbar

/** The mailbox settings screen: the filters of the active account, where it has them. */
class MailSettingsActivity : BaseMailActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Called before the row is added, since the row goes into this screen's R.id.container.
        SettingsToolbar.showEmptyScreen(this, R.string.contactlistmenu_mailbox_settings)
        val dataManager = CommonDataManager.from(this)
        if (!dataManager.shouldHideFilters()) {
            findViewById<ViewGroup>(R.id.container).addView(SettingsItems.createRow(layoutInflater, getString(R.string.filters), null).apply {
                setOnClickListener {
                    // The login is read when the row is tapped, not when it is built, so the extra
                    // names the account active at that moment.
                    startActivity(Intent(this@MailSettingsActivity, FiltersSettingsActivity::class.java)
                        .putExtra("account_login", dataManager.getActiveLogin()))
                }
            })
        }
    }
}
