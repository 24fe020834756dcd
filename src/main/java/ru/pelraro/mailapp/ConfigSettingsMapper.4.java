/*
 * Copies one configuration snapshot into a flexible settings tree, field by field, under the
 * tree's "config" node. Every leaf gets two writes. Its value comes from a getter on the remote
 * DTO, and its presence flag comes from the matching has-method on the local DTO, so the tree can
 * hold a value while reporting it as absent. Nested DTO sections are mirrored by nested strict
 * objects, each walked the same way, and two map-shaped sections become free objects whose
 * children are created from the remote map's keys. The tree passed in is changed in place and
 * nothing is returned. After every block is written, the same three arguments go on to
 * mapConfigurationChanges.
 */
package ru.pelraro.mailapp;

import java.util.Map;

import ru.pelraro.flexsettings.field.FreeObjectField;
import ru.pelraro.flexsettings.field.ObjectField;
import ru.pelraro.flexsettings.field.StrictObjectField;

/**
 * Has no fields and keeps no state of its own. All state lives in the settings tree and the two
 * DTOs the caller passes, so the mapper needs no instance and no set-up call before its static
 * routine is used.
 */
public class ConfigSettingsMapper {

    // Each setting takes its value from the first configuration and its presence flag from the second one.
    public static void buildConfigFields(StrictObjectField settings, DTOConfiguration remoteConfiguration, DTOConfiguration localConfiguration){
        // This lookup and the two on the next lines only read, and each one dereferences an
        // argument. A null settings tree or a null configuration therefore throws
        // NullPointerException before this method has written any value or flag.
        ObjectField rootNode = settings.getField("config").asStrictObject();
        // From here on localConfig and its sections are used only through has-methods. They decide
        // which keys the tree reports as set, never what those keys hold.
        DTOConfiguration.Config localConfig = localConfiguration.getConfig();
        // remoteConfig and its sections feed every setValue below. That includes keys the local
        // side marks as absent, so each of those keys still receives the remote value.
        DTOConfiguration.Config remoteConfig = remoteConfiguration.getConfig();

        // Every section block follows one pattern. It fetches the child strict object by key,
        // fetches the same section from both DTOs, flags the object from the local parent's
        // has-method, then writes each leaf's value from the remote section and its presence from
        // the local one.
        StrictObjectField subscription = rootNode.getField("subscription").asStrictObject();
        DTOConfiguration.Config.Subscription rmSubscription = remoteConfig.getSubscription();
        DTOConfiguration.Config.Subscription lcSubscription = localConfig.getSubscription();
            // The object's own flag does not gate the writes below; they run whatever this flag
            // is. A child can therefore end up flagged present under a parent flagged absent when
            // the local has-methods disagree, and nothing here reconciles the two.
            subscription.setPresent(localConfig.hasSubscription());
            // The nesting copies the DTO layout: attach_size_lock sits inside subscription in the
            // tree, just as AttachSizeLock is read from the Subscription section of each snapshot.
            StrictObjectField attachSizeLock = subscription.getField("attach_size_lock").asStrictObject();
            DTOConfiguration.Config.Subscription.AttachSizeLock rmAttachSizeLock = rmSubscription.getAttachSizeLock();
            DTOConfiguration.Config.Subscription.AttachSizeLock lcAttachSizeLock = lcSubscription.getAttachSizeLock();
                // The nested object's presence comes from the local parent section,
                // lcSubscription, because the has-method for a section lives on its parent. The
                // nested local object lcAttachSizeLock only supplies the flags of its own leaves.
                attachSizeLock.setPresent(lcSubscription.hasAttachSizeLock());
                // Example: a remote limit of 10 with local hasLimit false leaves limit holding 10
                // but flagged absent. A remote 0 with hasLimit true gives a present 0. The value
                // and the flag never influence each other in this method.
                attachSizeLock.getField("limit").asInt().setValue(rmAttachSizeLock.getLimit());
                // The key is looked up a second time for the flag. Both lookups must use the same
                // string, because a mismatch would send the value to one field and the flag to
                // another without any error here.
                attachSizeLock.getField("limit").setPresent(lcAttachSizeLock.hasLimit());
                // String leaves go through asString, and whatever the remote getter returns is
                // passed to setValue as is. No trimming, validation or URL check happens in this
                // method.
                attachSizeLock.getField("promo_action_url").asString().setValue(rmAttachSizeLock.getPromoActionUrl());
                attachSizeLock.getField("promo_action_url").setPresent(lcAttachSizeLock.hasPromoActionUrl());


        // Calls is a flat section of boolean, string and int leaves with no nested objects. Each
        // leaf is flagged from lcCalls, and the section object itself is flagged from the local
        // root config.
        StrictObjectField calls = rootNode.getField("calls").asStrictObject();
        DTOConfiguration.Config.Calls rmCalls = remoteConfig.getCalls();
        DTOConfiguration.Config.Calls lcCalls = localConfig.getCalls();
        calls.setPresent(localConfig.hasCalls());
        // For every leaf, setValue comes before setPresent. The last presence-related call on a
        // leaf is therefore the local has-flag, whatever the value write itself may do to the
        // field.
        calls.getField("link_enabled").asBoolean().setValue(rmCalls.isLinkEnabled());
        calls.getField("link_enabled").setPresent(lcCalls.hasLinkEnabled());
        calls.getField("popup_enabled").asBoolean().setValue(rmCalls.isPopupEnabled());
        calls.getField("popup_enabled").setPresent(lcCalls.hasPopupEnabled());
        calls.getField("account_menu_enabled").asBoolean().setValue(rmCalls.isAccountMenuEnabled());
        calls.getField("account_menu_enabled").setPresent(lcCalls.hasAccountMenuEnabled());
        calls.getField("viewfinder_enabled").asBoolean().setValue(rmCalls.isViewfinderEnabled());
        calls.getField("viewfinder_enabled").setPresent(lcCalls.hasViewfinderEnabled());
        // video_priority is the only string leaf in this section. The remote string is stored
        // unchanged, so any set of allowed values is enforced, if at all, by the code that reads
        // the tree.
        calls.getField("video_priority").asString().setValue(rmCalls.getVideoPriority());
        calls.getField("video_priority").setPresent(lcCalls.hasVideoPriority());
        calls.getField("join_enabled").asBoolean().setValue(rmCalls.isJoinEnabled());
        calls.getField("join_enabled").setPresent(lcCalls.hasJoinEnabled());
        calls.getField("chat_enabled").asBoolean().setValue(rmCalls.isChatEnabled());
        calls.getField("chat_enabled").setPresent(lcCalls.hasChatEnabled());
        calls.getField("quality_survey_enabled").asBoolean().setValue(rmCalls.isQualitySurveyEnabled());
        calls.getField("quality_survey_enabled").setPresent(lcCalls.hasQualitySurveyEnabled());
        calls.getField("p2p_enabled").asBoolean().setValue(rmCalls.isP2pEnabled());
        calls.getField("p2p_enabled").setPresent(lcCalls.hasP2pEnabled());
        calls.getField("p2p_outgoing_enabled").asBoolean().setValue(rmCalls.isP2pOutgoingEnabled());
        calls.getField("p2p_outgoing_enabled").setPresent(lcCalls.hasP2pOutgoingEnabled());
        // Read through asInt, whereas several later timeouts, such as dialog_timeout, go through
        // asLong. The accessor is chosen per key, not by a naming rule, so check the neighbouring
        // code for the same key before changing one.
        calls.getField("p2p_ringing_timeout").asInt().setValue(rmCalls.getP2pRingingTimeout());
        calls.getField("p2p_ringing_timeout").setPresent(lcCalls.hasP2pRingingTimeout());

        // Top-level leaves skip the section step: the value comes straight from a remoteConfig
        // getter, the flag from a localConfig has-method, and rootNode is the parent for both
        // lookups.
        rootNode.getField("marusia_and_calls_disabled").asBoolean().setValue(remoteConfig.isMarusiaAndCallsDisabled());
        rootNode.getField("marusia_and_calls_disabled").setPresent(localConfig.hasMarusiaAndCallsDisabled());

        // Same section pattern with two leaves. update_period is copied as a bare int, and no unit
        // or range is applied to it in this method.
        StrictObjectField callerIdentification = rootNode.getField("caller_identification").asStrictObject();
        DTOConfiguration.Config.CallerIdentification rmCallerIdentification = remoteConfig.getCallerIdentification();
        DTOConfiguration.Config.CallerIdentification lcCallerIdentification = localConfig.getCallerIdentification();
        callerIdentification.setPresent(localConfig.hasCallerIdentification());
        callerIdentification.getField("notification_enabled").asBoolean().setValue(rmCallerIdentification.isNotificationEnabled());
        callerIdentification.getField("notification_enabled").setPresent(lcCallerIdentification.hasNotificationEnabled());
        callerIdentification.getField("update_period").asInt().setValue(rmCallerIdentification.getUpdatePeriod());
        callerIdentification.getField("update_period").setPresent(lcCallerIdentification.hasUpdatePeriod());

        // A bare int under the root. For example, a remote value of 3 is stored as 3 whatever the
        // local flag is, and only the flag tells readers of the tree whether that 3 counts as set.
        rootNode.getField("max_nesting_folders_level").asInt().setValue(remoteConfig.getMaxNestingFoldersLevel());
        rootNode.getField("max_nesting_folders_level").setPresent(localConfig.hasMaxNestingFoldersLevel());


        // A two-level section: contact_card is flagged from the local root, while its only child
        // object, contact_card_actions, is flagged from lcContactCard. The child's two string
        // leaves take their flags from the nested local object.
        StrictObjectField contactCard = rootNode.getField("contact_card").asStrictObject();
        DTOConfiguration.Config.ContactCard rmContactCard = remoteConfig.getContactCard();
        DTOConfiguration.Config.ContactCard lcContactCard = localConfig.getContactCard();
        contactCard.setPresent(localConfig.hasContactCard());
        StrictObjectField contactCardActions = contactCard.getField("contact_card_actions").asStrictObject();
        DTOConfiguration.Config.ContactCard.ContactCardActions rmContactCardActions = rmContactCard.getContactCardActions();
        DTOConfiguration.Config.ContactCard.ContactCardActions lcContactCardActions = lcContactCard.getContactCardActions();
            // The deeper indentation only marks nesting. Control flow is the same straight line as
            // everywhere else in this method, with no conditions or loops around these writes.
            contactCardActions.setPresent(lcContactCard.hasContactCardActions());
            // main and secondary are plain strings copied from the remote nested object. An empty
            // remote string is stored as an empty string, not skipped.
            contactCardActions.getField("main").asString().setValue(rmContactCardActions.getMain());
            contactCardActions.getField("main").setPresent(lcContactCardActions.hasMain());
            contactCardActions.getField("secondary").asString().setValue(rmContactCardActions.getSecondary());
            contactCardActions.getField("secondary").setPresent(lcContactCardActions.hasSecondary());

        // This payment section mixes the direct leaf merchant_id with the nested payment_plates
        // object. The leaf is written before the nested object is fetched, though nothing later
        // depends on that order.
        StrictObjectField googlePay = rootNode.getField("google_pay").asStrictObject();
        DTOConfiguration.Config.GooglePay rmGooglePay = remoteConfig.getGooglePay();
        DTOConfiguration.Config.GooglePay lcGooglePay = localConfig.getGooglePay();
        googlePay.setPresent(localConfig.hasGooglePay());
        googlePay.getField("merchant_id").asString().setValue(rmGooglePay.getMerchantId());
        googlePay.getField("merchant_id").setPresent(lcGooglePay.hasMerchantId());
        // payment_plates is flagged from lcGooglePay, while its four leaves are flagged from the
        // nested local plates object, lcPaymentPlates.
        StrictObjectField paymentPlates = googlePay.getField("payment_plates").asStrictObject();
        DTOConfiguration.Config.GooglePay.PaymentPlates rmPaymentPlates = rmGooglePay.getPaymentPlates();
        DTOConfiguration.Config.GooglePay.PaymentPlates lcPaymentPlates = lcGooglePay.getPaymentPlates();
            paymentPlates.setPresent(lcGooglePay.hasPaymentPlates());
            // Two boolean leaves followed by two string leaves. Each keeps its own local flag, so
            // for example allow_credit_card_fallback can be present while
            // force_google_pay_button_on_plate is absent.
            paymentPlates.getField("force_google_pay_button_on_plate").asBoolean().setValue(rmPaymentPlates.isForceGooglePayButtonOnPlate());
            paymentPlates.getField("force_google_pay_button_on_plate").setPresent(lcPaymentPlates.hasForceGooglePayButtonOnPlate());
            paymentPlates.getField("allow_credit_card_fallback").asBoolean().setValue(rmPaymentPlates.isAllowCreditCardFallback());
            paymentPlates.getField("allow_credit_card_fallback").setPresent(lcPaymentPlates.hasAllowCreditCardFallback());
            paymentPlates.getField("gateway_merchant_id").asString().setValue(rmPaymentPlates.getGatewayMerchantId());
            paymentPlates.getField("gateway_merchant_id").setPresent(lcPaymentPlates.hasGatewayMerchantId());
            // filter_merchants is stored as a single string. If it carries several entries,
            // splitting them is left to whatever reads the tree; this method does not parse it.
            paymentPlates.getField("filter_merchants").asString().setValue(rmPaymentPlates.getFilterMerchants());
            paymentPlates.getField("filter_merchants").setPresent(lcPaymentPlates.hasFilterMerchants());


        // Another top-level boolean. A remote false with local hasArchiveActionEnabled true yields
        // a present false, which differs from an absent false for any reader that checks presence.
        rootNode.getField("archive_action_enabled").asBoolean().setValue(remoteConfig.isArchiveActionEnabled());
        rootNode.getField("archive_action_enabled").setPresent(localConfig.hasArchiveActionEnabled());


        // Four leaves of mixed types under one strict object flagged from the local root config:
        // three booleans and the default_action string.
        StrictObjectField quickActionSwipeRight = rootNode.getField("quick_action_swipe_right").asStrictObject();
        DTOConfiguration.Config.QuickActionSwipeRight rmQuickActionSwipeRight = remoteConfig.getQuickActionSwipeRight();
        DTOConfiguration.Config.QuickActionSwipeRight lcQuickActionSwipeRight = localConfig.getQuickActionSwipeRight();
            quickActionSwipeRight.setPresent(localConfig.hasQuickActionSwipeRight());
            quickActionSwipeRight.getField("enabled").asBoolean().setValue(rmQuickActionSwipeRight.isEnabled());
            quickActionSwipeRight.getField("enabled").setPresent(lcQuickActionSwipeRight.hasEnabled());
            quickActionSwipeRight.getField("vibrate").asBoolean().setValue(rmQuickActionSwipeRight.isVibrate());
            quickActionSwipeRight.getField("vibrate").setPresent(lcQuickActionSwipeRight.hasVibrate());
            // default_action is copied as the raw remote string. Nothing here maps it onto an enum
            // or checks it against a list of allowed actions.
            quickActionSwipeRight.getField("default_action").asString().setValue(rmQuickActionSwipeRight.getDefaultAction());
            quickActionSwipeRight.getField("default_action").setPresent(lcQuickActionSwipeRight.hasDefaultAction());
            quickActionSwipeRight.getField("enabled_for_custom_archive_folders").asBoolean().setValue(rmQuickActionSwipeRight.isEnabledForCustomArchiveFolders());
            quickActionSwipeRight.getField("enabled_for_custom_archive_folders").setPresent(lcQuickActionSwipeRight.hasEnabledForCustomArchiveFolders());

        // All four leaves of this section are strings. usage and url_type are therefore stored as
        // raw text, and turning them into modes is left to the code that reads the tree.
        StrictObjectField miniApps = rootNode.getField("miniapps").asStrictObject();
        DTOConfiguration.Config.Miniapps rmMiniapps = remoteConfig.getMiniapps();
        DTOConfiguration.Config.Miniapps lcMiniapps = localConfig.getMiniapps();
            miniApps.setPresent(localConfig.hasMiniapps());
            miniApps.getField("usage").asString().setValue(rmMiniapps.getUsage());
            miniApps.getField("usage").setPresent(lcMiniapps.hasUsage());
            miniApps.getField("miniapps_catalog_in_more_tab_usage").asString().setValue(rmMiniapps.getMiniappsCatalogInMoreTabUsage());
            miniApps.getField("miniapps_catalog_in_more_tab_usage").setPresent(lcMiniapps.hasMiniappsCatalogInMoreTabUsage());
            miniApps.getField("app_url").asString().setValue(rmMiniapps.getAppUrl());
            miniApps.getField("app_url").setPresent(lcMiniapps.hasAppUrl());
            miniApps.getField("url_type").asString().setValue(rmMiniapps.getUrlType());
            miniApps.getField("url_type").setPresent(lcMiniapps.hasUrlType());


        // A run of top-level booleans with no grouping object follows. Each pairs a remote
        // is-getter with the local has-getter of the same stem, and the value write is split over
        // two lines only for length.
        rootNode.getField("use_supervisor_job_in_workers").asBoolean()
                .setValue(remoteConfig.isUseSupervisorJobInWorkers());
        rootNode.getField("use_supervisor_job_in_workers").setPresent(localConfig.hasUseSupervisorJobInWorkers());

        rootNode.getField("refresh_notifications_on_start_enabled").asBoolean()
                .setValue(remoteConfig.isRefreshNotificationsOnStartEnabled());
        rootNode.getField("refresh_notifications_on_start_enabled").setPresent(localConfig.hasRefreshNotificationsOnStartEnabled());

        rootNode.getField("analytic_of_sending_open_and_ack_enabled").asBoolean()
                .setValue(remoteConfig.isAnalyticOfSendingOpenAndAckEnabled());
        rootNode.getField("analytic_of_sending_open_and_ack_enabled").setPresent(localConfig.hasAnalyticOfSendingOpenAndAckEnabled());


        // These root-level booleans are independent of each other. Each write touches only its own
        // key, so their order in this run has no effect on the result.
        rootNode.getField("remove_battery_change_receiver").asBoolean()
                .setValue(remoteConfig.isRemoveBatteryChangeReceiver());
        rootNode.getField("remove_battery_change_receiver").setPresent(localConfig.hasRemoveBatteryChangeReceiver());
        rootNode.getField("remove_switch_to_mpop").asBoolean()
                .setValue(remoteConfig.isRemoveSwitchToMpop());
        rootNode.getField("remove_switch_to_mpop").setPresent(localConfig.hasRemoveSwitchToMpop());
        rootNode.getField("migration_from_mpop_to_oauth_enabled").asBoolean()
                .setValue(remoteConfig.isMigrationFromMpopToOauthEnabled());
        rootNode.getField("migration_from_mpop_to_oauth_enabled").setPresent(localConfig.hasMigrationFromMpopToOauthEnabled());
        rootNode.getField("child_registration_fix_enabled").asBoolean()
                .setValue(remoteConfig.isChildRegistrationFixEnabled());
        rootNode.getField("child_registration_fix_enabled").setPresent(localConfig.hasChildRegistrationFixEnabled());
        rootNode.getField("debug_analytics_of_migration_from_mpop_enabled").asBoolean()
                .setValue(remoteConfig.isDebugAnalyticsOfMigrationFromMpopEnabled());
        rootNode.getField("debug_analytics_of_migration_from_mpop_enabled").setPresent(localConfig.hasDebugAnalyticsOfMigrationFromMpopEnabled());


        rootNode.getField("fix_vk_account_break_refresh_token_enabled").asBoolean()
                .setValue(remoteConfig.isFixVkAccountBreakRefreshTokenEnabled());
        rootNode.getField("fix_vk_account_break_refresh_token_enabled").setPresent(localConfig.hasFixVkAccountBreakRefreshTokenEnabled());



        // The dogfooding section holds three booleans, four strings and one long. It is flagged
        // from the local root config, and every leaf is flagged from lcDogFood.
        StrictObjectField dogFood = rootNode.getField("dogfooding").asStrictObject();
        DTOConfiguration.Config.Dogfooding rmDogFood = remoteConfig.getDogfooding();
        DTOConfiguration.Config.Dogfooding lcDogFood = localConfig.getDogfooding();
            dogFood.setPresent(localConfig.hasDogfooding());
            dogFood.getField("dogfooding_enabled").asBoolean().setValue(rmDogFood.isDogfoodingEnabled());
            dogFood.getField("dogfooding_enabled").setPresent(lcDogFood.hasDogfoodingEnabled());
            dogFood.getField("dogfooding_text").asString().setValue(rmDogFood.getDogfoodingText());
            dogFood.getField("dogfooding_text").setPresent(lcDogFood.hasDogfoodingText());
            dogFood.getField("open_text").asString().setValue(rmDogFood.getOpenText());
            dogFood.getField("open_text").setPresent(lcDogFood.hasOpenText());
            dogFood.getField("close_text").asString().setValue(rmDogFood.getCloseText());
            dogFood.getField("close_text").setPresent(lcDogFood.hasCloseText());
           // Despite the different indentation, this line is part of the same dogfooding block and
           // writes to the same dogFood object as its neighbours.
           dogFood.getField("dogfooding_force").asBoolean().setValue(rmDogFood.isDogfoodingForce());
            dogFood.getField("dogfooding_force").setPresent(lcDogFood.hasDogfoodingForce());
            dogFood.getField("dogfooding_url").asString().setValue(rmDogFood.getDogfoodingUrl());
            dogFood.getField("dogfooding_url").setPresent(lcDogFood.hasDogfoodingUrl());
            // dialog_timeout is the only long leaf in this section and goes through asLong. A
            // remote 5000 is stored as 5000L with no unit conversion.
            dogFood.getField("dialog_timeout").asLong().setValue(rmDogFood.getDialogTimeout());
            dogFood.getField("dialog_timeout").setPresent(lcDogFood.hasDialogTimeout());


        rootNode.getField("byte_enabled").asBoolean().setValue(remoteConfig.isByteEnabled());
        rootNode.getField("byte_enabled").setPresent(localConfig.hasByteEnabled());

        // The release-fetcher section has two booleans, the releases_info_url string and the
        // update_delay long. Each is flagged from the nested local ReleaseFetcher.
        StrictObjectField releaseFetcher = rootNode.getField("release_fetcher").asStrictObject();
        DTOConfiguration.Config.ReleaseFetcher rmReleaseFetcher = remoteConfig.getReleaseFetcher();
        DTOConfiguration.Config.ReleaseFetcher lcReleaseFetcher = localConfig.getReleaseFetcher();
            releaseFetcher.setPresent(localConfig.hasReleaseFetcher());
            releaseFetcher.getField("enabled").asBoolean().setValue(rmReleaseFetcher.isEnabled());
            releaseFetcher.getField("enabled").setPresent(lcReleaseFetcher.hasEnabled());
            releaseFetcher.getField("releases_info_url").asString().setValue(rmReleaseFetcher.getReleasesInfoUrl());
            releaseFetcher.getField("releases_info_url").setPresent(lcReleaseFetcher.hasReleasesInfoUrl());
            releaseFetcher.getField("with_actual").asBoolean().setValue(rmReleaseFetcher.isWithActual());
            releaseFetcher.getField("with_actual").setPresent(lcReleaseFetcher.hasWithActual());
            // update_delay is passed as a long. A remote value of 0 is still written and is
            // flagged present whenever the local snapshot has the field.
            releaseFetcher.getField("update_delay").asLong().setValue(rmReleaseFetcher.getUpdateDelay());
            releaseFetcher.getField("update_delay").setPresent(lcReleaseFetcher.hasUpdateDelay());


        // Three more top-level booleans follow, each a single value-and-flag pair on rootNode with
        // no section object between.
        rootNode.getField("use_release_fetcher_beta_check_for_omicron").asBoolean().setValue(remoteConfig.isUseReleaseFetcherBetaCheckForOmicron());
        rootNode.getField("use_release_fetcher_beta_check_for_omicron").setPresent(localConfig.hasUseReleaseFetcherBetaCheckForOmicron());

        rootNode.getField("mail_postpone_loader_enabled").asBoolean().setValue(remoteConfig.isMailPostponeLoaderEnabled());
        rootNode.getField("mail_postpone_loader_enabled").setPresent(localConfig.hasMailPostponeLoaderEnabled());

        rootNode.getField("mail_postpone_viewer_enabled").asBoolean().setValue(remoteConfig.isMailPostponeViewerEnabled());
        rootNode.getField("mail_postpone_viewer_enabled").setPresent(localConfig.hasMailPostponeViewerEnabled());


        // The largest flat section in the tree: nineteen leaves under one strict object with no
        // further nesting. All four accessors, asBoolean, asString, asInt and asLong, appear side
        // by side, so each key's accessor has to be checked on its own.
        StrictObjectField huaweiWebViewError = rootNode.getField("huawei_webview_error").asStrictObject();
        DTOConfiguration.Config.HuaweiWebviewError rmHuaweiWebViewError = remoteConfig.getHuaweiWebviewError();
        DTOConfiguration.Config.HuaweiWebviewError lcHuaweiWebViewError = localConfig.getHuaweiWebviewError();
            huaweiWebViewError.setPresent(localConfig.hasHuaweiWebviewError());
            huaweiWebViewError.getField("dialog_enabled").asBoolean().setValue(rmHuaweiWebViewError.isDialogEnabled());
            huaweiWebViewError.getField("dialog_enabled").setPresent(lcHuaweiWebViewError.hasDialogEnabled());
            huaweiWebViewError.getField("dialog_title").asString().setValue(rmHuaweiWebViewError.getDialogTitle());
            huaweiWebViewError.getField("dialog_title").setPresent(lcHuaweiWebViewError.hasDialogTitle());
            huaweiWebViewError.getField("dialog_text").asString().setValue(rmHuaweiWebViewError.getDialogText());
            huaweiWebViewError.getField("dialog_text").setPresent(lcHuaweiWebViewError.hasDialogText());
            // timeout and the two web_view timeouts here are ints, while the loading delay further
            // down in this section is a long. The accessor is fixed per key.
            huaweiWebViewError.getField("timeout").asInt().setValue(rmHuaweiWebViewError.getTimeout());
            huaweiWebViewError.getField("timeout").setPresent(lcHuaweiWebViewError.hasTimeout());
            huaweiWebViewError.getField("web_view_init_timeout").asInt().setValue(rmHuaweiWebViewError.getWebViewInitTimeout());
            huaweiWebViewError.getField("web_view_init_timeout").setPresent(lcHuaweiWebViewError.hasWebViewInitTimeout());
            huaweiWebViewError.getField("web_view_doesnt_work_timeout").asInt().setValue(rmHuaweiWebViewError.getWebViewDoesntWorkTimeout());
           // Only the indentation differs on this line; it still sets the flag of
           // web_view_doesnt_work_timeout from the local section.
           huaweiWebViewError.getField("web_view_doesnt_work_timeout").setPresent(lcHuaweiWebViewError.hasWebViewDoesntWorkTimeout());
            huaweiWebViewError.getField("new_detect_enabled").asBoolean().setValue(rmHuaweiWebViewError.isNewDetectEnabled());
            huaweiWebViewError.getField("new_detect_enabled").setPresent(lcHuaweiWebViewError.hasNewDetectEnabled());
            huaweiWebViewError.getField("instruction_url").asString().setValue(rmHuaweiWebViewError.getInstructionUrl());
            huaweiWebViewError.getField("instruction_url").setPresent(lcHuaweiWebViewError.hasInstructionUrl());
            huaweiWebViewError.getField("instruction_button_text").asString().setValue(rmHuaweiWebViewError.getInstructionButtonText());
            huaweiWebViewError.getField("instruction_button_text").setPresent(lcHuaweiWebViewError.hasInstructionButtonText());
            huaweiWebViewError.getField("close_button_text").asString().setValue(rmHuaweiWebViewError.getCloseButtonText());
            huaweiWebViewError.getField("close_button_text").setPresent(lcHuaweiWebViewError.hasCloseButtonText());
            // The read-in-tabs keys form a group of one boolean and three strings, but the tree
            // keeps them as separate leaves of this object, each with its own local flag.
            huaweiWebViewError.getField("read_in_tabs_button_enabled").asBoolean().setValue(rmHuaweiWebViewError.isReadInTabsButtonEnabled());
            huaweiWebViewError.getField("read_in_tabs_button_enabled").setPresent(lcHuaweiWebViewError.hasReadInTabsButtonEnabled());
            huaweiWebViewError.getField("read_in_tabs_url").asString().setValue(rmHuaweiWebViewError.getReadInTabsUrl());
            huaweiWebViewError.getField("read_in_tabs_url").setPresent(lcHuaweiWebViewError.hasReadInTabsUrl());
            huaweiWebViewError.getField("read_in_tabs_button_text").asString().setValue(rmHuaweiWebViewError.getReadInTabsButtonText());
            huaweiWebViewError.getField("read_in_tabs_button_text").setPresent(lcHuaweiWebViewError.hasReadInTabsButtonText());
            huaweiWebViewError.getField("read_in_tabs_error_text").asString().setValue(rmHuaweiWebViewError.getReadInTabsErrorText());
            huaweiWebViewError.getField("read_in_tabs_error_text").setPresent(lcHuaweiWebViewError.hasReadInTabsErrorText());

            // The remaining leaves of this section are three booleans, one string and one long,
            // written in the same value-then-flag pairs.
            huaweiWebViewError.getField("gecko_view_feature_enabled").asBoolean().setValue(rmHuaweiWebViewError.isGeckoViewFeatureEnabled());
            huaweiWebViewError.getField("gecko_view_feature_enabled").setPresent(lcHuaweiWebViewError.hasGeckoViewFeatureEnabled());

            huaweiWebViewError.getField("download_gecko_button_enabled").asBoolean().setValue(rmHuaweiWebViewError.isDownloadGeckoButtonEnabled());
            huaweiWebViewError.getField("download_gecko_button_enabled").setPresent(lcHuaweiWebViewError.hasDownloadGeckoButtonEnabled());

            huaweiWebViewError.getField("download_gecko_button_text").asString().setValue(rmHuaweiWebViewError.getDownloadGeckoButtonText());
            huaweiWebViewError.getField("download_gecko_button_text").setPresent(lcHuaweiWebViewError.hasDownloadGeckoButtonText());

            // The delay is a long, unlike the int timeouts earlier in this section. A remote 1500
            // is stored as 1500L.
            huaweiWebViewError.getField("gecko_loading_delay").asLong().setValue(rmHuaweiWebViewError.getGeckoLoadingDelay());
            huaweiWebViewError.getField("gecko_loading_delay").setPresent(lcHuaweiWebViewError.hasGeckoLoadingDelay());

            huaweiWebViewError.getField("check_installer").asBoolean().setValue(rmHuaweiWebViewError.isCheckInstaller());
            huaweiWebViewError.getField("check_installer").setPresent(lcHuaweiWebViewError.hasCheckInstaller());


        // Back at the root: a single boolean pair with the value from remoteConfig and the flag
        // from localConfig.
        rootNode.getField("analytic_open_url_save_in_local_data_base_enabled").asBoolean()
                .setValue(remoteConfig.isAnalyticOpenUrlSaveInLocalDataBaseEnabled());
        rootNode.getField("analytic_open_url_save_in_local_data_base_enabled").setPresent(localConfig.hasAnalyticOpenUrlSaveInLocalDataBaseEnabled());

        // A long run of root-level booleans whose keys differ only by a numeric suffix. The key
        // string and the getter suffix must name the same entry; nothing here checks that they
        // correspond.
        rootNode.getField("migrate_to_post_params_ANDMAIL_11954").asBoolean()
                .setValue(remoteConfig.isMigrateToPostParamsAndmail11954());
        rootNode.getField("migrate_to_post_params_ANDMAIL_11954").setPresent(localConfig.hasMigrateToPostParamsAndmail11954());


        // The entries in this run are not in suffix order. The order of writes does not affect the
        // result, because each pair touches a separate key.
        rootNode.getField("migrate_to_post_params_ANDMAIL_12146").asBoolean()
                .setValue(remoteConfig.isMigrateToPostParamsAndmail12146());
        rootNode.getField("migrate_to_post_params_ANDMAIL_12146").setPresent(localConfig.hasMigrateToPostParamsAndmail12146());

        rootNode.getField("migrate_to_post_params_ANDMAIL_12147").asBoolean()
                .setValue(remoteConfig.isMigrateToPostParamsAndmail12147());
        rootNode.getField("migrate_to_post_params_ANDMAIL_12147").setPresent(localConfig.hasMigrateToPostParamsAndmail12147());

        rootNode.getField("migrate_to_post_params_ANDMAIL_12148").asBoolean()
                .setValue(remoteConfig.isMigrateToPostParamsAndmail12148());
        rootNode.getField("migrate_to_post_params_ANDMAIL_12148").setPresent(localConfig.hasMigrateToPostParamsAndmail12148());

        rootNode.getField("migrate_to_post_params_ANDMAIL_11981").asBoolean()
                .setValue(remoteConfig.isMigrateToPostParamsAndmail11981());
        rootNode.getField("migrate_to_post_params_ANDMAIL_11981").setPresent(localConfig.hasMigrateToPostParamsAndmail11981());

        // Adding another entry to this run means keeping three names in step: the key string in
        // the value line, the same string in the flag line, and the remote and local getters with
        // the matching suffix.
        rootNode.getField("migrate_to_post_params_ANDMAIL_12127").asBoolean()
                .setValue(remoteConfig.isMigrateToPostParamsAndmail12127());
        rootNode.getField("migrate_to_post_params_ANDMAIL_12127").setPresent(localConfig.hasMigrateToPostParamsAndmail12127());

        rootNode.getField("migrate_to_post_params_ANDMAIL_12130").asBoolean()
                .setValue(remoteConfig.isMigrateToPostParamsAndmail12130());
        rootNode.getField("migrate_to_post_params_ANDMAIL_12130").setPresent(localConfig.hasMigrateToPostParamsAndmail12130());

        rootNode.getField("migrate_to_post_params_ANDMAIL_12154").asBoolean()
                .setValue(remoteConfig.isMigrateToPostParamsAndmail12154());
        rootNode.getField("migrate_to_post_params_ANDMAIL_12154").setPresent(localConfig.hasMigrateToPostParamsAndmail12154());

        rootNode.getField("migrate_to_post_params_ANDMAIL_12155").asBoolean()
                .setValue(remoteConfig.isMigrateToPostParamsAndmail12155());
        rootNode.getField("migrate_to_post_params_ANDMAIL_12155").setPresent(localConfig.hasMigrateToPostParamsAndmail12155());

        rootNode.getField("migrate_to_post_params_ANDMAIL_12150").asBoolean()
                .setValue(remoteConfig.isMigrateToPostParamsAndmail12150());
        rootNode.getField("migrate_to_post_params_ANDMAIL_12150").setPresent(localConfig.hasMigrateToPostParamsAndmail12150());

        rootNode.getField("migrate_to_post_params_ANDMAIL_12152").asBoolean()
                .setValue(remoteConfig.isMigrateToPostParamsAndmail12152());
        rootNode.getField("migrate_to_post_params_ANDMAIL_12152").setPresent(localConfig.hasMigrateToPostParamsAndmail12152());

        rootNode.getField("migrate_to_post_params_ANDMAIL_12153").asBoolean()
                .setValue(remoteConfig.isMigrateToPostParamsAndmail12153());
        rootNode.getField("migrate_to_post_params_ANDMAIL_12153").setPresent(localConfig.hasMigrateToPostParamsAndmail12153());

        // Like the rest of the run, this entry has no section object of its own. Its flag comes
        // from localConfig directly, not from any grouping has-method.
        rootNode.getField("migrate_to_post_params_ANDMAIL_12156").asBoolean()
                .setValue(remoteConfig.isMigrateToPostParamsAndmail12156());
        rootNode.getField("migrate_to_post_params_ANDMAIL_12156").setPresent(localConfig.hasMigrateToPostParamsAndmail12156());

        rootNode.getField("migrate_to_post_params_ANDMAIL_12158").asBoolean()
                .setValue(remoteConfig.isMigrateToPostParamsAndmail12158());
        rootNode.getField("migrate_to_post_params_ANDMAIL_12158").setPresent(localConfig.hasMigrateToPostParamsAndmail12158());

        rootNode.getField("migrate_to_post_params_ANDMAIL_12159").asBoolean()
                .setValue(remoteConfig.isMigrateToPostParamsAndmail12159());
        rootNode.getField("migrate_to_post_params_ANDMAIL_12159").setPresent(localConfig.hasMigrateToPostParamsAndmail12159());

        rootNode.getField("migrate_to_post_params_ANDMAIL_12161").asBoolean()
                .setValue(remoteConfig.isMigrateToPostParamsAndmail12161());
        rootNode.getField("migrate_to_post_params_ANDMAIL_12161").setPresent(localConfig.hasMigrateToPostParamsAndmail12161());

        rootNode.getField("migrate_to_post_params_ANDMAIL_12168").asBoolean()
                .setValue(remoteConfig.isMigrateToPostParamsAndmail12168());
        rootNode.getField("migrate_to_post_params_ANDMAIL_12168").setPresent(localConfig.hasMigrateToPostParamsAndmail12168());

        rootNode.getField("migrate_to_post_params_ANDMAIL_12170").asBoolean()
                .setValue(remoteConfig.isMigrateToPostParamsAndmail12170());
        rootNode.getField("migrate_to_post_params_ANDMAIL_12170").setPresent(localConfig.hasMigrateToPostParamsAndmail12170());

        rootNode.getField("migrate_to_post_params_ANDMAIL_12172").asBoolean()
                .setValue(remoteConfig.isMigrateToPostParamsAndmail12172());
        rootNode.getField("migrate_to_post_params_ANDMAIL_12172").setPresent(localConfig.hasMigrateToPostParamsAndmail12172());


        // Some entries in this run have no blank line between them. That is layout only; each
        // remains an independent value-and-flag pair on rootNode.
        rootNode.getField("migrate_to_post_params_ANDMAIL_12167").asBoolean()
                .setValue(remoteConfig.isMigrateToPostParamsAndmail12167());
        rootNode.getField("migrate_to_post_params_ANDMAIL_12167").setPresent(localConfig.hasMigrateToPostParamsAndmail12167());
        rootNode.getField("migrate_to_post_params_ANDMAIL_12165").asBoolean()
                .setValue(remoteConfig.isMigrateToPostParamsAndmail12165());
        rootNode.getField("migrate_to_post_params_ANDMAIL_12165").setPresent(localConfig.hasMigrateToPostParamsAndmail12165());
        rootNode.getField("migrate_to_post_params_ANDMAIL_12163").asBoolean()
                .setValue(remoteConfig.isMigrateToPostParamsAndmail12163());
        rootNode.getField("migrate_to_post_params_ANDMAIL_12163").setPresent(localConfig.hasMigrateToPostParamsAndmail12163());


        rootNode.getField("migrate_to_post_params_ANDMAIL_12162").asBoolean()
                .setValue(remoteConfig.isMigrateToPostParamsAndmail12162());
        rootNode.getField("migrate_to_post_params_ANDMAIL_12162").setPresent(localConfig.hasMigrateToPostParamsAndmail12162());
        rootNode.getField("migrate_to_post_params_ANDMAIL_12166").asBoolean()
                .setValue(remoteConfig.isMigrateToPostParamsAndmail12166());
        rootNode.getField("migrate_to_post_params_ANDMAIL_12166").setPresent(localConfig.hasMigrateToPostParamsAndmail12166());
        rootNode.getField("migrate_to_post_params_ANDMAIL_12169").asBoolean()
                .setValue(remoteConfig.isMigrateToPostParamsAndmail12169());
        rootNode.getField("migrate_to_post_params_ANDMAIL_12169").setPresent(localConfig.hasMigrateToPostParamsAndmail12169());

        rootNode.getField("migrate_to_post_params_ANDMAIL_12142").asBoolean()
                .setValue(remoteConfig.isMigrateToPostParamsAndmail12142());
        rootNode.getField("migrate_to_post_params_ANDMAIL_12142").setPresent(localConfig.hasMigrateToPostParamsAndmail12142());
        rootNode.getField("migrate_to_post_params_ANDMAIL_12132").asBoolean()
                .setValue(remoteConfig.isMigrateToPostParamsAndmail12132());
        rootNode.getField("migrate_to_post_params_ANDMAIL_12132").setPresent(localConfig.hasMigrateToPostParamsAndmail12132());


        // These entries continue the same suffix-keyed pattern, and each key's value and presence
        // come from the two snapshots independently.
        rootNode.getField("migrate_to_post_params_ANDMAIL_12176").asBoolean()
                .setValue(remoteConfig.isMigrateToPostParamsAndmail12176());
        rootNode.getField("migrate_to_post_params_ANDMAIL_12176").setPresent(localConfig.hasMigrateToPostParamsAndmail12176());
        rootNode.getField("migrate_to_post_params_ANDMAIL_12179").asBoolean()
                .setValue(remoteConfig.isMigrateToPostParamsAndmail12179());
        rootNode.getField("migrate_to_post_params_ANDMAIL_12179").setPresent(localConfig.hasMigrateToPostParamsAndmail12179());
        rootNode.getField("migrate_to_post_params_ANDMAIL_12144").asBoolean()
                .setValue(remoteConfig.isMigrateToPostParamsAndmail12144());
        rootNode.getField("migrate_to_post_params_ANDMAIL_12144").setPresent(localConfig.hasMigrateToPostParamsAndmail12144());

        rootNode.getField("migrate_to_post_params_ANDMAIL_12143").asBoolean()
                .setValue(remoteConfig.isMigrateToPostParamsAndmail12143());
        rootNode.getField("migrate_to_post_params_ANDMAIL_12143").setPresent(localConfig.hasMigrateToPostParamsAndmail12143());
        rootNode.getField("migrate_to_post_params_ANDMAIL_12181").asBoolean()
                .setValue(remoteConfig.isMigrateToPostParamsAndmail12181());
        rootNode.getField("migrate_to_post_params_ANDMAIL_12181").setPresent(localConfig.hasMigrateToPostParamsAndmail12181());
        rootNode.getField("migrate_to_post_params_ANDMAIL_12171").asBoolean()
                .setValue(remoteConfig.isMigrateToPostParamsAndmail12171());
        rootNode.getField("migrate_to_post_params_ANDMAIL_12171").setPresent(localConfig.hasMigrateToPostParamsAndmail12171());

        rootNode.getField("migrate_to_post_params_ANDMAIL_12131").asBoolean()
                .setValue(remoteConfig.isMigrateToPostParamsAndmail12131());
        rootNode.getField("migrate_to_post_params_ANDMAIL_12131").setPresent(localConfig.hasMigrateToPostParamsAndmail12131());
        // This entry closes the suffix-keyed run. The analytics flags that follow are again plain
        // root-level booleans.
        rootNode.getField("migrate_to_post_params_ANDMAIL_12775").asBoolean()
                .setValue(remoteConfig.isMigrateToPostParamsAndmail12775());
        rootNode.getField("migrate_to_post_params_ANDMAIL_12775").setPresent(localConfig.hasMigrateToPostParamsAndmail12775());

        // A remote true with local has-flag false stores true but marks the key absent, so a
        // reader that checks presence first sees it as unset.
        rootNode.getField("need_send_portal_network_analytics").asBoolean().setValue(remoteConfig.isNeedSendPortalNetworkAnalytics());
        rootNode.getField("need_send_portal_network_analytics").setPresent(localConfig.hasNeedSendPortalNetworkAnalytics());


        // This flag and the one above are separate keys; writing one never touches the other.
        rootNode.getField("need_send_analytics").asBoolean().setValue(remoteConfig.isNeedSendAnalytics());
        rootNode.getField("need_send_analytics").setPresent(localConfig.hasNeedSendAnalytics());

        // The tracer section is the deepest part of the tree. It holds six booleans, then four
        // nested objects, and two of those hold further nested objects. Each object is flagged
        // from its immediate local parent.
        StrictObjectField okTracer = rootNode.getField("ok_tracer").asStrictObject();
        DTOConfiguration.Config.OkTracer rmOkTracer = remoteConfig.getOkTracer();
        DTOConfiguration.Config.OkTracer lcOkTracer = localConfig.getOkTracer();

            // The tracer object is flagged from the local root config before its leaves are
            // written. As elsewhere, this flag does not stop the writes below from running.
            okTracer.setPresent(localConfig.hasOkTracer());
            okTracer.getField("debug_upload_enabled").asBoolean().setValue(rmOkTracer.isDebugUploadEnabled());
            okTracer.getField("debug_upload_enabled").setPresent(lcOkTracer.hasDebugUploadEnabled());
            okTracer.getField("crash_reports_enabled").asBoolean().setValue(rmOkTracer.isCrashReportsEnabled());
            okTracer.getField("crash_reports_enabled").setPresent(lcOkTracer.hasCrashReportsEnabled());
            okTracer.getField("crash_free_enabled").asBoolean().setValue(rmOkTracer.isCrashFreeEnabled());
            okTracer.getField("crash_free_enabled").setPresent(lcOkTracer.hasCrashFreeEnabled());

            // All six tracer booleans are siblings on okTracer, each with its own flag from
            // lcOkTracer, so any subset of them can be present.
            okTracer.getField("native_crash_reports_enabled").asBoolean().setValue(rmOkTracer.isNativeCrashReportsEnabled());
            okTracer.getField("native_crash_reports_enabled").setPresent(lcOkTracer.hasNativeCrashReportsEnabled());

            okTracer.getField("asserter_enabled").asBoolean().setValue(rmOkTracer.isAsserterEnabled());
            okTracer.getField("asserter_enabled").setPresent(lcOkTracer.hasAsserterEnabled());
            okTracer.getField("send_logs_enabled").asBoolean().setValue(rmOkTracer.isSendLogsEnabled());
            okTracer.getField("send_logs_enabled").setPresent(lcOkTracer.hasSendLogsEnabled());


            // disk_usage is fetched from okTracer, not from rootNode, so its keys live under the
            // tracer object in the tree.
            StrictObjectField diskUsage = okTracer.getField("disk_usage").asStrictObject();
            DTOConfiguration.Config.OkTracer.DiskUsage rmDiskUsage = rmOkTracer.getDiskUsage();
            DTOConfiguration.Config.OkTracer.DiskUsage lcDiskUsage = lcOkTracer.getDiskUsage();

                // The nested object's flag is read from lcOkTracer, its local parent, while its
                // three leaves take theirs from lcDiskUsage.
                diskUsage.setPresent(lcOkTracer.hasDiskUsage());
                diskUsage.getField("enabled").asBoolean().setValue(rmDiskUsage.isEnabled());
                diskUsage.getField("enabled").setPresent(lcDiskUsage.hasEnabled());

                // probability and interesting_size are both longs. A remote probability of 100 is
                // stored as 100L, and no range is enforced here, so bounds belong to the code that
                // reads it.
                diskUsage.getField("probability").asLong().setValue(rmDiskUsage.getProbability());
                diskUsage.getField("probability").setPresent(lcDiskUsage.hasProbability());
                diskUsage.getField("interesting_size").asLong().setValue(rmDiskUsage.getInterestingSize());
                diskUsage.getField("interesting_size").setPresent(lcDiskUsage.hasInterestingSize());


            // heap_dump has the same layout as disk_usage minus the size leaf: one boolean and one
            // long probability.
            StrictObjectField heapDump = okTracer.getField("heap_dump").asStrictObject();
            DTOConfiguration.Config.OkTracer.HeapDump rmHeapDump = rmOkTracer.getHeapDump();
            DTOConfiguration.Config.OkTracer.HeapDump lcHeapDump = lcOkTracer.getHeapDump();

                heapDump.setPresent(lcOkTracer.hasHeapDump());
                heapDump.getField("enabled").asBoolean().setValue(rmHeapDump.isEnabled());
                heapDump.getField("enabled").setPresent(lcHeapDump.hasEnabled());

                heapDump.getField("probability").asLong().setValue(rmHeapDump.getProbability());
                heapDump.getField("probability").setPresent(lcHeapDump.hasProbability());


            // The systrace section has its own enabled flag and an int duration, while every
            // probability and interesting_duration in the four nested objects below is a long.
            StrictObjectField systraceProfiling = okTracer.getField("systrace_profiling").asStrictObject();
            DTOConfiguration.Config.OkTracer.SystraceProfiling rmSystraceProfiling = rmOkTracer.getSystraceProfiling();
            DTOConfiguration.Config.OkTracer.SystraceProfiling lcSystraceProfiling = lcOkTracer.getSystraceProfiling();
                systraceProfiling.setPresent(lcOkTracer.hasSystraceProfiling());
                systraceProfiling.getField("enabled").asBoolean().setValue(rmSystraceProfiling.isEnabled());
                systraceProfiling.getField("enabled").setPresent(lcSystraceProfiling.hasEnabled());

                systraceProfiling.getField("duration").asInt().setValue(rmSystraceProfiling.getDuration());
                systraceProfiling.getField("duration").setPresent(lcSystraceProfiling.hasDuration());


                // Each nested profiling object is flagged from lcSystraceProfiling, the local
                // systrace section, and its two long leaves from the nested local object. The
                // remote nested object only supplies values.
                StrictObjectField appStartSystraceProfiling = systraceProfiling.getField("app_start_systrace_profiling").asStrictObject();
                DTOConfiguration.Config.OkTracer.SystraceProfiling.AppStartSystraceProfiling rmAppStartSystraceProfiling = rmSystraceProfiling.getAppStartSystraceProfiling();
                DTOConfiguration.Config.OkTracer.SystraceProfiling.AppStartSystraceProfiling lcAppStartSystraceProfiling = lcSystraceProfiling.getAppStartSystraceProfiling();

                appStartSystraceProfiling.setPresent(lcSystraceProfiling.hasAppStartSystraceProfiling());
                appStartSystraceProfiling.getField("probability").asLong().setValue(rmAppStartSystraceProfiling.getProbability());
                appStartSystraceProfiling.getField("probability").setPresent(lcAppStartSystraceProfiling.hasProbability());
                appStartSystraceProfiling.getField("interesting_duration").asLong().setValue(rmAppStartSystraceProfiling.getInterestingDuration());
                        // The extra indentation is layout only; this sets the interesting_duration
                        // flag of the same nested object as the line above.
                        appStartSystraceProfiling.getField("interesting_duration").setPresent(lcAppStartSystraceProfiling.hasInterestingDuration());

                // The UI variant is a separate key with its own local flag, so it can be present
                // while the app-start object above is absent.
                StrictObjectField appStartUISystraceProfiling = systraceProfiling.getField("app_start_ui_systrace_profiling").asStrictObject();
                DTOConfiguration.Config.OkTracer.SystraceProfiling.AppStartUiSystraceProfiling rmAppStartUISystraceProfiling = rmSystraceProfiling.getAppStartUiSystraceProfiling();
                DTOConfiguration.Config.OkTracer.SystraceProfiling.AppStartUiSystraceProfiling lcAppStartUISystraceProfiling = lcSystraceProfiling.getAppStartUiSystraceProfiling();

                appStartUISystraceProfiling.setPresent(lcSystraceProfiling.hasAppStartUiSystraceProfiling());
                appStartUISystraceProfiling.getField("probability").asLong().setValue(rmAppStartUISystraceProfiling.getProbability());
                appStartUISystraceProfiling.getField("probability").setPresent(lcAppStartUISystraceProfiling.hasProbability());
                appStartUISystraceProfiling.getField("interesting_duration").asLong().setValue(rmAppStartUISystraceProfiling.getInterestingDuration());
                appStartUISystraceProfiling.getField("interesting_duration").setPresent(lcAppStartUISystraceProfiling.hasInterestingDuration());


                // The two ui_start objects under systrace have names close to two objects under
                // sampling_profiling further down, but they are separate keys in separate parents.
                StrictObjectField uiStartAnr = systraceProfiling.getField("ui_start_anr_systrace_profiling").asStrictObject();
                DTOConfiguration.Config.OkTracer.SystraceProfiling.UiStartAnrSystraceProfiling rmUiStartAnr = rmSystraceProfiling.getUiStartAnrSystraceProfiling();
                DTOConfiguration.Config.OkTracer.SystraceProfiling.UiStartAnrSystraceProfiling lcUiStartAnr = lcSystraceProfiling.getUiStartAnrSystraceProfiling();

                uiStartAnr.setPresent(lcSystraceProfiling.hasUiStartAnrSystraceProfiling());
                uiStartAnr.getField("probability").asLong().setValue(rmUiStartAnr.getProbability());
                uiStartAnr.getField("probability").setPresent(lcUiStartAnr.hasProbability());
                uiStartAnr.getField("interesting_duration").asLong().setValue(rmUiStartAnr.getInterestingDuration());
                uiStartAnr.getField("interesting_duration").setPresent(lcUiStartAnr.hasInterestingDuration());


                // The last systrace child, with the same two long leaves; after it, the code moves
                // back up to the tracer level.
                StrictObjectField uiStartFreeze = systraceProfiling.getField("ui_start_freeze_systrace_profiling").asStrictObject();
                DTOConfiguration.Config.OkTracer.SystraceProfiling.UiStartFreezeSystraceProfiling rmUiStartFreeze = rmSystraceProfiling.getUiStartFreezeSystraceProfiling();
                DTOConfiguration.Config.OkTracer.SystraceProfiling.UiStartFreezeSystraceProfiling lcUiStartFreeze = lcSystraceProfiling.getUiStartFreezeSystraceProfiling();

                uiStartFreeze.setPresent(lcSystraceProfiling.hasUiStartFreezeSystraceProfiling());
                uiStartFreeze.getField("probability").asLong().setValue(rmUiStartFreeze.getProbability());
                uiStartFreeze.getField("probability").setPresent(lcUiStartFreeze.hasProbability());
                uiStartFreeze.getField("interesting_duration").asLong().setValue(rmUiStartFreeze.getInterestingDuration());
                uiStartFreeze.getField("interesting_duration").setPresent(lcUiStartFreeze.hasInterestingDuration());

            // Same layout as the systrace section but with seven nested objects. Three of them,
            // mail_portal_launch, read_mail_launch and splash_screen_launch, carry a third long
            // leaf, duration.
            StrictObjectField samplingProfiling = okTracer.getField("sampling_profiling").asStrictObject();
            DTOConfiguration.Config.OkTracer.SamplingProfiling rmSamplingProfiling = rmOkTracer.getSamplingProfiling();
            DTOConfiguration.Config.OkTracer.SamplingProfiling lcSamplingProfiling = lcOkTracer.getSamplingProfiling();
            // The sampling object is flagged from lcOkTracer. Its int duration differs from the
            // long duration leaves inside the launch objects below.
            samplingProfiling.setPresent(lcOkTracer.hasSamplingProfiling());
            samplingProfiling.getField("enabled").asBoolean().setValue(rmSamplingProfiling.isEnabled());
            samplingProfiling.getField("enabled").setPresent(lcSamplingProfiling.hasEnabled());

            samplingProfiling.getField("duration").asInt().setValue(rmSamplingProfiling.getDuration());
            samplingProfiling.getField("duration").setPresent(lcSamplingProfiling.hasDuration());


                // Each child object here is flagged from lcSamplingProfiling, and its leaves are
                // flagged from the matching nested local object.
                StrictObjectField appStartSamplingProfiling = samplingProfiling.getField("app_start_sampling_profiling").asStrictObject();
                DTOConfiguration.Config.OkTracer.SamplingProfiling.AppStartSamplingProfiling rmAppStartSamplingProfiling = rmSamplingProfiling.getAppStartSamplingProfiling();
                DTOConfiguration.Config.OkTracer.SamplingProfiling.AppStartSamplingProfiling lcAppStartSamplingProfiling = lcSamplingProfiling.getAppStartSamplingProfiling();
                appStartSamplingProfiling.setPresent(lcSamplingProfiling.hasAppStartSamplingProfiling());
                appStartSamplingProfiling.getField("probability").asLong().setValue(rmAppStartSamplingProfiling.getProbability());
                appStartSamplingProfiling.getField("probability").setPresent(lcAppStartSamplingProfiling.hasProbability());
                appStartSamplingProfiling.getField("interesting_duration").asLong().setValue(rmAppStartSamplingProfiling.getInterestingDuration());
                appStartSamplingProfiling.getField("interesting_duration").setPresent(lcAppStartSamplingProfiling.hasInterestingDuration());

                StrictObjectField appStartUISamplingProfiling = samplingProfiling.getField("app_start_ui_sampling_profiling").asStrictObject();
                DTOConfiguration.Config.OkTracer.SamplingProfiling.AppStartUiSamplingProfiling rmAppStartUISamplingProfiling = rmSamplingProfiling.getAppStartUiSamplingProfiling();
                DTOConfiguration.Config.OkTracer.SamplingProfiling.AppStartUiSamplingProfiling lcAppStartUISamplingProfiling = lcSamplingProfiling.getAppStartUiSamplingProfiling();

                appStartUISamplingProfiling.setPresent(lcSamplingProfiling.hasAppStartUiSamplingProfiling());
                appStartUISamplingProfiling.getField("probability").asLong().setValue(rmAppStartUISamplingProfiling.getProbability());
                appStartUISamplingProfiling.getField("probability").setPresent(lcAppStartUISamplingProfiling.hasProbability());
                appStartUISamplingProfiling.getField("interesting_duration").asLong().setValue(rmAppStartUISamplingProfiling.getInterestingDuration());
                appStartUISamplingProfiling.getField("interesting_duration").setPresent(lcAppStartUISamplingProfiling.hasInterestingDuration());

                // This launch object has three long leaves: probability, duration and
                // interesting_duration. Each gets its own flag from lcMailPortalLaunch.
                StrictObjectField mailPortalLaunch = samplingProfiling.getField("mail_portal_launch").asStrictObject();
                DTOConfiguration.Config.OkTracer.SamplingProfiling.MailPortalLaunch rmMailPortalLaunch = rmSamplingProfiling.getMailPortalLaunch();
                DTOConfiguration.Config.OkTracer.SamplingProfiling.MailPortalLaunch lcMailPortalLaunch = lcSamplingProfiling.getMailPortalLaunch();
                    mailPortalLaunch.setPresent(lcSamplingProfiling.hasMailPortalLaunch());
                    mailPortalLaunch.getField("probability").asLong().setValue(rmMailPortalLaunch.getProbability());
                    mailPortalLaunch.getField("probability").setPresent(lcMailPortalLaunch.hasProbability());
                    mailPortalLaunch.getField("duration").asLong().setValue(rmMailPortalLaunch.getDuration());
                    mailPortalLaunch.getField("duration").setPresent(lcMailPortalLaunch.hasDuration());
                    mailPortalLaunch.getField("interesting_duration").asLong().setValue(rmMailPortalLaunch.getInterestingDuration());
                    mailPortalLaunch.getField("interesting_duration").setPresent(lcMailPortalLaunch.hasInterestingDuration());


                // read_mail_launch uses the same three long leaves as the object above, with flags
                // from lcReadMailLaunch.
                StrictObjectField readMailLaunch = samplingProfiling.getField("read_mail_launch").asStrictObject();
                DTOConfiguration.Config.OkTracer.SamplingProfiling.ReadMailLaunch rmReadMailLaunch = rmSamplingProfiling.getReadMailLaunch();
                DTOConfiguration.Config.OkTracer.SamplingProfiling.ReadMailLaunch lcReadMailLaunch = lcSamplingProfiling.getReadMailLaunch();
                readMailLaunch.setPresent(lcSamplingProfiling.hasReadMailLaunch());
                readMailLaunch.getField("probability").asLong().setValue(rmReadMailLaunch.getProbability());
                readMailLaunch.getField("probability").setPresent(lcReadMailLaunch.hasProbability());
                readMailLaunch.getField("duration").asLong().setValue(rmReadMailLaunch.getDuration());
                readMailLaunch.getField("duration").setPresent(lcReadMailLaunch.hasDuration());
                readMailLaunch.getField("interesting_duration").asLong().setValue(rmReadMailLaunch.getInterestingDuration());
                readMailLaunch.getField("interesting_duration").setPresent(lcReadMailLaunch.hasInterestingDuration());


                // splash_screen_launch repeats the three-long layout, with flags from
                // lcSplashScreenLaunch.
                StrictObjectField splashScreenLaunch = samplingProfiling.getField("splash_screen_launch").asStrictObject();
                DTOConfiguration.Config.OkTracer.SamplingProfiling.SplashScreenLaunch rmSplashScreenLaunch = rmSamplingProfiling.getSplashScreenLaunch();
                DTOConfiguration.Config.OkTracer.SamplingProfiling.SplashScreenLaunch lcSplashScreenLaunch = lcSamplingProfiling.getSplashScreenLaunch();
                splashScreenLaunch.setPresent(lcSamplingProfiling.hasSplashScreenLaunch());
                splashScreenLaunch.getField("probability").asLong().setValue(rmSplashScreenLaunch.getProbability());
                splashScreenLaunch.getField("probability").setPresent(lcSplashScreenLaunch.hasProbability());
                splashScreenLaunch.getField("duration").asLong().setValue(rmSplashScreenLaunch.getDuration());
                splashScreenLaunch.getField("duration").setPresent(lcSplashScreenLaunch.hasDuration());
                splashScreenLaunch.getField("interesting_duration").asLong().setValue(rmSplashScreenLaunch.getInterestingDuration());
                splashScreenLaunch.getField("interesting_duration").setPresent(lcSplashScreenLaunch.hasInterestingDuration());

                // Back to two long leaves: the ui_start sampling objects carry no duration leaf,
                // unlike the three launch objects above.
                StrictObjectField uiStartAnrSampling = samplingProfiling.getField("ui_start_anr_sampling_profiling").asStrictObject();
                DTOConfiguration.Config.OkTracer.SamplingProfiling.UiStartAnrSamplingProfiling rmUiStartAnrSampling = rmSamplingProfiling.getUiStartAnrSamplingProfiling();
                DTOConfiguration.Config.OkTracer.SamplingProfiling.UiStartAnrSamplingProfiling lcUiStartAnrSampling = lcSamplingProfiling.getUiStartAnrSamplingProfiling();

                uiStartAnrSampling.setPresent(lcSamplingProfiling.hasUiStartAnrSamplingProfiling() );
                uiStartAnrSampling.getField("probability").asLong().setValue(rmUiStartAnrSampling.getProbability());
                uiStartAnrSampling.getField("probability").setPresent(lcUiStartAnrSampling.hasProbability());
                uiStartAnrSampling.getField("interesting_duration").asLong().setValue(rmUiStartAnrSampling.getInterestingDuration());
                uiStartAnrSampling.getField("interesting_duration").setPresent(lcUiStartAnrSampling.hasInterestingDuration());

                // This is the last child of sampling_profiling and the end of the tracer subtree.
                StrictObjectField uiStartFreezeSampling = samplingProfiling.getField("ui_start_freeze_sampling_profiling").asStrictObject();
                DTOConfiguration.Config.OkTracer.SamplingProfiling.UiStartFreezeSamplingProfiling rmUiStartFreezeSampling = rmSamplingProfiling.getUiStartFreezeSamplingProfiling();
                DTOConfiguration.Config.OkTracer.SamplingProfiling.UiStartFreezeSamplingProfiling lcUiStartFreezeSampling = lcSamplingProfiling.getUiStartFreezeSamplingProfiling();

                uiStartFreezeSampling.setPresent(lcSamplingProfiling.hasUiStartFreezeSamplingProfiling());
                uiStartFreezeSampling.getField("probability").asLong().setValue(rmUiStartFreezeSampling.getProbability());
                uiStartFreezeSampling.getField("probability").setPresent(lcUiStartFreezeSampling.hasProbability());
                uiStartFreezeSampling.getField("interesting_duration").asLong().setValue(rmUiStartFreezeSampling.getInterestingDuration());
                uiStartFreezeSampling.getField("interesting_duration").setPresent(lcUiStartFreezeSampling.hasInterestingDuration());

            // Though indented like the tracer code, this line writes to rootNode, so the key sits
            // at the top level of the config object, not under ok_tracer.
            rootNode.getField("select_from_other_app_button_in_file_picker_enabled").asBoolean()
                    .setValue(remoteConfig.isSelectFromOtherAppButtonInFilePickerEnabled());
            rootNode.getField("select_from_other_app_button_in_file_picker_enabled").setPresent(localConfig.hasSelectFromOtherAppButtonInFilePickerEnabled());

            // portal is also a root child despite its indentation. It holds many direct leaves,
            // two strict sub-objects, one of which nests again, and one free object of positions.
            StrictObjectField portal = rootNode.getField("portal").asStrictObject();
            DTOConfiguration.Config.Portal rmPortal = remoteConfig.getPortal();
            DTOConfiguration.Config.Portal lcPortal = localConfig.getPortal();

            // The portal object is flagged from the local root config, and every direct leaf below
            // is flagged from lcPortal.
            portal.setPresent(localConfig.hasPortal());
            portal.getField("portal_mode_enabled").asBoolean().setValue(rmPortal.isPortalModeEnabled());
            portal.getField("portal_mode_enabled").setPresent(lcPortal.hasPortalModeEnabled());
            portal.getField("use_async_init").asBoolean().setValue(rmPortal.isUseAsyncInit());
            portal.getField("use_async_init").setPresent(lcPortal.hasUseAsyncInit());
            portal.getField("enabled_for_new").asBoolean().setValue(rmPortal.isEnabledForNew());
            portal.getField("enabled_for_new").setPresent(lcPortal.hasEnabledForNew());
            // max_fragments_count is an int copied as given. Nothing here checks it against zero
            // or any upper bound.
            portal.getField("max_fragments_count").asInt().setValue(rmPortal.getMaxFragmentsCount());
            portal.getField("max_fragments_count").setPresent(lcPortal.hasMaxFragmentsCount());
            portal.getField("with_promo_dialog").asBoolean().setValue(rmPortal.isWithPromoDialog());
            portal.getField("with_promo_dialog").setPresent(lcPortal.hasWithPromoDialog());
            portal.getField("leave_button_enabled").asBoolean().setValue(rmPortal.isLeaveButtonEnabled());
            portal.getField("leave_button_enabled").setPresent(lcPortal.hasLeaveButtonEnabled());
            portal.getField("enter_button_enabled").asBoolean().setValue(rmPortal.isEnterButtonEnabled());
            portal.getField("enter_button_enabled").setPresent(lcPortal.hasEnterButtonEnabled());
            portal.getField("portal_launch_activity_by_links_enabled").asBoolean().setValue(rmPortal.isPortalLaunchActivityByLinksEnabled());
            portal.getField("portal_launch_activity_by_links_enabled").setPresent(lcPortal.hasPortalLaunchActivityByLinksEnabled());
            // switcher_mode is stored as a raw string, so the set of modes is not checked by this
            // method.
            portal.getField("switcher_mode").asString().setValue(rmPortal.getSwitcherMode());
            portal.getField("switcher_mode").setPresent(lcPortal.hasSwitcherMode());
            portal.getField("apps_chooser_in_settings_enabled").asBoolean().setValue(rmPortal.isAppsChooserInSettingsEnabled());
            portal.getField("apps_chooser_in_settings_enabled").setPresent(lcPortal.hasAppsChooserInSettingsEnabled());
            portal.getField("secret_phrase").asString().setValue(rmPortal.getSecretPhrase());
            portal.getField("secret_phrase").setPresent(lcPortal.hasSecretPhrase());
            portal.getField("home_page_app_id").asString().setValue(rmPortal.getHomePageAppId());
            portal.getField("home_page_app_id").setPresent(lcPortal.hasHomePageAppId());
            // prefetch_apps_timeout is a long, unlike the int max_fragments_count above; each key
            // keeps its own accessor.
            portal.getField("prefetch_apps_timeout").asLong().setValue(rmPortal.getPrefetchAppsTimeout());
            portal.getField("prefetch_apps_timeout").setPresent(lcPortal.hasPrefetchAppsTimeout());
            portal.getField("use_layer_type_refresh").asBoolean().setValue(rmPortal.isUseLayerTypeRefresh());
            portal.getField("use_layer_type_refresh").setPresent(lcPortal.hasUseLayerTypeRefresh());
            portal.getField("cloud_domains_filtering_enabled").asBoolean().setValue(rmPortal.isCloudDomainsFilteringEnabled());
            portal.getField("cloud_domains_filtering_enabled").setPresent(lcPortal.hasCloudDomainsFilteringEnabled());
            portal.getField("use_postpone_prefetch").asBoolean().setValue(rmPortal.isUsePostponePrefetch());
            portal.getField("use_postpone_prefetch").setPresent(lcPortal.hasUsePostponePrefetch());
            portal.getField("show_disabled_service_in_menu").asBoolean().setValue(rmPortal.isShowDisabledServiceInMenu());
            portal.getField("show_disabled_service_in_menu").setPresent(lcPortal.hasShowDisabledServiceInMenu());


                // auth is a sub-object of portal with one boolean leaf. The object is flagged from
                // lcPortal and the leaf from lcAuth.
                StrictObjectField auth = portal.getField("auth").asStrictObject();
                DTOConfiguration.Config.Portal.PortalAuthConfig rmAuth = rmPortal.getAuth();
                DTOConfiguration.Config.Portal.PortalAuthConfig lcAuth = lcPortal.getAuth();
                        auth.setPresent(lcPortal.hasAuth());
                        auth.getField("collect_analytic_auth_errors_enabled").asBoolean().setValue(rmAuth.isCollectAnalyticAuthErrorsEnabled());
                        auth.getField("collect_analytic_auth_errors_enabled").setPresent(lcAuth.hasCollectAnalyticAuthErrorsEnabled());

                // notifications first writes its nested experiment object, then its three direct
                // leaves. Its enabled leaf is a string, not a boolean, so it goes through
                // asString.
                StrictObjectField notification = portal.getField("notifications").asStrictObject();
                DTOConfiguration.Config.Portal.Notifications rmNotification = rmPortal.getNotifications();
                DTOConfiguration.Config.Portal.Notifications lcNotification = lcPortal.getNotifications();
                        notification.setPresent(lcPortal.hasNotifications());

                        // experiment is three levels below the root: portal, notifications,
                        // experiment. Its flag comes from lcNotification and its leaves' flags
                        // come from lcExperiment.
                        StrictObjectField experiment = notification.getField("experiment").asStrictObject();
                        DTOConfiguration.Config.Portal.Notifications.Experiment rmExperiment = rmNotification.getExperiment();
                        DTOConfiguration.Config.Portal.Notifications.Experiment lcExperiment = lcNotification.getExperiment();
                                experiment.setPresent(lcNotification.hasExperiment());
                                experiment.getField("app_id").asString().setValue(rmExperiment.getAppId());
                                experiment.getField("app_id").setPresent(lcExperiment.hasAppId());
                                experiment.getField("experiment_id").asString().setValue(rmExperiment.getExperimentId());
                                experiment.getField("experiment_id").setPresent(lcExperiment.hasExperimentId());
                                experiment.getField("experiment_channel_name").asString().setValue(rmExperiment.getExperimentChannelName());
                                experiment.getField("experiment_channel_name").setPresent(lcExperiment.hasExperimentChannelName());
                                // importance is copied as a string, so no mapping to a numeric
                                // level happens here.
                                experiment.getField("importance").asString().setValue(rmExperiment.getImportance());
                                experiment.getField("importance").setPresent(lcExperiment.hasImportance());
                                experiment.getField("sound_enabled").asBoolean().setValue(rmExperiment.isSoundEnabled());
                                experiment.getField("sound_enabled").setPresent(lcExperiment.hasSoundEnabled());
                                experiment.getField("vibration_enabled").asBoolean().setValue(rmExperiment.isVibrationEnabled());
                                experiment.getField("vibration_enabled").setPresent(lcExperiment.hasVibrationEnabled());
                        // These leaves belong to notifications, not to experiment; the indentation
                        // returns to the notifications level.
                        notification.getField("summary_text_enabled").asBoolean().setValue(rmNotification.isSummaryTextEnabled());
                        notification.getField("summary_text_enabled").setPresent(lcNotification.hasSummaryTextEnabled());
                        notification.getField("unique_app_icons_enabled").asBoolean().setValue(rmNotification.isUniqueAppIconsEnabled());
                        notification.getField("unique_app_icons_enabled").setPresent(lcNotification.hasUniqueAppIconsEnabled());
                        // Unlike most enabled keys in this tree, this one is read through asString
                        // with the remote string value, so readers must treat it as text.
                        notification.getField("enabled").asString().setValue(rmNotification.getEnabled());
                        notification.getField("enabled").setPresent(lcNotification.hasEnabled());

                // Unlike the strict objects, app_forced_positions is a free object. Its children
                // are created at run time from the remote map rather than looked up by fixed keys.
                FreeObjectField appForcePositions = portal.getField("app_forced_positions").asFreeObject();
                        // The flag must be set before the loop, because each child copies the
                        // parent's isPresent value. Moved below the loop, it would give the
                        // children whatever flag the free object held beforehand.
                        appForcePositions.setPresent(lcPortal.hasAppForcedPositions());
                        // Example: a remote map a→1, b→2 with local hasAppForcedPositions true
                        // adds string children a and b holding 1 and 2, both present. With the
                        // local flag false they are still added but flagged absent. An empty
                        // remote map adds nothing, and the free object still takes the local flag.
                        for (Map.Entry<String, String> entry : rmPortal.getAppForcedPositions().entrySet()) {
                                // Map keys are unique, so within one call each key gets addField
                                // once. The next line reaches the new child again through getField
                                // by the same key.
                                appForcePositions.addField(entry.getKey()).asString().setValue(entry.getValue());
                                appForcePositions.getField(entry.getKey()).setPresent(appForcePositions.isPresent());
                        }
            // Back at the portal level after the nested objects. These leaves are siblings of auth
            // and notifications under portal.
            portal.getField("last_tab_app_id").asString().setValue(rmPortal.getLastTabAppId());
            portal.getField("last_tab_app_id").setPresent(lcPortal.hasLastTabAppId());
            portal.getField("hide_marusia_in_tabs").asBoolean().setValue(rmPortal.isHideMarusiaInTabs());
            portal.getField("hide_marusia_in_tabs").setPresent(lcPortal.hasHideMarusiaInTabs());

            portal.getField("show_title_for_marusia_in_drawer").asBoolean().setValue(rmPortal.isShowTitleForMarusiaInDrawer());
            portal.getField("show_title_for_marusia_in_drawer").setPresent(lcPortal.hasShowTitleForMarusiaInDrawer());

            portal.getField("hide_app_bar").asBoolean().setValue(rmPortal.isHideAppBar());
            portal.getField("hide_app_bar").setPresent(lcPortal.hasHideAppBar());

            // base_service_id is the last portal leaf, a raw string with its flag from lcPortal.
            portal.getField("base_service_id").asString().setValue(rmPortal.getBaseServiceId());
            portal.getField("base_service_id").setPresent(lcPortal.hasBaseServiceId());

        // All three time_spent leaves are longs. A remote timer_period of 60 is stored as 60L with
        // no unit conversion.
        StrictObjectField timeSpend = rootNode.getField("time_spent").asStrictObject();
        DTOConfiguration.Config.TimeSpent rmTimeSpend = remoteConfig.getTimeSpent();
        DTOConfiguration.Config.TimeSpent lcTimeSpend = localConfig.getTimeSpent();

        timeSpend.setPresent(localConfig.hasTimeSpent());
        timeSpend.getField("timer_period").asLong().setValue(rmTimeSpend.getTimerPeriod());
        timeSpend.getField("timer_period").setPresent(lcTimeSpend.hasTimerPeriod());
        timeSpend.getField("skip_session_period").asLong().setValue(rmTimeSpend.getSkipSessionPeriod());
        timeSpend.getField("skip_session_period").setPresent(lcTimeSpend.hasSkipSessionPeriod());
        timeSpend.getField("launch_timeout").asLong().setValue(rmTimeSpend.getLaunchTimeout());
        timeSpend.getField("launch_timeout").setPresent(lcTimeSpend.hasLaunchTimeout());

        // The sign-out section has one boolean and one int count. The count is copied as given,
        // including zero or negative values.
        StrictObjectField signOutSection = rootNode.getField("sign_out_section").asStrictObject();
        DTOConfiguration.Config.SignOutSection rmSignOutSection = remoteConfig.getSignOutSection();
        DTOConfiguration.Config.SignOutSection lcSignOutSection = localConfig.getSignOutSection();

        signOutSection.setPresent(localConfig.hasSignOutSection());
        signOutSection.getField("add_account_button_enabled").asBoolean().setValue(rmSignOutSection.isAddAccountButtonEnabled());
        signOutSection.getField("add_account_button_enabled").setPresent(lcSignOutSection.hasAddAccountButtonEnabled());
        signOutSection.getField("number_of_exit_or_add_account_pop_up_impressions").asInt().setValue(rmSignOutSection.getNumberOfExitOrAddAccountPopUpImpressions());
        signOutSection.getField("number_of_exit_or_add_account_pop_up_impressions").setPresent(lcSignOutSection.hasNumberOfExitOrAddAccountPopUpImpressions());

        // A root-level string pair: the raw remote segment type with its flag from localConfig.
        rootNode.getField("send_segment_type").asString().setValue(remoteConfig.getSendSegmentType());
        rootNode.getField("send_segment_type").setPresent(localConfig.hasSendSegmentType());

        // For this object only the presence flag is written; none of its leaves are set in this
        // method.
        StrictObjectField additionalAppSizeTracking = rootNode.getField("additional_app_size_tracking").asStrictObject();
        remoteConfig.getAdditionalAppSizeTracking();
        localConfig.getAdditionalAppSizeTracking();

        additionalAppSizeTracking.setPresent(localConfig.hasAdditionalAppSizeTracking());

        // Two booleans under one object, each flagged from the nested local section, with the
        // object itself flagged from the local root config.
        StrictObjectField migrateToInernalStorageRoot = rootNode.getField("migrate_to_internal_storage").asStrictObject();
        DTOConfiguration.Config.MigrateToInternalStorage rmMigrateToInernalStorage = remoteConfig.getMigrateToInternalStorage();
        DTOConfiguration.Config.MigrateToInternalStorage lcMigrateToInernalStorage = localConfig.getMigrateToInternalStorage();
        migrateToInernalStorageRoot.setPresent(localConfig.hasMigrateToInternalStorage());
        migrateToInernalStorageRoot.getField("enabled").asBoolean().setValue(rmMigrateToInernalStorage.isEnabled());
        migrateToInernalStorageRoot.getField("enabled").setPresent(lcMigrateToInernalStorage.hasEnabled());
        migrateToInernalStorageRoot.getField("analytics_enabled").asBoolean().setValue(rmMigrateToInernalStorage.isAnalyticsEnabled());
        migrateToInernalStorageRoot.getField("analytics_enabled").setPresent(lcMigrateToInernalStorage.hasAnalyticsEnabled());

        // last_seen holds three booleans and one long time-to-live. A remote TTL of 300 is stored
        // as 300L.
        StrictObjectField lastSeenRoot = rootNode.getField("last_seen").asStrictObject();
        DTOConfiguration.Config.LastSeen rmLastSeen = remoteConfig.getLastSeen();
        DTOConfiguration.Config.LastSeen lcLastSeen = localConfig.getLastSeen();
        lastSeenRoot.setPresent(localConfig.hasLastSeen());
        lastSeenRoot.getField("enabled").asBoolean().setValue(rmLastSeen.isEnabled());
        lastSeenRoot.getField("enabled").setPresent(lcLastSeen.hasEnabled());
        lastSeenRoot.getField("in_address_book_enabled").asBoolean().setValue(rmLastSeen.isInAddressBookEnabled());
        lastSeenRoot.getField("in_address_book_enabled").setPresent(lcLastSeen.hasInAddressBookEnabled());
        lastSeenRoot.getField("in_contact_info_enabled").asBoolean().setValue(rmLastSeen.isInContactInfoEnabled());
        lastSeenRoot.getField("in_contact_info_enabled").setPresent(lcLastSeen.hasInContactInfoEnabled());
        lastSeenRoot.getField("last_seen_update_ttl").asLong().setValue(rmLastSeen.getLastSeenUpdateTtl());
        lastSeenRoot.getField("last_seen_update_ttl").setPresent(lcLastSeen.hasLastSeenUpdateTtl());

        // Another root-level boolean pair, independent of the sections around it.
        rootNode.getField("hms_message_services_enabled").asBoolean().setValue(remoteConfig.isHmsMessageServicesEnabled());
        rootNode.getField("hms_message_services_enabled").setPresent(localConfig.hasHmsMessageServicesEnabled());

        // The webview config mixes a nested strict object, direct leaves, a free object of domains
        // and a second nested object, darkosha.
        StrictObjectField webviewConfig = rootNode.getField("webview_config").asStrictObject();
        DTOConfiguration.Config.WebviewConfig rmWebviewConfig = remoteConfig.getWebviewConfig();
        DTOConfiguration.Config.WebviewConfig lcWebviewConfig = localConfig.getWebviewConfig();
            webviewConfig.setPresent(localConfig.hasWebviewConfig());
            StrictObjectField webViewEvent = webviewConfig.getField("webview_event").asStrictObject();
            DTOConfiguration.Config.WebviewConfig.WebviewEvent rmWebviewEvent = rmWebviewConfig.getWebviewEvent();
            DTOConfiguration.Config.WebviewConfig.WebviewEvent lcWebviewEvent = lcWebviewConfig.getWebviewEvent();
                // webview_event is flagged from lcWebviewConfig, and its two leaves from
                // lcWebviewEvent.
                webViewEvent.setPresent(lcWebviewConfig.hasWebviewEvent());
                webViewEvent.getField("logging_enabled").asBoolean().setValue(rmWebviewEvent.isLoggingEnabled());
                webViewEvent.getField("logging_enabled").setPresent(lcWebviewEvent.hasLoggingEnabled());
                // analytics_regex is stored as an uncompiled string, so whether it is a valid
                // pattern is not checked here.
                webViewEvent.getField("analytics_regex").asString().setValue(rmWebviewEvent.getAnalyticsRegex());
                webViewEvent.getField("analytics_regex").setPresent(lcWebviewEvent.hasAnalyticsRegex());
            webviewConfig.getField("trusted_urls_loading_view_enabled").asBoolean().setValue(rmWebviewConfig.isTrustedUrlsLoadingViewEnabled());
            webviewConfig.getField("trusted_urls_loading_view_enabled").setPresent(lcWebviewConfig.hasTrustedUrlsLoadingViewEnabled());
            webviewConfig.getField("third_party_cookies_enabled").asBoolean().setValue(rmWebviewConfig.isThirdPartyCookiesEnabled());
            webviewConfig.getField("third_party_cookies_enabled").setPresent(lcWebviewConfig.hasThirdPartyCookiesEnabled());
            webviewConfig.getField("webview_dom_storage_enabled").asBoolean().setValue(rmWebviewConfig.isWebviewDomStorageEnabled());
            webviewConfig.getField("webview_dom_storage_enabled").setPresent(lcWebviewConfig.hasWebviewDomStorageEnabled());
            webviewConfig.getField("disable_service_worker").asBoolean().setValue(rmWebviewConfig.isDisableServiceWorker());
            webviewConfig.getField("disable_service_worker").setPresent(lcWebviewConfig.hasDisableServiceWorker());
            // This timeout is a long, written after four boolean leaves of the same object.
            webviewConfig.getField("send_track_on_not_app_loaded_timeout").asLong().setValue(rmWebviewConfig.getSendTrackOnNotAppLoadedTimeout());
            webviewConfig.getField("send_track_on_not_app_loaded_timeout").setPresent(lcWebviewConfig.hasSendTrackOnNotAppLoadedTimeout());

            // Only the keys of the remote inner-domains map are used. Each becomes a child of the
            // free object, and the map's values are not read in this loop.
            FreeObjectField innerDomains = webviewConfig.getField("inner_domains").asFreeObject();
                // As with the app positions, the flag is set first because the loop copies it onto
                // every child.
                innerDomains.setPresent(lcWebviewConfig.hasInnerDomains());
                for (String s : rmWebviewConfig.getInnerDomains().keySet()) {
                    innerDomains.addField(s);
                    innerDomains.getField(s).setPresent(innerDomains.isPresent());
                }

            // darkosha combines one string, dark_mode_async, with two booleans. The object is
            // flagged from the local webview config, not from the root.
            StrictObjectField darkosha = webviewConfig.getField("darkosha").asStrictObject();
            DTOConfiguration.Config.WebviewConfig.Darkosha rmDarkosha = rmWebviewConfig.getDarkosha();
            DTOConfiguration.Config.WebviewConfig.Darkosha lcDarkosha = lcWebviewConfig.getDarkosha();
                darkosha.setPresent(lcWebviewConfig.hasDarkosha());
                darkosha.getField("dark_mode_async").asString().setValue(rmDarkosha.getDarkModeAsync());
                darkosha.getField("dark_mode_async").setPresent(lcDarkosha.hasDarkModeAsync());
                darkosha.getField("dark_mode_sneaky").asBoolean().setValue(rmDarkosha.isDarkModeSneaky());
                darkosha.getField("dark_mode_sneaky").setPresent(lcDarkosha.hasDarkModeSneaky());
                darkosha.getField("dark_mode_media_query").asBoolean().setValue(rmDarkosha.isDarkModeMediaQuery());
                darkosha.getField("dark_mode_media_query").setPresent(lcDarkosha.hasDarkModeMediaQuery());

            // These leaves sit directly on webviewConfig again, after the nested objects, and take
            // their flags from lcWebviewConfig.
            webviewConfig.getField("squash_quotes_postpone").asBoolean().setValue(rmWebviewConfig.isSquashQuotesPostpone());
            webviewConfig.getField("squash_quotes_postpone").setPresent(lcWebviewConfig.hasSquashQuotesPostpone());

            webviewConfig.getField("dark_theme_enabled").asBoolean().setValue(rmWebviewConfig.isDarkThemeEnabled());
            webviewConfig.getField("dark_theme_enabled").setPresent(lcWebviewConfig.hasDarkThemeEnabled());

        // Root-level booleans resume here, each an independent value-and-flag pair.
        rootNode.getField("web_history_navigation_enabled").asBoolean().setValue(remoteConfig.isWebHistoryNavigationEnabled());
        rootNode.getField("web_history_navigation_enabled").setPresent(localConfig.hasWebHistoryNavigationEnabled());

        rootNode.getField("use_fake_help_link").asBoolean().setValue(remoteConfig.isUseFakeHelpLink());
        rootNode.getField("use_fake_help_link").setPresent(localConfig.hasUseFakeHelpLink());


        rootNode.getField("calls_promo_in_contacts_enabled").asBoolean().setValue(remoteConfig.isCallsPromoInContactsEnabled());
        rootNode.getField("calls_promo_in_contacts_enabled").setPresent(localConfig.hasCallsPromoInContactsEnabled());

        rootNode.getField("feedback_button_in_about_enabled").asBoolean().setValue(remoteConfig.isFeedbackButtonInAboutEnabled());
        rootNode.getField("feedback_button_in_about_enabled").setPresent(localConfig.hasFeedbackButtonInAboutEnabled());

        // Pulse holds thirteen leaves of four types. The domains key and the two URL-prefix keys
        // are single strings, so any list format inside them is not parsed by this method.
        StrictObjectField pulseRoot = rootNode.getField("pulse").asStrictObject();
        DTOConfiguration.Config.Pulse rmPulse = remoteConfig.getPulse();
        DTOConfiguration.Config.Pulse lcPulse = localConfig.getPulse();
        pulseRoot.setPresent(localConfig.hasPulse());
        pulseRoot.getField("ua_suffix").asString().setValue(rmPulse.getUaSuffix());
        pulseRoot.getField("ua_suffix").setPresent(lcPulse.hasUaSuffix());
        pulseRoot.getField("plate_provider_items_count").asInt().setValue(rmPulse.getPlateProviderItemsCount());
        pulseRoot.getField("plate_provider_items_count").setPresent(lcPulse.hasPlateProviderItemsCount());
        pulseRoot.getField("use_vk_trust_manager").asBoolean().setValue(rmPulse.isUseVkTrustManager());
        pulseRoot.getField("use_vk_trust_manager").setPresent(lcPulse.hasUseVkTrustManager());
        pulseRoot.getField("vk_domains").asString().setValue(rmPulse.getVkDomains());
        pulseRoot.getField("vk_domains").setPresent(lcPulse.hasVkDomains());
        pulseRoot.getField("prefix_urls_to_ignore_in_webview").asString().setValue(rmPulse.getPrefixUrlsToIgnoreInWebview());
        pulseRoot.getField("prefix_urls_to_ignore_in_webview").setPresent(lcPulse.hasPrefixUrlsToIgnoreInWebview());
        pulseRoot.getField("available_webview_url_prefix").asString().setValue(rmPulse.getAvailableWebviewUrlPrefix());
        pulseRoot.getField("available_webview_url_prefix").setPresent(lcPulse.hasAvailableWebviewUrlPrefix());
        pulseRoot.getField("rb_gaid_enabled").asBoolean().setValue(rmPulse.isRbGaidEnabled());
        pulseRoot.getField("rb_gaid_enabled").setPresent(lcPulse.hasRbGaidEnabled());
        // all_news_requests_timeout is a long, while the two news_ad identifiers below are ints.
        pulseRoot.getField("all_news_requests_timeout").asLong().setValue(rmPulse.getAllNewsRequestsTimeout());
        pulseRoot.getField("all_news_requests_timeout").setPresent(lcPulse.hasAllNewsRequestsTimeout());
        pulseRoot.getField("news_ad_clid").asInt().setValue(rmPulse.getNewsAdClid());
        pulseRoot.getField("news_ad_clid").setPresent(lcPulse.hasNewsAdClid());
        pulseRoot.getField("news_ad_utm_partner_id").asInt().setValue(rmPulse.getNewsAdUtmPartnerId());
        pulseRoot.getField("news_ad_utm_partner_id").setPresent(lcPulse.hasNewsAdUtmPartnerId());
        pulseRoot.getField("city_select_enabled").asBoolean().setValue(rmPulse.isCitySelectEnabled());
        pulseRoot.getField("city_select_enabled").setPresent(lcPulse.hasCitySelectEnabled());
        pulseRoot.getField("city_default").asString().setValue(rmPulse.getCityDefault());
        pulseRoot.getField("city_default").setPresent(lcPulse.hasCityDefault());
        pulseRoot.getField("rubrics_enabled").asBoolean().setValue(rmPulse.isRubricsEnabled());
        pulseRoot.getField("rubrics_enabled").setPresent(lcPulse.hasRubricsEnabled());

        // Search has eight boolean leaves and no nesting. Each has its own flag from lcSearch, so
        // any subset can be present.
        StrictObjectField searchRoot = rootNode.getField("search").asStrictObject();
        DTOConfiguration.Config.Search rmSearch = remoteConfig.getSearch();
        DTOConfiguration.Config.Search lcSearch = localConfig.getSearch();
        searchRoot.setPresent(localConfig.hasSearch());
        searchRoot.getField("request_analytics_enabled").asBoolean().setValue(rmSearch.isRequestAnalyticsEnabled());
        searchRoot.getField("request_analytics_enabled").setPresent(lcSearch.hasRequestAnalyticsEnabled());
        searchRoot.getField("sites_search_enabled").asBoolean().setValue(rmSearch.isSitesSearchEnabled());
        searchRoot.getField("sites_search_enabled").setPresent(lcSearch.hasSitesSearchEnabled());
        searchRoot.getField("mail_offline_search_enabled").asBoolean().setValue(rmSearch.isMailOfflineSearchEnabled());
        searchRoot.getField("mail_offline_search_enabled").setPresent(lcSearch.hasMailOfflineSearchEnabled());
        searchRoot.getField("force_old_mail_search").asBoolean().setValue(rmSearch.isForceOldMailSearch());
        searchRoot.getField("force_old_mail_search").setPresent(lcSearch.hasForceOldMailSearch());
        searchRoot.getField("use_new_search_icon").asBoolean().setValue(rmSearch.isUseNewSearchIcon());
        searchRoot.getField("use_new_search_icon").setPresent(lcSearch.hasUseNewSearchIcon());
        searchRoot.getField("new_mails_search_enabled").asBoolean().setValue(rmSearch.isNewMailsSearchEnabled());
        searchRoot.getField("new_mails_search_enabled").setPresent(lcSearch.hasNewMailsSearchEnabled());
        searchRoot.getField("order_by_param_enabled").asBoolean().setValue(rmSearch.isOrderByParamEnabled());
        searchRoot.getField("order_by_param_enabled").setPresent(lcSearch.hasOrderByParamEnabled());
        searchRoot.getField("analytics_for_api_enabled").asBoolean().setValue(rmSearch.isAnalyticsForApiEnabled());
        searchRoot.getField("analytics_for_api_enabled").setPresent(lcSearch.hasAnalyticsForApiEnabled());

        // The three day counts in this block are longs, while the start count is an int. For
        // example, a remote days_flow_success of 30 is stored as 30L.
        StrictObjectField inAppReviewRoot = rootNode.getField("in_app_review").asStrictObject();
        DTOConfiguration.Config.InAppReview rmInAppReview = remoteConfig.getInAppReview();
        DTOConfiguration.Config.InAppReview lcInAppReview = localConfig.getInAppReview();

        inAppReviewRoot.setPresent(localConfig.hasInAppReview());
        inAppReviewRoot.getField("enabled").asBoolean().setValue(rmInAppReview.isEnabled());
        inAppReviewRoot.getField("enabled").setPresent(lcInAppReview.hasEnabled());
        inAppReviewRoot.getField("days_flow_success").asLong().setValue(rmInAppReview.getDaysFlowSuccess());
        inAppReviewRoot.getField("days_flow_success").setPresent(lcInAppReview.hasDaysFlowSuccess());
        inAppReviewRoot.getField("days_request_failed").asLong().setValue(rmInAppReview.getDaysRequestFailed());
        inAppReviewRoot.getField("days_request_failed").setPresent(lcInAppReview.hasDaysRequestFailed());
        inAppReviewRoot.getField("days_request_success_flow_failed").asLong().setValue(rmInAppReview.getDaysRequestSuccessFlowFailed());
        inAppReviewRoot.getField("days_request_success_flow_failed").setPresent(lcInAppReview.hasDaysRequestSuccessFlowFailed());
        inAppReviewRoot.getField("app_starts_before_show_rate").asInt().setValue(rmInAppReview.getAppStartsBeforeShowRate());
        inAppReviewRoot.getField("app_starts_before_show_rate").setPresent(lcInAppReview.hasAppStartsBeforeShowRate());

        // A separate block with its own enabled flag and two int day counts. It is written
        // independently of the block above, and no value is shared between the two.
        StrictObjectField inAppReviewRuStoreConfigRoot = rootNode.getField("in_app_review_rustore_config").asStrictObject();
        DTOConfiguration.Config.InAppReviewRuStoreConfig rmInAppReviewRuStoreConfig = remoteConfig.getInAppReviewRuStoreConfig();
        DTOConfiguration.Config.InAppReviewRuStoreConfig lcInAppReviewRuStoreConfig = localConfig.getInAppReviewRuStoreConfig();

        inAppReviewRuStoreConfigRoot.setPresent(localConfig.hasInAppReviewRuStoreConfig());
        inAppReviewRuStoreConfigRoot.getField("enabled").asBoolean().setValue(rmInAppReviewRuStoreConfig.isEnabled());
        inAppReviewRuStoreConfigRoot.getField("enabled").setPresent(lcInAppReviewRuStoreConfig.hasEnabled());
        inAppReviewRuStoreConfigRoot.getField("days_before_show_again_if_success").asInt().setValue(rmInAppReviewRuStoreConfig.getDaysBeforeShowAgainIfSuccess());
        inAppReviewRuStoreConfigRoot.getField("days_before_show_again_if_success").setPresent(lcInAppReviewRuStoreConfig.hasDaysBeforeShowAgainIfSuccess());
        inAppReviewRuStoreConfigRoot.getField("days_before_show_if_fail").asInt().setValue(rmInAppReviewRuStoreConfig.getDaysBeforeShowIfFail());
        inAppReviewRuStoreConfigRoot.getField("days_before_show_if_fail").setPresent(lcInAppReviewRuStoreConfig.hasDaysBeforeShowIfFail());

        // Cloud holds direct leaves, a file_viewer_config object whose presence alone is written,
        // and the nested mb object with its own nested sections_reorder.
        StrictObjectField cloudRoot = rootNode.getField("cloud").asStrictObject();
        DTOConfiguration.Config.Cloud rmCloud = remoteConfig.getCloud();
        DTOConfiguration.Config.Cloud lcCloud = localConfig.getCloud();

        cloudRoot.setPresent(localConfig.hasCloud());
        cloudRoot.getField("save_folder_chooser_enabled").asBoolean().setValue(rmCloud.isSaveFolderChooserEnabled());
        cloudRoot.getField("save_folder_chooser_enabled").setPresent(lcCloud.hasSaveFolderChooserEnabled());
        cloudRoot.getField("enable_stories").asBoolean().setValue(rmCloud.isEnableStories());
        cloudRoot.getField("enable_stories").setPresent(lcCloud.hasEnableStories());
        cloudRoot.getField("enable_opening_pdf_in_cloud").asBoolean().setValue(rmCloud.isEnableOpeningPdfInCloud());
        cloudRoot.getField("enable_opening_pdf_in_cloud").setPresent(lcCloud.hasEnableOpeningPdfInCloud());
        cloudRoot.getField("autoupload_enabled").asBoolean().setValue(rmCloud.isAutouploadEnabled());
        cloudRoot.getField("autoupload_enabled").setPresent(lcCloud.hasAutouploadEnabled());
        cloudRoot.getField("autoupload_ignore_cloud").asBoolean().setValue(rmCloud.isAutouploadIgnoreCloud());
        cloudRoot.getField("autoupload_ignore_cloud").setPresent(lcCloud.hasAutouploadIgnoreCloud());
        cloudRoot.getField("install_banner_at_top").asBoolean().setValue(rmCloud.isInstallBannerAtTop());
        cloudRoot.getField("install_banner_at_top").setPresent(lcCloud.hasInstallBannerAtTop());
        cloudRoot.getField("install_banner_market_link").asString().setValue(rmCloud.getInstallBannerMarketLink());
        cloudRoot.getField("install_banner_market_link").setPresent(lcCloud.hasInstallBannerMarketLink());
        cloudRoot.getField("other_market_link").asString().setValue(rmCloud.getOtherMarketLink());
        cloudRoot.getField("other_market_link").setPresent(lcCloud.hasOtherMarketLink());
        // file_viewer_config_enabled is a boolean leaf separate from the file_viewer_config object
        // below, and each gets its own local flag.
        cloudRoot.getField("file_viewer_config_enabled").asBoolean().setValue(rmCloud.isFileViewerConfigEnabled());
        cloudRoot.getField("file_viewer_config_enabled").setPresent(lcCloud.hasFileViewerConfigEnabled());
        // Only the presence flag of file_viewer_config is written; its contents are not set by
        // this method.
        StrictObjectField cloudFileViewerConfig = cloudRoot.getField("file_viewer_config").asStrictObject();
        rmCloud.getFileViewerConfig();
        lcCloud.getFileViewerConfig();
        cloudFileViewerConfig.setPresent(lcCloud.hasFileViewerConfig());
        cloudRoot.getField("subscription_expires_info_block_enabled").asBoolean().setValue(rmCloud.isSubscriptionExpiresInfoBlockEnabled());
        cloudRoot.getField("subscription_expires_info_block_enabled").setPresent(lcCloud.hasSubscriptionExpiresInfoBlockEnabled());
        cloudRoot.getField("trial_url").asString().setValue(rmCloud.getTrialUrl());
        cloudRoot.getField("trial_url").setPresent(lcCloud.hasTrialUrl());

        // Three levels deep: cloud, mb, sections_reorder. Each object's flag comes from its local
        // parent, so hasMb is read from lcCloud and hasSectionsReorder from lcMbRoot.
        StrictObjectField mbRoot = cloudRoot.getField("mb").asStrictObject();
        DTOConfiguration.Config.Cloud.Mb rmMbRoot = rmCloud.getMb();
        DTOConfiguration.Config.Cloud.Mb lcMbRoot = lcCloud.getMb();
        mbRoot.setPresent(lcCloud.hasMb());
        StrictObjectField mbSectionsReorder = mbRoot.getField("sections_reorder").asStrictObject();
        DTOConfiguration.Config.Cloud.Mb.SectionsReorder rmMbSectionsReorder = rmMbRoot.getSectionsReorder();
        DTOConfiguration.Config.Cloud.Mb.SectionsReorder lcMbSectionsReorder = lcMbRoot.getSectionsReorder();
        mbSectionsReorder.setPresent(lcMbRoot.hasSectionsReorder());
        mbSectionsReorder.getField("enabled").asBoolean().setValue(rmMbSectionsReorder.isEnabled());
        mbSectionsReorder.getField("enabled").setPresent(lcMbSectionsReorder.hasEnabled());

        rootNode.getField("ad_banner_reload_enabled").asBoolean().setValue(remoteConfig.isAdBannerReloadEnabled());
        rootNode.getField("ad_banner_reload_enabled").setPresent(localConfig.hasAdBannerReloadEnabled());

        // Three booleans in one section. Each is written with its own local flag, so the
        // unread-counter setting can be present while show_widget is absent.
        StrictObjectField vkRoot = rootNode.getField("vk").asStrictObject();
        DTOConfiguration.Config.Vk rmVk = remoteConfig.getVk();
        DTOConfiguration.Config.Vk lcVk = localConfig.getVk();
        vkRoot.setPresent(localConfig.hasVk());
        vkRoot.getField("show_widget").asBoolean().setValue(rmVk.isShowWidget());
        vkRoot.getField("show_widget").setPresent(lcVk.hasShowWidget());
        vkRoot.getField("show_widget_unread_counter").asBoolean().setValue(rmVk.isShowWidgetUnreadCounter());
        vkRoot.getField("show_widget_unread_counter").setPresent(lcVk.hasShowWidgetUnreadCounter());
        vkRoot.getField("vk_stat_events_enabled").asBoolean().setValue(rmVk.isVkStatEventsEnabled());
        vkRoot.getField("vk_stat_events_enabled").setPresent(lcVk.hasVkStatEventsEnabled());

        // contacts_amount is an int copied as given; nothing here bounds it or ties it to the
        // enabled flag.
        StrictObjectField popularContactSectionRoot = rootNode.getField("popular_contact_section").asStrictObject();
        DTOConfiguration.Config.PopularContactSection rmPopularContactSection = remoteConfig.getPopularContactSection();
        DTOConfiguration.Config.PopularContactSection lcPopularContactSection = localConfig.getPopularContactSection();
        popularContactSectionRoot.setPresent(localConfig.hasPopularContactSection());
        popularContactSectionRoot.getField("enabled").asBoolean().setValue(rmPopularContactSection.isEnabled());
        popularContactSectionRoot.getField("enabled").setPresent(lcPopularContactSection.hasEnabled());
        popularContactSectionRoot.getField("contacts_amount").asInt().setValue(rmPopularContactSection.getContactsAmount());
        popularContactSectionRoot.getField("contacts_amount").setPresent(lcPopularContactSection.hasContactsAmount());

        // The two dark-theme flags are separate keys. Setting one never changes the other.
        rootNode.getField("dark_theme_webview_hotfix_enabled").asBoolean().setValue(remoteConfig.isDarkThemeWebviewHotfixEnabled());
        rootNode.getField("dark_theme_webview_hotfix_enabled").setPresent(localConfig.hasDarkThemeWebviewHotfixEnabled());

        rootNode.getField("async_dark_theme_webview_hotfix_enabled").asBoolean().setValue(remoteConfig.isAsyncDarkThemeWebviewHotfixEnabled());
        rootNode.getField("async_dark_theme_webview_hotfix_enabled").setPresent(localConfig.hasAsyncDarkThemeWebviewHotfixEnabled());

        rootNode.getField("deeplink_smart_reply_enabled").asBoolean().setValue(remoteConfig.isDeeplinkSmartReplyEnabled());
        rootNode.getField("deeplink_smart_reply_enabled").setPresent(localConfig.hasDeeplinkSmartReplyEnabled());

        rootNode.getField("new_network_request_enabled").asBoolean().setValue(remoteConfig.isNewNetworkRequestEnabled());
        rootNode.getField("new_network_request_enabled").setPresent(localConfig.hasNewNetworkRequestEnabled());

        rootNode.getField("mail_list_remove_duplicates").asBoolean().setValue(remoteConfig.isMailListRemoveDuplicates());
        rootNode.getField("mail_list_remove_duplicates").setPresent(localConfig.hasMailListRemoveDuplicates());

        rootNode.getField("enable_mail_list_dividers").asBoolean().setValue(remoteConfig.isEnableMailListDividers());
        rootNode.getField("enable_mail_list_dividers").setPresent(localConfig.hasEnableMailListDividers());

        // bucket_size and one_page_limit are ints copied as given. Nothing here checks that one is
        // not larger than the other.
        StrictObjectField mailListLoadRoot = rootNode.getField("mail_list_load").asStrictObject();
        DTOConfiguration.Config.MailListLoad rmMailListLoad = remoteConfig.getMailListLoad();
        DTOConfiguration.Config.MailListLoad lcMailListLoad = localConfig.getMailListLoad();
        mailListLoadRoot.setPresent(localConfig.hasMailListLoad());
        mailListLoadRoot.getField("bucket_size").asInt().setValue(rmMailListLoad.getBucketSize());
        mailListLoadRoot.getField("bucket_size").setPresent(lcMailListLoad.hasBucketSize());
        mailListLoadRoot.getField("one_page_limit").asInt().setValue(rmMailListLoad.getOnePageLimit());
        mailListLoadRoot.getField("one_page_limit").setPresent(lcMailListLoad.hasOnePageLimit());
        mailListLoadRoot.getField("use_load_more_to_limit").asBoolean().setValue(rmMailListLoad.isUseLoadMoreToLimit());
        mailListLoadRoot.getField("use_load_more_to_limit").setPresent(lcMailListLoad.hasUseLoadMoreToLimit());

        // mails_list_view holds two nested objects, the pager settings and
        // grouping_config_for_others, interleaved with direct string and boolean leaves.
        StrictObjectField mailListViewRoot = rootNode.getField("mails_list_view").asStrictObject();
        DTOConfiguration.Config.MailsListView rmMailListView = remoteConfig.getMailsListView();
        DTOConfiguration.Config.MailsListView lcMailListView = localConfig.getMailsListView();
        mailListViewRoot.setPresent(localConfig.hasMailsListView());
        // The pager object is flagged from lcMailListView, and its two booleans from the nested
        // local pager section.
        StrictObjectField mailViewPagerFix = mailListViewRoot.getField("mail_view_pager_fix").asStrictObject();
        DTOConfiguration.Config.MailsListView.MailViewPagerFix rmMailViewPagerFix = rmMailListView.getMailViewPagerFix();
        DTOConfiguration.Config.MailsListView.MailViewPagerFix lcMailViewPagerFix = lcMailListView.getMailViewPagerFix();
        mailViewPagerFix.setPresent(lcMailListView.hasMailViewPagerFix());
        mailViewPagerFix.getField("commit_now").asBoolean().setValue(rmMailViewPagerFix.isCommitNow());
        mailViewPagerFix.getField("commit_now").setPresent(lcMailViewPagerFix.hasCommitNow());
        mailViewPagerFix.getField("notify_data_set_changed_before_commit").asBoolean().setValue(rmMailViewPagerFix.isNotifyDataSetChangedBeforeCommit());
        mailViewPagerFix.getField("notify_data_set_changed_before_commit").setPresent(lcMailViewPagerFix.hasNotifyDataSetChangedBeforeCommit());
        // The two force-hide settings and use_grouping are strings, not booleans, so they go
        // through asString and hold the remote text.
        mailListViewRoot.getField("force_hide_snippet_settings").asString().setValue(rmMailListView.getForceHideSnippetSettings());
        mailListViewRoot.getField("force_hide_snippet_settings").setPresent(lcMailListView.hasForceHideSnippetSettings());
        mailListViewRoot.getField("force_hide_avatar_settings").asString().setValue(rmMailListView.getForceHideAvatarSettings());
        mailListViewRoot.getField("force_hide_avatar_settings").setPresent(lcMailListView.hasForceHideAvatarSettings());
        mailListViewRoot.getField("use_grouping").asString().setValue(rmMailListView.getUseGrouping());
        mailListViewRoot.getField("use_grouping").setPresent(lcMailListView.hasUseGrouping());
        // The grouping config holds one boolean and two int limits. For example, remote
        // max_maillist_items 50 and max_dividers 5 are stored as 50 and 5 with no cross-check.
        StrictObjectField mailListViewGroupingConfigForOthers = mailListViewRoot.getField("grouping_config_for_others").asStrictObject();
        DTOConfiguration.Config.MailsListView.GroupingConfigForOthers rmMailListViewGroupingConfigForOthers = rmMailListView.getGroupingConfigForOthers();
        DTOConfiguration.Config.MailsListView.GroupingConfigForOthers lcMailListViewGroupingConfigForOthers = lcMailListView.getGroupingConfigForOthers();
        mailListViewGroupingConfigForOthers.setPresent(lcMailListView.hasGroupingConfigForOthers());
        mailListViewGroupingConfigForOthers.getField("enabled").asBoolean().setValue(rmMailListViewGroupingConfigForOthers.isEnabled());
        mailListViewGroupingConfigForOthers.getField("enabled").setPresent(lcMailListViewGroupingConfigForOthers.hasEnabled());
        mailListViewGroupingConfigForOthers.getField("max_maillist_items").asInt().setValue(rmMailListViewGroupingConfigForOthers.getMaxMaillistItems());
        mailListViewGroupingConfigForOthers.getField("max_maillist_items").setPresent(lcMailListViewGroupingConfigForOthers.hasMaxMaillistItems());
        mailListViewGroupingConfigForOthers.getField("max_dividers").asInt().setValue(rmMailListViewGroupingConfigForOthers.getMaxDividers());
        mailListViewGroupingConfigForOthers.getField("max_dividers").setPresent(lcMailListViewGroupingConfigForOthers.hasMaxDividers());
        // grouping_setting_default_value is a boolean on the list-view object, separate from the
        // string use_grouping above.
        mailListViewRoot.getField("grouping_setting_default_value").asBoolean().setValue(rmMailListView.isGroupingSettingDefaultValue());
        mailListViewRoot.getField("grouping_setting_default_value").setPresent(lcMailListView.hasGroupingSettingDefaultValue());
        mailListViewRoot.getField("use_shimmer_as_loader").asBoolean().setValue(rmMailListView.isUseShimmerAsLoader());
        mailListViewRoot.getField("use_shimmer_as_loader").setPresent(lcMailListView.hasUseShimmerAsLoader());
        mailListViewRoot.getField("disable_first_item_animation_for_grouping ").asBoolean().setValue(rmMailListView.isDisableFirstItemAnimationForGrouping());
        mailListViewRoot.getField("disable_first_item_animation_for_grouping ").setPresent(lcMailListView.hasDisableFirstItemAnimationForGrouping());

        // empty_state has three booleans. The checkbox-visibility flag is written independently of
        // pulse_feed_enabled.
        StrictObjectField emptyStateRoot = rootNode.getField("empty_state").asStrictObject();
        DTOConfiguration.Config.EmptyState rmEmptyState = remoteConfig.getEmptyState();
        DTOConfiguration.Config.EmptyState lcEmptyState = localConfig.getEmptyState();
        emptyStateRoot.setPresent(localConfig.hasEmptyState());
        emptyStateRoot.getField("use_animated_empty_states").asBoolean().setValue(rmEmptyState.isUseAnimatedEmptyStates());
        emptyStateRoot.getField("use_animated_empty_states").setPresent(lcEmptyState.hasUseAnimatedEmptyStates());
        emptyStateRoot.getField("pulse_feed_enabled").asBoolean().setValue(rmEmptyState.isPulseFeedEnabled());
        emptyStateRoot.getField("pulse_feed_enabled").setPresent(lcEmptyState.hasPulseFeedEnabled());
        emptyStateRoot.getField("pulse_feed_checkbox_in_settings_visible").asBoolean().setValue(rmEmptyState.isPulseFeedCheckboxInSettingsVisible());
        emptyStateRoot.getField("pulse_feed_checkbox_in_settings_visible").setPresent(lcEmptyState.hasPulseFeedCheckboxInSettingsVisible());

        // Called last, after every field above has its value and flag; it receives the same
        // settings tree and both configurations unchanged.
        mapConfigurationChanges(settings, remoteConfiguration, localConfiguration);
    }

}
