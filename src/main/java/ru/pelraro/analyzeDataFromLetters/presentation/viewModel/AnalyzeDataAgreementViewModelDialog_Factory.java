/*
 * Builds AnalyzeDataAgreementViewModelDialog objects for the injection graph. get reads the update
 * use case, a Context, the auth manager, analytics, configuration and logger from their providers.
 * It then passes them to newInstance, which calls the constructor directly. Callers holding these
 * values can call newInstance themselves.
 */
package ru.pelraro.analyzeDataFromLetters.presentation.viewModel;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import ru.pelraro.analytics.MailAppAnalytics;
import ru.pelraro.analyzeDataFromLetters.domain.useCase.UpdateAnalyzeDataAgreementUseCase;
import ru.pelraro.config.Configuration;
import ru.pelraro.kit.auth.AuthManager;
import ru.pelraro.util.log.Logger;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class AnalyzeDataAgreementViewModelDialog_Factory implements Factory<AnalyzeDataAgreementViewModelDialog> {
    private final Provider<UpdateAnalyzeDataAgreementUseCase> useCaseProvider;

    private final Provider<Context> contextProvider;

    private final Provider<AuthManager> authManagerProvider;

    private final Provider<MailAppAnalytics> analyticsProvider;

    private final Provider<Configuration> configurationProvider;

    private final Provider<Logger> loggerProvider;

    public AnalyzeDataAgreementViewModelDialog_Factory(Provider<UpdateAnalyzeDataAgreementUseCase> useCaseProvider,
                                                       Provider<Context> contextProvider,
                                                       Provider<AuthManager> authManagerProvider,
                                                       Provider<MailAppAnalytics> analyticsProvider,
                                                       Provider<Configuration> configurationProvider,
                                                       Provider<Logger> loggerProvider) {
        this.useCaseProvider = useCaseProvider;
        this.contextProvider = contextProvider;
        this.authManagerProvider = authManagerProvider;
        this.analyticsProvider = analyticsProvider;
        this.configurationProvider = configurationProvider;
        this.loggerProvider = loggerProvider;
    }

    public static AnalyzeDataAgreementViewModelDialog_Factory create(Provider<UpdateAnalyzeDataAgreementUseCase> useCaseProvider,
                                                                     Provider<Context> contextProvider,
                                                                     Provider<AuthManager> authManagerProvider,
                                                                     Provider<MailAppAnalytics> analyticsProvider,
                                                                     Provider<Configuration> configurationProvider,
                                                                     Provider<Logger> loggerProvider) {
        return new AnalyzeDataAgreementViewModelDialog_Factory(useCaseProvider, contextProvider, authManagerProvider,
                analyticsProvider, configurationProvider, loggerProvider);
    }

    @Override
    public AnalyzeDataAgreementViewModelDialog get() {
        // Each call creates a new view model. The providers are read left to right in constructor
        // order, so the use case is resolved first and the logger last.
        return newInstance(useCaseProvider.get(), contextProvider.get(), authManagerProvider.get(), analyticsProvider.get(), configurationProvider.get(), loggerProvider.get());
    }

    /**
     * The arguments go to the constructor unchanged and in the same order, so this signature must
     * follow any change to the constructor.
     */
    public static AnalyzeDataAgreementViewModelDialog newInstance(UpdateAnalyzeDataAgreementUseCase useCase,
                                                                  Context context, AuthManager authManager,
                                                                  MailAppAnalytics analytics,
                                                                  Configuration configuration, Logger logger) {
        return new AnalyzeDataAgreementViewModelDialog(useCase, context, authManager, analytics, configuration, logger);
    }
}
