package ru.pelraro.ui.fragments.settings.application

import android.content.Context
import ru.pelraro.march.channel.DataChannel
import ru.pelraro.settings.screen.SettingsInteractor
import ru.pelraro.webcomponent.ssl.SSLCertificatesManager

/**
 * Shows every application row; the certificate row only while the app has certificates that the
 * system lacks.
 */
class ApplicationSettingsInteractor(
    private val context: Context,
    private val sslCertificatesManager: SSLCertificatesManager
) : SettingsInteractor<ApplicationSettingsItems>() {

    override val itemsChannel: DataChannel<List<ApplicationSettingsItems>> = createDataChannel()

    override fun loadItems() {
        itemsChannel.post(ApplicationSettingsItems.values().filter {
            it != ApplicationSettingsItems.INSTALL_SSL_CERTIFICATE || sslCertificatesManager.hasCertificatesToInstall()
        })
    }
}
