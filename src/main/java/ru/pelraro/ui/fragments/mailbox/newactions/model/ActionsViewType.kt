package ru.pelraro.ui.fragments.mailbox.newactions.model

/**
 * How the new-actions menu is drawn, as the configuration's "actions_view_type" names it: a plain
 * list, a two-row grid, or the list with coloured icons (without colours, with coloured icon
 * circles, or with a coloured row behind highlighted actions too).
 */
enum class ActionsViewType {
    LIST,
    GRID,
    LIST_NO_COLORFUL,
    LIST_COLORFUL,
    LIST_COLORFUL_BG,
}
