/*
 * Wires up app startup: a shared coroutine dispatcher and scope, the two startup managers with
 * their lists of actions, and the statistics resolver. Each manager receives a plain list of
 * injected startup actions, so adding an action means adding both a parameter and a list entry.
 * The early manager gets its own two-item list, kept apart from the main list.
 */
package ru.pelraro.dependencies

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import ru.pelraro.analytics.StatisticEnabledResolver
import ru.pelraro.analytics.StatisticEnabledResolverImpl
import ru.pelraro.setup.AppStartupManager
import ru.pelraro.setup.EarlyAppStartupManager
import ru.pelraro.setup.action.ActivityLifecycleCallbacksAppStartup
import ru.pelraro.setup.action.AppStatisticSenderStartup
import ru.pelraro.setup.action.CallerIdentAppStartup
import ru.pelraro.setup.action.ConfigureAsyncSetupStartup
import ru.pelraro.setup.action.FirebaseAppStartup
import ru.pelraro.setup.action.GoogleAnalyticsAppStartup
import ru.pelraro.setup.action.GoogleMobileAdsAppStartup
import ru.pelraro.setup.action.InstalledPackagesCheckAppStartup
import ru.pelraro.setup.action.MediascopeAppStartup
import ru.pelraro.setup.action.MyTargetManagerAppStartup
import ru.pelraro.setup.action.NewAuthorizeComposeSdkStartup
import ru.pelraro.setup.action.PartnershipAppStartup
import ru.pelraro.setup.action.SendRadarLogsAppStartup
import ru.pelraro.setup.action.ShrinkAppStartup
import ru.pelraro.setup.action.TranslationsAppStartup

@InstallIn(SingletonComponent::class)
@Module()
object AppStartupModule {

    /**
     * Every unqualified CoroutineDispatcher injection in this graph gets Dispatchers.Default,
     * including the registration retention analytics handler.
     */
    @Provides
    fun provideCoroutineDispatcher(): CoroutineDispatcher = Dispatchers.Default

    /**
     * SupervisorJob keeps one failed child from cancelling its siblings or the scope itself, and
     * because this provider is unscoped, each injection gets a new scope with its own job.
     */
    @Provides
    fun provideCoroutineScope(coroutineDispatcher: CoroutineDispatcher): CoroutineScope =
        CoroutineScope(SupervisorJob() + coroutineDispatcher)

    /**
     * Hilt constructs every action, so each parameter type needs an injectable constructor or a
     * binding. AppStartupManager receives the actions in list order, and googleMobileAdsAppStartup
     * is put first even though it is the last parameter.
     */
    @Provides
    fun provideAppStartupManager(
        shrink: ShrinkAppStartup,
        installedPackagesCheck: InstalledPackagesCheckAppStartup,
        sendRadarLogs: SendRadarLogsAppStartup,
        callerIdentAppStartup: CallerIdentAppStartup,
        appStatisticSenderStartup: AppStatisticSenderStartup,
        partnershipAppStartup: PartnershipAppStartup,
        translationsAppStartup: TranslationsAppStartup,
        activityLifecycleCallbacksAppStartup: ActivityLifecycleCallbacksAppStartup,
        mediascopeAppStartup: MediascopeAppStartup,
        newAuthorizeComposeSdkStartup: NewAuthorizeComposeSdkStartup,
        googleAnalyticsAppStartup: GoogleAnalyticsAppStartup,
        configureAsyncSetupStartup: ConfigureAsyncSetupStartup,
        googleMobileAdsAppStartup: GoogleMobileAdsAppStartup
    ): AppStartupManager =
        AppStartupManager(
            listOf(
                googleMobileAdsAppStartup,
                shrink,
                installedPackagesCheck,
                sendRadarLogs,
                callerIdentAppStartup,
                appStatisticSenderStartup,
                partnershipAppStartup,
                translationsAppStartup,
                activityLifecycleCallbacksAppStartup,
                mediascopeAppStartup,
                newAuthorizeComposeSdkStartup,
                googleAnalyticsAppStartup,
                configureAsyncSetupStartup
            )
        )

    @Provides
    fun provideEarlyAppStartupManager(
        firebaseAppStartup: FirebaseAppStartup,
        myTargetManagerAppStartup: MyTargetManagerAppStartup
    ): EarlyAppStartupManager = EarlyAppStartupManager(
        listOf(
            firebaseAppStartup,
            myTargetManagerAppStartup
        )
    )

    /**
     * Has no dependencies and hands out a fresh instance on each injection.
     */
    @Provides
    fun provideStatisticEnabledResolver(): StatisticEnabledResolver = StatisticEnabledResolverImpl()

}
