/*
 * Implements SettingsScreen.Creator for the appearance screen. createInteractor supplies the
 * interactor that publishes which AppearanceSettingsItems rows exist, and createView turns one
 * such item into a view. Rows come in three kinds: checkboxes bound to a preference key,
 * navigation items that open another settings screen through SettingsNavigator, and the dark theme
 * tile, whose option arrays depend on whether the dark theme config offers full options.
 * Configuration, the common data manager and the dark theme config are read once, when the creator
 * is built, and are shared by every createView and createInteractor call.
 */
package ru.pelraro.ui.fragments.settings.appearance

import android.content.Context
import android.view.View
import androidx.fragment.app.Fragment
import park.outlook.sign.`in`.client.R
import ru.pelraro.analytics.MailAppDependencies
import ru.pelraro.config.ConfigurationRepository
import ru.pelraro.logic.content.impl.CommonDataManager
import ru.pelraro.march.interactor.InteractorObtainer
import ru.pelraro.portal.PortalManager
import ru.pelraro.settings.ListItemInteractorWithAnalyticsFactory
import ru.pelraro.settings.MailAppItemsPresenterFactoryImpl
import ru.pelraro.settings.MailAppSettingsItems
import ru.pelraro.settings.darktheme.DarkThemeListItemTile
import ru.pelraro.settings.items.DialogProvider
import ru.pelraro.settings.items.SettingsItems
import ru.pelraro.settings.screen.SettingsInteractor
import ru.pelraro.settings.screen.SettingsScreen
import ru.pelraro.ui.fragments.settings.appearance.portal.PortalToggleCheckboxInteractorFactory
import ru.pelraro.ui.fragments.settings.appearance.threads.ThreadsInteractorFactory
import ru.pelraro.ui.fragments.settings.navigation.SettingsNavigator
import ru.pelraro.ui.fragments.settings.smartsort.SmartSortLocalStorageImpl
import ru.pelraro.ui.fragments.settings.smartsort.SmartSortManagerImpl
import ru.pelraro.ui.fragments.settings.threads.ThreadsLocalStorage
import ru.pelraro.ui.fragments.settings.threads.ThreadsLocalStorageImpl
import ru.pelraro.util.DarkThemeUtils
import ru.pelraro.util.FolderMatcherImpl
import ru.pelraro.utils.Locator

