/*
 * Builds the display data for each message quick action: icon, title, colour set and string id.
 * Every call returns a new QuickActionInfoImpl. Actions with their own swipe-side look fill the
 * right-side fields of QuickActionColor, while the rest take its defaults. The class is open, so a
 * subclass can override single entries and inherit the others.
 */
package ru.pelraro.ui.quickactions

import ru.pelraro.mailapp.R

open class LeelooQuickActionInfoProvider : QuickActionInfoProvider {
    /**
     * Uses only default colours, so it is styled like move and flag.
     */
    override fun spamInfo(): QuickActionInfo {
        return QuickActionInfoImpl(
                icon = R.drawable.ic_dark_action_spam_for_quick_actions,
                color = QuickActionColor(),
                title = R.string.quick_action_spam,
                id = "spam"
        )
    }

    /**
     * Right background, icon tint and text take delete-specific colours, and the tint and text
     * share one resource. The trailing positional false fills the parameter after id, which only
     * delete and archive set; every other action leaves it at its default.
     */
    override fun deleteInfo(): QuickActionInfo {
        return QuickActionInfoImpl(
                icon = R.drawable.ic_dark_action_delete_for_quick_actions,
                color = QuickActionColor(
                        rightBackgroundColor = ru.pelraro.uikit.R.color.quick_action_delete_background,
                        rightIconTint = ru.pelraro.uikit.R.color.quick_action_delete_tint,
                        rightTextColor = ru.pelraro.uikit.R.color.quick_action_delete_tint,
                ),
                title = R.string.quick_action_delete,
                id = "delete",
                false,
        )
    }

    /**
     * Recolours the default icon and text with the flag colour and leaves the right side default.
     * Its filled icon contrasts with the outline icon in flagInfo.
     */
    override fun unflagInfo(): QuickActionInfo {
        return QuickActionInfoImpl(
                icon = R.drawable.ic_dark_action_flag_for_quick_actions,
                color = QuickActionColor(
                        defaultIconTint = ru.pelraro.uikit.R.color.ic_flag,
                        defaultTextColor = ru.pelraro.uikit.R.color.ic_flag,
                ),
                title = R.string.quick_action_unflag,
                id = "unflag"
        )
    }

    /**
     * Default colours only.
     */
    override fun moveInfo(): QuickActionInfo {
        return QuickActionInfoImpl(
                icon = R.drawable.ic_dark_action_move_for_quick_actions,
                color = QuickActionColor(),
                title = R.string.quick_action_move,
                id = "move"
        )
    }

    /**
     * The outline flag icon with default colours, the counterpart of unflagInfo.
     */
    override fun flagInfo(): QuickActionInfo {
        return QuickActionInfoImpl(
                icon = R.drawable.ic_dark_action_flag_outline_for_quick_actions,
                color = QuickActionColor(),
                title = R.string.quick_action_flag,
                id = "flag"
        )
    }

    /**
     * Shares the exact read colour set with readInfo. The two differ only in icon, title and id.
     */
    override fun unreadInfo(): QuickActionInfo {
        return QuickActionInfoImpl(
                icon = R.drawable.ic_dark_action_read_outline_for_quick_actions,
                color = QuickActionColor(
                        rightBackgroundColor = ru.pelraro.uikit.R.color.quick_action_read_background,
                        rightIconTint = ru.pelraro.uikit.R.color.quick_action_read_tint,
                        rightTextColor = ru.pelraro.uikit.R.color.quick_action_read_tint,
                ),
                title = R.string.quick_action_unread,
                id = "unread"
        )
    }

    /**
     * Uses the same right-side colours as unreadInfo, so toggling read state keeps the swipe
     * colour stable.
     */
    override fun readInfo(): QuickActionInfo {
        return QuickActionInfoImpl(
                icon = R.drawable.ic_dark_action_read_for_quick_actions,
                color = QuickActionColor(
                        rightBackgroundColor = ru.pelraro.uikit.R.color.quick_action_read_background,
                        rightIconTint = ru.pelraro.uikit.R.color.quick_action_read_tint,
                        rightTextColor = ru.pelraro.uikit.R.color.quick_action_read_tint,
                ),
                title = R.string.quick_action_read,
                id = "read",
        )
    }

    /**
     * Its right-side colours come from the settings resources, while the icon is the generic
     * option icon.
     */
    override fun settingsInfo(): QuickActionInfo {
        return QuickActionInfoImpl(
                icon = R.drawable.ic_quick_action_option,
                color = QuickActionColor(
                        rightBackgroundColor = ru.pelraro.uikit.R.color.quick_action_settings_background,
                        rightIconTint = ru.pelraro.uikit.R.color.quick_action_settings_tint,
                        rightTextColor = ru.pelraro.uikit.R.color.quick_action_settings_tint,
                ),
                title = R.string.quick_action_settings,
                id = "settings",
        )
    }

    /**
     * No id is passed, so id keeps its default. The icon is the contrast close from list banners.
     */
    override fun closeInfo(): QuickActionInfo {
        return QuickActionInfoImpl(
                icon = R.drawable.ic_list_banner_close_contrast,
                color = QuickActionColor(),
                title = R.string.quick_action_close,
        )
    }

    /**
     * Mirrors deleteInfo's layout with archive colours, and passes the same positional false.
     */
    override fun archiveInfo(): QuickActionInfo {
        return QuickActionInfoImpl(
                icon = R.drawable.ic_dark_action_archive_for_quick_actions,
                color = QuickActionColor(
                        rightBackgroundColor = ru.pelraro.uikit.R.color.quick_action_archive_background,
                        rightIconTint = ru.pelraro.uikit.R.color.quick_action_archive_tint,
                        rightTextColor = ru.pelraro.uikit.R.color.quick_action_archive_tint,
                ),
                title = R.string.quick_action_archive,
                id = "archive",
                false,
        )
    }

    /**
     * Like closeInfo, it omits id and uses default colours.
     */
    override fun tabsCarInfo(): QuickActionInfo {
        return QuickActionInfoImpl(
                icon = R.drawable.ic_keyboard_toolbar_tabs_car,
                color = QuickActionColor(),
                title = R.string.quick_action_tabs_car,
        )
    }

    /**
     * Default colours like spamInfo, paired with the unspam icon and title.
     */
    override fun unspamInfo(): QuickActionInfo {
        return QuickActionInfoImpl(
                icon = R.drawable.ic_dark_action_unspam_for_quick_actions,
                color = QuickActionColor(),
                title = R.string.quick_action_unspam,
                id = "unspam"
        )
    }
}
