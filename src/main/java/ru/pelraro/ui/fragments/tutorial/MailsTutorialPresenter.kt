package ru.pelraro.ui.fragments.tutorial

/**
 * The message list's tutorial hints.
 */
interface MailsTutorialPresenter {
    /** The screen that shows a hint; told when the user taps it. */
    interface View {
        fun onTutorialClick()
    }
}
