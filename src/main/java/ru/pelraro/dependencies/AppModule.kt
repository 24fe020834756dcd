/*
 * Dagger module, installed through Hilt, that tells the dependency graph how to build app-wide
 * services from a Context, the current Configuration and other bindings in the graph. Most
 * providers do one of three things: read a single value out of the configuration, wrap an Android
 * system service in a provider interface, or fetch an existing instance through Locator instead of
 * constructing one. A few choose an implementation when the dependency is resolved. The account
 * manager delegate depends on the fallback and fail-mode flags, the cookie setter on OAuth and a
 * configuration flag, and the relocation manager on whether a relocation key exists. Providers
 * without @Reusable run on every injection, so each consumer gets a freshly built object unless
 * the returned value is itself shared.
 */
package ru.pelraro.dependencies

import android.accounts.AccountManager
import android.annotation.SuppressLint
import android.app.ActivityManager
import android.content.Context
import android.content.SharedPreferences
import android.net.ConnectivityManager
import android.os.PowerManager
import androidx.preference.PreferenceManager
import dagger.Module
import dagger.Provides
import dagger.Reusable
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Named
import kotlinx.coroutines.Dispatchers
import ru.pelraro.TracerConfigurator
import ru.pelraro.analytics.AnalyticTracker
import ru.pelraro.analytics.EncryptedPreferencesAnalyticsImpl
import ru.pelraro.analytics.EventLogger
import ru.pelraro.analytics.MailAnalyticInitializer
import ru.pelraro.analytics.MailAnalyticsKt
import ru.pelraro.analytics.MailAppAnalytics
import ru.pelraro.analytics.WebViewErrorAnalytics
import ru.pelraro.analytics.WebViewErrorAnalyticsImpl
import ru.pelraro.analytics.gotoaction.GoToActionAnalyticTracker
import ru.pelraro.analytics.gotoaction.GoToActionAnalyticTrackerImpl
import ru.pelraro.analytics.monitor.SamplingProfiler
import ru.pelraro.analytics.monitor.SessionMonitor
import ru.pelraro.android_utils.connection.BandwidthConstants
import ru.pelraro.android_utils.provider.MemoryInfoProvider
import ru.pelraro.android_utils.provider.NetworkInfoProvider
import ru.pelraro.android_utils.provider.SystemInfoProvider
import ru.pelraro.android_utils.provider.WebViewInfoProvider
import ru.pelraro.appmetricstracker.api.AppMetricsTracker
import ru.pelraro.appmetricstracker.monitors.AppMonitor
import ru.pelraro.auth.AccountManagerWrapper
import ru.pelraro.auth.Authenticator
import ru.pelraro.auth.AuthenticatorConfig
import ru.pelraro.auth.am.AccountManagerDelegate
import ru.pelraro.auth.am.AccountManagerDelegateFail
import ru.pelraro.auth.am.AccountManagerDelegateFallback
import ru.pelraro.auth.am.AccountManagerDelegateNative
import ru.pelraro.auth.am.AccountManagerFallbackConfig
import ru.pelraro.config.Configuration
import ru.pelraro.config.ConfigurationRepository
import ru.pelraro.data.api.SimpleApiResultHandler
import ru.pelraro.data.cmd.server.RequestListenerManager
import ru.pelraro.feature.appmetricstracker.AppMonitorFactory
import ru.pelraro.imageloader.ImageLoaderRepository
import ru.pelraro.interactor.AccessCoroutineExecutor
import ru.pelraro.interactor.AccessCoroutineExecutorImpl
import ru.pelraro.logic.content.DataManager
import ru.pelraro.logic.content.PermissionAccess
import ru.pelraro.logic.content.PermissionAccessHistoryImpl
import ru.pelraro.logic.content.impl.CommonDataManager
import ru.pelraro.logic.gotoaction.GoToActionInMailsListHandler
import ru.pelraro.logic.gotoaction.GoToActionInMailsListHandlerImpl
import ru.pelraro.logic.helpers.HelpersRepository
import ru.pelraro.logic.navigation.Navigator
import ru.pelraro.logic.processors.auth.NoAuthHandler
import ru.pelraro.logic.shrink.service.ShrinkManager
import ru.pelraro.logic.shrink.service.ShrinkManagerSharedPrefStorage
import ru.pelraro.logic.shrink.service.ShrinkManagerStorage
import ru.pelraro.march.internal.work.WorkScheduler
import ru.pelraro.newUserAgreement.data.NewUserAgreementRepositoryImpl
import ru.pelraro.newUserAgreement.domain.repository.NewUserAgreementRepository
import ru.pelraro.performance.tracker.time.TimeTracker
import ru.pelraro.portal.app.adapter.di.Portal
import ru.pelraro.portal.features.EmptyMailFeature
import ru.pelraro.portal.features.MailFeature
import ru.pelraro.serverapi.BrowserCookieSetter
import ru.pelraro.serverapi.BrowserCookieSetterOld
import ru.pelraro.serverapi.BrowserCookieSetterStub
import ru.pelraro.ui.fragments.settings.smartsort.SmartSortLocalStorageImpl
import ru.pelraro.ui.fragments.settings.smartsort.SmartSortManager
import ru.pelraro.ui.fragments.settings.smartsort.SmartSortManagerImpl
import ru.pelraro.ui.auth.vkidbindinlogin.analytics.Analytics as VkBindInLoginAnalytics
import ru.pelraro.uikit.reporter.ErrorReporter
import ru.pelraro.util.AppCacheCleaner
import ru.pelraro.util.DefaultCacheCleaner
import ru.pelraro.util.DirectoryRepository
import ru.pelraro.util.FolderMatcherImpl
import ru.pelraro.util.analytics.counter.SessionEventLoggerCounter
import ru.pelraro.util.analytics.counter.SessionEventLoggerCounterImpl
import ru.pelraro.util.device.DefaultMemoryInfoProvider
import ru.pelraro.util.device.DefaultNetworkInfoProvider
import ru.pelraro.util.device.DefaultSystemInfoProvider
import ru.pelraro.util.device.DefaultWebViewInfoProvider
import ru.pelraro.util.feature.MailFeatureProvider
import ru.pelraro.util.feature.MailFeatureProviderImpl
import ru.pelraro.util.log.AsyncFileHandlerFactory
import ru.pelraro.util.log.AsyncFileHandlerFactoryImpl
import ru.pelraro.util.log.ConstraintsFactory
import ru.pelraro.util.log.Level
import ru.pelraro.util.log.LogRepository
import ru.pelraro.util.log.LogRepositoryImpl
import ru.pelraro.util.log.Logger
import ru.pelraro.util.relocation.AccountRelocationManager
import ru.pelraro.util.relocation.AccountRelocationManagerImpl
import ru.pelraro.util.relocation.AccountRelocationMarkerImpl
import ru.pelraro.util.relocation.AccountRelocationNoAccountsCaseKeyStorageImpl
import ru.pelraro.util.relocation.ActualRelocationConfigRepository
import ru.pelraro.util.relocation.ActualRelocationConfigRepositoryImpl
import ru.pelraro.util.relocation.LicenseAgreementConfigRepository
import ru.pelraro.util.relocation.LicenseAgreementConfigRepositoryImpl
import ru.pelraro.util.reporter.AbstractErrorReporter
import ru.pelraro.util.sound.SoundService
import ru.pelraro.utils.GooglePlayServicesAvailabilityProvider
import ru.pelraro.utils.GooglePlayServicesAvailabilityProviderImpl
import ru.pelraro.utils.Locator
import ru.pelraro.utils.TimeProvider
import ru.pelraro.utils.TimeUtils
import ru.pelraro.utils.analytics.UrlParamsAnalyticsSender
import ru.pelraro.utils.prefs.EncryptedPreferences
import ru.pelraro.utils.prefs.EncryptedSharedPreferencesProvider
import ru.pelraro.utils.prefs.EncryptedSharedPreferencesProviderImpl
import ru.pelraro.utils.prefs.analytics.EncryptedPreferencesAnalytics