class AppearanceSettingsCreator(
    val fragment: Fragment,
    private val dialogProvider: DialogProvider
) : SettingsScreen.Creator<AppearanceSettingsItems> {

    /**
     * Read through fragment.context at construction; the fragment builds this creator inside its
     * onCreateView, so the context is available then. The same configuration later feeds the
     * interactor and its smart sort manager.
     */
    private val configuration = ConfigurationRepository.from(fragment.context).getConfiguration()

    private val commonDataManager = CommonDataManager.from(fragment.context)

    /**
     * Captured once per creator, and all three dark theme array getters consult it, so values,
     * labels and descriptions always come from the same full or short set.
     */
    private val darkThemeConfig = configuration.getDarkThemeConfig()

    /**
     * Each branch of this when over the item enum returns. A new enum value without a branch
     * leaves the function able to reach its end without a return, so it will not compile until a
     * branch is added.
     */
    override fun createView(item: AppearanceSettingsItems): View {
        val inflater = fragment.layoutInflater
        val requireActivity = fragment.requireActivity()
        // Only the THREADS_CHECKBOX branch uses this storage, to derive its preference key from
        // the active login.
        val threadsLocalStorage: ThreadsLocalStorage = ThreadsLocalStorageImpl(requireActivity)
        when (item) {
            AppearanceSettingsItems.DARK_THEME -> {
                // The three array resources are chosen by the same hasFullOptions check, so they
                // form one matching set. The final argument is the preference name of the dark
                // theme mode currently in effect.
                val darkThemeListItemTile = DarkThemeListItemTile(
                    inflater,
                    MailAppItemsPresenterFactoryImpl(
                        ListItemInteractorWithAnalyticsFactory(
                            fragment
                        )
                    ),
                    dialogProvider,
                    SettingsNavigator.darkThemeScreen(requireActivity),
                    R.string.pref_dark_theme_title,
                    getDarkThemeValuesRes(),
                    getDarkThemeLabelsRes(),
                    getDarkThemeDescriptionsRes(),
                    "key_pref_dark_theme",
                    getDarkThemePrefName(requireActivity)
                )
                return darkThemeListItemTile.createView()
            }
            // The default comes from a boolean resource, so it can vary with resource qualifiers.
            // The callback forwards each new checkbox state to analytics.
            AppearanceSettingsItems.AVATAR_IN_MESSAGE_LIST -> {
                return MailAppSettingsItems.createCheckbox(
                    fragment,
                    "prefs_key_appearance_avatar",
                    R.string.prefs_appearance_avatar,
                    defValue = fragment.resources.getBoolean(R.bool.prefs_appearance_avatar_default_value)
                ) { state ->
                    MailAppDependencies.analytics(fragment.context).messageListAvatarsState(state)
                }
            }
            // Same pattern as the avatar row, with its own key, default resource and analytics
            // event.
            AppearanceSettingsItems.MESSAGE_SNIPPETS -> {
                return MailAppSettingsItems.createCheckbox(
                    fragment,
                    "prefs_key_appearance_snippets",
                    R.string.prefs_appearance_snippets,
                    defValue = fragment.resources.getBoolean(R.bool.prefs_appearance_snippets_default_value)
                ) { state ->
                    MailAppDependencies.analytics(fragment.context).messageListSnippetsState(state)
                }
            }
            // Navigation rows pair a SettingsNavigator target for the activity with a title
            // resource and keep no preference of their own.
            AppearanceSettingsItems.ADS_SUBSCRIPTIONS -> {
                return SettingsItems.createNavigationItem(
                    fragment,
                    SettingsNavigator.subscriptionsScreen(requireActivity),
                    inflater,
                    R.string.subscriptions_activity_title
                )
            }
            // This is the one createCheckbox row here with no state callback, so toggling it
            // reports nothing to analytics from this class.
            AppearanceSettingsItems.ADS_ENABLED -> {
                return MailAppSettingsItems.createCheckbox(
                    fragment,
                    "dont_use_this_password_jgeVjtimgjvjxm",
                    R.string.prefs_advertising_enabled,
                    defValue = fragment.resources.getBoolean(R.bool.prefs_advertising_enabled)
                )
            }
            // The interactor adds this row only when the inline threads checkbox is disabled in
            // configuration.
            AppearanceSettingsItems.THREADS_SCREEN -> {
                return SettingsItems.createNavigationItem(
                    fragment,
                    SettingsNavigator.threadsScreen(requireActivity),
                    inflater,
                    R.string.thread_preference_activity_title
                )
            }
            AppearanceSettingsItems.THREADS_CHECKBOX -> {
                // The !! throws a NullPointerException when no login is active, because the
                // threads preference key is derived from the login.
                val sessionKey = commonDataManager.getActiveLogin()!!

                // Unlike the createCheckbox rows, change handling goes through
                // ThreadsInteractorFactory rather than a state lambda.
                return SettingsItems.createCheckboxItem(
                        fragment,
                        threadsLocalStorage.getPrefsKey(sessionKey),
                        ThreadsInteractorFactory(
                            fragment
                        ),
                        R.string.prefs_threads_enabled,
                        defaultValue = fragment.resources.getBoolean(R.bool.prefs_threads_enabled_default_value)
                )
            }
            // The interactor adds this row only when the threads checkbox is enabled in
            // configuration and at least one MetaThreadType has smart sort enabled.
            AppearanceSettingsItems.SMART_SORT -> {
                return SettingsItems.createNavigationItem(
                    fragment,
                    SettingsNavigator.smartSortScreen(requireActivity),
                    inflater,
                    R.string.prefs_smart_sort
                )
            }
            // The interactor adds this row only when the privacy setting is on in configuration
            // and PERSONAL_DATA is enabled for the active login.
            AppearanceSettingsItems.PRIVACY -> {
                return SettingsItems.createNavigationItem(
                    fragment,
                    SettingsNavigator.personalDataScreen(requireActivity),
                    inflater,
                    R.string.personal_data_activity_title
                )
            }
            AppearanceSettingsItems.THEME_PICKER -> {
                return SettingsItems.createNavigationItem(
                    fragment,
                    SettingsNavigator.themePickerScreen(requireActivity),
                    inflater,
                    R.string.theme_picker
                )
            }
            AppearanceSettingsItems.PORTAL_MODE_TOGGLE -> {
                // State and change handling come from PortalToggleCheckboxInteractorFactory. No
                // default value is passed, so createCheckboxItem's own default applies.
                return SettingsItems.createCheckboxItem(
                        fragment,
                        "",
                        PortalToggleCheckboxInteractorFactory(
                            fragment
                        ),
                        R.string.portal_mode_setting
                )
            }
            AppearanceSettingsItems.PORTAL_APPS_CHOOSER -> {
                return SettingsItems.createNavigationItem(
                    fragment,
                    SettingsNavigator.portalAppsChooserScreen(requireActivity),
                    inflater,
                    R.string.portal_apps_chooser_setting
                )
            }
            AppearanceSettingsItems.PULSE_ON_EMPTY_STATE -> {
                // This row passes a description resource as well as the title, and the literal
                // true where the other checkboxes pass a boolean resource.
                return MailAppSettingsItems.createCheckbox(
                    fragment,
                    "pulse_on_empty_state",
                    R.string.prefs_appearance_pulse_on_empty_state_title,
                    R.string.prefs_appearance_pulse_on_empty_state_desc,
                    true
                ) { state ->
                    MailAppDependencies.analytics(fragment.context).pulseFeedOnEmptyStateCheckbox(state)
                }
            }
        }
    }

    /**
     * Asks DarkThemeUtils for the current dark theme mode and returns that mode's preference name,
     * which becomes the tile's last argument.
     */
    private fun getDarkThemePrefName(context: Context): String {
        return DarkThemeUtils(context).getDarkThemeSettings().getCurrentMode().getPrefName()
    }

    /**
     * These three getters share one rule: the full array when hasFullOptions is true, the short
     * one otherwise. Any new dark theme option needs entries in both sets of all three.
     */
    private fun getDarkThemeDescriptionsRes(): Int {
        return if (darkThemeConfig.hasFullOptions()) {
            R.array.prefs_dark_theme_descriptions
        } else {
            R.array.prefs_dark_theme_descriptions_short
        }
    }

    private fun getDarkThemeLabelsRes(): Int {
        return if (darkThemeConfig.hasFullOptions()) {
            R.array.prefs_dark_theme_labels
        } else {
            R.array.prefs_dark_theme_labels_short
        }
    }

    private fun getDarkThemeValuesRes(): Int {
        return if (darkThemeConfig.hasFullOptions()) {
            R.array.prefs_dark_theme_values
        } else {
            R.array.prefs_dark_theme_values_short
        }
    }

    /**
     * The lambda builds the interactor with a smart sort manager assembled from the same
     * configuration, plus the PortalManager found through Locator. requireContext throws
     * IllegalStateException if the fragment is detached when the lambda runs.
     */
    override fun createInteractor(interactorObtainer: InteractorObtainer): SettingsInteractor<AppearanceSettingsItems> {
        return interactorObtainer.obtainInteractor(
            AppearanceSettingsInteractor::class.java
        ) {
            AppearanceSettingsInteractor(
                fragment.requireContext(),
                configuration,
                commonDataManager,
                SmartSortManagerImpl(
                    fragment.requireContext(),
                    FolderMatcherImpl(fragment.context),
                    configuration,
                    SmartSortLocalStorageImpl(fragment.requireContext())
                ),
                Locator.from(fragment.context).locate(PortalManager::class.java),
                MailAppDependencies.analytics(fragment.context)
            )
        }
    }
}
