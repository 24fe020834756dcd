/*
 * Builds the row through the presenter factory from three array resources that must line up index
 * by index. values[i] is stored, labels[i] is offered in the dialog, and descriptions[i] is shown
 * under the title.
 */
package ru.pelraro.settings.darktheme

import android.view.LayoutInflater
import android.view.View
import androidx.annotation.ArrayRes
import androidx.annotation.StringRes
import ru.pelraro.settings.MailAppItemsPresenterFactoryImpl
import ru.pelraro.settings.items.DialogProvider
import ru.pelraro.ui.fragments.settings.navigation.Navigation
import ru.pelraro.util.DarkThemeUtils

/**
 * The dark theme row: shows the description of the stored mode and lets the user choose another,
 * which the app then applies.
 */
class DarkThemeListItemTile(
    private val inflater: LayoutInflater,
    private val presenterFactory: MailAppItemsPresenterFactoryImpl,
    private val dialogProvider: DialogProvider,
    private val navigation: Navigation,
    @StringRes private val titleRes: Int,
    @ArrayRes private val valuesRes: Int,
    @ArrayRes private val labelsRes: Int,
    @ArrayRes private val descriptionsRes: Int,
    private val prefKey: String,
    private val currentValue: String
) {

    fun createView(): View {
        val resources = inflater.context.resources
        // currentValue is the default used when nothing is stored under prefKey. The lambda runs
        // after the row has stored the chosen value, and then applies the dark theme settings.
        return presenterFactory.createListItem(
            dialogProvider, prefKey, titleRes,
            resources.getStringArray(valuesRes), resources.getStringArray(labelsRes), resources.getStringArray(descriptionsRes),
            currentValue
        ) { DarkThemeUtils(inflater.context).getDarkThemeSettings().apply() }
    }
}
