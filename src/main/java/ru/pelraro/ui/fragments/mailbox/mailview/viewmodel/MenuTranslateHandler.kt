/*
 * Reports the translate menu click to callbacks, then starts translation.
 */
package ru.pelraro.ui.fragments.mailbox.mailview.viewmodel

suspend fun MenuViewModel.menuTranslateHandler() {
    callbacks.onMailTranslateMenuOptionClicked()
    translateInteractor.translate()
}
