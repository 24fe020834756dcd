package ru.pelraro.config;

/**
 * The app's settings that the configuration server gives.
 */
public interface Configuration {

    boolean isAuthTypeChangePreferenceEnabled();

    boolean isCollectorsEnabled();

    SocialLoginConfig getSocialLoginConfig();

    VkBindInSettingsConfig getVkBindInSettingsConfig();

    interface SocialLoginConfig {
        boolean isSuperAppkitEnabled();
    }

    interface VkBindInSettingsConfig {
        boolean isEnabled();
    }
}