/**
 * Declared as a Kotlin object, so Dagger calls the providers without creating a module instance.
 */
@Module
@InstallIn(SingletonComponent::class)
object AppModule {

    /**
     * Exposes only the bandwidth constants, so consumers depend on BandwidthConstants rather than
     * on the whole Configuration.
     */
    @Provides
    fun provideBandwidthConstants(configuration: Configuration): BandwidthConstants =
            configuration.bandwidthConstants

    /**
     * The configuration is read once, when the binding is resolved, so the repository keeps
     * whatever snapshot ConfigurationRepository held at that moment; the relocation repository
     * comes from the provider just below.
     */
    @Provides
    fun provideLicenseAgreementConfigRepository(
        configurationRepository: ConfigurationRepository,
        actualRelocationConfigRepository: ActualRelocationConfigRepository
    ): LicenseAgreementConfigRepository =
        LicenseAgreementConfigRepositoryImpl(
            configurationRepository.configuration,
            actualRelocationConfigRepository
        )

    /**
     * Built from the current configuration snapshot; both the license agreement repository and the
     * relocation manager provider consume this binding.
     */
    @Provides
    fun provideActualRelocationConfigRepository(
        configurationRepository: ConfigurationRepository
    ): ActualRelocationConfigRepository =
        ActualRelocationConfigRepositoryImpl(
            configurationRepository.configuration
        )

