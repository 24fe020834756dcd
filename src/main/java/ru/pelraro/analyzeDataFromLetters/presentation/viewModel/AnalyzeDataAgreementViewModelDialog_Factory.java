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
    private Provider<UpdateAnalyzeDataAgreementUseCase> useCaseProvider;

    private Provider<Context> contextProvider;

    private Provider<AuthManager> authManagerProvider;

    private Provider<MailAppAnalytics> analyticsProvider;

    private Provider<Configuration> configurationProvider;

    private Provider<Logger> loggerProvider;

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
