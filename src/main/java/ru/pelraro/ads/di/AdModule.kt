/*
 * Wires the ad feature into the app-wide Hilt singleton graph, telling Dagger how to build each ad
 * component from configuration, storage, analytics and logging. Configuration strings from
 * AdConfiguration are parsed once, through the shared Moshi instance, into the optional omicron
 * scheme and DivKit config. A null result is bound as a valid value that consumers receive. Banner
 * data flows from the remote and local sources and the MyTarget repository into AdRepository and
 * on to AdInteractor, while the snackbar path has its own remote source, repository, binder and
 * view factory. Most bindings are singletons, so everything that injects them shares one banner
 * cache, one saved-banner queue, one database and one default-dispatcher load scope.
 */
package ru.pelraro.ads.di

import android.content.Context

import androidx.preference.PreferenceManager

import com.squareup.moshi.Moshi
import com.squareup.moshi.adapters.PolymorphicJsonAdapterFactory
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent


import javax.inject.Singleton

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

import ru.pelraro.ads.AdAnalytics
import ru.pelraro.ads.AdConfiguration
import ru.pelraro.ads.AdFunnelAnalytics
import ru.pelraro.ads.SubscriptionConfig
import ru.pelraro.ads.domain.AdInteractor
import ru.pelraro.ads.domain.AdTrackingDelegate
import ru.pelraro.ads.domain.CheckSubscriptionSupportUseCase
import ru.pelraro.ads.model.AdDatabase
import ru.pelraro.ads.model.ResourceResolver
import ru.pelraro.ads.model.data.SavedBannerQueue
import ru.pelraro.ads.model.dto.AdContentDto
import ru.pelraro.ads.model.dto.EmptyStringAsNullFactory
import ru.pelraro.ads.model.dto.RawJsonFactory
import ru.pelraro.ads.model.dto.divkit.DivKitConfig
import ru.pelraro.ads.model.dto.omicron.AdOmicronSchemeDto
import ru.pelraro.ads.model.mytarget.CarouselImageLoader
import ru.pelraro.ads.model.mytarget.ExtraContentLoaderFactory
import ru.pelraro.ads.model.mytarget.LoadBannerQueue
import ru.pelraro.ads.model.mytarget.MyTargetBannerCache
import ru.pelraro.ads.model.mytarget.MyTargetBannerRepository
import ru.pelraro.ads.model.mytarget.MyTargetLoadableAdFactory
import ru.pelraro.ads.model.mytarget.command.LoadCommandFactory
import ru.pelraro.ads.model.mytarget.command.MyTargetSdkLoaderFactoryImpl
import ru.pelraro.ads.model.source.AccountTypeRepository
import ru.pelraro.ads.model.source.AdRepository
import ru.pelraro.ads.model.source.AdSnackbarRepository
import ru.pelraro.ads.model.source.AdTrackingRepository
import ru.pelraro.ads.model.source.local.AdLocalSource
import ru.pelraro.ads.model.source.remote.AdConfigProvider
import ru.pelraro.ads.model.source.remote.AdRemoteSource
import ru.pelraro.ads.model.source.remote.AdSnackbarRemoteSource
import ru.pelraro.ads.model.source.remote.AdTrackingRemoteSource
import ru.pelraro.ads.navigation.AdNavigator
import ru.pelraro.ads.ui.dialog.onclose.ActionOnCloseTimeTracker
import ru.pelraro.ads.ui.folder.AdsShownCounter
import ru.pelraro.ads.ui.folder.RbReadyProviderChecker
import ru.pelraro.ads.ui.folder.ReadyProviderCheckerFactory
import ru.pelraro.ads.ui.folder.ReadyProviderFilter
import ru.pelraro.ads.ui.folder.mytarget.AdFactoryCreator
import ru.pelraro.ads.ui.folder.mytarget.MyTargetBannerBinderFactory
import ru.pelraro.ads.ui.folder.mytarget.MyTargetProviderReadyChecker
import ru.pelraro.ads.ui.snackbar.AdSnackbarBinder
import ru.pelraro.ads.ui.snackbar.AdSnackbarViewFactory
import ru.pelraro.config.ConfigurationRepository
import ru.pelraro.imageloader.ImageDownloader
import ru.pelraro.imageloader.ImageLoader
import ru.pelraro.imageloader.ImageLoaderRepository
import ru.pelraro.utils.Locator
import ru.pelraro.logic.content.impl.CommonDataManager
import ru.pelraro.util.log.Log
import ru.pelraro.util.log.Logger

