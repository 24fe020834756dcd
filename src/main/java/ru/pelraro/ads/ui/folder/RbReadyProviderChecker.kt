package ru.pelraro.ads.ui.folder

import android.content.Context
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import ru.pelraro.ads.AdConfiguration
import ru.pelraro.ads.model.data.provider.AdProvider

/**
 * An RB banner comes whole from the ad server, so it is always ready.
 */
class RbReadyProviderChecker @Inject constructor(@ApplicationContext private val context: Context) : ProviderReadyChecker {
    override fun isReady(configuration: AdConfiguration, provider: AdProvider, position: Int) = true
}
