/*
 * Fills the configuration and mailFeature fields of an AnalyzeDataAgreementDialog from outside the
 * class, with one static method per field. The graph can therefore set them after the dialog
 * exists rather than through its constructor.
 */
package ru.pelraro.analyzeDataFromLetters.presentation.dialog;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

import ru.pelraro.config.Configuration;
import ru.pelraro.portal.features.MailFeature;

@DaggerGenerated
@QualifierMetadata
public final class AnalyzeDataAgreementDialog_MembersInjector implements MembersInjector<AnalyzeDataAgreementDialog> {
    private final Provider<Configuration> configurationProvider;

    private final Provider<MailFeature> mailFeatureProvider;

    public AnalyzeDataAgreementDialog_MembersInjector(Provider<Configuration> configurationProvider,
                                                      Provider<MailFeature> mailFeatureProvider) {
        this.configurationProvider = configurationProvider;
        this.mailFeatureProvider = mailFeatureProvider;
    }

    public static MembersInjector<AnalyzeDataAgreementDialog> create(Provider<Configuration> configurationProvider,
                                                                     Provider<MailFeature> mailFeatureProvider) {
        return new AnalyzeDataAgreementDialog_MembersInjector(configurationProvider, mailFeatureProvider);
    }

    @Override
    public void injectMembers(AnalyzeDataAgreementDialog instance) {
        injectConfiguration(instance, configurationProvider.get());
        injectMailFeature(instance, mailFeatureProvider.get());
    }

    /**
     * Each injector writes its field directly, replacing any value it already held.
     */
    public static void injectConfiguration(AnalyzeDataAgreementDialog instance,
                                           Configuration configuration) {
        instance.configuration = configuration;
    }

    public static void injectMailFeature(AnalyzeDataAgreementDialog instance, MailFeature mailFeature) {
        instance.mailFeature = mailFeature;
    }
}
