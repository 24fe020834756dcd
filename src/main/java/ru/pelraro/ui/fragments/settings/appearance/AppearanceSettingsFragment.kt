/*
 * Shows the appearance settings screen. onCreateView inflates the settings layout, sets up the
 * toolbar and hands the container to SettingsScreen together with an AppearanceSettingsCreator
 * built on this fragment. Dialog results arrive through DialogProvider.Listener and are passed
 * back to the same DialogProviderImpl the creator received, so rows that opened dialogs get their
 * answers.
 */
package ru.pelraro.ui.fragments.settings.appearance

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import park.outlook.sign.`in`.client.R
import ru.pelraro.config.Configuration
import ru.pelraro.config.ConfigurationRepository
import ru.pelraro.march.interactor.InteractorObtainers
import ru.pelraro.settings.items.DialogProvider
import ru.pelraro.settings.items.DialogProviderImpl
import ru.pelraro.settings.screen.SettingsScreen
import ru.pelraro.ui.fragments.mailbox.AbstractAccessFragment
import ru.pelraro.ui.fragments.settings.SettingsToolbar

class AppearanceSettingsFragment : AbstractAccessFragment(), DialogProvider.Listener {

    val viewCache = mutableMapOf<Int, View>()

    private lateinit var darkThemeConfig: Configuration.DarkThemeConfig
    /**
     * One instance per fragment, shared with the creator. It must be the same object so that
     * onDialogResult reaches the provider that opened the dialog.
     */
    private val dialogProvider = DialogProviderImpl(this)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        darkThemeConfig = ConfigurationRepository.from(context).getConfiguration().getDarkThemeConfig()
        // Inflated with a null parent, so the root view gets no layout params from a container.
        return inflater.inflate(R.layout.settings_fragment, null).apply {
            // activity!! throws if the fragment is not attached to an activity.
            SettingsToolbar.setup(activity!!, this, R.string.prefs_appearance_title)
            val container = findViewById<ViewGroup>(com.vk.qr.R.id.container)
            SettingsScreen.attach(
                InteractorObtainers.fromFragment(this@AppearanceSettingsFragment),
                container,
                AppearanceSettingsCreator(
                    this@AppearanceSettingsFragment,
                    dialogProvider
                )
            )
        }
    }

    fun clearViewCache() {
        viewCache.clear()
    }

    override fun onDialogResult(requestKey: DialogProvider.Key, data: Bundle) {
        dialogProvider.onDialogResult(requestKey, data)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }
}
