package ru.pelraro.webcomponent.ssl

import android.content.Context

/**
 * The certificates that the app ships (assets/certificates) for servers whose chain the system may
 * lack; the user installs them from the application settings.
 */
class SSLCertificatesManager(private val context: Context) {

    fun hasCertificatesToInstall(): Boolean = !context.assets.list(CERTIFICATES_DIR).isNullOrEmpty()

    private companion object {
        const val CERTIFICATES_DIR = "certificates"
    }
}
