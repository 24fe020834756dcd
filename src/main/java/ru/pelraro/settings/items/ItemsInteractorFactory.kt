package ru.pelraro.settings.items

import ru.pelraro.settings.items.checkbox.CheckboxInteractor

/** Makes the interactor behind a settings row. */
interface ItemsInteractorFactory {
    fun createCheckboxInteractor(prefKey: String, defaultValue: Boolean): CheckboxInteractor
}