@Module
@InstallIn(SingletonComponent::class)
class AdModule {

    @Provides
    fun provideAdConfiguration(@ApplicationContext context: Context): AdConfiguration =
            ConfigurationRepository.from(context).configuration.adConfig

    @Provides
    fun provideAdConfigProvider(@ApplicationContext context: Context): AdConfigProvider = CommonDataManager.from(context)

    /**
     * The remote source gets its own child logger from createLogger and the possibly null omicron
     * scheme from provideOmicronScheme; the funnel analytics instance is the singleton built
     * below, also shared with the snackbar remote source and the MyTarget repository.
     */
    @Provides
    @Singleton
    fun provideAdRemoteSource(adConfigProvider: AdConfigProvider,
                              adAnalyticSender: AdFunnelAnalytics,
                              configuration: AdConfiguration,
                              logger: Logger,
                              moshi: Moshi,
                              scheme: AdOmicronSchemeDto?): AdRemoteSource {
        return AdRemoteSource(adConfigProvider, moshi,
                adAnalyticSender, configuration, logger.createLogger("RemoteSource"), scheme)
    }

    /**
     * Returns null in two cases, an empty configured scheme string or a failed parse, and both are
     * bound as null, so every dependent must handle a missing scheme.
     */
    @Provides
    @Singleton
    fun provideOmicronScheme(logger: Logger, configuration: AdConfiguration, moshi: Moshi): AdOmicronSchemeDto? {
        // An empty scheme means no omicron scheme is configured
        val omicronScheme = configuration.getOmicronScheme().takeIf {
            it.isNotEmpty()
        } ?: return null

        // Any Exception is caught, including runtime errors thrown by the adapter, so a malformed
        // scheme never stops the graph from being built; fromJson can also return null when the
        // string is a JSON null literal.
        return try {
            moshi.adapter(AdOmicronSchemeDto::class.java).fromJson(omicronScheme)
        } catch (e: Exception) {
            logger.d("omicron scheme parse failed, proceed with default loading")
            null
        }
    }

    @Provides
    @Singleton
    fun provideSnackbarLogger(): Logger {
        return Log.getLog("Snackbar")
    }

    /**
     * The tracker reads and writes the app's default SharedPreferences file, so its data persists
     * across restarts and shares that file with any other code using the default preferences; the
     * dialog-on-close config is read only once, at creation.
     */
    @Provides
    @Singleton
    fun provideActionOnCloseTimeTracker(@ApplicationContext context: Context,
                                        adConfiguration: AdConfiguration): ActionOnCloseTimeTracker {
        return ActionOnCloseTimeTracker(PreferenceManager.getDefaultSharedPreferences(context),
                adConfiguration.getDialogOnCloseConfig())
    }

    @Provides
    @Singleton
    fun provideAdFunnelAnalytics(adAnalytics: AdAnalytics): AdFunnelAnalytics =
            AdFunnelAnalytics(adAnalytics)

    /**
     * AdDatabase.get supplies the database instance that both the tracking DAO and the local
     * source are built from.
     */
    @Provides
    @Singleton
    fun provideAdDatabase(@ApplicationContext context: Context): AdDatabase {
        return AdDatabase.get(context)
    }

    @Provides
    @Singleton
    fun provideAdInteractor(adRepository: AdRepository,
                            adConfiguration: AdConfiguration,
                            adAnalytics: AdAnalytics,
                            adTrackingRepository: AdTrackingRepository,
                            @AdLoadScope adLoadScope: CoroutineScope,
                            adLogger: Logger): AdInteractor {
        return AdInteractor(adRepository, adTrackingRepository, adConfiguration, adAnalytics, adLoadScope,
                adLogger)
    }

    /**
     * One Dispatchers.Default scope shared by AdInteractor, AdLocalSource, AdRepository and
     * MyTargetBannerRepository; CoroutineScope adds a Job when none is given, so cancelling this
     * scope cancels ad loading work in all four.
     */
    @Provides
    @Singleton
    @AdLoadScope
    fun provideAdLoadScope(): CoroutineScope {
        return CoroutineScope(Dispatchers.Default)
    }

