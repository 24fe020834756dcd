/*
 * The application: Hilt's singleton component lives here, and so do the shared services that
 * Locator hands out, among them the data manager. On start it registers the portal features that it
 * offers (the mail feature, the cloud viewer's stand-in) and runs the start-up actions that
 * AppStartupModule lists.
 */
package ru.pelraro

import android.app.Application
import android.content.Context
import android.content.Intent
import dagger.hilt.android.HiltAndroidApp
import javax.inject.Inject
import ru.pelraro.analytics.EventLogger
import ru.pelraro.analytics.MailAnalyticInitializer
import ru.pelraro.analytics.MailAppAnalytics
import ru.pelraro.config.ConfigurationRepository
import ru.pelraro.imageloader.ImageLoaderRepository
import ru.pelraro.logic.betastate.BetaStateKeeper
import ru.pelraro.deeplink.CloudDeeplinkObserverDelegateImpl
import ru.pelraro.deeplink.DeeplinkExtractor
import ru.pelraro.deeplink.units.AlphaDeeplinkExtractor
import ru.pelraro.deeplink.units.ShareMailDeeplinkUnit
import ru.pelraro.logic.content.impl.CommonDataManager
import ru.pelraro.portal.PortalManager
import ru.pelraro.portal.app.adapter.di.Portal
import ru.pelraro.portal.features.CloudWebviewViewerFeature
import ru.pelraro.portal.features.MailFeature
import ru.pelraro.stubs.cloud.CloudWebviewViewer
import ru.pelraro.ui.fragments.settings.personaldata.processing.PersonalDataProcessingActivity
import ru.pelraro.setup.AppStartupManager
import ru.pelraro.setup.EarlyAppStartupManager
import ru.pelraro.util.reporter.AbstractErrorReporter
import ru.pelraro.ui.promosheet.PromoAnimationPreloader
import ru.pelraro.util.UiTaskScheduler
import ru.pelraro.utils.Locator
import ru.pelraro.arbiter.RequestArbiter
import ru.pelraro.webcomponent.ssl.SSLCertificatesManager

@HiltAndroidApp(Application::class)
open class MailApplication : Hilt_MailApplication() {

    /**
     * Each service is registered under a class key with a factory lambda, and lookups such as
     * getDataManager must use the same key; the lambdas that need a Context capture this
     * application object.
     */
    val locator = Locator().apply {
        register(CommonDataManager::class.java) { CommonDataManager(this@MailApplication) }
        register(ConfigurationRepository::class.java) { ConfigurationRepository(this@MailApplication) }
        register(ImageLoaderRepository::class.java) { ImageLoaderRepository(this@MailApplication) }
        register(MailAppAnalytics::class.java) { MailAppAnalytics() }
        register(PortalManager::class.java) { PortalManager(this@MailApplication) }
        register(UiTaskScheduler::class.java) { UiTaskScheduler() }
        register(RequestArbiter::class.java) { RequestArbiter() }
        register(PromoAnimationPreloader::class.java) { PromoAnimationPreloader(this@MailApplication) }
        register(SSLCertificatesManager::class.java) { SSLCertificatesManager(this@MailApplication) }
        register(BetaStateKeeper::class.java) { BetaStateKeeper() }
        // The reporter is keyed by the abstract type and built through AbstractErrorReporter.from,
        // so lookups must ask for AbstractErrorReporter itself, not for a concrete reporter class.
        register(AbstractErrorReporter::class.java) { AbstractErrorReporter.from(this@MailApplication) }
        register(EventLogger::class.java) { EventLogger() }
        register(MailAnalyticInitializer::class.java) { MailAnalyticInitializer() }
        // The single CloudDeeplinkObserverDelegateImpl instance is both the third of the three
        // extraction units and an observer of the extractor, so one object fills both roles.
        register(DeeplinkExtractor::class.java) {
            val cloud = CloudDeeplinkObserverDelegateImpl(this@MailApplication)
            DeeplinkExtractor(
                listOf(AlphaDeeplinkExtractor(this@MailApplication), ShareMailDeeplinkUnit(this@MailApplication), cloud)
            ).apply { addObserver(cloud) }
        }
    }

    /**
     * Reading this lateinit before Hilt injects it throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var earlyAppStartupManager: EarlyAppStartupManager

    @Inject
    lateinit var appStartupManager: AppStartupManager

    /**
     * super.onCreate() must come first, because it injects the two start-up managers used at the
     * end. The portal features are then registered, and after that the early start-up manager
     * runs, followed by the main one.
     */
    override fun onCreate() {
        super.onCreate()
        // openSettings starts PersonalDataProcessingActivity from whatever Context the caller
        // passes.
        Portal.featureRegistry().register(MailFeature::class.java, object : MailFeature {
            override fun openSettings(context: Context) =
                context.startActivity(Intent(context, PersonalDataProcessingActivity::class.java))
        })
        Portal.featureRegistry().register(CloudWebviewViewerFeature::class.java, CloudWebviewViewer())
        earlyAppStartupManager.start()
        appStartupManager.start()
    }

    /**
     * A shortcut for locator.locate with the CommonDataManager key registered above.
     */
    fun getDataManager(): CommonDataManager = locator.locate(CommonDataManager::class.java)
}
