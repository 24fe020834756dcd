package ru.pelraro.ui.fragments.mailbox.mailview.interactor

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.preference.PreferenceManager
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.android.scopes.ViewModelScoped
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Whether the images of the shown message are held back. The "show images" setting decides at
 * first: always, never, or over Wi-Fi only (the default); the user may then show them.
 */
@ViewModelScoped
class ShowHiddenImagesInteractor @Inject constructor(@ApplicationContext context: Context) {

    private val hidden = MutableStateFlow(
        when (PreferenceManager.getDefaultSharedPreferences(context).getString(SETTING, "WIFI")) {
            "ALWAYS" -> false
            "NEVER" -> true
            else -> !isOnWifi(context)
        }
    )

    val imagesHidden: StateFlow<Boolean> = hidden

    suspend fun showHiddenImages() {
        hidden.value = false
    }

    private fun isOnWifi(context: Context): Boolean {
        val manager = context.getSystemService(ConnectivityManager::class.java)
        val capabilities = manager.getNetworkCapabilities(manager.activeNetwork)
        return capabilities != null && capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
    }

    private companion object {
        const val SETTING = "show_images_settings_pref"
    }
}