    @Provides
    @Singleton
    fun provideAdLocalSource(database: AdDatabase,
                             configuration: AdConfiguration,
                             logger: Logger,
                             @AdLoadScope adLoadScope: CoroutineScope,
                             analytics: AdAnalytics): AdLocalSource {
        return AdLocalSource(database, configuration, logger.createLogger("LocalSource"), adLoadScope, analytics)
    }

    /**
     * SavedBannerQueue and MyTargetBannerRepository are the same singletons the MyTarget loading
     * pipeline writes into, so banners queued there are visible to this repository.
     */
    @Provides
    @Singleton
    fun provideAdRepository(adLocalSource: AdLocalSource,
                            adRemoteSource: AdRemoteSource,
                            savedBannerQueue: SavedBannerQueue,
                            myTargetBannerRepository: MyTargetBannerRepository,
                            configuration: AdConfiguration,
                            logger: Logger,
                            analytics: AdAnalytics,
                            @AdLoadScope adLoadScope: CoroutineScope,
                            resourceResolver: ResourceResolver): AdRepository {
        return AdRepository(adLocalSource, adRemoteSource, savedBannerQueue, myTargetBannerRepository, configuration,
                logger.createLogger("Repository"), analytics, adLoadScope, resourceResolver)
    }

    /**
     * Separate from the unqualified load scope, so snackbar loading runs under its own Job on the
     * same default dispatcher and is not cancelled together with general ad loading.
     */
    @Provides
    @Singleton
    @SnackbarLoadDispatcher
    fun provideSnackbarLoadScope(): CoroutineScope {
        return CoroutineScope(Dispatchers.Default)
    }

    @Provides
    @SnackbarLoadDispatcher
    fun provideSnackbarLoadDispatcher(): CoroutineDispatcher = Dispatchers.Default

    /**
     * Mirrors the banner remote source, with the same config provider, Moshi, scheme and funnel
     * analytics, but takes the qualified dispatcher instead of a scope; its child logger is
     * created under the same name as the banner remote source's.
     */
    @Provides
    @Singleton
    fun provideAdSnackbarRemoteSource(configProvider: AdConfigProvider,
                                      logger: Logger,
                                      moshi: Moshi,
                                      schemeDto: AdOmicronSchemeDto?,
                                      adAnalyticSender: AdFunnelAnalytics,
                                      @SnackbarLoadDispatcher loadDispatcher: CoroutineDispatcher,): AdSnackbarRemoteSource {
        return AdSnackbarRemoteSource(
            configProvider, logger.createLogger("RemoteSource"), moshi, schemeDto, adAnalyticSender, loadDispatcher
        )
    }

    /**
     * Shares MyTargetBannerRepository with AdRepository, so snackbar and folder banners come from
     * one MyTarget cache and load pipeline.
     */
    @Provides
    @Singleton
    fun provideAdSnackbarRepository(config: AdConfiguration,
                                    adSnackbarRemoteSource: AdSnackbarRemoteSource,
                                    myTargetBannerRepository: MyTargetBannerRepository,
                                    @SnackbarLoadDispatcher loadScope: CoroutineScope,
                                    logger: Logger): AdSnackbarRepository {
        return AdSnackbarRepository(config,
                adSnackbarRemoteSource, myTargetBannerRepository, loadScope, logger.createLogger("Repository"))
    }

    /**
     * Wraps the qualified dispatcher in a new scope, created once because the binding is a
     * singleton; tracking work here is therefore independent of both load scopes.
     */
    @Provides
    @Singleton
    fun provideAdTrackingDelegate(adTrackingRepository: AdTrackingRepository,
                                  @SnackbarLoadDispatcher loadDispatcher: CoroutineDispatcher): AdTrackingDelegate =
            AdTrackingDelegate(adTrackingRepository, CoroutineScope(loadDispatcher))

    /**
     * Tracking records go through the database's tracking DAO, with AdTrackingRemoteSource as the
     * network side.
     */
    @Provides
    @Singleton
    fun provideAdTrackingRepository(database: AdDatabase,
                                    remoteSource: AdTrackingRemoteSource,
                                    logger: Logger): AdTrackingRepository {
        return AdTrackingRepository(database.adTrackingDao(), remoteSource, logger.createLogger("Tracking"))
    }

