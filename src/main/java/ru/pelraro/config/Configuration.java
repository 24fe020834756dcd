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

    boolean isBannerDividerEnabled();

    AdConfiguration getAdConfig();

    interface SocialLoginConfig {
        boolean isSuperAppkitEnabled();
    }

    interface VkBindInSettingsConfig {
        boolean isEnabled();
    }
}
