package ru.pelraro.ui.fragments.mailbox.mailview.viewmodel

import javax.inject.Inject
import kotlinx.coroutines.launch
import ru.pelraro.march.viewmodel.SharedViewModelScope
import ru.pelraro.ui.fragments.mailbox.mailview.interactor.ShowHiddenImagesInteractor
import ru.pelraro.ui.fragments.mailbox.mailview.interactor.TranslateInteractor

/**
 * The options menu of the shown message: each chosen option comes as an event and is handled in
 * the screen's shared scope; the screen hears of it through the callbacks that it sets.
 */
class MenuViewModel @Inject constructor(
    val showHiddenImagesInteractor: ShowHiddenImagesInteractor,
    val translateInteractor: TranslateInteractor,
    private val scope: SharedViewModelScope,
) {
    lateinit var callbacks: Callbacks

    fun onEvent(event: Event) {
        scope.launch {
            when (event) {
                is Event.ShowImagesState -> menuShowImagesHandler(event)
                Event.Translate -> menuTranslateHandler()
            }
        }
    }

    sealed interface Event {
        data class ShowImagesState(val showImages: Boolean) : Event
        data object Translate : Event
    }

    interface Callbacks {
        fun onMoreSettingImgClick(showImages: Boolean)

        fun onMailTranslateMenuOptionClicked()
    }
}
