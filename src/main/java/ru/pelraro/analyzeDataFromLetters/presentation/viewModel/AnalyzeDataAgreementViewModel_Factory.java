/*
 * Builds AnalyzeDataAgreementViewModel objects from four providers: the auth manager, analytics, a
 * GetAnalyzeDataAgreementInteractor and a logger. Unlike the dialog view model factory in the same
 * package, it needs no Context, configuration or update use case.
 */
package ru.pelraro.analyzeDataFromLetters.presentation.viewModel;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import ru.pelraro.analytics.MailAppAnalytics;
import ru.pelraro.analyzeDataFromLetters.domain.useCase.GetAnalyzeDataAgreementInteractor;
import ru.pelraro.kit.auth.AuthManager;
import ru.pelraro.util.log.Logger;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class AnalyzeDataAgreementViewModel_Factory implements Factory<AnalyzeDataAgreementViewModel> {
    private final Provider<AuthManager> authManagerProvider;

    private final Provider<MailAppAnalytics> analyticsProvider;

    private final Provider<GetAnalyzeDataAgreementInteractor> interactorProvider;

    private final Provider<Logger> loggerProvider;

    public AnalyzeDataAgreementViewModel_Factory(Provider<AuthManager> authManagerProvider,
                                                 Provider<MailAppAnalytics> analyticsProvider,
                                                 Provider<GetAnalyzeDataAgreementInteractor> interactorProvider,
                                                 Provider<Logger> loggerProvider) {
        this.authManagerProvider = authManagerProvider;
        this.analyticsProvider = analyticsProvider;
        this.interactorProvider = interactorProvider;
        this.loggerProvider = loggerProvider;
    }

    public static AnalyzeDataAgreementViewModel_Factory create(Provider<AuthManager> authManagerProvider,
                                                               Provider<MailAppAnalytics> analyticsProvider,
                                                               Provider<GetAnalyzeDataAgreementInteractor> interactorProvider,
                                                               Provider<Logger> loggerProvider) {
        return new AnalyzeDataAgreementViewModel_Factory(authManagerProvider, analyticsProvider, interactorProvider,
                loggerProvider);
    }

    @Override
    public AnalyzeDataAgreementViewModel get() {
        // Each call produces a fresh view model from the values the providers return at that
        // moment.
        return newInstance(authManagerProvider.get(), analyticsProvider.get(), interactorProvider.get(), loggerProvider.get());
    }

    /**
     * Static bridge to the constructor, with parameters in constructor order.
     */
    public static AnalyzeDataAgreementViewModel newInstance(AuthManager authManager,
                                                            MailAppAnalytics analytics,
                                                            GetAnalyzeDataAgreementInteractor interactor,
                                                            Logger logger) {
        return new AnalyzeDataAgreementViewModel(authManager, analytics, interactor, logger);
    }
}
