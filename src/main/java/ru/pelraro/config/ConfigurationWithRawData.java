package ru.pelraro.config;

/**
 * The configuration in force. Until the server gives one, every setting is off.
 */
public class ConfigurationWithRawData implements Configuration {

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
    public XmailPromoConfig getXmailPromoConfig() {
        return new XmailPromoConfig() {
            @Override
            public boolean isEnabled() {
                return false;
            }

            @Override
            public int getShowCount() {
                return 0;
            }

            @Override
            public long getShowInterval() {
                return 0;
            }
        };
    }
}
