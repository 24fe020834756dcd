package ru.pelraro.config;

import ru.pelraro.ads.AdConfiguration;

/**
 * The app's settings that the configuration server gives.
 */
public interface Configuration {

    boolean isAuthTypeChangePreferenceEnabled();

    boolean isCollectorsEnabled();

    SocialLoginConfig getSocialLoginConfig();

    VkBindInSettingsConfig getVkBindInSettingsConfig();

    NewUserAgreementConfig getNewUserAgreementConfig();

    AnalyzeDataAgreementConfig getAnalyzeDataAgreementConfig();

    boolean isBannerDividerEnabled();

    AdConfiguration getAdConfig();

    interface SocialLoginConfig {
        boolean isSuperAppkitEnabled();
    }

    interface VkBindInSettingsConfig {
        boolean isEnabled();
    }

    interface NewUserAgreementConfig {
        boolean isEnabled();

        String getDetailsUrl();

        /**
         * Milliseconds to wait before the notice is tried again when it could not be shown.
         */
        long getRetryToNotifyTime();
    }

    interface AnalyzeDataAgreementConfig {
        boolean isEnabled();

        boolean getShowImage();

        String getHelpUrl();

        AgreementButton getFirstAgreementButton();

        AgreementButton getSecondAgreementButton();

        LocalizedStrings getAnalyzeDataStrings();

        interface AgreementButton {
            AnalyzeDataAgreementButtonType getType();

            boolean isVisible();
        }

        enum AnalyzeDataAgreementButtonType {
            POSITIVE, NEGATIVE
        }
    }
}
