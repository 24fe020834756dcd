package ru.pelraro.config;

import java.util.List;
import java.util.Map;

import ru.pelraro.ads.AdConfiguration;
import ru.pelraro.android_utils.connection.BandwidthConstants;
import ru.pelraro.authorizesdk.domain.models.NewAuthSdkConfig;
import ru.pelraro.authorizesdk.domain.models.NewAuthorizationSdkConfig;

/**
 * The app's settings that the configuration server gives.
 */
public interface Configuration {

    boolean isAuthTypeChangePreferenceEnabled();

    boolean isCollectorsEnabled();

    SocialLoginConfig getSocialLoginConfig();

    VkBindInSettingsConfig getVkBindInSettingsConfig();

    XmailPromoConfig getXmailPromoConfig();

    NewUserAgreementConfig getNewUserAgreementConfig();

    AnalyzeDataAgreementConfig getAnalyzeDataAgreementConfig();

    boolean isBannerDividerEnabled();

    AdConfiguration getAdConfig();

    boolean isRegistrationEnabled();

    boolean isRegistrationHidden();

    boolean isLoginSuggestEnabled();

    String getLoginBackgroundUrl();

    boolean isSmartlockEnabled();

    String getAgreementUrl();

    boolean isSafetyVerificationEnabled();

    NewActionsConfig getNewActionsConfig();

    MailConfig getMailConfig();

    FastReplyConfig getFastReplyConfig();

    CloudConfig getCloudConfig();

    /** Whether the server's suggested short answers are offered under a message. */
    boolean isSmartReplyEnabled();

    interface SocialLoginConfig {
        boolean isSuperAppkitEnabled();

        VkidBindInLoginConfig getVkidBindInLogin();
    }

    /** The screen that offers, during sign-in, to go on with the VK ID bound to the mailbox. */
    interface VkidBindInLoginConfig {
        boolean isEnabled();

        boolean isBackBtnVisible();

        boolean isSecondaryBtnVisible();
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

    DarkThemeConfig getDarkThemeConfig();

    ForceAvatarsAndSnippetsConfig getForceAvatarsAndSnippetsConfig();

    boolean isPrivacySettingEnabled();

    boolean isThreadsCheckboxEnabled();

    boolean isArchiveActionEnabled();

    boolean isSmartSortEnabled();

    boolean isPortalToggleEnabled();

    /**
     * Whether the user may choose a dark theme, and whether from the full list of modes (with the
     * battery saver's) or the short one.
     */
    interface DarkThemeConfig {
        boolean isEnabled();

        boolean hasFullOptions();
    }

    /** Whether the avatars and snippets in the message list are forced on the user. */
    interface ForceAvatarsAndSnippetsConfig {
        ForceAvatarsAndSnippetsStrategy getAvatarsStrategy();

        ForceAvatarsAndSnippetsStrategy getSnippetsStrategy();
    }

    /** The new-actions (+) menu: its look and the actions that vibrate when tapped. */
    interface NewActionsConfig {
        /** "actions_view_type": one of ActionsViewType's names, in lower case; null when unset. */
        String getActionsViewType();

        HapticConfig getHapticConfig();

        /** "create_new_event_enabled": the menu offers a new calendar event. */
        boolean isCreateNewEventEnabled();

        enum ActionType {
            CREATE_EMAIL, DICTATE_EMAIL, CREATE_CALL, CREATE_EVENT, CREATE_TASK, TO_MYSELF, CREATE_NOTE
        }

        interface HapticConfig {
            java.util.Set<ActionType> getActionWithHaptic();

            /** The HapticFeedbackConstants value to perform. */
            int getHapticFeedbackValue();
        }
    }

    /** Where the fast reply panel is on: under a message, under a thread. */
    interface FastReplyConfig {
        boolean isEnabledInMail();

        boolean isEnabledInThread();
    }

    /** The settings of the message screen. */
    interface MailConfig {
        CategoryFeedbackConfig getCategoryFeedbackConfig();
    }

    /** The plate that asks whether a message's category is right. */
    interface CategoryFeedbackConfig {
        boolean isEnabled();

        /** The plate types that may be shown. */
        java.util.List<Integer> plateValues();

        /** At most one plate a day. */
        boolean isFrequencyLimited();
    }

    boolean isReportBugInAccountDrawerEnabled();

    Map<String, String> getDynamicStrings();

    SwipeSortConfig getSwipeSort();

    String getCleanMasterUrl();

    String getCovidUrl();

    boolean isMarusiaAndCallsDisabled();

    /**
     * Whether the voice assistant's promo popup may be offered (marusia.marusia_show_promo_popup).
     */
    boolean isMarusiaPromoPopupEnabled();

    XmailMigrationEntryPointExp getXmailMigrationEntryPointExp();

    interface SwipeSortConfig {
        boolean getEnabled();
    }

    /** Where the account menu offers the move to an Xmail account; EXP3 also in the sign-out rows. */
    enum XmailMigrationEntryPointExp {
        NONE, EXP1, EXP2, EXP3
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

    BandwidthConstants getBandwidthConstants();

    MailListLoadConfig getMailListLoadConfig();

    OkTracerConfig getOkTracerConfig();

    List<String> getMarketingParamsForSendToAnalytics();

    ShrinkConfig getShrinkConfig();

    boolean getNeedUseStubCookieSetter();

    List<RelocationAgreementConfig> getRelocationAgreementConfigs();

    /**
     * The name of the account relocation in force, or null when none is.
     */
    String getActualRelocationKey();

    NewAuthSdkConfig getNewAuthSdkConfig();

    NewAuthorizationSdkConfig getNewAuthorizationSdkConfig();

    boolean isNewExternalAuthEnabled();

    /**
     * How the message list loads: messages in one page, in one bucket, and whether it loads on
     * until the page is full.
     */
    interface MailListLoadConfig {
        int getOnePageLimit();

        int getBucketSize();

        boolean isLoadMoreToLimit();
    }

    interface OkTracerConfig {
        boolean getSamplingProfiling();
    }

    /** The settings of the database shrink. */
    interface ShrinkConfig {
    }

    /** An account relocation that the app offers, by name. */
    interface RelocationAgreementConfig {
        String getName();
    }
}
