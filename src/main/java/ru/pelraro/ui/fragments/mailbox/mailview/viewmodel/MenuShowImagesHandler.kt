/*
 * Reports the chosen image state to callbacks, then reveals hidden images.
 */
package ru.pelraro.ui.fragments.mailbox.mailview.viewmodel

suspend fun MenuViewModel.menuShowImagesHandler(event: MenuViewModel.Event) {
    // Any event other than ShowImagesState makes this cast throw ClassCastException.
    callbacks.onMoreSettingImgClick(
        (event as MenuViewModel.Event.ShowImagesState).showImages
    )
    showHiddenImagesInteractor.showHiddenImages()
}
