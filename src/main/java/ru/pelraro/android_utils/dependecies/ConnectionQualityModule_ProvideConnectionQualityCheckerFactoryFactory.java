/*
 * Supplies a ConnectionQualityChecker to the injection graph. It reads a Context and
 * BandwidthConstants from their providers and passes them to provideConnectionQualityChecker on
 * the shared ConnectionQualityModule.INSTANCE object.
 */
package ru.pelraro.android_utils.dependecies;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import ru.pelraro.android_utils.connection.BandwidthConstants;
import ru.pelraro.android_utils.connection.ConnectionQualityChecker;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ConnectionQualityModule_ProvideConnectionQualityCheckerFactoryFactory implements Factory<ConnectionQualityChecker> {
    private final Provider<Context> contextProvider;

    private final Provider<BandwidthConstants> constantsProvider;

    public ConnectionQualityModule_ProvideConnectionQualityCheckerFactoryFactory(Provider<Context> contextProvider,
                                                                                Provider<BandwidthConstants> constantsProvider) {
        this.contextProvider = contextProvider;
        this.constantsProvider = constantsProvider;
    }

    public static ConnectionQualityModule_ProvideConnectionQualityCheckerFactoryFactory create(Provider<Context> contextProvider,
                                                                                              Provider<BandwidthConstants> constantsProvider) {
        return new ConnectionQualityModule_ProvideConnectionQualityCheckerFactoryFactory(contextProvider, constantsProvider);
    }

    @Override
    public ConnectionQualityChecker get() {
        return proxyProvideConnectionQualityCheckerFactory(contextProvider.get(), constantsProvider.get());
    }

    public static ConnectionQualityChecker proxyProvideConnectionQualityCheckerFactory(Context context, BandwidthConstants constants) {
        // No module field is needed because the module is reached through its static INSTANCE. The
        // checker it returns passes through Preconditions.checkNotNullFromProvides before it reaches
        // the caller.
        return Preconditions.checkNotNullFromProvides(ConnectionQualityModule.INSTANCE.provideConnectionQualityChecker(context, constants));
    }
}
