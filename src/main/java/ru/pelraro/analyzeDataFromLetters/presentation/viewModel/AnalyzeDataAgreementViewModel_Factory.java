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
    private Provider<AuthManager> authManagerProvider;

    private Provider<MailAppAnalytics> analyticsProvider;

    private Provider<GetAnalyzeDataAgreementInteractor> interactorProvider;

    private Provider<Logger> loggerProvider;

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
