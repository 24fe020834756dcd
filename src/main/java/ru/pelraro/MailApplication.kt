/*
 * The application: Hilt's singleton component lives here, and so do the shared services that
 * Locator hands out, among them the data manager.
 */
package ru.pelraro

import android.app.Application
import dagger.hilt.android.HiltAndroidApp
import ru.pelraro.analytics.MailAppAnalytics
import ru.pelraro.config.ConfigurationRepository
import ru.pelraro.imageloader.ImageLoaderRepository
import ru.pelraro.logic.betastate.BetaStateKeeper
import ru.pelraro.deeplink.CloudDeeplinkObserverDelegateImpl
import ru.pelraro.deeplink.DeeplinkExtractor
import ru.pelraro.deeplink.units.AlphaDeeplinkExtractor
import ru.pelraro.deeplink.units.ShareMailDeeplinkUnit
import ru.pelraro.logic.content.impl.CommonDataManager
import ru.pelraro.portal.app.adapter.di.Portal
import ru.pelraro.portal.PortalManager
import ru.pelraro.ui.promosheet.PromoAnimationPreloader
import ru.pelraro.util.UiTaskScheduler
import ru.pelraro.utils.Locator
import ru.pelraro.webcomponent.ssl.SSLCertificatesManager

@HiltAndroidApp(Application::class)
open class MailApplication : Hilt_MailApplication() {

    val locator = Locator().apply {
        register(CommonDataManager::class.java) { CommonDataManager(this@MailApplication) }
        register(ConfigurationRepository::class.java) { ConfigurationRepository() }
        register(ImageLoaderRepository::class.java) { ImageLoaderRepository(this@MailApplication) }
        register(MailAppAnalytics::class.java) { MailAppAnalytics() }
        register(PortalManager::class.java) { PortalManager(this@MailApplication) }
        register(UiTaskScheduler::class.java) { UiTaskScheduler() }
        register(PromoAnimationPreloader::class.java) { PromoAnimationPreloader(this@MailApplication) }
        register(SSLCertificatesManager::class.java) { SSLCertificatesManager(this@MailApplication) }
        register(BetaStateKeeper::class.java) { BetaStateKeeper() }
        register(DeeplinkExtractor::class.java) {
            val cloud = CloudDeeplinkObserverDelegateImpl(this@MailApplication)
            DeeplinkExtractor(
                listOf(AlphaDeeplinkExtractor(this@MailApplication), ShareMailDeeplinkUnit(this@MailApplication), cloud)
            ).apply { addObserver(cloud) }
        }
    }

    override fun onCreate() {
        super.onCreate()
        registerActivityLifecycleCallbacks(Portal.snackbarHolder())
        getDataManager().onApplicationStarted()
    }

    fun getDataManager(): CommonDataManager = locator.locate(CommonDataManager::class.java)
}
