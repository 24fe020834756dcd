/*
 * Creates the AdRemoteSource for the injection graph. get reads six dependencies from providers,
 * including a Moshi instance and an AdOmicronSchemeDto, and passes them with the AdModule through
 * the static proxyProviderAdRemoteSource to provideAdRemoteSource. Callers that already hold the
 * values can use the proxy directly.
 */
package ru.pelraro.ads.di;

import com.squareup.moshi.Moshi;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import ru.pelraro.ads.AdConfiguration;
import ru.pelraro.ads.AdFunnelAnalytics;
import ru.pelraro.ads.model.dto.omicron.AdOmicronSchemeDto;
import ru.pelraro.ads.model.source.remote.AdConfigProvider;
import ru.pelraro.ads.model.source.remote.AdRemoteSource;
import ru.pelraro.util.log.Logger;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class AdModule_ProviderAdRemoteSourceFactory implements Factory<AdRemoteSource> {
    private AdModule module;

    private Provider<AdConfigProvider> configProviderProvider;

    private Provider<AdFunnelAnalytics> analyticsProvider;

    private Provider<AdConfiguration> configurationProvider;

    private Provider<Logger> loggerProvider;

    private Provider<Moshi> moshiProvider;

    /**
     * This provider supplies the scheme object. The proxy receives it under the parameter name
     * omicron and passes it last to the module.
     */
    private Provider<AdOmicronSchemeDto> schemeDtoProvider;

    public AdModule_ProviderAdRemoteSourceFactory(AdModule module, Provider<AdConfigProvider> configProviderProvider,
                                                  Provider<AdFunnelAnalytics> analyticsProvider,
                                                  Provider<AdConfiguration> configurationProvider,
                                                  Provider<Logger> loggerProvider, Provider<Moshi> moshiProvider,
                                                  Provider<AdOmicronSchemeDto> schemeDtoProvider) {
        this.module = module;
        this.configProviderProvider = configProviderProvider;
        this.analyticsProvider = analyticsProvider;
        this.configurationProvider = configurationProvider;
        this.loggerProvider = loggerProvider;
        this.moshiProvider = moshiProvider;
        this.schemeDtoProvider = schemeDtoProvider;
    }

    @Override
    public AdRemoteSource get() {
        return proxyProviderAdRemoteSource(module, configProviderProvider.get(), analyticsProvider.get(), configurationProvider.get(), loggerProvider.get(), moshiProvider.get(), schemeDtoProvider.get());
    }

    public static AdRemoteSource proxyProviderAdRemoteSource(AdModule instance,
                                                             AdConfigProvider configProvider,
                                                             AdFunnelAnalytics analytics,
                                                             AdConfiguration configuration, Logger logger,
                                                             Moshi moshi, AdOmicronSchemeDto omicron) {
        // The argument order here is config provider, analytics, configuration, logger, Moshi,
        // then scheme. The module's result passes through Preconditions.checkNotNullFromProvides before it is returned.
        return Preconditions.checkNotNullFromProvides(instance.provideAdRemoteSource(configProvider, analytics, configuration, logger, moshi, omicron));
    }
}
