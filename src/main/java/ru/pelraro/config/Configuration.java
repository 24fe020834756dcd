package ru.pelraro.config;

import java.util.Map;

import ru.pelraro.ads.AdConfiguration;

/**
 * The app's settings that the configuration server gives.
 */
public interface Configuration {

    boolean isAuthTypeChangePreferenceEnabled();

    boolean isCollectorsEnabled();

    SocialLoginConfig getSocialLoginConfig();

    VkBindInSettingsConfig getVkBindInSettingsConfig();

    boolean isBannerDividerEnabled();

    AdConfiguration getAdConfig();

    boolean isRegistrationEnabled();

    boolean isRegistrationHidden();

    boolean isLoginSuggestEnabled();

    String getLoginBackgroundUrl();

    boolean isSmartlockEnabled();

    String getAgreementUrl();

    Map<String, String> getDynamicStrings();

    interface SocialLoginConfig {
        boolean isSuperAppkitEnabled();
    }

    interface VkBindInSettingsConfig {
        boolean isEnabled();
    }
}
