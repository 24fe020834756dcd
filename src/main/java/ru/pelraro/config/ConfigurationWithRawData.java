package ru.pelraro.config;

import ru.pelraro.ads.AdConfiguration;
import ru.pelraro.ads.AdConfigurationImpl;

/**
 * The configuration in force. Until the server gives one, every setting is off.
 */
public class ConfigurationWithRawData implements Configuration {

    private final AdConfiguration adConfig = new AdConfigurationImpl();

    @Override
    public boolean isAuthTypeChangePreferenceEnabled() {
        return false;
    }

    @Override
    public boolean isCollectorsEnabled() {
        return false;
    }

    @Override
    public SocialLoginConfig getSocialLoginConfig() {
        return () -> false;
    }

    @Override
    public VkBindInSettingsConfig getVkBindInSettingsConfig() {
        return () -> false;
    }

    @Override
    public boolean isBannerDividerEnabled() {
        return false;
    }

    @Override
    public AdConfiguration getAdConfig() {
        return adConfig;
    }
}