    @Provides
    fun providePermissionAccessHistory(context: Context): PermissionAccess.History =
            PermissionAccessHistoryImpl(context)

    /**
     * Reads the page limit from the mail list load config and logs it at debug level under the
     * LoadMailList tag each time the binding is resolved; also() returns the value unchanged, so
     * logging never alters the result.
     */
    @Provides
    @Named("onePageLimit")
    fun provideOnePageLimit(appLogger: Logger, configuration: Configuration): Int =
            configuration.mailListLoadConfig.onePageLimit
                    .also { limit ->
                        appLogger.createLogger("LoadMailList").d("Use one page limit: $limit")
                    }

    /**
     * Same pattern as the page limit: one debug line, then the configured bucket size is returned
     * as is.
     */
    @Provides
    @Named("bucketSize")
    fun provideBucketSize(appLogger: Logger, configuration: Configuration): Int =
            configuration.mailListLoadConfig.bucketSize
                    .also { size ->
                        appLogger.createLogger("LoadMailList").d("Use bucket size: $size")
                    }

    /**
     * Boolean from the same load config; when isLoadMoreToLimit is true the log reads "Use load
     * more to limit: true" and true is injected.
     */
    @Provides
    @Named("shouldLoadMoreToLimit")
    fun shouldLoadMoreToLimit(appLogger: Logger, configuration: Configuration): Boolean =
            configuration.mailListLoadConfig.isLoadMoreToLimit
                    .also { load ->
                        appLogger.createLogger("LoadMailList").d("Use load more to limit: $load")
                    }

    @Provides
    fun provideSoundService(context: Context): SoundService = SoundService.from(context)

    /**
     * Uses the application context, so the returned preferences do not hold on to an Activity even
     * when an Activity context is injected.
     */
    @Provides
    fun provideSharedPreferences(context: Context): SharedPreferences =
            PreferenceManager.getDefaultSharedPreferences(
                    context.applicationContext
            )

    /**
     * Both the wrapper and the preferences provider below receive an
     * EncryptedPreferencesAnalytics, each obtained from its own call to the unscoped analytics
     * provider.
     */
    @Provides
    fun provideEncryptedPreferences(
        encryptedSharedPreferencesProvider: EncryptedSharedPreferencesProvider,
        analytics: EncryptedPreferencesAnalytics): EncryptedPreferences =
        EncryptedPreferences(encryptedSharedPreferencesProvider, analytics)

