package ru.pelraro.config;

/**
 * The app's settings that the configuration server gives.
 */
public interface Configuration {

    boolean isAuthTypeChangePreferenceEnabled();

    boolean isCollectorsEnabled();

    SocialLoginConfig getSocialLoginConfig();

    VkBindInSettingsConfig getVkBindInSettingsConfig();

    XmailPromoConfig getXmailPromoConfig();

    interface SocialLoginConfig {
        boolean isSuperAppkitEnabled();
    }

    interface VkBindInSettingsConfig {
        boolean isEnabled();
    }

    /**
     * When the promo to move to an Xmail account may be shown: at most showCount times, with
     * showInterval milliseconds between two showings.
     */
    interface XmailPromoConfig {
        boolean isEnabled();

        int getShowCount();

        long getShowInterval();
    }
}
