/*
 * Decides which appearance rows the settings screen shows and publishes them through itemsChannel.
 * loadItems clears the shared items list, runs the add helpers in a fixed order, which sets the
 * order of the posted list, and then posts it. Each helper checks one of these sources:
 * configuration, feature flags (some of them for the active login), stored preferences, smart sort
 * state, or the portal manager. The portal helper also logs an analytics event each time it adds a
 * row.
 */
package ru.pelraro.ui.fragments.settings.appearance

import android.content.Context
import android.preference.PreferenceManager
import ru.pelraro.analytics.MailAppAnalytics
import ru.pelraro.config.Configuration
import ru.pelraro.config.ForceAvatarsAndSnippetsStrategy
import ru.pelraro.logic.content.DataManager
import ru.pelraro.logic.content.MailFeature
import ru.pelraro.march.channel.DataChannel
import ru.pelraro.portal.PortalManager
import ru.pelraro.settings.screen.SettingsInteractor
import ru.pelraro.ui.fragments.settings.smartsort.MetaThreadType
import ru.pelraro.ui.fragments.settings.smartsort.SmartSortManager

class AppearanceSettingsInteractor(
    private val context: Context,
    private val config: Configuration,
    private val dataManager: DataManager,
    private val smartSortManager: SmartSortManager,
    private val portalManager: PortalManager,
    private val analytics: MailAppAnalytics
) : SettingsInteractor<AppearanceSettingsItems>() {

    override val itemsChannel: DataChannel<List<AppearanceSettingsItems>> = createDataChannel()

    /**
     * Cleared at the start of each loadItems call, which adds the rows again.
     */
    private val items = ArrayList<AppearanceSettingsItems>()

    private fun addDarkThemeItemIfEnabled() {
        if (config.getDarkThemeConfig().isEnabled()) {
            items.add(AppearanceSettingsItems.DARK_THEME)
        }
    }

    private fun addPulseItemIfEnabled() {
        // The pulse row depends only on the PULSE_FEED flag, checked without a login argument.
        if (dataManager.isFeatureEnabled(MailFeature.PULSE_FEED, context)) {
            items.add(AppearanceSettingsItems.PULSE_ON_EMPTY_STATE)
        }
    }

    private fun addAvatarAndSnippetsItems() {
        val prefs = PreferenceManager.getDefaultSharedPreferences(context)
        // The stored last value, defaulting to true, decides visibility under the strategies other
        // than NONE and ALL. With nothing stored, getBoolean yields true and shouldShowItem
        // returns !true, which is false, so the row stays hidden unless the strategy is NONE.
        val isSmallAvatarLastSelected = prefs.getBoolean(
            "prefs_key_appearance_avatar_last_value",
            true
        )
        if (shouldShowItem(isSmallAvatarLastSelected, config.getForceAvatarsAndSnippetsConfig().getAvatarsStrategy())) {
            items.add(AppearanceSettingsItems.AVATAR_IN_MESSAGE_LIST)
        }
        val isSmallSnippetsLastSelected = prefs.getBoolean(
            "prefs_key_appearance_snippets_last_value",
            true
        )
        if (shouldShowItem(isSmallSnippetsLastSelected, config.getForceAvatarsAndSnippetsConfig().getSnippetsStrategy())) {
            items.add(AppearanceSettingsItems.MESSAGE_SNIPPETS)
        }
    }

    private fun addPrivacyItemIfEnabled() {
        // && short-circuits, so the per-login feature lookup runs only when configuration enables
        // the privacy setting.
        val isEnabled = config.isPrivacySettingEnabled() && dataManager.isFeatureEnabledForLogin(
            dataManager.getActiveLogin(),
            MailFeature.PERSONAL_DATA
        )
        if (isEnabled) {
            items.add(AppearanceSettingsItems.PRIVACY)
        }
    }

    private fun addPortalItems() {
        // These "shown" analytics events fire on every loadItems call that adds the row, not once
        // per screen.
        if (portalManager.isPortalToggleAvailable()) {
            items.add(AppearanceSettingsItems.PORTAL_MODE_TOGGLE)
            analytics.onPortalEnableButtonInSettingsShown()
        }
        if (portalManager.isAppsChooserAvailable()) {
            items.add(AppearanceSettingsItems.PORTAL_APPS_CHOOSER)
            analytics.onPortalChooseAppsInSettingsShown()
        }
    }


    private fun addThemePickerItemIfEnabled() {
        // Theme picker visibility is per login: the active login is passed along with the context.
        if (dataManager.isFeatureEnabledForLogin(
                dataManager.getActiveLogin(),
                MailFeature.THEME_PICKER,
                context
            )) {
            items.add(AppearanceSettingsItems.THEME_PICKER)
        }
    }

    private fun addThreadsItems() {
        // With the checkbox disabled in configuration, the separate threads screen row takes the
        // place of both the checkbox and the smart sort row.
        if (config.isThreadsCheckboxEnabled()) {
            if (isThreadsFeatureEnabled()) {
                items.add(AppearanceSettingsItems.THREADS_CHECKBOX)
            }
            if (hasSmartSortEnabledType()) {
                items.add(AppearanceSettingsItems.SMART_SORT)
            }
        } else {
            items.add(AppearanceSettingsItems.THREADS_SCREEN)
        }
    }

    private fun isThreadsFeatureEnabled(): Boolean {
        return dataManager.isFeatureEnabled(MailFeature.THREADS)
    }

    private fun hasSmartSortEnabledType(): Boolean {
        val profile = dataManager.getMailboxContext().getProfile()
        // Returns true as soon as any MetaThreadType has smart sort enabled for the current
        // profile; any stops at the first match.
        return MetaThreadType.values().any {
            smartSortManager.isSmartSortEnabled(it, profile)
        }
    }

    // Shown unless the strategy forces the value; for partial strategies only while the last value was off
    private fun shouldShowItem(lastPrefValue: Boolean, strategy: ForceAvatarsAndSnippetsStrategy): Boolean {
        when (strategy) {
            ForceAvatarsAndSnippetsStrategy.NONE -> return true
            ForceAvatarsAndSnippetsStrategy.ALL -> return false
            else -> {
                return !lastPrefValue
            }
        }
    }

    override fun loadItems() {
        // Clearing first keeps repeated loads from duplicating rows.
        items.clear()
        addPortalItems()
        addPulseItemIfEnabled()
        addDarkThemeItemIfEnabled()
        addThemePickerItemIfEnabled()
        addAvatarAndSnippetsItems()
        addThreadsItems()
        addPrivacyItemIfEnabled()
        itemsChannel.post(items)
    }
}