    /**
     * Reports through the AnalyticTracker binding, which is also unscoped and therefore newly
     * created for each provision.
     */
    @Provides
    fun provideEncryptedPreferencesAnalytics(tracker: AnalyticTracker): EncryptedPreferencesAnalytics =
            EncryptedPreferencesAnalyticsImpl(tracker)

    @Provides
    fun provideEncryptedSharedPreferencesProvider(
        context: Context,
        analytics: EncryptedPreferencesAnalytics
    ): EncryptedSharedPreferencesProvider =
        EncryptedSharedPreferencesProviderImpl(context, analytics)

    /**
     * Nothing is constructed here: the reporter is looked up through Locator by the
     * AbstractErrorReporter class and returned as an ErrorReporter.
     */
    @Provides
    fun provideErrorReporter(context: Context): ErrorReporter =
            Locator.from(context).locate(AbstractErrorReporter::class.java)

    /**
     * getSystemService returns a platform type; the non-null cast throws if the service is missing
     * or of another type, so such a failure surfaces at injection rather than later at use.
     */
    @Provides
    fun provideNetworkInfoProvider(context: Context): NetworkInfoProvider =
            context.getSystemService(Context.CONNECTIVITY_SERVICE)
                    .let { it as ConnectivityManager }
                    .let { DefaultNetworkInfoProvider(it) }

    /**
     * Same cast-and-wrap pattern, here for ActivityManager, which backs the memory queries.
     */
    @Provides
    fun provideMemoryInfoProvider(context: Context): MemoryInfoProvider =
            context.getSystemService(Context.ACTIVITY_SERVICE)
                    .let { it as ActivityManager }
                    .let { DefaultMemoryInfoProvider(it) }

    @Provides
    fun provideWebViewInfoProvider(context: Context): WebViewInfoProvider =
            DefaultWebViewInfoProvider(context)

    /**
     * Combines the three info providers above with the PowerManager system service, cast the same
     * way as the others.
     */
    @Provides
    fun provideSystemInfoProvider(
        context: Context,
        memoryInfoProvider: MemoryInfoProvider,
        networkInfoProvider: NetworkInfoProvider,
        webViewInfoProvider: WebViewInfoProvider
    ): SystemInfoProvider =
        context.getSystemService(Context.POWER_SERVICE)
            .let { it as PowerManager }
            .let {
                // The PowerManager is passed fourth, between the WebView provider and the context,
                // so keep this argument order if the constructor changes.
                DefaultSystemInfoProvider(
                    memoryInfoProvider,
                    networkInfoProvider,
                    webViewInfoProvider,
                    it,
                    context
                )
            }

    /**
     * Looked up through Locator, like the error reporter.
     */
    @Provides
    fun provideEventLogger(context: Context): EventLogger =
            Locator.from(context).locate(EventLogger::class.java)

    /**
     * Uses the context as given rather than applicationContext; both calls resolve to the same
     * default preferences file, because its name derives from the package name.
     */
    @Provides
    fun provideSessionEventLoggerCounter(context: Context): SessionEventLoggerCounter =
            PreferenceManager.getDefaultSharedPreferences(
                    context
            )
                    .let { SessionEventLoggerCounterImpl(it) }

    /**
     * Only the sampling profiling part of the tracer configuration is handed to the profiler.
     */
    @Provides
    fun provideSamplingProfiler(configRepo: ConfigurationRepository): SamplingProfiler =
            SamplingProfiler(configRepo.configuration.okTracerConfig.samplingProfiling)

    @Provides
    fun provideTracerConfigurator(configurationRepository: ConfigurationRepository): TracerConfigurator {
        return TracerConfigurator(configurationRepository)
    }

    @Provides
    fun provideHelpersRepository(context: Context): HelpersRepository =
            Locator.from(context).locate(HelpersRepository::class.java)

