/*
 * Fills the configuration and mailFeature fields of an AnalyzeDataAgreementDialog from outside the
 * class, with one static method per field. The graph can therefore set them after the dialog
 * exists rather than through its constructor.
 */
package ru.pelraro.analyzeDataFromLetters.presentation.dialog;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

import ru.pelraro.config.Configuration;
import ru.pelraro.portal.features.MailFeature;

@DaggerGenerated
@QualifierMetadata
public final class AnalyzeDataAgreementDialog_MembersInjector implements MembersInjector<AnalyzeDataAgreementDialog> {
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
