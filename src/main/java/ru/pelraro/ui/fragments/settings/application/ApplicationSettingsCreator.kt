/*
 * Builds the application settings screen item by item. createView maps each
 * ApplicationSettingsItems entry to a list, switch, checkbox or navigation view backed by a
 * preference key, and createInteractor supplies the screen's ApplicationSettingsInteractor. List
 * items share the dialogProvider passed in, so their dialog results have to be routed back through
 * that provider by the owning fragment. Views are built from the fragment's activity and context
 * through requireActivity and requireContext, so the fragment must be attached when createView
 * runs.
 */
package ru.pelraro.ui.fragments.settings.application

import android.view.View
import androidx.fragment.app.Fragment
import park.outlook.sign.`in`.client.R
import ru.pelraro.config.Configuration
import ru.pelraro.config.ConfigurationRepository
import ru.pelraro.logic.content.Permission
import ru.pelraro.march.interactor.InteractorObtainer
import ru.pelraro.settings.MailAppSettingsItems
import ru.pelraro.settings.items.DialogProvider
import ru.pelraro.settings.items.SettingsItems
import ru.pelraro.settings.screen.SettingsInteractor
import ru.pelraro.settings.screen.SettingsScreen
import ru.pelraro.ui.fragments.settings.application.callerident.CallerIdentSettingsInteractorFactory
import ru.pelraro.ui.fragments.settings.application.contact_export.ContactExportInteractorFactory
import ru.pelraro.ui.fragments.settings.navigation.SettingsNavigator
import ru.pelraro.ui.fragments.settings.pin.PinProtectionPreference
import ru.pelraro.ui.quickactions.QuickActionOptionProvider
import ru.pelraro.utils.Locator
import ru.pelraro.webcomponent.ssl.SSLCertificatesManager

class ApplicationSettingsCreator(
        val fragment: Fragment,
        private val dialogProvider: DialogProvider
) : SettingsScreen.Creator<ApplicationSettingsItems> {



    /**
     * The when is used as an expression with no else branch, so a new ApplicationSettingsItems
     * entry will not compile until it gets a branch here. Branches written with return behave the
     * same as those that yield the view as the when's value.
     */
    override fun createView(item: ApplicationSettingsItems): View {
        val inflater = fragment.layoutInflater
        val activity = fragment.requireActivity()
        val context = fragment.requireContext()
        val quickActionOptionProvider = QuickActionOptionProvider(context)
        return when (item) {
            ApplicationSettingsItems.QUICK_ACTION -> {
                val config: Configuration = ConfigurationRepository.from(
                    fragment.requireContext()
                ).getConfiguration()
                val prefQuickActionValues: Int
                val prefQuickActionLabels: Int
                // With archiving disabled, the quick action list uses the value and label arrays
                // without the archive option. In both cases the default comes from
                // QuickActionOptionProvider.
                if (config.isArchiveActionEnabled()) {
                    prefQuickActionValues = R.array.prefs_quick_action_values
                    prefQuickActionLabels = R.array.prefs_quick_action_labels
                } else {
                    prefQuickActionValues = R.array.prefs_quick_action_values_without_archive
                    prefQuickActionLabels = R.array.prefs_quick_action_labels_without_archive
                }
                MailAppSettingsItems.createListItem(dialogProvider, fragment, R.string.quick_action_settings_drawer, prefQuickActionValues, prefQuickActionLabels, "quick_action_settings", quickActionOptionProvider.getDefaultOption())
            }
            ApplicationSettingsItems.NOTIFICATIONS -> {
                // The notification permission is read once, when the view is created, and passed
                // in as granted.
                val granted = Permission.POST_NOTIFICATIONS.isGranted(activity.applicationContext)
                SettingsItems.createNotificationItem(inflater, SettingsNavigator.toNotifications(activity), fragment, R.string.mapp_set_notif, "push", granted)
            }
            ApplicationSettingsItems.PRECACHE -> {
                // Attachment precaching and image display each store their choice under their own
                // key, and both default to the "WIFI" value.
                MailAppSettingsItems.createListItem(dialogProvider, fragment, R.string.prefs_precache_attach, R.array.prefs_precache_attach_values, R.array.prefs_precache_attach_labels, "prefs_key_prefetch_attach", "WIFI")
            }
            ApplicationSettingsItems.SHOW_IMAGES -> {
                MailAppSettingsItems.createListItem(dialogProvider, fragment, R.string.show_images_settings, R.array.prefs_show_image_values, R.array.prefs_show_image_labels, "show_images_settings_pref",  "WIFI")
            }
            ApplicationSettingsItems.OPEN_LINKS_IN_BROWSER -> {
                // The default comes from a boolean resource, so it can differ between resource
                // configurations, unlike screen rotation's fixed default of true.
                MailAppSettingsItems.createSwitchItem(fragment, "open_in_browser", R.string.prefs_open_links_in_browser,
                    default = fragment.resources.getBoolean(R.bool.open_links_in_browser))
            }
            ApplicationSettingsItems.SCREEN_ROTATION -> {
                return MailAppSettingsItems.createSwitchItem(fragment, "screen_rotation", R.string.mapp_set_other_screen_rotation,
                    default = true)
            }
            ApplicationSettingsItems.PIN -> {
                return SettingsItems.createNavigationItem(fragment, SettingsNavigator.toPin(activity), inflater,
                    PinProtectionPreference.getTitleRes(fragment.context))
            }
            ApplicationSettingsItems.SOUND -> return SettingsItems.createNavigationItem(fragment, SettingsNavigator.toSound(activity), inflater, R.string.mapp_set_sound)
            ApplicationSettingsItems.CONTACT_BACKUP -> {
                // No defaultValue is passed, unlike the caller identification item, so
                // createCheckboxItem's own default applies. Each checkbox item gets its own
                // interactor factory built for this fragment.
                SettingsItems.createCheckboxItem(fragment, "key_pref_contact_export", ContactExportInteractorFactory(fragment), R.string.prefs_contact_export)
            }
            ApplicationSettingsItems.CALLER_IDENTIFICATION -> {
                // Caller identification explicitly defaults to unchecked.
                SettingsItems.createCheckboxItem(fragment, "caller_identification", CallerIdentSettingsInteractorFactory(fragment), R.string.mapp_set_caller_ident,
                    defaultValue = false)
            }
            ApplicationSettingsItems.INSTALL_SSL_CERTIFICATE -> {
                SettingsItems.createNavigationItemWithDescription(fragment, SettingsNavigator.toInstallCertificate(activity),
                    inflater, R.string.prefs_install_certificates, R.string.prefs_install_certificates_description)
            }
        }
    }

    override fun createInteractor(interactorObtainer: InteractorObtainer): SettingsInteractor<ApplicationSettingsItems> {
        // Obtained by ApplicationSettingsInteractor's class. The lambda builds the interactor from
        // the fragment's context and the SSLCertificatesManager found through Locator.
        return interactorObtainer.obtainInteractor(ApplicationSettingsInteractor::class.java) {
            val context = fragment.requireContext()
            val sslCertificatesManager: SSLCertificatesManager = Locator.locate(fragment.context,
                SSLCertificatesManager::class.java)
            ApplicationSettingsInteractor(context, sslCertificatesManager)
        }
    }
}
