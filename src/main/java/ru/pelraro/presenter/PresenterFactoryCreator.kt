/*
 * Builds the presenter factory for a mail screen by collecting about twenty app-wide services and
 * passing them to PresenterFactoryImpl. The caller supplies only the activity and an
 * InteractorFactory. Everything else is fetched from process-wide locators, entry points and
 * singletons, using the application context. The activity itself goes only to the factory and to
 * the navigator that installs dynamic feature modules. Nothing is cached, so each call resolves
 * the services again and builds a new factory and navigator.
 */
package ru.pelraro.presenter

import androidx.fragment.app.FragmentActivity
import com.google.android.play.core.splitinstall.SplitInstallManagerFactory
import ru.pelraro.analytics.MailAnalyticInitializer
import ru.pelraro.analytics.MailAppDependencies
import ru.pelraro.calendar.api.navigation.CalendarFeature
import ru.pelraro.config.ConfigurationRepository
import ru.pelraro.dependencies.AppModuleEntryPoint
import ru.pelraro.dynamicfeature.DynamicFeatureRepository
import ru.pelraro.dynamicfeature.installer.BaseNavigatorImpl
import ru.pelraro.interactor.FeatureSupportProviderImpl
import ru.pelraro.interactor.InteractorFactory
import ru.pelraro.logic.content.impl.CommonDataManager
import ru.pelraro.notes.api.navigation.NotesFeature
import ru.pelraro.portal.PortalManager
import ru.pelraro.portal.app.adapter.di.Portal
import ru.pelraro.portal.app.adapter.di.PortalEntryPoint
import ru.pelraro.portal.kit.PortalKit
import ru.pelraro.ui.attachmentsgallery.ConnectionStateProvider
import ru.pelraro.ui.fragments.mailbox.filter.MailboxFolderNameProviderImpl
import ru.pelraro.util.StringResolverImpl
import ru.pelraro.utils.Locator

object PresenterFactoryCreator {

    @JvmStatic
    fun createPresenterFactory(
        activity: FragmentActivity,
        interactorFactory: InteractorFactory
    ): PresenterFactory {
        // The application context lives as long as the process, so the services looked up with it
        // do not hold on to the activity. Only the activity parameter itself is tied to the
        // screen's lifecycle.
        val context = activity.applicationContext

        val dataManager = CommonDataManager.from(context)

        val analyticsManager = MailAppDependencies.analytics(context)

        val mailAppAnalytics = Locator.from(context)
            .locate(MailAnalyticInitializer::class.java)
            .mailAnalyticKt

        val configProvider = ConfigurationRepository.from(context)

        val agreementRepository = AppModuleEntryPoint.getLicenseAgreementConfigRepository(context)

        val dynamicFeatureRepository = DynamicFeatureRepository.getRepository(context)

        // The split-install manager is made from the data manager's application context, not from
        // the activity. Only BaseNavigatorImpl below pairs it with the activity.
        val splitInstallManager = SplitInstallManagerFactory.create(dataManager.applicationContext)

        val featureSupportProvider = FeatureSupportProviderImpl(dataManager, context)

        // Calendar and notes features come from the shared Portal component, not from the
        // context-based locators used for the other services.
        val calendarFeature = Portal.getComponent().getFeature(CalendarFeature::class.java)
        val notesFeature = Portal.getComponent().getFeature(NotesFeature::class.java)

        // This is the only object built here, apart from the factory itself, that receives the
        // activity. It is paired with the split-install manager above.
        val baseNavigator = BaseNavigatorImpl(activity, splitInstallManager)

        val portalManager = Locator.from(context).locate(PortalManager::class.java)

        val bottomBarManager = PortalKit.getBottomBarManager()

        val globalOfflineBundleUpdater = PortalEntryPoint.globalOfflineBundleUpdater(context)

        val router = Portal.getRouter()

        val stringResolver = StringResolverImpl(context)

        val folderNameProvider = MailboxFolderNameProviderImpl(context)

        val connectionStateProvider = ConnectionStateProvider.get(context)

        // Arguments are positional, so their order must match the PresenterFactoryImpl constructor
        // exactly. This matters most where neighbouring parameters could share a type.
        return PresenterFactoryImpl(
            activity,
            interactorFactory,
            analyticsManager,
            mailAppAnalytics,
            dataManager,
            configProvider,
            agreementRepository,
            dynamicFeatureRepository,
            portalManager,
            bottomBarManager,
            featureSupportProvider,
            calendarFeature,
            notesFeature,
            globalOfflineBundleUpdater,
            router,
            stringResolver,
            folderNameProvider,
            connectionStateProvider,
            baseNavigator,
        )
    }
}
