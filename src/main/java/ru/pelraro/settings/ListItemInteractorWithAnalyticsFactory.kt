/*
 * Builds list rows over the default preferences whose interactor reports the key and value to
 * analytics after it stores the chosen value. createListItem gets the interactor for the key from
 * the fragment's interactor obtainer, then hands it with the row's data to
 * SettingsItems.createListItem.
 */
package ru.pelraro.settings

import android.content.SharedPreferences
import android.view.View
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import ru.pelraro.analytics.MailAppAnalytics
import ru.pelraro.analytics.MailAppDependencies
import ru.pelraro.settings.items.DialogProvider
import ru.pelraro.settings.items.ItemsInteractorFactoryImpl
import ru.pelraro.settings.items.ListItemInteractor
import ru.pelraro.settings.items.SettingsItems

/**
 * List rows whose choice is also reported to the app's analytics.
 */
class ListItemInteractorWithAnalyticsFactory(private val fragment: Fragment) : ItemsInteractorFactoryImpl(fragment) {

    /**
     * Read when the factory is built, so the fragment must already be attached; requireContext
     * throws otherwise.
     */
    private val analytics = MailAppDependencies.analytics(fragment.requireContext())

    private fun createListItemInteractor(prefKey: String, defaultValue: String): ListItemInteractor =
        getInteractorObtainer().obtainByKey(ListItemInteractorWithAnalytics::class.java, prefKey) {
            ListItemInteractorWithAnalytics(getPreferences(), prefKey, defaultValue, analytics)
        }

    fun createListItem(
        dialogProvider: DialogProvider, key: String, @StringRes titleRes: Int, values: Array<String>, labels: Array<String>,
        descriptions: Array<String>, defaultValue: String, onChange: (String) -> Unit
    ): View = SettingsItems.createListItem(
        fragment, createListItemInteractor(key, defaultValue), dialogProvider, key, titleRes, values, labels, descriptions, onChange
    )

    class ListItemInteractorWithAnalytics(
        preferences: SharedPreferences,
        private val prefKey: String,
        defaultValue: String,
        private val analytics: MailAppAnalytics
    ) : ListItemInteractor(preferences, prefKey, defaultValue) {
        // Calls super first, so the value is stored and posted to the row before it is reported.
        override fun onValueSelected(value: String) {
            super.onValueSelected(value)
            analytics.settingsListItemChanged(prefKey, value)
        }
    }
}
