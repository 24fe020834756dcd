/*
 * Passes list row requests on to the analytics factory, so every row made here reports its
 * choices.
 */
package ru.pelraro.settings

import android.view.View
import androidx.annotation.StringRes
import ru.pelraro.settings.items.DialogProvider

/**
 * Makes the app's list rows, each with its interactor.
 */
class MailAppItemsPresenterFactoryImpl(private val factory: ListItemInteractorWithAnalyticsFactory) {

    /**
     * By default the descriptions are the labels and onChange does nothing.
     */
    fun createListItem(
        dialogProvider: DialogProvider, key: String, @StringRes titleRes: Int, values: Array<String>, labels: Array<String>,
        descriptions: Array<String> = labels, defaultValue: String, onChange: (String) -> Unit = {}
    ): View = factory.createListItem(dialogProvider, key, titleRes, values, labels, descriptions, defaultValue, onChange)
}
