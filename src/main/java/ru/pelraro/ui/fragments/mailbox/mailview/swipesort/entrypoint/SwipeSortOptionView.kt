package ru.pelraro.ui.fragments.mailbox.mailview.swipesort.entrypoint

import android.app.Activity
import park.outlook.sign.`in`.client.R
import ru.pelraro.ui.fragments.adapter.OptionsAdapter.OptionItemInfo

/** The menu row of sorting mail by swipes; the sorting screen is not in the app, so the row leads nowhere. */
fun swipeSortOptionView(activity: Activity): OptionItemInfo =
    OptionItemInfo({ }, R.drawable.ic_settings_leeloo, activity.getString(R.string.swipe_sort_title))