    /**
     * Returns a factory rather than a monitor: every AppMetricsTracker passed to the factory gets
     * its own SessionMonitor, while the TimeTracker captured here is shared by all monitors the
     * factory creates.
     */
    @Provides
    fun provideAppMonitorFactory(
        timeTracker: TimeTracker
    ): AppMonitorFactory {
        return AppMonitorFactory { tracker: AppMetricsTracker ->
            createSessionMonitor(
                timeTracker,
                tracker
            )
        }
    }

    /**
     * SessionMonitor takes the tracker first and the TimeTracker second, the reverse of this
     * helper's parameter order.
     */
    private fun createSessionMonitor(
        timeTracker: TimeTracker,
        tracker: AppMetricsTracker
    ): AppMonitor {
        return SessionMonitor(tracker, timeTracker)
    }

    @Provides
    fun provideGooglePlayServicesAvailabilityProvider(context: Context): GooglePlayServicesAvailabilityProvider {
        return GooglePlayServicesAvailabilityProviderImpl(context)
    }

    /**
     * A fixed literal, not read from the build or from the package manager, so the injected value
     * changes only when this line is edited.
     */
    @Provides
    fun provideVersionCode(): Int = 87050

    @Provides
    fun provideUrlParamsAnalyticsSender(analyticTracker: AnalyticTracker,
                                        configurationRepository: ConfigurationRepository,
                                        logger: Logger): UrlParamsAnalyticsSender {
        // Only the marketing parameter list from the configuration is passed on, together with the
        // tracker and the logger.
        return UrlParamsAnalyticsSender(analyticTracker, configurationRepository.configuration.marketingParamsForSendToAnalytics, logger)
    }

    @Provides
    fun provideShrinkManager(workScheduler: WorkScheduler, analytics: MailAppAnalytics, configurationRepository: ConfigurationRepository, storage: ShrinkManagerStorage, timeProvider: TimeProvider): ShrinkManager {
        // Storage and time come from the two providers below; the shrink config is read from the
        // configuration snapshot at injection time.
        return ShrinkManager(workScheduler, analytics, storage, configurationRepository.configuration.shrinkConfig, timeProvider)
    }

    @Provides
    fun provideShrinkManagerStorage(context: Context): ShrinkManagerStorage {
        // Same default preferences file as the other preference-based providers, passed together
        // with the context's Resources.
        val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
        val resources = context.resources
        return ShrinkManagerSharedPrefStorage(sharedPreferences, resources)
    }

    @Provides
    fun provideTimeProvider(context: Context): TimeProvider {
        // TimeUtils.Time.from builds the TimeProvider that ShrinkManager receives above.
        return TimeUtils.Time.from(context)
    }

    @Provides
    fun provideWebViewErrorAnalytics(impl: WebViewErrorAnalyticsImpl): WebViewErrorAnalytics {
        // Binds the interface to an implementation that Dagger constructs itself, so
        // WebViewErrorAnalyticsImpl must have an injectable constructor.
        return impl
    }

    @Provides
    @Reusable
    fun provideAccessCoroutineExecutor(dataManager: DataManager, analytics: MailAppAnalytics): AccessCoroutineExecutor {
        return AccessCoroutineExecutorImpl(
            dataManager,
            Dispatchers.IO,
            analytics
        )
    }

    @Provides
    @Reusable
    fun provideRequestListenerManager() = RequestListenerManager()

    @Provides
    fun provideAppMetricsTracker(context: Context): AppMetricsTracker? {
        // Nullable binding: when the Locator lookup fails with IllegalStateException, consumers
        // receive null instead of a crash, so every consumer must handle null. Any other exception
        // type still propagates.
        return try {
            Locator.from(context).locate(AppMetricsTracker::class.java)
        } catch (e: IllegalStateException) {
            null
        }

    }

