/*
 * Initializes the Google Mobile Ads SDK at startup, but only when the ad configuration enables it
 * and the debug menu is off. When the SDK calls back on completion, it reports each mediation
 * adapter's initialization state and description to analytics.
 */
package ru.pelraro.setup.action

import android.app.Application

import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.initialization.InitializationStatus

import javax.inject.Inject

import kotlinx.coroutines.CoroutineScope

import ru.pelraro.analytics.MailAppDependencies
import ru.pelraro.config.ConfigurationRepository
import ru.pelraro.mailapp.BuildConfig

class GoogleMobileAdsAppStartup @Inject constructor(
    private val application: Application,
    private val configRepo: ConfigurationRepository,
    scope: CoroutineScope
) : CoroutineAppStartUp(scope) {

    private fun logAdapterStatuses(initializationStatus: InitializationStatus) {
        // The adapter name key is discarded, so each adapter sends one analytics event with only
        // its state name and description.
        for ((_, status) in initializationStatus.adapterStatusMap) {
            MailAppDependencies.analytics(application).mobileAdsInitializationResult(status.initializationState.name, status.description)
        }
    }

    override suspend fun initializeAds() {
        val isAdsInitialized = configRepo.configuration.adConfig.isMobileAdsInitializationEnabled
        if (isAdsInitialized && !BuildConfig.debugMenuEnabled) {
            MobileAds.initialize(application) { logAdapterStatuses(it) }
        }
    }

}
