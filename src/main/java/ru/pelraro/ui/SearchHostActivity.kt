package ru.pelraro.ui

import android.os.Bundle
import park.outlook.sign.`in`.client.R
import ru.pelraro.fragments.mailbox.SearchMailsFragment

/**
 * The search screen, opened from a mail list's search icon. The intent's extras are the search's
 * arguments (the query, the folder, the filters, "use_open_animation") and the host's own
 * ("extra_search_view_left_offset": where the search icon was; "extra_prev_orientation").
 */
class SearchHostActivity : BaseMailActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.settings_activity)
        if (savedInstanceState == null) {
            showFragment(R.id.fragment_container, SearchMailsFragment().apply { arguments = intent.extras ?: Bundle() })
        }
    }

    /**
     * Told when the search's list enters or leaves edit mode: the screen's menu follows it.
     */
    fun onEditModeChanged(checkTabletLayout: Boolean) {
        invalidateOptionsMenu()
    }
}
