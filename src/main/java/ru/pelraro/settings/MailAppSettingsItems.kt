/*
 * Each call builds its own interactor factory for the fragment. Checkbox rows therefore store to
 * the default preferences, and list rows go through the analytics factory.
 */
package ru.pelraro.settings

import android.view.View
import androidx.annotation.ArrayRes
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import ru.pelraro.settings.items.DialogProvider
import ru.pelraro.settings.items.ItemsInteractorFactoryImpl
import ru.pelraro.settings.items.SettingsItems

/**
 * The mail app's rows over the default preferences.
 */
object MailAppSettingsItems {

    /**
     * A descRes of 0 hides the description, because SettingsItems checks for 0; defValue and
     * descRes are passed in the order createCheckboxItem declares them.
     */
    @JvmStatic
    fun createCheckbox(
        fragment: Fragment,
        key: String,
        @StringRes titleRes: Int,
        @StringRes descRes: Int = 0,
        defValue: Boolean,
        onChange: (Boolean) -> Unit = {}
    ): View = SettingsItems.createCheckboxItem(fragment, key, ItemsInteractorFactoryImpl(fragment), titleRes, defValue, descRes, onChange)

    /**
     * A checkbox row with no description, checked by default unless default says otherwise.
     */
    @JvmStatic
    fun createSwitchItem(fragment: Fragment, key: String, @StringRes titleRes: Int, default: Boolean = true): View =
        createCheckbox(fragment, key, titleRes, defValue = default)

    /**
     * Reads the values and labels from array resources; the labels also serve as the descriptions.
     */
    @JvmStatic
    fun createListItem(
        dialogProvider: DialogProvider,
        fragment: Fragment,
        @StringRes titleRes: Int,
        @ArrayRes valuesRes: Int,
        @ArrayRes labelsRes: Int,
        key: String,
        default: String
    ): View = MailAppItemsPresenterFactoryImpl(ListItemInteractorWithAnalyticsFactory(fragment)).createListItem(
        dialogProvider, key, titleRes,
        fragment.resources.getStringArray(valuesRes), fragment.resources.getStringArray(labelsRes), defaultValue = default
    )
}
