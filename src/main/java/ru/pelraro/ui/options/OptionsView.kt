package ru.pelraro.ui.options

import android.app.Activity
import android.content.Context
import android.view.View
import ru.pelraro.data.cmd.server.GetUserDataResult
import ru.pelraro.data.entities.MailboxProfile
import ru.pelraro.logic.content.DataManager
import ru.pelraro.logic.content.MailboxContext
import ru.pelraro.ui.fragments.adapter.OptionsAdapter

/**
 * The account menu of a screen: the host adds its sections and tells it when the account or the
 * account's data changes.
 */
abstract class OptionsView(
    private val context: Context,
    private val activity: Activity,
    private val dataManager: DataManager
) {
    private val settingsEntry = SettingsEntry(context)

    fun activity(): Activity = activity

    fun context(): Context = context

    fun dataManager(): DataManager = dataManager

    fun settingsEntry(): SettingsEntry = settingsEntry

    open fun onMailboxContextChanged(mailboxContext: MailboxContext?) {}

    abstract fun addSettingsSection(header: View, optionsAdapter: OptionsAdapter)

    open fun onUserDataRefreshed(profile: MailboxProfile, data: GetUserDataResult) {}

    /** The settings entry of the menu: new until the user first opens the settings. */
    class SettingsEntry(context: Context) {
        private val preferences = context.getSharedPreferences("options_view", Context.MODE_PRIVATE)

        fun getAnalyticsState(): String = if (preferences.getBoolean(KEY_OPENED, false)) "opened" else "new"

        fun onOpened() = preferences.edit().putBoolean(KEY_OPENED, true).apply()

        private companion object {
            const val KEY_OPENED = "settings_entry_opened"
        }
    }
}