    /**
     * One counter shared with SavedBannerQueue and any other code that injects it, so shown-ad
     * counts are global to the process.
     */
    @Provides
    @Singleton
    fun provideAdsShownCounter() = AdsShownCounter()

    @Provides
    @Singleton
    fun provideCheckSubscriptionSupportUseCase(
            accountTypeRepository: AccountTypeRepository, subscriptionConfig: SubscriptionConfig
    ): CheckSubscriptionSupportUseCase = CheckSubscriptionSupportUseCase(
            accountTypeRepository, subscriptionConfig
    )

    /**
     * Like the omicron scheme, returns null for an empty string or a failed parse. Any Exception
     * is caught, including the runtime errors Moshi throws for type mismatches and missing
     * fields, so a malformed config never fails injection.
     */
    @Provides
    @Singleton
    fun provideDivKitConfig(
            adLogger: Logger, moshi: Moshi, adConfiguration: AdConfiguration
    ): DivKitConfig? {
        val divKitConfig = adConfiguration.getDivKitConfig().takeIf {
            it.isNotEmpty()
        } ?: return null

        return try {
            moshi.adapter(DivKitConfig::class.java).fromJson(divKitConfig)
        } catch (e: Exception) {
            adLogger.e("DivKit parse error", e)
            null
        }
    }

    /**
     * Moshi tries factories in the order they were added, so the polymorphic, raw-JSON and
     * empty-string factories take priority, and KotlinJsonAdapterFactory, which builds reflective
     * adapters for Kotlin classes, handles whatever is left.
     */
    @Provides
    @Singleton
    fun provideMoshi(): Moshi {
        return Moshi.Builder()
                .add(
                        PolymorphicJsonAdapterFactory.of(AdContentDto::class.java, "type")
                                .withSubtype(AdContentDto.AdContentBanner::class.java, "banners")
                                .withSubtype(AdContentDto.AdContentBanner::class.java, "parallax")
                )
                .add(RawJsonFactory())
                .add(EmptyStringAsNullFactory())
                .add(KotlinJsonAdapterFactory())
                .build()
    }

    /**
     * The banners' time to live is read once from the MyTarget banner cache config; changing the
     * config later does not change this singleton.
     */
    @Provides
    @Singleton
    fun provideMyTargetBannerCache(configuration: AdConfiguration, logger: Logger): MyTargetBannerCache {
        return MyTargetBannerCache(configuration.myTargetConfig.bannerCacheConfig.ttl,
                logger.createLogger("BannerCache"))
    }

    /**
     * Builds the MyTarget loading pipeline by hand: the loadable ad factory and the extra content
     * loader factory feed LoadCommandFactory, which the repository uses alongside its own load
     * queue.
     */
    @Provides
    @Singleton
    fun provideMyTargetBannerRepository(@ApplicationContext context: Context,
                                        configuration: AdConfiguration,
                                        adLogger: Logger,
                                        savedBannerQueue: SavedBannerQueue,
                                        mtBannerCache: MyTargetBannerCache,
                                        adAnalytics: AdAnalytics,
                                        adFunnelAnalytics: AdFunnelAnalytics,
                                        imageLoader: ImageLoader,
                                        @AdLoadScope bannerLoadScope: CoroutineScope): MyTargetBannerRepository {
        val logger = adLogger.createLogger("MyTargetBannerRepository")
        val loadableAdFactory = MyTargetLoadableAdFactory(context, mtBannerCache, AdFactoryCreator())
        val extraContentLoaderFactory = ExtraContentLoaderFactory(configuration, CarouselImageLoader(imageLoader),
                logger, adAnalytics)
        val sdkLoaderFactory = MyTargetSdkLoaderFactoryImpl()
        // mtBannerCache and savedBannerQueue are the shared singletons, so commands created here
        // write into the same cache and queue that AdRepository and AdSnackbarViewFactory read.
        val loadCommandFactory = LoadCommandFactory(loadableAdFactory, mtBannerCache, savedBannerQueue,
                sdkLoaderFactory, logger, adAnalytics, adFunnelAnalytics, extraContentLoaderFactory)

        // LoadBannerQueue is created here rather than injected, so it is private to this
        // repository; bannerLoadScope is the shared unqualified load scope.
        return MyTargetBannerRepository(configuration, mtBannerCache, logger, loadCommandFactory,
                LoadBannerQueue(logger), bannerLoadScope)
    }

