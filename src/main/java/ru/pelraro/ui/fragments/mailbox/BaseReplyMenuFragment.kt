package ru.pelraro.ui.fragments.mailbox

/**
 * The base of a message's screen with the reply menu: the menu is either in a floating action
 * button or in the toolbar.
 */
abstract class BaseReplyMenuFragment : AbstractAccessFragment() {

    open fun getReplyMenuMode(): Mode = Mode.TOOLBAR

    enum class Mode {
        FLOATING_ACTION_BUTTON,
        TOOLBAR,
    }
}
