/*
 * Builds an AdSnackbarViewFactory for the injection graph. It reads nine dependencies from their
 * providers and hands them, together with an AdModule, to the module's
 * provideAdSnackbarViewFactory method. get is the path the graph uses and always goes through the
 * static proxyProvideSnackbarViewFactory. A caller that already holds resolved values can call
 * that proxy directly. On each get call every provider's get is invoked again, and the module's
 * result passes through Preconditions.checkNotNullFromProvides before it is returned.
 */
package ru.pelraro.ads.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import ru.pelraro.ads.AdConfiguration;
import ru.pelraro.ads.AdFunnelAnalytics;
import ru.pelraro.ads.domain.AdTrackingDelegate;
import ru.pelraro.ads.model.mytarget.MyTargetBannerCache;
import ru.pelraro.ads.navigation.AdNavigator;
import ru.pelraro.ads.ui.folder.ReadyProviderCheckerFactory;
import ru.pelraro.ads.ui.snackbar.AdSnackbarViewFactory;
import ru.pelraro.imageloader.ImageDownloader;
import ru.pelraro.imageloader.ImageLoader;
import ru.pelraro.util.log.Logger;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class AdModule_ProvideSnackbarViewFactoryFactory implements Factory<AdSnackbarViewFactory> {
    /**
     * This module does the actual construction. get passes it straight into the proxy, which calls
     * a method on it, so it must be set before get is first called.
     */
    private AdModule module;

    /**
     * The nine providers below line up one-to-one, in declaration order, with the arguments of
     * provideAdSnackbarViewFactory.
     */
    private Provider<AdConfiguration> configurationProvider;

    private Provider<ReadyProviderCheckerFactory> readyProviderCheckerFactoryProvider;

    private Provider<AdFunnelAnalytics> analyticsProvider;

    private Provider<Logger> loggerProvider;

    private Provider<MyTargetBannerCache> bannerCacheProvider;

    private Provider<ImageLoader> imageLoaderProvider;

    private Provider<ImageDownloader> imageDownloaderProvider;

    private Provider<AdTrackingDelegate> trackingDelegateProvider;

    private Provider<AdNavigator> navigatorProvider;

    public AdModule_ProvideSnackbarViewFactoryFactory(AdModule module, Provider<AdConfiguration> configurationProvider,
                                                      Provider<ReadyProviderCheckerFactory> readyProviderCheckerFactoryProvider,
                                                      Provider<AdFunnelAnalytics> analyticsProvider,
                                                      Provider<Logger> loggerProvider,
                                                      Provider<MyTargetBannerCache> bannerCacheProvider,
                                                      Provider<ImageLoader> imageLoaderProvider,
                                                      Provider<ImageDownloader> imageDownloaderProvider,
                                                      Provider<AdTrackingDelegate> trackingDelegateProvider,
                                                      Provider<AdNavigator> navigatorProvider) {
        this.module = module;
        this.configurationProvider = configurationProvider;
        this.readyProviderCheckerFactoryProvider = readyProviderCheckerFactoryProvider;
        this.analyticsProvider = analyticsProvider;
        this.loggerProvider = loggerProvider;
        this.bannerCacheProvider = bannerCacheProvider;
        this.imageLoaderProvider = imageLoaderProvider;
        this.imageDownloaderProvider = imageDownloaderProvider;
        this.trackingDelegateProvider = trackingDelegateProvider;
        this.navigatorProvider = navigatorProvider;
    }

    @Override
    public AdSnackbarViewFactory get() {
        return proxyProvideSnackbarViewFactory(module, configurationProvider.get(), readyProviderCheckerFactoryProvider.get(), analyticsProvider.get(), loggerProvider.get(), bannerCacheProvider.get(), imageLoaderProvider.get(), imageDownloaderProvider.get(), trackingDelegateProvider.get(), navigatorProvider.get());
    }

    /**
     * Forwards the already-resolved values to the module unchanged and in the same order. If the
     * module method's parameters change, this signature must change with it.
     */
    public static AdSnackbarViewFactory proxyProvideSnackbarViewFactory(AdModule instance,
                                                                        AdConfiguration configuration,
                                                                        ReadyProviderCheckerFactory readyProviderCheckerFactory,
                                                                        AdFunnelAnalytics analytics,
                                                                        Logger logger,
                                                                        MyTargetBannerCache bannerCache,
                                                                        ImageLoader imageLoader,
                                                                        ImageDownloader imageDownloader,
                                                                        AdTrackingDelegate trackingDelegate,
                                                                        AdNavigator navigator) {
        // The caller receives whatever Preconditions.checkNotNullFromProvides returns for the module's result, not the
        // raw module value.
        return Preconditions.checkNotNullFromProvides(instance.provideAdSnackbarViewFactory(configuration, readyProviderCheckerFactory, analytics, logger, bannerCache, imageLoader, imageDownloader, trackingDelegate, navigator));
    }
}