    /**
     * Not scoped, so each injection point gets a new factory wrapping the MyTarget and RB
     * readiness checkers.
     */
    @Provides
    fun provideReadyProviderCheckerFactory(
            myTargetProviderChecker: MyTargetProviderReadyChecker,
            rbReadyProviderChecker: RbReadyProviderChecker
    ): ReadyProviderCheckerFactory {
        return ReadyProviderCheckerFactory(
                myTargetProviderChecker, rbReadyProviderChecker
        )
    }

    /**
     * Also unscoped, so each filter gets its own checker factory instance.
     */
    @Provides
    fun provideReadyProviderFilter(
            readyProviderCheckerFactory: ReadyProviderCheckerFactory
    ): ReadyProviderFilter {
        return ReadyProviderFilter(readyProviderCheckerFactory)
    }

    /**
     * Its binders wait for their ads and draw them on the main thread.
     */
    @Provides
    fun provideMyTargetBannerBinderFactory(imageLoader: ImageLoader,
                                           imageDownloader: ImageDownloader,
                                           adAnalytics: AdAnalytics,
                                           bannerCache: MyTargetBannerCache,
                                           savedBannerQueue: SavedBannerQueue,
                                           bannerRepository: MyTargetBannerRepository,
                                           logger: Logger): MyTargetBannerBinderFactory {
        return MyTargetBannerBinderFactory(imageLoader, imageDownloader, adAnalytics, bannerCache, savedBannerQueue,
                bannerRepository, logger.createLogger("BannerBinder"), Dispatchers.Main.immediate)
    }

    /**
     * The image loader and downloader that the ad views are handed; the ad SDK fetches the
     * banners' images itself. The loader is the application's (ImageLoaderRepository in the Locator).
     */
    @Provides
    fun provideImageLoader(@ApplicationContext context: Context): ImageLoader =
            Locator.from(context).locate(ImageLoaderRepository::class.java).getImageLoader()

    @Provides
    fun provideImageDownloader(): ImageDownloader = object : ImageDownloader {}

    @Provides
    @Singleton
    fun provideResourceResolver(@ApplicationContext context: Context): ResourceResolver {
        return ResourceResolver(context)

    }

    /**
     * The queue's settings come from the saved-banner config, read once at creation, and it
     * receives the shared AdsShownCounter.
     */
    @Provides
    @Singleton
    fun provideSavedBannerQueue(configuration: AdConfiguration,
                                adsShownCounter: AdsShownCounter,
                                logger: Logger,
                                adAnalytics: AdAnalytics): SavedBannerQueue {
        return SavedBannerQueue(configuration.getSavedBannerQueueConfig(), adsShownCounter,
                logger.createLogger("SavedBannerQueue"), adAnalytics)
    }

    /**
     * The binder is a singleton holding the snackbar repository and view factory, so one binder
     * serves every snackbar in the process.
     */
    @Provides
    @Singleton
    fun provideAdSnackbarBinder(config: AdConfiguration,
                                logger: Logger,
                                snackbarAdRepository: AdSnackbarRepository,
                                snackbarViewFactory: AdSnackbarViewFactory): AdSnackbarBinder {
        return AdSnackbarBinder(config, logger.createLogger("Binder"), snackbarAdRepository, snackbarViewFactory)
    }

    /**
     * The view factory receives the shared banner cache, tracking delegate and navigator, which
     * links rendered snackbars to cached MyTarget banners, ad tracking and navigation.
     */
    @Provides
    @Singleton
    fun provideAdSnackbarViewFactory(config: AdConfiguration,
                                     readyProviderCheckerFactory: ReadyProviderCheckerFactory,
                                     adFunnelAnalytics: AdFunnelAnalytics,
                                     logger: Logger,
                                     cache: MyTargetBannerCache,
                                     imageLoader: ImageLoader,
                                     imageDownloader: ImageDownloader,
                                     trackingDelegate: AdTrackingDelegate,
                                     adNavigator: AdNavigator): AdSnackbarViewFactory {
        return AdSnackbarViewFactory(config, readyProviderCheckerFactory, adFunnelAnalytics,
            logger.createLogger("ViewFactory"), cache, imageLoader, imageDownloader, trackingDelegate, adNavigator)
    }

}