    @Provides
    fun provideAppCacheCleaner(
        imageLoaderRepository: ImageLoaderRepository,
        accountManagerWrapper: AccountManagerWrapper
    ): AppCacheCleaner {
        // The cleaner needs both the image loader repository and the account manager wrapper.
        return DefaultCacheCleaner(imageLoaderRepository, accountManagerWrapper)
    }

    /**
     * Asks the portal feature registry for MailFeature; when that returns null, the elvis operator
     * supplies an EmptyMailFeature, so this binding is never null.
     */
    @Provides
    fun provideMailFeature(): MailFeature =
            Portal.featureRegistry()
                    .let {
                        it.getFeature(MailFeature::class.java)
                    }
                    ?: EmptyMailFeature()

    @Provides
    fun provideMailFeatureProvider(
        context: Context,
        dataManager: DataManager
    ): MailFeatureProvider =
            MailFeatureProviderImpl(dataManager, context)

    @Provides
    fun provideSmartSortManager(
        context: Context,
        configRepo: ConfigurationRepository
    ): SmartSortManager {
        // The local storage and the folder matcher are created for each manager and are not shared
        // with other bindings.
        val localStorage = SmartSortLocalStorageImpl(context)
        val folderMatcher = FolderMatcherImpl(context)
        return SmartSortManagerImpl(
            context,
            folderMatcher,
            configRepo.configuration,
            localStorage
        )
    }

    @Provides
    fun provideBrowserCookieSetter(configurationRepository: ConfigurationRepository): BrowserCookieSetter {
        // Reads the global AuthenticatorConfig singleton at injection time, so a setter that has
        // already been injected is not swapped if the flag changes later.
        val oAuthEnabled = AuthenticatorConfig.getInstance().isOAuthEnabled
        // The stub is used only when both conditions hold: OAuth enabled with the flag off, or the
        // flag on with OAuth disabled, both yield BrowserCookieSetterOld.
        return if (oAuthEnabled && configurationRepository.configuration.needUseStubCookieSetter) {
            BrowserCookieSetterStub()
        } else BrowserCookieSetterOld()
    }

    @Provides
    fun provideSimpleApiResultHandler(noAuthHandler: NoAuthHandler): SimpleApiResultHandler {
        return SimpleApiResultHandler(noAuthHandler)
    }

    @Provides
    fun provideAnalyticTracker(): AnalyticTracker {
        // Unscoped, so every injection point, including the analytics wrappers above, receives a
        // separate AnalyticTracker.
        return AnalyticTracker()
    }

    @Provides
    fun provideMailAppAnalytics(context: Context): MailAppAnalytics {
        // Looked up through Locator, like the other shared services.
        return Locator.from(context).locate(MailAppAnalytics::class.java)
    }

    /**
     * File handlers accept every level (Level.ALL); record failures go to MailAppAnalytics through
     * a bound method reference, and the log constraints come from a freshly created
     * ConstraintsFactory.
     */
    @Provides
    fun provideAsyncFileHandlerFactoryLogLevelAll(analytics: MailAppAnalytics): AsyncFileHandlerFactory =
            AsyncFileHandlerFactoryImpl(
                    ConstraintsFactory().provideLogConstraints(),
                    analytics::logLogRecordError,
                    level = Level.ALL
            )

    /**
     * The repository receives the DirectoryRepository for this context and the handler factory
     * built just above.
     */
    @Provides
    fun provideLogRepository(context: Context, asyncFileHandlerFactory: AsyncFileHandlerFactory): LogRepository =
            LogRepositoryImpl(DirectoryRepository.from(context), context, asyncFileHandlerFactory)

