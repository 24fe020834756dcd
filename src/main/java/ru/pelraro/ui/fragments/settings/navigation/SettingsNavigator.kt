package ru.pelraro.ui.fragments.settings.navigation

import android.app.Activity
import android.content.Intent
import android.provider.Settings
import android.security.KeyChain
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import park.outlook.sign.`in`.client.R
import ru.pelraro.logic.content.impl.CommonDataManager
import ru.pelraro.mailbox.LocaleChangeReceiver
import ru.pelraro.ui.fragments.settings.personaldata.processing.PersonalDataProcessingActivity
import ru.pelraro.ui.fragments.settings.security.SecuritySettingsActivity
import ru.pelraro.ui.settings.ProtectionSettingsActivity

/**
 * Where the rows of the settings screens lead. A screen that the app does not hold (portal apps,
 * threads and smart sort, subscriptions, the account's name, phone and deletion) is no
 * destination: its row leads nowhere.
 */
object SettingsNavigator {

    private fun screen(activity: Activity, screen: Class<out Activity>) =
        Navigation { activity.startActivity(Intent(activity, screen)) }

    private fun notInTheApp() = Navigation { }

    /** The system's notification settings of the app. */
    @JvmStatic
    fun toNotifications(activity: Activity) = Navigation {
        activity.startActivity(Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
            .putExtra(Settings.EXTRA_APP_PACKAGE, activity.packageName))
    }

    @JvmStatic
    fun toSound(activity: Activity) = toNotifications(activity)

    @JvmStatic
    fun toPin(activity: Activity) = screen(activity, ProtectionSettingsActivity::class.java)

    /** The system's dialog that installs a certificate. */
    @JvmStatic
    fun toInstallCertificate(activity: Activity) = Navigation { activity.startActivity(KeyChain.createInstallIntent()) }

    @JvmStatic
    fun personalDataScreen(activity: Activity) = screen(activity, PersonalDataProcessingActivity::class.java)

    @JvmStatic
    fun securityScreen(activity: Activity) = screen(activity, SecuritySettingsActivity::class.java)

    @JvmStatic
    fun darkThemeScreen(activity: Activity) = notInTheApp()

    @JvmStatic
    fun subscriptionsScreen(activity: Activity) = notInTheApp()

    @JvmStatic
    fun threadsScreen(activity: Activity) = notInTheApp()

    @JvmStatic
    fun smartSortScreen(activity: Activity) = notInTheApp()

    /** The themes of the main screen in a list; the one picked is stored as the active account's theme. */
    @JvmStatic
    fun themePickerScreen(activity: Activity) = Navigation {
        val dataManager = CommonDataManager.from(activity)
        dataManager.getMailboxContext().profile?.let { profile ->
            val names = activity.resources.getStringArray(R.array.theme_values)
            AlertDialog.Builder(activity)
                .setTitle(R.string.theme_picker)
                .setSingleChoiceItems(R.array.theme_labels, names.indexOf(profile.theme).coerceAtLeast(0)) { dialog, which ->
                    profile.theme = names[which]
                    dataManager.updateAccount(profile)
                    dialog.dismiss()
                }
                .show()
        }
    }

    @JvmStatic
    fun portalAppsChooserScreen(activity: Activity) = notInTheApp()

    @JvmStatic
    fun vkConnectScreen(activity: Activity) = notInTheApp()

    @JvmStatic
    fun nameAndAvatarScreen(activity: Activity) = notInTheApp()

    /** The signature, edited where LocaleChangeReceiver keeps it. */
    @JvmStatic
    fun signatureScreen(activity: Activity) = Navigation {
        val field = EditText(activity).apply { setText(LocaleChangeReceiver.getSubscript(activity)) }
        AlertDialog.Builder(activity).setTitle(R.string.mapp_set_other_subscript).setView(field)
            .setPositiveButton(android.R.string.ok) { _, _ -> LocaleChangeReceiver.setSubscript(activity, field.text.toString()) }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }

    @JvmStatic
    fun phoneSettingsScreen(activity: Activity) = notInTheApp()

    @JvmStatic
    fun deleteAccountScreen(activity: Activity) = notInTheApp()
}
