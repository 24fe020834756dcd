/*
 * Fragment that renders the application settings list through SettingsScreen and
 * ApplicationSettingsCreator. It forwards permission results to PermissionHost and dialog results
 * to the shared dialog provider. When the activity intent carries deepling_settings_pin set to
 * "settings/pin", it opens the PIN screen.
 */
package ru.pelraro.ui.fragments.settings.application

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import park.outlook.sign.`in`.client.R
import ru.pelraro.march.interactor.InteractorObtainers
import ru.pelraro.permissions.PermissionHost
import ru.pelraro.settings.items.DialogProvider
import ru.pelraro.settings.items.DialogProviderImpl
import ru.pelraro.settings.screen.SettingsScreen
import ru.pelraro.ui.fragments.mailbox.AbstractAccessFragment
import ru.pelraro.ui.fragments.settings.SettingsToolbar
import ru.pelraro.ui.fragments.settings.navigation.SettingsNavigator

class ApplicationSettingsFragment : AbstractAccessFragment(), DialogProvider.Listener {

    /**
     * Set only in onCreateView; a permission result arriving before that would throw, because the
     * lateinit property is still unset.
     */
    private lateinit var permissionHost: PermissionHost

    /**
     * Built with this fragment and handed to the creator, so list dialogs opened from items report
     * back through onDialogResult to this same provider.
     */
    private val dialogProvider = DialogProviderImpl(this)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view: View = inflater.inflate(R.layout.settings_fragment, null)
        SettingsToolbar.setup(requireActivity(), view, R.string.app_settings_title)
        val scrollPreferences = view.findViewById<ViewGroup>(R.id.container)
        val interactorObtainer = InteractorObtainers.fromFragment(this)
        SettingsScreen.attach(interactorObtainer, scrollPreferences, ApplicationSettingsCreator(this, dialogProvider))
        permissionHost = PermissionHost(this)
        return view
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        permissionHost.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onStart() {
        super.onStart()
        // Checked on every start. Removing the extra afterwards keeps a later onStart, such as on
        // return from the PIN screen, from navigating there again.
        if (requireActivity().intent.getStringExtra("deepling_settings_pin") == "settings/pin") {
            SettingsNavigator.toPin(requireActivity()).navigate()
            requireActivity().intent.removeExtra("deepling_settings_pin")
        }
    }

    override fun onDialogResult(requestKey: DialogProvider.Key, data: Bundle) {
        dialogProvider.onDialogResult(requestKey, data)
    }

    companion object
}