    /**
     * Three outcomes: with fallback off, the native delegate on the system AccountManager; with
     * fallback and fail mode on, a fallback wrapper around AccountManagerDelegateFail; with
     * fallback on and fail mode off, a fallback wrapper around the native delegate.
     */
    @Provides
    fun provideAccountManagerDelegate(
        context: Context,
        config: AccountManagerFallbackConfig
    ): AccountManagerDelegate {
        // isFailModeEnabled is consulted only inside this branch, so fail mode alone has no effect
        // while fallback is disabled.
        if (config.isFallbackEnabled()) {
            // In fallback mode the wrapped delegate is either a failing one or the native one
            val delegate: AccountManagerDelegate = if (config.isFailModeEnabled()) {
                AccountManagerDelegateFail(context)
            } else {
                AccountManagerDelegateNative(AccountManager.get(context))
            }
            return AccountManagerDelegateFallback(context, delegate)
        }
        return AccountManagerDelegateNative(AccountManager.get(context))
    }

    /**
     * Suppresses lint's API-level check for this whole provider.
     */
    @SuppressLint("NewApi")
    @Provides
    fun provideAccountRelocationManager(
        context: Context,
        configurationRepository: ConfigurationRepository,
        actualRelocationConfigRepository: ActualRelocationConfigRepository,
        accountManagerWrapper: AccountManagerWrapper
    ): AccountRelocationManager {
        val configuration = configurationRepository.configuration
        // The key may be null or empty; both cases take the keyless branch below.
        val relocationKey = actualRelocationConfigRepository.getRelocationKey()
        // Candidate domains are the names of every relocation agreement config, and the same list
        // is used in both branches.
        val possibleDomains = configuration.relocationAgreementConfigs
            .map { it.name }

        // With a non-empty key, that key is passed to the storage, the marker and the manager
        // itself; with a null or empty key, all three are built with their keyless constructors.
        return if (relocationKey?.isNotEmpty() == true) {
            AccountRelocationManagerImpl(
                AccountRelocationNoAccountsCaseKeyStorageImpl(context, relocationKey),
                AccountRelocationMarkerImpl(accountManagerWrapper, relocationKey),
                possibleDomains,
                relocationKey
            )
        } else {
            AccountRelocationManagerImpl(
                AccountRelocationNoAccountsCaseKeyStorageImpl(context),
                AccountRelocationMarkerImpl(accountManagerWrapper),
                possibleDomains
            )
        }
    }

    @Provides
    fun provideGoToActionAnalyticTracker(analytics: MailAnalyticsKt): GoToActionAnalyticTracker {
        // Wraps the MailAnalyticsKt binding, not MailAppAnalytics as most other providers here do.
        return GoToActionAnalyticTrackerImpl(analytics)
    }

    @Provides
    fun provideGoToActionInMailsListHandler(
        configuration: ConfigurationRepository,
        navigator: Navigator
    ): GoToActionInMailsListHandler {
        // The handler receives the configuration repository itself rather than a snapshot,
        // together with the navigator.
        return GoToActionInMailsListHandlerImpl(configuration, navigator)
    }

    /**
     * The providers above take a plain Context: it is the application's.
     */
    @Provides
    fun provideContext(@ApplicationContext context: Context): Context = context

    @Provides
    fun provideDataManager(context: Context): DataManager = CommonDataManager.from(context)

    @Provides
    fun provideConfigurationRepository(context: Context): ConfigurationRepository =
            ConfigurationRepository.from(context)

    @Provides
    fun provideConfiguration(configurationRepository: ConfigurationRepository): Configuration =
            configurationRepository.configuration

    @Provides
    fun provideAccountManagerWrapper(context: Context): AccountManagerWrapper =
            Authenticator.getAccountManagerWrapper(context)

    @Provides
    fun provideNewUserAgreementRepository(repository: NewUserAgreementRepositoryImpl): NewUserAgreementRepository =
            repository

    /** The application's one MailAnalyticsKt, held by MailAnalyticInitializer. */
    @Provides
    fun provideMailAnalyticsKt(context: Context): MailAnalyticsKt =
            Locator.from(context).locate(MailAnalyticInitializer::class.java).mailAnalyticKt

    @Provides
    fun provideVkBindInLoginAnalytics(analytics: MailAnalyticsKt): VkBindInLoginAnalytics =
            VkBindInLoginAnalytics(analytics)
}
