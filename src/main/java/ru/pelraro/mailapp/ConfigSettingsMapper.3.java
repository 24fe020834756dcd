/*
 * Copies a large, fixed set of configuration settings into a keyed settings tree, one setting at a
 * time, addressed by hand-written key strings. Every leaf receives a value read from the first
 * configuration and a set flag read from the second, so the tree holds the default value alongside
 * whether the current configuration carries that setting. Groups mirror the tree's nested objects:
 * each block writes the group's own flag from its parent's check, then fills its children the same
 * way, down to three levels below config inside ad_config. Two map-valued groups are copied entry
 * by entry into free-form objects, and four objects receive only their flag. After the last group,
 * the same three arguments are passed on to mapMoreConfigSettings.
 */
package ru.pelraro.mailapp;

import java.util.Map;

import ru.pelraro.flexsettings.field.Field;
import ru.pelraro.flexsettings.field.FreeObjectField;
import ru.pelraro.flexsettings.field.ObjectField;
import ru.pelraro.flexsettings.field.StrictObjectField;

/**
 * Maps {@link DTOConfiguration} values into the flexible settings tree.
 */
public class ConfigSettingsMapper {

    /**
     * Fills the "config" object of {@code rootField}: each setting takes its value from
     * {@code defaultConfiguration} and its set flag from {@code currentConfiguration}.
     * The remaining settings are filled by mapMoreConfigSettings.
     */
    public static void mapConfigSettings(StrictObjectField rootField, DTOConfiguration defaultConfiguration, DTOConfiguration currentConfiguration) {
        // The key strings decide where each value lands, not the DTO getter names. Renaming a
        // getter leaves the tree untouched, but changing a key string changes which tree entry is
        // written. The variable is typed as ObjectField even though it is obtained through
        // asStrictObject, and only getField is ever called on it.
        ObjectField config = rootField.getField("config").asStrictObject();

        // Both configurations, and every nested group reached through them below, are dereferenced
        // with no null check, so each must be non-null. A null anywhere throws
        // NullPointerException at that point. Every field written before it stays changed, because
        // nothing here rolls earlier writes back.
        DTOConfiguration.Config currentConfig = currentConfiguration.getConfig();
        DTOConfiguration.Config defaultConfig = defaultConfiguration.getConfig();
        {
            // Each braced block handles one group. It looks up the group's object in the tree,
            // pulls the matching group from both configurations, writes the group flag, then
            // writes each child as a value call followed by a flag call. The block scope keeps
            // subField and the two sub-configs local, which is why later blocks can redeclare the
            // same names.
            StrictObjectField subField = config.getField("license_agreement").asStrictObject();
            DTOConfiguration.Config.LicenseAgreement defaultSubConfig = defaultConfig.getLicenseAgreement();
            DTOConfiguration.Config.LicenseAgreement currentSubConfig = currentConfig.getLicenseAgreement();
            // The group's flag comes from the parent configuration's check, not from the group
            // object itself. It can therefore be false while children below are flagged true, or
            // the reverse. The code writes both states as given and does not reconcile them.
            subField.setIsSet(currentConfig.isLicenseAgreementSet());
            // The typed accessor decides how the entry is written, and setValue must accept what
            // the getter returns. Changing a setting from text to a number therefore means
            // changing this accessor and the getter together. Example: if the default agreement
            // date is some string and isAgreementDateSet returns false, the entry holds that
            // string with its flag false.
            subField.getField("agreement_date").asString().setValue(defaultSubConfig.getAgreementDate());
            // Value and flag are separate calls on the same entry and neither reads the other, so
            // the entry can carry a default value with either flag state. Without this flag call,
            // the entry would keep whatever flag it held before the call.
            subField.getField("agreement_date").setIsSet(currentSubConfig.isAgreementDateSet());
            subField.getField("privacy_policy_url").asString().setValue(defaultSubConfig.getPrivacyPolicyUrl());
            subField.getField("privacy_policy_url").setIsSet(currentSubConfig.isPrivacyPolicyUrlSet());
            subField.getField("terms_of_use_url").asString().setValue(defaultSubConfig.getTermsOfUseUrl());
            subField.getField("terms_of_use_url").setIsSet(currentSubConfig.isTermsOfUseUrlSet());
            subField.getField("changes_high_level_summary_url").asString().setValue(defaultSubConfig.getChangesHighLevelSummaryUrl());
            subField.getField("changes_high_level_summary_url").setIsSet(currentSubConfig.isChangesHighLevelSummaryUrlSet());
            subField.getField("newsletters_checkbox_initial_dialog").asString().setValue(defaultSubConfig.getNewslettersCheckboxInitialDialog());
            subField.getField("newsletters_checkbox_initial_dialog").setIsSet(currentSubConfig.isNewslettersCheckboxInitialDialogSet());
            subField.getField("newsletters_checkbox_agreement_updated_dialog").asString().setValue(defaultSubConfig.getNewslettersCheckboxAgreementUpdatedDialog());
            subField.getField("newsletters_checkbox_agreement_updated_dialog").setIsSet(currentSubConfig.isNewslettersCheckboxAgreementUpdatedDialogSet());
            // Booleans follow the same pair through is-prefixed getters. The flag records only
            // whether the current side carries the key, not whether the current side's value is
            // true.
            subField.getField("accept_checkbox_initial_dialog").asBoolean().setValue(defaultSubConfig.isAcceptCheckboxInitialDialog());
            subField.getField("accept_checkbox_initial_dialog").setIsSet(currentSubConfig.isAcceptCheckboxInitialDialogSet());
            subField.getField("accept_checkbox_agreement_updated_dialog").asBoolean().setValue(defaultSubConfig.isAcceptCheckboxAgreementUpdatedDialog());
            subField.getField("accept_checkbox_agreement_updated_dialog").setIsSet(currentSubConfig.isAcceptCheckboxAgreementUpdatedDialogSet());
            // Each boolean here is written independently of the others, so related switches can
            // end up with mixed flags.
            subField.getField("show_relocation_message").asBoolean().setValue(defaultSubConfig.isShowRelocationMessage());
            subField.getField("show_relocation_message").setIsSet(currentSubConfig.isShowRelocationMessageSet());
        }
        // Top-level scalars skip the group step and are written straight onto config. Example:
        // with a default out-date period of 30 and isOutDatePeriodSet returning true, the entry
        // holds 30 flagged set. No call in this method reads a setting value from the current
        // configuration; only its flags and its nested group objects are used.
        config.getField("out_date_period").asInteger().setValue(defaultConfig.getOutDatePeriod());
        config.getField("out_date_period").setIsSet(currentConfig.isOutDatePeriodSet());
        // The integer passes through unchanged, with no unit scaling and no range check, so a zero
        // or negative default reaches the tree as is.
        config.getField("glide_cache_size_kb").asInteger().setValue(defaultConfig.getGlideCacheSizeKb());
        config.getField("glide_cache_size_kb").setIsSet(currentConfig.isGlideCacheSizeKbSet());
        // A boolean pair written flat on config, between two integer settings and the next group.
        config.getField("glide_async_init_enabled").asBoolean().setValue(defaultConfig.isGlideAsyncInitEnabled());
        config.getField("glide_async_init_enabled").setIsSet(currentConfig.isGlideAsyncInitEnabledSet());
        {
            // The keys enabled and open_url are looked up on this subField. The same key strings
            // in later groups therefore address different entries under different parents.
            StrictObjectField subField = config.getField("gpt_project").asStrictObject();
            DTOConfiguration.Config.GptProject defaultSubConfig = defaultConfig.getGptProject();
            DTOConfiguration.Config.GptProject currentSubConfig = currentConfig.getGptProject();
            subField.setIsSet(currentConfig.isGptProjectSet());
            subField.getField("enabled").asBoolean().setValue(defaultSubConfig.isEnabled());
            subField.getField("enabled").setIsSet(currentSubConfig.isEnabledSet());
            subField.getField("open_url").asString().setValue(defaultSubConfig.getOpenUrl());
            subField.getField("open_url").setIsSet(currentSubConfig.isOpenUrlSet());
        }
        {
            // Same two keys as the previous group plus an integer variant. Because each block
            // fetches its own subField by key, a copied block that kept the old group key would
            // write these values into the earlier group instead.
            StrictObjectField subField = config.getField("gpt_birthday_promo").asStrictObject();
            DTOConfiguration.Config.GptBirthdayPromo defaultSubConfig = defaultConfig.getGptBirthdayPromo();
            DTOConfiguration.Config.GptBirthdayPromo currentSubConfig = currentConfig.getGptBirthdayPromo();
            subField.setIsSet(currentConfig.isGptBirthdayPromoSet());
            subField.getField("enabled").asBoolean().setValue(defaultSubConfig.isEnabled());
            subField.getField("enabled").setIsSet(currentSubConfig.isEnabledSet());
            // The variant number is copied as is; nothing here checks it against any range of
            // values.
            subField.getField("variant").asInteger().setValue(defaultSubConfig.getVariant());
            subField.getField("variant").setIsSet(currentSubConfig.isVariantSet());
            subField.getField("open_url").asString().setValue(defaultSubConfig.getOpenUrl());
            subField.getField("open_url").setIsSet(currentSubConfig.isOpenUrlSet());
        }
        // Uses the long accessor to match a long-returning getter, while its neighbours use the
        // integer accessor. Pairing asInteger with this getter would need a cast, and a cast would
        // truncate any value above 2,147,483,647.
        config.getField("sending_outdate_period_s").asLong().setValue(defaultConfig.getSendingOutdatePeriodSeconds());
        config.getField("sending_outdate_period_s").setIsSet(currentConfig.isSendingOutdatePeriodSecondsSet());
        // The three bandwidth thresholds are written independently. No check keeps poor at or
        // below moderate at or below good, so defaults of 100, 50 and 200 would all be stored
        // exactly as given.
        config.getField("default_poor_bandwidth").asInteger().setValue(defaultConfig.getDefaultPoorBandwidth());
        config.getField("default_poor_bandwidth").setIsSet(currentConfig.isDefaultPoorBandwidthSet());
        config.getField("default_moderate_bandwidth").asInteger().setValue(defaultConfig.getDefaultModerateBandwidth());
        config.getField("default_moderate_bandwidth").setIsSet(currentConfig.isDefaultModerateBandwidthSet());
        config.getField("default_good_bandwidth").asInteger().setValue(defaultConfig.getDefaultGoodBandwidth());
        config.getField("default_good_bandwidth").setIsSet(currentConfig.isDefaultGoodBandwidthSet());
        // The polling period is copied with no unit conversion; the tree stores whatever integer
        // the default side returns.
        config.getField("local_push_polling_period").asInteger().setValue(defaultConfig.getLocalPushPollingPeriod());
        config.getField("local_push_polling_period").setIsSet(currentConfig.isLocalPushPollingPeriodSet());
        // String-valued, so it goes through asString. The text is stored untrimmed and unparsed.
        config.getField("allowed_ads_management").asString().setValue(defaultConfig.getAllowedAdsManagement());
        config.getField("allowed_ads_management").setIsSet(currentConfig.isAllowedAdsManagementSet());
        // A lone boolean written directly on config, with its own flag from isAdsEnabledSet.
        config.getField("ads_enabled").asBoolean().setValue(defaultConfig.isAdsEnabled());
        config.getField("ads_enabled").setIsSet(currentConfig.isAdsEnabledSet());
        {
            // The tree key amp_settings and the getter getAmpConfig differ in name, so a search
            // for one will not find the other. The group flag comes from isAmpConfigSet on the
            // top-level config.
            StrictObjectField subField = config.getField("amp_settings").asStrictObject();
            DTOConfiguration.Config.AmpConfig defaultSubConfig = defaultConfig.getAmpConfig();
            DTOConfiguration.Config.AmpConfig currentSubConfig = currentConfig.getAmpConfig();
            subField.setIsSet(currentConfig.isAmpConfigSet());
            subField.getField("enabled").asBoolean().setValue(defaultSubConfig.isEnabled());
            subField.getField("enabled").setIsSet(currentSubConfig.isEnabledSet());
            subField.getField("iframe_src").asString().setValue(defaultSubConfig.getIframeSrc());
            subField.getField("iframe_src").setIsSet(currentSubConfig.isIframeSrcSet());
            subField.getField("cdn_host").asString().setValue(defaultSubConfig.getCdnHost());
            subField.getField("cdn_host").setIsSet(currentSubConfig.isCdnHostSet());
            subField.getField("proxy_host").asString().setValue(defaultSubConfig.getProxyHost());
            subField.getField("proxy_host").setIsSet(currentSubConfig.isProxyHostSet());
            subField.getField("debug").asBoolean().setValue(defaultSubConfig.isDebug());
            subField.getField("debug").setIsSet(currentSubConfig.isDebugSet());
            // This timeout uses the integer accessor, while user_short's timeout further down uses
            // the long one. Each accessor follows its own getter's return type.
            subField.getField("timeout").asInteger().setValue(defaultSubConfig.getTimeout());
            subField.getField("timeout").setIsSet(currentSubConfig.isTimeoutSet());
            subField.getField("viewer_log_tag").asString().setValue(defaultSubConfig.getViewerLogTag());
            subField.getField("viewer_log_tag").setIsSet(currentSubConfig.isViewerLogTagSet());
        }
        // Another run of flat boolean pairs directly on config. Each pair is independent, so their
        // order has no effect on the result.
        config.getField("webview_mixed_sources_enabled").asBoolean().setValue(defaultConfig.isWebviewMixedSourcesEnabled());
        config.getField("webview_mixed_sources_enabled").setIsSet(currentConfig.isWebviewMixedSourcesEnabledSet());
        config.getField("money_transfer_enabled").asBoolean().setValue(defaultConfig.isMoneyTransferEnabled());
        config.getField("money_transfer_enabled").setIsSet(currentConfig.isMoneyTransferEnabledSet());
        config.getField("radars_enabled").asBoolean().setValue(defaultConfig.isRadarsEnabled());
        config.getField("radars_enabled").setIsSet(currentConfig.isRadarsEnabledSet());
        config.getField("mail_webview_theme_fix_enabled").asBoolean().setValue(defaultConfig.isMailWebviewThemeFixEnabled());
        config.getField("mail_webview_theme_fix_enabled").setIsSet(currentConfig.isMailWebviewThemeFixEnabledSet());
        {
            // Tree key oauth_button pairs with getOAuthButtonConfig and isOAuthButtonConfigSet.
            // Both children are booleans.
            StrictObjectField subField = config.getField("oauth_button").asStrictObject();
            DTOConfiguration.Config.OAuthButtonConfig defaultSubConfig = defaultConfig.getOAuthButtonConfig();
            DTOConfiguration.Config.OAuthButtonConfig currentSubConfig = currentConfig.getOAuthButtonConfig();
            subField.setIsSet(currentConfig.isOAuthButtonConfigSet());
            subField.getField("show_email").asBoolean().setValue(defaultSubConfig.isShowEmail());
            subField.getField("show_email").setIsSet(currentSubConfig.isShowEmailSet());
            subField.getField("show_user_info_multiple_accounts").asBoolean().setValue(defaultSubConfig.isShowUserInfoMultipleAccounts());
            subField.getField("show_user_info_multiple_accounts").setIsSet(currentSubConfig.isShowUserInfoMultipleAccountsSet());
        }
        {
            // Background and icon are written as plain integers. Whatever they encode is passed
            // through with no transformation.
            StrictObjectField subField = config.getField("fab").asStrictObject();
            DTOConfiguration.Config.Fab defaultSubConfig = defaultConfig.getFab();
            DTOConfiguration.Config.Fab currentSubConfig = currentConfig.getFab();
            subField.setIsSet(currentConfig.isFabSet());
            subField.getField("background").asInteger().setValue(defaultSubConfig.getBackground());
            subField.getField("background").setIsSet(currentSubConfig.isBackgroundSet());
            subField.getField("icon").asInteger().setValue(defaultSubConfig.getIcon());
            subField.getField("icon").setIsSet(currentSubConfig.isIconSet());
            subField.getField("show_label").asBoolean().setValue(defaultSubConfig.isShowLabel());
            subField.getField("show_label").setIsSet(currentSubConfig.isShowLabelSet());
        }
        {
            // This group writes its own leaves before, between and after two nested objects. The
            // interleaving has no effect on the result, because every write touches a different
            // entry.
            StrictObjectField subField = config.getField("metathreads").asStrictObject();
            DTOConfiguration.Config.MetaThreadConfig defaultSubConfig = defaultConfig.getMetaThreadConfig();
            DTOConfiguration.Config.MetaThreadConfig currentSubConfig = currentConfig.getMetaThreadConfig();
            subField.setIsSet(currentConfig.isMetaThreadConfigSet());
            subField.getField("show_subject").asBoolean().setValue(defaultSubConfig.isShowSubject());
            subField.getField("show_subject").setIsSet(currentSubConfig.isShowSubjectSet());
            {
                // Second level: the status object's flag comes from currentSubConfig, the
                // metathreads group, not from the top-level config. Its four string children then
                // take their flags from currentStatusConfig.
                StrictObjectField statusField = subField.getField("status").asStrictObject();
                DTOConfiguration.Config.MetaThreadConfig.Status defaultStatusConfig = defaultSubConfig.getStatus();
                DTOConfiguration.Config.MetaThreadConfig.Status currentStatusConfig = currentSubConfig.getStatus();
                statusField.setIsSet(currentSubConfig.isStatusSet());
                statusField.getField("force_enabled").asString().setValue(defaultStatusConfig.getForceEnabled());
                // The flag getters in status use a get prefix instead of is. They feed setIsSet
                // exactly as the is-prefixed ones do elsewhere.
                statusField.getField("force_enabled").setIsSet(currentStatusConfig.getForceEnabledSet());
                statusField.getField("force_disabled").asString().setValue(defaultStatusConfig.getForceDisabled());
                statusField.getField("force_disabled").setIsSet(currentStatusConfig.getForceDisabledSet());
                // All four status children are strings, stored verbatim with no check against a
                // set of allowed words.
                statusField.getField("use_ui_flag").asString().setValue(defaultStatusConfig.getUseUiFlag());
                statusField.getField("use_ui_flag").setIsSet(currentStatusConfig.getUseUiFlagSet());
                statusField.getField("default_policy").asString().setValue(defaultStatusConfig.getDefaultPolicy());
                statusField.getField("default_policy").setIsSet(currentStatusConfig.getDefaultPolicySet());
            }
            // Back on subField after the status block has closed, so these leaves belong to
            // metathreads itself, not to status.
            subField.getField("show_new_counter").asBoolean().setValue(defaultSubConfig.isShowNewCounter());
            subField.getField("show_new_counter").setIsSet(currentSubConfig.isShowNewCounterSet());
            subField.getField("bold_domains_enabled").asBoolean().setValue(defaultSubConfig.isBoldDomainsEnabled());
            subField.getField("bold_domains_enabled").setIsSet(currentSubConfig.isBoldDomainsEnabledSet());
            subField.getField("undo_enabled").asBoolean().setValue(defaultSubConfig.isUndoEnabled());
            subField.getField("undo_enabled").setIsSet(currentSubConfig.isUndoEnabledSet());
            subField.getField("new_settings_enabled").asBoolean().setValue(defaultSubConfig.isNewSettingsEnabled());
            subField.getField("new_settings_enabled").setIsSet(currentSubConfig.isNewSettingsEnabledSet());
            {
                // The promo object sits one level below metathreads, and its flag comes from
                // isMetaThreadsPromoConfigSet on the metathreads group.
                StrictObjectField metaThreadsPromoField = subField.getField("metathreads_promo").asStrictObject();
                DTOConfiguration.Config.MetaThreadConfig.MetaThreadsPromoConfig defaultMetaThreadsPromoConfig = defaultSubConfig.getMetaThreadsPromoConfig();
                DTOConfiguration.Config.MetaThreadConfig.MetaThreadsPromoConfig currentMetaThreadsPromoConfig = currentSubConfig.getMetaThreadsPromoConfig();
                metaThreadsPromoField.setIsSet(currentSubConfig.isMetaThreadsPromoConfigSet());
                metaThreadsPromoField.getField("enabled").asBoolean().setValue(defaultMetaThreadsPromoConfig.isEnabled());
                metaThreadsPromoField.getField("enabled").setIsSet(currentMetaThreadsPromoConfig.isEnabledSet());
                // Start counter and version are integers copied unchanged; nothing here compares
                // them with any stored count.
                metaThreadsPromoField.getField("start_counter").asInteger().setValue(defaultMetaThreadsPromoConfig.getStartCounter());
                metaThreadsPromoField.getField("start_counter").setIsSet(currentMetaThreadsPromoConfig.isStartCounterSet());
                metaThreadsPromoField.getField("version").asInteger().setValue(defaultMetaThreadsPromoConfig.getVersion());
                metaThreadsPromoField.getField("version").setIsSet(currentMetaThreadsPromoConfig.isVersionSet());
            }
        }
        {
            // Tree key metathread_to_myself pairs with getToMyselfMetaThreadConfig, so the names
            // do not line up word for word.
            StrictObjectField subField = config.getField("metathread_to_myself").asStrictObject();
            DTOConfiguration.Config.ToMyselfMetaThreadConfig defaultSubConfig = defaultConfig.getToMyselfMetaThreadConfig();
            DTOConfiguration.Config.ToMyselfMetaThreadConfig currentSubConfig = currentConfig.getToMyselfMetaThreadConfig();
            subField.setIsSet(currentConfig.isToMyselfMetaThreadConfigSet());
            subField.getField("enabled_in_settings").asBoolean().setValue(defaultSubConfig.isEnabledInSettings());
            subField.getField("enabled_in_settings").setIsSet(currentSubConfig.isEnabledInSettingsSet());
            // The symbol limit and the line limit are stored as given, zero and negative values
            // included.
            subField.getField("subject_limit_in_symbols").asInteger().setValue(defaultSubConfig.getSubjectLimitInSymbols());
            subField.getField("subject_limit_in_symbols").setIsSet(currentSubConfig.isSubjectLimitInSymbolsSet());
            subField.getField("subjects_max_lines").asInteger().setValue(defaultSubConfig.getSubjectsMaxLines());
            subField.getField("subjects_max_lines").setIsSet(currentSubConfig.isSubjectsMaxLinesSet());
        }
        {
            // Three levels deep: the group, its actions object, then two action objects that each
            // hold a single string under the key main.
            StrictObjectField subField = config.getField("mass_operations_any_folder").asStrictObject();
            DTOConfiguration.Config.MassOperationsAnyFolder defaultSubConfig = defaultConfig.getMassOperationsAnyFolder();
            DTOConfiguration.Config.MassOperationsAnyFolder currentSubConfig = currentConfig.getMassOperationsAnyFolder();
            subField.setIsSet(currentConfig.isMassOperationsAnyFolderSet());
            subField.getField("enabled").asBoolean().setValue(defaultSubConfig.isEnabled());
            subField.getField("enabled").setIsSet(currentSubConfig.isEnabledSet());
            {
                // The actions object's flag comes from the group's isActionsSet, while each action
                // object's flag comes from the actions level's own checks below.
                StrictObjectField actionsField = subField.getField("actions").asStrictObject();
                DTOConfiguration.Config.MassOperationsAnyFolder.AnyFolderActions defaultActionsConfig = defaultSubConfig.getActions();
                DTOConfiguration.Config.MassOperationsAnyFolder.AnyFolderActions currentActionsConfig = currentSubConfig.getActions();
                actionsField.setIsSet(currentSubConfig.isActionsSet());
                {
                    // Both action objects use the key main, but under different parents, so the
                    // two keys address separate entries.
                    StrictObjectField hasUnreadMailField = actionsField.getField("has_unread_mail").asStrictObject();
                    DTOConfiguration.Config.MassOperationsAnyFolder.AnyFolderActions.AnyFolderHasUnreadMail defaultHasUnreadMailConfig = defaultActionsConfig.getHasUnreadMail();
                    DTOConfiguration.Config.MassOperationsAnyFolder.AnyFolderActions.AnyFolderHasUnreadMail currentHasUnreadMailConfig = currentActionsConfig.getHasUnreadMail();
                    hasUnreadMailField.setIsSet(currentActionsConfig.isHasUnreadMailSet());
                    hasUnreadMailField.getField("main").asString().setValue(defaultHasUnreadMailConfig.getMain());
                    hasUnreadMailField.getField("main").setIsSet(currentHasUnreadMailConfig.isMainSet());
                }
                {
                    // Mirror of the block above for the no-unread case, built from the AnyFolder
                    // variants of the types.
                    StrictObjectField noUnreadMailField = actionsField.getField("no_unread_mail").asStrictObject();
                    DTOConfiguration.Config.MassOperationsAnyFolder.AnyFolderActions.AnyFolderNoUnreadMail defaultNoUnreadMailConfig = defaultActionsConfig.getNoUnreadMail();
                    DTOConfiguration.Config.MassOperationsAnyFolder.AnyFolderActions.AnyFolderNoUnreadMail currentNoUnreadMailConfig = currentActionsConfig.getNoUnreadMail();
                    noUnreadMailField.setIsSet(currentActionsConfig.isNoUnreadMailSet());
                    noUnreadMailField.getField("main").asString().setValue(defaultNoUnreadMailConfig.getMain());
                    noUnreadMailField.getField("main").setIsSet(currentNoUnreadMailConfig.isMainSet());
                }
            }
        }
        {
            // Same tree shape as the any-folder group, built from the separate Search types. A key
            // change in one of these two blocks does not carry over to the other.
            StrictObjectField subField = config.getField("mass_operations_search").asStrictObject();
            DTOConfiguration.Config.MassOperationsSearch defaultSubConfig = defaultConfig.getMassOperationsSearch();
            DTOConfiguration.Config.MassOperationsSearch currentSubConfig = currentConfig.getMassOperationsSearch();
            subField.setIsSet(currentConfig.isMassOperationsSearchSet());
            subField.getField("enabled").asBoolean().setValue(defaultSubConfig.isEnabled());
            subField.getField("enabled").setIsSet(currentSubConfig.isEnabledSet());
            {
                StrictObjectField actionsField = subField.getField("actions").asStrictObject();
                DTOConfiguration.Config.MassOperationsSearch.SearchActions defaultActionsConfig = defaultSubConfig.getActions();
                DTOConfiguration.Config.MassOperationsSearch.SearchActions currentActionsConfig = currentSubConfig.getActions();
                actionsField.setIsSet(currentSubConfig.isActionsSet());
                {
                    StrictObjectField hasUnreadMailField = actionsField.getField("has_unread_mail").asStrictObject();
                    DTOConfiguration.Config.MassOperationsSearch.SearchActions.SearchHasUnreadMail defaultHasUnreadMailConfig = defaultActionsConfig.getHasUnreadMail();
                    DTOConfiguration.Config.MassOperationsSearch.SearchActions.SearchHasUnreadMail currentHasUnreadMailConfig = currentActionsConfig.getHasUnreadMail();
                    hasUnreadMailField.setIsSet(currentActionsConfig.isHasUnreadMailSet());
                    hasUnreadMailField.getField("main").asString().setValue(defaultHasUnreadMailConfig.getMain());
                    hasUnreadMailField.getField("main").setIsSet(currentHasUnreadMailConfig.isMainSet());
                }
                {
                    StrictObjectField noUnreadMailField = actionsField.getField("no_unread_mail").asStrictObject();
                    DTOConfiguration.Config.MassOperationsSearch.SearchActions.SearchNoUnreadMail defaultNoUnreadMailConfig = defaultActionsConfig.getNoUnreadMail();
                    DTOConfiguration.Config.MassOperationsSearch.SearchActions.SearchNoUnreadMail currentNoUnreadMailConfig = currentActionsConfig.getNoUnreadMail();
                    noUnreadMailField.setIsSet(currentActionsConfig.isNoUnreadMailSet());
                    noUnreadMailField.getField("main").asString().setValue(defaultNoUnreadMailConfig.getMain());
                    noUnreadMailField.getField("main").setIsSet(currentNoUnreadMailConfig.isMainSet());
                }
            }
        }
        // Three related remove-after-spam booleans. Each keeps its own flag, so one can be flagged
        // set while the others are not.
        config.getField("remove_after_spam_enabled").asBoolean().setValue(defaultConfig.isRemoveAfterSpamEnabled());
        config.getField("remove_after_spam_enabled").setIsSet(currentConfig.isRemoveAfterSpamEnabledSet());
        config.getField("remove_after_spam_granted_by_default").asBoolean().setValue(defaultConfig.isRemoveAfterSpamGrantedByDefault());
        config.getField("remove_after_spam_granted_by_default").setIsSet(currentConfig.isRemoveAfterSpamGrantedByDefaultSet());
        config.getField("remove_after_spam_newsletters_only").asBoolean().setValue(defaultConfig.isRemoveAfterSpamNewslettersOnly());
        config.getField("remove_after_spam_newsletters_only").setIsSet(currentConfig.isRemoveAfterSpamNewslettersOnlySet());
        {
            // Six leaves, then two nested objects. The four launch-count thresholds are
            // independent integers, with no check that a first-showing value stays at or below its
            // second-showing partner.
            StrictObjectField subField = config.getField("edit_mode_tutorial").asStrictObject();
            DTOConfiguration.Config.EditModeTutorial defaultSubConfig = defaultConfig.getEditModeTutorial();
            DTOConfiguration.Config.EditModeTutorial currentSubConfig = currentConfig.getEditModeTutorial();
            subField.setIsSet(currentConfig.isEditModeTutorialSet());
            subField.getField("enabled").asBoolean().setValue(defaultSubConfig.isEnabled());
            subField.getField("enabled").setIsSet(currentSubConfig.isEnabledSet());
            subField.getField("min_launches_before_first_showing").asInteger().setValue(defaultSubConfig.getMinLaunchesBeforeFirstShowing());
            subField.getField("min_launches_before_first_showing").setIsSet(currentSubConfig.isMinLaunchesBeforeFirstShowingSet());
            subField.getField("min_launches_before_second_showing").asInteger().setValue(defaultSubConfig.getMinLaunchesBeforeSecondShowing());
            subField.getField("min_launches_before_second_showing").setIsSet(currentSubConfig.isMinLaunchesBeforeSecondShowingSet());
            subField.getField("min_launches_without_user_interaction_before_first_showing").asInteger().setValue(defaultSubConfig.getMinLaunchesWithoutUserInteractionBeforeFirstShowing());
            subField.getField("min_launches_without_user_interaction_before_first_showing").setIsSet(currentSubConfig.isMinLaunchesWithoutUserInteractionBeforeFirstShowingSet());
            subField.getField("min_launches_without_user_interaction_before_second_showing").asInteger().setValue(defaultSubConfig.getMinLaunchesWithoutUserInteractionBeforeSecondShowing());
            subField.getField("min_launches_without_user_interaction_before_second_showing").setIsSet(currentSubConfig.isMinLaunchesWithoutUserInteractionBeforeSecondShowingSet());
            subField.getField("edit_mode_tutorial_type").asString().setValue(defaultSubConfig.getEditModeTutorialType());
            subField.getField("edit_mode_tutorial_type").setIsSet(currentSubConfig.isEditModeTutorialTypeSet());
            {
                // The slide options form a nested object whose flag comes from
                // isEditModeTutorialSlideSet on the tutorial group.
                StrictObjectField editModeTutorialSlideField = subField.getField("edit_mode_tutorial_slide").asStrictObject();
                DTOConfiguration.Config.EditModeTutorial.EditModeTutorialSlide defaultEditModeTutorialSlideConfig = defaultSubConfig.getEditModeTutorialSlide();
                DTOConfiguration.Config.EditModeTutorial.EditModeTutorialSlide currentEditModeTutorialSlideConfig = currentSubConfig.getEditModeTutorialSlide();
                editModeTutorialSlideField.setIsSet(currentSubConfig.isEditModeTutorialSlideSet());
                editModeTutorialSlideField.getField("add_pulsar_on_edit_mode_tutorial_slide").asBoolean().setValue(defaultEditModeTutorialSlideConfig.isAddPulsarOnEditModeTutorialSlide());
                editModeTutorialSlideField.getField("add_pulsar_on_edit_mode_tutorial_slide").setIsSet(currentEditModeTutorialSlideConfig.isAddPulsarOnEditModeTutorialSlideSet());
                editModeTutorialSlideField.getField("add_close_on_edit_mode_tutorial_slide").asBoolean().setValue(defaultEditModeTutorialSlideConfig.isAddCloseOnEditModeTutorialSlide());
                editModeTutorialSlideField.getField("add_close_on_edit_mode_tutorial_slide").setIsSet(currentEditModeTutorialSlideConfig.isAddCloseOnEditModeTutorialSlideSet());
                editModeTutorialSlideField.getField("close_on_click_everywhere_in_edit_mode_tutorial_slide").asBoolean().setValue(defaultEditModeTutorialSlideConfig.isCloseOnClickEverywhereInEditModeTutorialSlide());
                editModeTutorialSlideField.getField("close_on_click_everywhere_in_edit_mode_tutorial_slide").setIsSet(currentEditModeTutorialSlideConfig.isCloseOnClickEverywhereInEditModeTutorialSlideSet());
            }
            {
                // The list object holds a single string, animation_type, stored verbatim.
                StrictObjectField editModeTutorialListField = subField.getField("edit_mode_tutorial_list").asStrictObject();
                DTOConfiguration.Config.EditModeTutorial.EditModeTutorialList defaultEditModeTutorialListConfig = defaultSubConfig.getEditModeTutorialList();
                DTOConfiguration.Config.EditModeTutorial.EditModeTutorialList currentEditModeTutorialListConfig = currentSubConfig.getEditModeTutorialList();
                editModeTutorialListField.setIsSet(currentSubConfig.isEditModeTutorialListSet());
                editModeTutorialListField.getField("animation_type").asString().setValue(defaultEditModeTutorialListConfig.getAnimationType());
                editModeTutorialListField.getField("animation_type").setIsSet(currentEditModeTutorialListConfig.isAnimationTypeSet());
            }
        }
        // A run of settings written flat on config: imap_redirect is a string and the rest are
        // booleans, each with its own flag.
        config.getField("imap_redirect").asString().setValue(defaultConfig.getImapRedirect());
        config.getField("imap_redirect").setIsSet(currentConfig.isImapRedirectSet());
        config.getField("imap_auth_access_workaround_enabled").asBoolean().setValue(defaultConfig.isImapAuthAccessWorkaroundEnabled());
        config.getField("imap_auth_access_workaround_enabled").setIsSet(currentConfig.isImapAuthAccessWorkaroundEnabledSet());
        config.getField("imap_fix_auth_workaround_enabled").asBoolean().setValue(defaultConfig.isImapFixAuthWorkaroundEnabled());
        config.getField("imap_fix_auth_workaround_enabled").setIsSet(currentConfig.isImapFixAuthWorkaroundEnabledSet());
        config.getField("imap_required").asBoolean().setValue(defaultConfig.isImapRequired());
        config.getField("imap_required").setIsSet(currentConfig.isImapRequiredSet());
        config.getField("imap_skip_mailru_oauth_steps").asBoolean().setValue(defaultConfig.isImapSkipMailruOauthSteps());
        config.getField("imap_skip_mailru_oauth_steps").setIsSet(currentConfig.isImapSkipMailruOauthStepsSet());
        config.getField("imap_push_subscription_enabled").asBoolean().setValue(defaultConfig.isImapPushSubscriptionEnabled());
        config.getField("imap_push_subscription_enabled").setIsSet(currentConfig.isImapPushSubscriptionEnabledSet());
        config.getField("show_calendar_thumbnail_html").asBoolean().setValue(defaultConfig.isShowCalendarThumbnailHtml());
        config.getField("show_calendar_thumbnail_html").setIsSet(currentConfig.isShowCalendarThumbnailHtmlSet());
        // A lone boolean pair before the next group.
        config.getField("request_phone_permissions").asBoolean().setValue(defaultConfig.isRequestPhonePermissions());
        config.getField("request_phone_permissions").setIsSet(currentConfig.isRequestPhonePermissionsSet());
        {
            // Permission-dialog thresholds: a boolean, a run count and a day count. The two counts
            // are plain integers with no bounds applied.
            StrictObjectField subField = config.getField("location_permission_dialog").asStrictObject();
            DTOConfiguration.Config.LocationPermissionDialog defaultSubConfig = defaultConfig.getLocationPermissionDialog();
            DTOConfiguration.Config.LocationPermissionDialog currentSubConfig = currentConfig.getLocationPermissionDialog();
            subField.setIsSet(currentConfig.isLocationPermissionDialogSet());
            subField.getField("request_location_enabled").asBoolean().setValue(defaultSubConfig.isRequestLocationEnabled());
            subField.getField("request_location_enabled").setIsSet(currentSubConfig.isRequestLocationEnabledSet());
            subField.getField("min_runs_count").asInteger().setValue(defaultSubConfig.getMinRunsCount());
            subField.getField("min_runs_count").setIsSet(currentSubConfig.isMinRunsCountSet());
            subField.getField("days_for_next_show").asInteger().setValue(defaultSubConfig.getDaysForNextShow());
            subField.getField("days_for_next_show").setIsSet(currentSubConfig.isDaysForNextShowSet());
        }
        // A string-valued mode stored verbatim; no set of allowed values is enforced here.
        config.getField("thread_view_actions_mode").asString().setValue(defaultConfig.getThreadViewActionsMode());
        config.getField("thread_view_actions_mode").setIsSet(currentConfig.isThreadViewActionsModeSet());
        {
            // Two of these five leaves are strings and three are booleans. Each accessor matches
            // the type of its getter.
            StrictObjectField subField = config.getField("highlights").asStrictObject();
            DTOConfiguration.Config.Highlights defaultSubConfig = defaultConfig.getHighlights();
            DTOConfiguration.Config.Highlights currentSubConfig = currentConfig.getHighlights();
            subField.setIsSet(currentConfig.isHighlightsSet());
            subField.getField("feature_name").asString().setValue(defaultSubConfig.getFeatureName());
            subField.getField("feature_name").setIsSet(currentSubConfig.isFeatureNameSet());
            subField.getField("highlight_settings_button").asBoolean().setValue(defaultSubConfig.isHighlightSettingsButton());
            subField.getField("highlight_settings_button").setIsSet(currentSubConfig.isHighlightSettingsButtonSet());
            subField.getField("highlight_toolbar_counter").asBoolean().setValue(defaultSubConfig.isHighlightToolbarCounter());
            subField.getField("highlight_toolbar_counter").setIsSet(currentSubConfig.isHighlightToolbarCounterSet());
            subField.getField("highlight_settings_item").asString().setValue(defaultSubConfig.getHighlightSettingsItem());
            subField.getField("highlight_settings_item").setIsSet(currentSubConfig.isHighlightSettingsItemSet());
            subField.getField("go_straight_to_highlighted_item").asBoolean().setValue(defaultSubConfig.isGoStraightToHighlightedItem());
            subField.getField("go_straight_to_highlighted_item").setIsSet(currentSubConfig.isGoStraightToHighlightedItemSet());
        }
        {
            // The two sub-configs here are named toMapType and toMapValue, but they play the usual
            // roles: the first is read from the default configuration, the second supplies flags.
            StrictObjectField subField = config.getField("bar_actions").asStrictObject();
            DTOConfiguration.Config.BarActions toMapType = defaultConfig.getBarActions();
            DTOConfiguration.Config.BarActions toMapValue = currentConfig.getBarActions();
            subField.setIsSet(currentConfig.isBarActionsSet());
            {
                // only the set flag is mapped for this group
                Field messagesInThreadField = subField.getField("messages_in_thread").asStrictObject();
                toMapType.getMessagesInThread();
                toMapValue.getMessagesInThread();
                // Only messages_in_thread's flag reaches the tree. The entries inside it keep
                // whatever they held before this call.
                messagesInThreadField.setIsSet(toMapValue.isMessagesInThreadSet());
            }
        }
        {
            // Enabled, an integer start counter and a design-name string. The name is copied as
            // opaque text.
            StrictObjectField subField = config.getField("quick_actions_tutorial").asStrictObject();
            DTOConfiguration.Config.QuickActionsTutorial defaultSubConfig = defaultConfig.getQuickActionsTutorial();
            DTOConfiguration.Config.QuickActionsTutorial currentSubConfig = currentConfig.getQuickActionsTutorial();
            subField.setIsSet(currentConfig.isQuickActionsTutorialSet());
            subField.getField("enabled").asBoolean().setValue(defaultSubConfig.isEnabled());
            subField.getField("enabled").setIsSet(currentSubConfig.isEnabledSet());
            subField.getField("start_counter").asInteger().setValue(defaultSubConfig.getStartCounter());
            subField.getField("start_counter").setIsSet(currentSubConfig.isStartCounterSet());
            subField.getField("tutorial_design_name").asString().setValue(defaultSubConfig.getTutorialDesignName());
            subField.getField("tutorial_design_name").setIsSet(currentSubConfig.isTutorialDesignNameSet());
        }
        // Another flat run of booleans; the ANR timeout among them is the one long-valued entry.
        config.getField("need_use_stub_cookie_setter").asBoolean().setValue(defaultConfig.isNeedUseStubCookieSetter());
        config.getField("need_use_stub_cookie_setter").setIsSet(currentConfig.isNeedUseStubCookieSetterSet());
        config.getField("app_metrics_tracker_enabled").asBoolean().setValue(defaultConfig.isAppMetricsTrackerEnabled());
        config.getField("app_metrics_tracker_enabled").setIsSet(currentConfig.isAppMetricsTrackerEnabledSet());
        config.getField("app_metrics_tracker_anr_detect_enabled").asBoolean().setValue(defaultConfig.isAppMetricsTrackerAnrDetectEnabled());
        config.getField("app_metrics_tracker_anr_detect_enabled").setIsSet(currentConfig.isAppMetricsTrackerAnrDetectEnabledSet());
        config.getField("app_metrics_tracker_anr_sending_in_tracer_enabled").asBoolean().setValue(defaultConfig.isAppMetricsTrackerAnrSendingInTracerEnabled());
        config.getField("app_metrics_tracker_anr_sending_in_tracer_enabled").setIsSet(currentConfig.isAppMetricsTrackerAnrSendingInTracerEnabledSet());
        // Long-valued like sending_outdate_period_s. Its getter returns a long, so asLong is the
        // accessor that fits.
        config.getField("app_metrics_tracker_anr_timeout").asLong().setValue(defaultConfig.getAppMetricsTrackerAnrTimeout());
        config.getField("app_metrics_tracker_anr_timeout").setIsSet(currentConfig.isAppMetricsTrackerAnrTimeoutSet());
        config.getField("notification_filter_enabled").asBoolean().setValue(defaultConfig.isNotificationFilterEnabled());
        config.getField("notification_filter_enabled").setIsSet(currentConfig.isNotificationFilterEnabledSet());
        // The megabyte limit is copied with no conversion; zero or a negative default is stored
        // unchanged.
        config.getField("prefetch_attachments_limit_size_mb").asInteger().setValue(defaultConfig.getPrefetchAttachmentsLimitSizeMb());
        config.getField("prefetch_attachments_limit_size_mb").setIsSet(currentConfig.isPrefetchAttachmentsLimitSizeMbSet());
        config.getField("mail_cloud_section_enabled").asBoolean().setValue(defaultConfig.isMailCloudSectionEnabled());
        config.getField("mail_cloud_section_enabled").setIsSet(currentConfig.isMailCloudSectionEnabledSet());
        // The seconds-based period is copied as an int, and no conversion to any other unit
        // happens here.
        config.getField("cloud_space_sync_period_in_seconds").asInteger().setValue(defaultConfig.getCloudSpaceSyncPeriodInSeconds());
        config.getField("cloud_space_sync_period_in_seconds").setIsSet(currentConfig.isCloudSpaceSyncPeriodInSecondsSet());
        {
            // Three promo leaves. Max impressions and the period in days are independent integers,
            // with no check between them.
            StrictObjectField subField = config.getField("notification_filter_promo").asStrictObject();
            DTOConfiguration.Config.NotificationFilterPromo defaultSubConfig = defaultConfig.getNotificationFilterPromo();
            DTOConfiguration.Config.NotificationFilterPromo currentSubConfig = currentConfig.getNotificationFilterPromo();
            subField.setIsSet(currentConfig.isNotificationFilterPromoSet());
            subField.getField("enabled").asBoolean().setValue(defaultSubConfig.isEnabled());
            subField.getField("enabled").setIsSet(currentSubConfig.isEnabledSet());
            subField.getField("max_impressions").asInteger().setValue(defaultSubConfig.getMaxImpressions());
            subField.getField("max_impressions").setIsSet(currentSubConfig.isMaxImpressionsSet());
            subField.getField("period_in_days").asInteger().setValue(defaultSubConfig.getPeriodInDays());
            subField.getField("period_in_days").setIsSet(currentSubConfig.isPeriodInDaysSet());
        }
        // A single flat boolean between two groups.
        config.getField("libverify_pushes_pass_enabled").asBoolean().setValue(defaultConfig.isLibverifyPushesPassEnabled());
        config.getField("libverify_pushes_pass_enabled").setIsSet(currentConfig.isLibverifyPushesPassEnabledSet());
        {
            // Morning, afternoon and evening are integers copied unchanged. The code checks
            // neither that they fall within a day nor that they stay in order.
            StrictObjectField subField = config.getField("important_letter_reminder").asStrictObject();
            DTOConfiguration.Config.ImportantLetterReminder defaultSubConfig = defaultConfig.getImportantLetterReminder();
            DTOConfiguration.Config.ImportantLetterReminder currentSubConfig = currentConfig.getImportantLetterReminder();
            subField.setIsSet(currentConfig.isImportantLetterReminderSet());
            subField.getField("enabled").asBoolean().setValue(defaultSubConfig.isEnabled());
            subField.getField("enabled").setIsSet(currentSubConfig.isEnabledSet());
            subField.getField("morning").asInteger().setValue(defaultSubConfig.getMorning());
            subField.getField("morning").setIsSet(currentSubConfig.isMorningSet());
            subField.getField("afternoon").asInteger().setValue(defaultSubConfig.getAfternoon());
            subField.getField("afternoon").setIsSet(currentSubConfig.isAfternoonSet());
            subField.getField("evening").asInteger().setValue(defaultSubConfig.getEvening());
            subField.getField("evening").setIsSet(currentSubConfig.isEveningSet());
            subField.getField("diff_in_minutes").asInteger().setValue(defaultSubConfig.getDiffInMinutes());
            subField.getField("diff_in_minutes").setIsSet(currentSubConfig.isDiffInMinutesSet());
            subField.getField("min_time_in_minutes").asInteger().setValue(defaultSubConfig.getMinTimeInMinutes());
            subField.getField("min_time_in_minutes").setIsSet(currentSubConfig.isMinTimeInMinutesSet());
            subField.getField("default_custom_offset").asInteger().setValue(defaultSubConfig.getDefaultCustomOffset());
            subField.getField("default_custom_offset").setIsSet(currentSubConfig.isDefaultCustomOffsetSet());
        }
        {
            // The period and the delete-action amount are plain integers, copied without bounds.
            StrictObjectField subField = config.getField("sender_karma_settings").asStrictObject();
            DTOConfiguration.Config.SenderKarmaSettings defaultSubConfig = defaultConfig.getSenderKarmaSettings();
            DTOConfiguration.Config.SenderKarmaSettings currentSubConfig = currentConfig.getSenderKarmaSettings();
            subField.setIsSet(currentConfig.isSenderKarmaSettingsSet());
            subField.getField("period").asInteger().setValue(defaultSubConfig.getPeriod());
            subField.getField("period").setIsSet(currentSubConfig.isPeriodSet());
            subField.getField("recognizable_delete_actions_amount").asInteger().setValue(defaultSubConfig.getRecognizableDeleteActionsAmount());
            subField.getField("recognizable_delete_actions_amount").setIsSet(currentSubConfig.isRecognizableDeleteActionsAmountSet());
        }
        {
            // Two of this group's keys are camelCase, unlike the rest of the tree. The tree is
            // addressed by the exact string, so they must stay as written to reach the same
            // entries.
            StrictObjectField subField = config.getField("app_update").asStrictObject();
            DTOConfiguration.Config.AppUpdate defaultSubConfig = defaultConfig.getAppUpdate();
            DTOConfiguration.Config.AppUpdate currentSubConfig = currentConfig.getAppUpdate();
            subField.setIsSet(currentConfig.isAppUpdateSet());
            subField.getField("enabled").asBoolean().setValue(defaultSubConfig.isEnabled());
            subField.getField("enabled").setIsSet(currentSubConfig.isEnabledSet());
            // The key's word order differs from its getter's: rustoreUpdateIsEnabled against
            // isRustoreUpdateEnabled.
            subField.getField("rustoreUpdateIsEnabled").asBoolean().setValue(defaultSubConfig.isRustoreUpdateEnabled());
            subField.getField("rustoreUpdateIsEnabled").setIsSet(currentSubConfig.isRustoreUpdateEnabledSet());
            subField.getField("appUpdateSource").asString().setValue(defaultSubConfig.getAppUpdateSource());
            subField.getField("appUpdateSource").setIsSet(currentSubConfig.isAppUpdateSourceSet());
        }
        // A single flat boolean before the flag-only total_clean object.
        config.getField("map_plate_enabled").asBoolean().setValue(defaultConfig.isMapPlateEnabled());
        config.getField("map_plate_enabled").setIsSet(currentConfig.isMapPlateEnabledSet());
        {
            // only the set flag is mapped for this group
            Field subField = config.getField("total_clean").asStrictObject();
            defaultConfig.getTotalClean();
            currentConfig.getTotalClean();
            // The flag comes from the top-level isTotalCleanSet. No entry inside total_clean is
            // touched, so its children keep their earlier state.
            subField.setIsSet(currentConfig.isTotalCleanSet());
        }
        {
            // This timeout is long-valued, unlike the integer timeouts in amp_settings and
            // dialog_on_close.
            StrictObjectField subField = config.getField("user_short").asStrictObject();
            DTOConfiguration.Config.UserShort defaultSubConfig = defaultConfig.getUserShort();
            DTOConfiguration.Config.UserShort currentSubConfig = currentConfig.getUserShort();
            subField.setIsSet(currentConfig.isUserShortSet());
            subField.getField("enabled").asBoolean().setValue(defaultSubConfig.isEnabled());
            subField.getField("enabled").setIsSet(currentSubConfig.isEnabledSet());
            subField.getField("timeout").asLong().setValue(defaultSubConfig.getTimeout());
            subField.getField("timeout").setIsSet(currentSubConfig.isTimeoutSet());
        }
        {
            // The archive count is stored unchanged; zero passes through like any other value.
            StrictObjectField subField = config.getField("logging_archivation").asStrictObject();
            DTOConfiguration.Config.LoggingArchivation defaultSubConfig = defaultConfig.getLoggingArchivation();
            DTOConfiguration.Config.LoggingArchivation currentSubConfig = currentConfig.getLoggingArchivation();
            subField.setIsSet(currentConfig.isLoggingArchivationSet());
            subField.getField("enabled").asBoolean().setValue(defaultSubConfig.isEnabled());
            subField.getField("enabled").setIsSet(currentSubConfig.isEnabledSet());
            subField.getField("archives_number").asInteger().setValue(defaultSubConfig.getArchivesNumber());
            subField.getField("archives_number").setIsSet(currentSubConfig.isArchivesNumberSet());
        }
        // Three write-to-dev booleans, each independent with its own flag.
        config.getField("write_to_dev_attach_logs_enabled").asBoolean().setValue(defaultConfig.isWriteToDevAttachLogsEnabled());
        config.getField("write_to_dev_attach_logs_enabled").setIsSet(currentConfig.isWriteToDevAttachLogsEnabledSet());
        config.getField("write_to_dev_attach_prefs_enabled").asBoolean().setValue(defaultConfig.isWriteToDevAttachPrefsEnabled());
        config.getField("write_to_dev_attach_prefs_enabled").setIsSet(currentConfig.isWriteToDevAttachPrefsEnabledSet());
        config.getField("write_to_dev_attach_config_enabled").asBoolean().setValue(defaultConfig.isWriteToDevAttachConfigEnabled());
        config.getField("write_to_dev_attach_config_enabled").setIsSet(currentConfig.isWriteToDevAttachConfigEnabledSet());
        {
            // max_depth is an integer copied as is, with no bound applied here.
            StrictObjectField subField = config.getField("write_to_dev_file_tree").asStrictObject();
            DTOConfiguration.Config.WriteToDevFileTree defaultSubConfig = defaultConfig.getWriteToDevFileTree();
            DTOConfiguration.Config.WriteToDevFileTree currentSubConfig = currentConfig.getWriteToDevFileTree();
            subField.setIsSet(currentConfig.isWriteToDevFileTreeSet());
            subField.getField("enabled").asBoolean().setValue(defaultSubConfig.isEnabled());
            subField.getField("enabled").setIsSet(currentSubConfig.isEnabledSet());
            subField.getField("max_depth").asInteger().setValue(defaultSubConfig.getMaxDepth());
            subField.getField("max_depth").setIsSet(currentSubConfig.isMaxDepthSet());
        }
        // Two flat booleans between groups, each flagged from the top-level config.
        config.getField("send_non_fatals_to_tracer_enabled").asBoolean().setValue(defaultConfig.isSendNonFatalsToTracerEnabled());
        config.getField("send_non_fatals_to_tracer_enabled").setIsSet(currentConfig.isSendNonFatalsToTracerEnabledSet());
        config.getField("use_json_ld").asBoolean().setValue(defaultConfig.isUseJsonLd());
        config.getField("use_json_ld").setIsSet(currentConfig.isUseJsonLdSet());
        {
            // Two booleans and an icon-type string, which is stored as opaque text.
            StrictObjectField subField = config.getField("welcome_login_screen").asStrictObject();
            DTOConfiguration.Config.WelcomeLoginScreen defaultSubConfig = defaultConfig.getWelcomeLoginScreen();
            DTOConfiguration.Config.WelcomeLoginScreen currentSubConfig = currentConfig.getWelcomeLoginScreen();
            subField.setIsSet(currentConfig.isWelcomeLoginScreenSet());
            subField.getField("enabled").asBoolean().setValue(defaultSubConfig.isEnabled());
            subField.getField("enabled").setIsSet(currentSubConfig.isEnabledSet());
            subField.getField("enabled_with_check_was_login").asBoolean().setValue(defaultSubConfig.isEnabledWithCheckWasLogin());
            subField.getField("enabled_with_check_was_login").setIsSet(currentSubConfig.isEnabledWithCheckWasLoginSet());
            subField.getField("icon_type").asString().setValue(defaultSubConfig.getIconType());
            subField.getField("icon_type").setIsSet(currentSubConfig.isIconTypeSet());
        }
        {
            // A single boolean under leelooDesign. The group flag and the child flag come from
            // different objects, so they can differ.
            StrictObjectField subField = config.getField("leeloo_design").asStrictObject();
            DTOConfiguration.Config.LeelooDesign defaultSubConfig = defaultConfig.getLeelooDesign();
            DTOConfiguration.Config.LeelooDesign currentSubConfig = currentConfig.getLeelooDesign();
            subField.setIsSet(currentConfig.isLeelooDesignSet());
            subField.getField("accounts_chooser_cycle_enabled").asBoolean().setValue(defaultSubConfig.isAccountsChooserCycleEnabled());
            subField.getField("accounts_chooser_cycle_enabled").setIsSet(currentSubConfig.isAccountsChooserCycleEnabledSet());
        }
        {
            // A group with only an enabled leaf; the group flag and the leaf flag are still read
            // separately and can disagree.
            StrictObjectField subField = config.getField("user_themes").asStrictObject();
            DTOConfiguration.Config.UserThemes defaultSubConfig = defaultConfig.getUserThemes();
            DTOConfiguration.Config.UserThemes currentSubConfig = currentConfig.getUserThemes();
            subField.setIsSet(currentConfig.isUserThemesSet());
            subField.getField("enabled").asBoolean().setValue(defaultSubConfig.isEnabled());
            subField.getField("enabled").setIsSet(currentSubConfig.isEnabledSet());
        }
        // Three independent app-center booleans.
        config.getField("app_center_enabled").asBoolean().setValue(defaultConfig.isAppCenterEnabled());
        config.getField("app_center_enabled").setIsSet(currentConfig.isAppCenterEnabledSet());
        config.getField("app_center_crashes_enabled").asBoolean().setValue(defaultConfig.isAppCenterCrashesEnabled());
        config.getField("app_center_crashes_enabled").setIsSet(currentConfig.isAppCenterCrashesEnabledSet());
        config.getField("app_center_send_native_crash").asBoolean().setValue(defaultConfig.isAppCenterSendNativeCrash());
        config.getField("app_center_send_native_crash").setIsSet(currentConfig.isAppCenterSendNativeCrashSet());
        {
            // Four booleans under email_to_myself_suggestions, each flagged from the group object.
            StrictObjectField subField = config.getField("email_to_myself_suggestions").asStrictObject();
            DTOConfiguration.Config.EmailToMyselfSuggestions defaultSubConfig = defaultConfig.getEmailToMyselfSuggestions();
            DTOConfiguration.Config.EmailToMyselfSuggestions currentSubConfig = currentConfig.getEmailToMyselfSuggestions();
            subField.setIsSet(currentConfig.isEmailToMyselfSuggestionsSet());
            subField.getField("drop_down_list_enabled").asBoolean().setValue(defaultSubConfig.isDropDownListEnabled());
            subField.getField("drop_down_list_enabled").setIsSet(currentSubConfig.isDropDownListEnabledSet());
            subField.getField("address_book_enabled").asBoolean().setValue(defaultSubConfig.isAddressBookEnabled());
            subField.getField("address_book_enabled").setIsSet(currentSubConfig.isAddressBookEnabledSet());
            subField.getField("force_showing_email_in_drop_down").asBoolean().setValue(defaultSubConfig.isForceShowingEmailInDropDown());
            subField.getField("force_showing_email_in_drop_down").setIsSet(currentSubConfig.isForceShowingEmailInDropDownSet());
            subField.getField("showing_email_in_address_book").asBoolean().setValue(defaultSubConfig.isShowingEmailInAddressBook());
            subField.getField("showing_email_in_address_book").setIsSet(currentSubConfig.isShowingEmailInAddressBookSet());
        }
        {
            // contacts_count is an integer beside four booleans.
            StrictObjectField subField = config.getField("new_email_popup").asStrictObject();
            DTOConfiguration.Config.NewEmailPopup defaultSubConfig = defaultConfig.getNewEmailPopup();
            DTOConfiguration.Config.NewEmailPopup currentSubConfig = currentConfig.getNewEmailPopup();
            subField.setIsSet(currentConfig.isNewEmailPopupSet());
            subField.getField("enabled").asBoolean().setValue(defaultSubConfig.isEnabled());
            subField.getField("enabled").setIsSet(currentSubConfig.isEnabledSet());
            subField.getField("email_to_myself_enabled").asBoolean().setValue(defaultSubConfig.isEmailToMyselfEnabled());
            subField.getField("email_to_myself_enabled").setIsSet(currentSubConfig.isEmailToMyselfEnabledSet());
            subField.getField("create_new_task_enabled").asBoolean().setValue(defaultSubConfig.isCreateNewTaskEnabled());
            subField.getField("create_new_task_enabled").setIsSet(currentSubConfig.isCreateNewTaskEnabledSet());
            subField.getField("create_new_event_enabled").asBoolean().setValue(defaultSubConfig.isCreateNewEventEnabled());
            subField.getField("create_new_event_enabled").setIsSet(currentSubConfig.isCreateNewEventEnabledSet());
            subField.getField("contacts_count").asInteger().setValue(defaultSubConfig.getContactsCount());
            subField.getField("contacts_count").setIsSet(currentSubConfig.isContactsCountSet());
        }
        {
            // Tree key new_actions pairs with getNewActionsDrawer. The block writes leaves before,
            // between and after two nested objects.
            StrictObjectField subField = config.getField("new_actions").asStrictObject();
            DTOConfiguration.Config.NewActionsDrawer defaultSubConfig = defaultConfig.getNewActionsDrawer();
            DTOConfiguration.Config.NewActionsDrawer currentSubConfig = currentConfig.getNewActionsDrawer();
            subField.setIsSet(currentConfig.isNewActionsDrawerSet());
            subField.getField("enabled").asBoolean().setValue(defaultSubConfig.isEnabled());
            subField.getField("enabled").setIsSet(currentSubConfig.isEnabledSet());
            subField.getField("contacts_count").asInteger().setValue(defaultSubConfig.getContactsCount());
            subField.getField("contacts_count").setIsSet(currentSubConfig.isContactsCountSet());
            subField.getField("create_new_task_enabled").asBoolean().setValue(defaultSubConfig.isCreateNewTaskEnabled());
            subField.getField("create_new_task_enabled").setIsSet(currentSubConfig.isCreateNewTaskEnabledSet());
            subField.getField("create_new_event_enabled").asBoolean().setValue(defaultSubConfig.isCreateNewEventEnabled());
            subField.getField("create_new_event_enabled").setIsSet(currentSubConfig.isCreateNewEventEnabledSet());
            {
                // None of the five style strings is parsed or validated here; each is stored as
                // given.
                StrictObjectField emailToMyselfStyleField = subField.getField("email_to_myself_style").asStrictObject();
                DTOConfiguration.Config.NewActionsDrawer.EmailToMyselfStyle defaultEmailToMyselfStyleConfig = defaultSubConfig.getEmailToMyselfStyle();
                DTOConfiguration.Config.NewActionsDrawer.EmailToMyselfStyle currentEmailToMyselfStyleConfig = currentSubConfig.getEmailToMyselfStyle();
                emailToMyselfStyleField.setIsSet(currentSubConfig.isEmailToMyselfStyleSet());
                emailToMyselfStyleField.getField("icon_style").asString().setValue(defaultEmailToMyselfStyleConfig.getIconStyle());
                emailToMyselfStyleField.getField("icon_style").setIsSet(currentEmailToMyselfStyleConfig.isIconStyleSet());
                emailToMyselfStyleField.getField("title_dynamic_string_key").asString().setValue(defaultEmailToMyselfStyleConfig.getTitleDynamicStringKey());
                emailToMyselfStyleField.getField("title_dynamic_string_key").setIsSet(currentEmailToMyselfStyleConfig.isTitleDynamicStringKeySet());
                emailToMyselfStyleField.getField("title_typeface").asString().setValue(defaultEmailToMyselfStyleConfig.getTitleTypeface());
                emailToMyselfStyleField.getField("title_typeface").setIsSet(currentEmailToMyselfStyleConfig.isTitleTypefaceSet());
                emailToMyselfStyleField.getField("title_font_family").asString().setValue(defaultEmailToMyselfStyleConfig.getTitleFontFamily());
                emailToMyselfStyleField.getField("title_font_family").setIsSet(currentEmailToMyselfStyleConfig.isTitleFontFamilySet());
                emailToMyselfStyleField.getField("title_text_color").asString().setValue(defaultEmailToMyselfStyleConfig.getTitleTextColor());
                emailToMyselfStyleField.getField("title_text_color").setIsSet(currentEmailToMyselfStyleConfig.isTitleTextColorSet());
            }
            // Back on new_actions after the style block has closed.
            subField.getField("actions_view_type").asString().setValue(defaultSubConfig.getActionsViewType());
            subField.getField("actions_view_type").setIsSet(currentSubConfig.isActionsViewTypeSet());
            {
                // haptic_feedback is an integer passed through without mapping it to any constant.
                StrictObjectField hapticConfigField = subField.getField("haptic_config").asStrictObject();
                DTOConfiguration.Config.NewActionsDrawer.HapticConfig defaultHapticConfig = defaultSubConfig.getHapticConfig();
                DTOConfiguration.Config.NewActionsDrawer.HapticConfig currentHapticConfig = currentSubConfig.getHapticConfig();
                hapticConfigField.setIsSet(currentSubConfig.isHapticConfigSet());
                hapticConfigField.getField("haptic_feedback").asInteger().setValue(defaultHapticConfig.getHapticFeedback());
                hapticConfigField.getField("haptic_feedback").setIsSet(currentHapticConfig.isHapticFeedbackSet());
            }
        }
        {
            // An integer accounts count beside the enabled flag.
            StrictObjectField subField = config.getField("accounts_popup").asStrictObject();
            DTOConfiguration.Config.AccountsPopup defaultSubConfig = defaultConfig.getAccountsPopup();
            DTOConfiguration.Config.AccountsPopup currentSubConfig = currentConfig.getAccountsPopup();
            subField.setIsSet(currentConfig.isAccountsPopupSet());
            subField.getField("enabled").asBoolean().setValue(defaultSubConfig.isEnabled());
            subField.getField("enabled").setIsSet(currentSubConfig.isEnabledSet());
            subField.getField("accounts_count").asInteger().setValue(defaultSubConfig.getAccountsCount());
            subField.getField("accounts_count").setIsSet(currentSubConfig.isAccountsCountSet());
        }
        {
            // Three strings and two retry integers. The strings are stored without being joined or
            // checked, and retry_wait_ms is copied without unit conversion.
            StrictObjectField subField = config.getField("qr_login").asStrictObject();
            DTOConfiguration.Config.QrLogin defaultSubConfig = defaultConfig.getQrLogin();
            DTOConfiguration.Config.QrLogin currentSubConfig = currentConfig.getQrLogin();
            subField.setIsSet(currentConfig.isQrLoginSet());
            subField.getField("enabled").asBoolean().setValue(defaultSubConfig.isEnabled());
            subField.getField("enabled").setIsSet(currentSubConfig.isEnabledSet());
            subField.getField("init_qr_url").asString().setValue(defaultSubConfig.getInitQrUrl());
            subField.getField("init_qr_url").setIsSet(currentSubConfig.isInitQrUrlSet());
            subField.getField("qr_scan_url_path").asString().setValue(defaultSubConfig.getQrScanUrlPath());
            subField.getField("qr_scan_url_path").setIsSet(currentSubConfig.isQrScanUrlPathSet());
            subField.getField("help_url").asString().setValue(defaultSubConfig.getHelpUrl());
            subField.getField("help_url").setIsSet(currentSubConfig.isHelpUrlSet());
            subField.getField("retry_count").asInteger().setValue(defaultSubConfig.getRetryCount());
            subField.getField("retry_count").setIsSet(currentSubConfig.isRetryCountSet());
            subField.getField("retry_wait_ms").asInteger().setValue(defaultSubConfig.getRetryWaitMs());
            subField.getField("retry_wait_ms").setIsSet(currentSubConfig.isRetryWaitMsSet());
        }
        {
            // This group has no leaves of its own, only the nested new_mail_suggests object. The
            // outer flag and the inner flag are written separately.
            StrictObjectField subField = config.getField("suggests_from_clipboard").asStrictObject();
            DTOConfiguration.Config.SuggestsFromClipboard defaultSubConfig = defaultConfig.getSuggestsFromClipboard();
            DTOConfiguration.Config.SuggestsFromClipboard currentSubConfig = currentConfig.getSuggestsFromClipboard();
            subField.setIsSet(currentConfig.isSuggestsFromClipboardSet());
            {
                StrictObjectField newMailSuggestsField = subField.getField("new_mail_suggests").asStrictObject();
                DTOConfiguration.Config.SuggestsFromClipboard.NewMailSuggests defaultNewMailSuggestsConfig = defaultSubConfig.getNewMailSuggests();
                DTOConfiguration.Config.SuggestsFromClipboard.NewMailSuggests currentNewMailSuggestsConfig = currentSubConfig.getNewMailSuggests();
                newMailSuggestsField.setIsSet(currentSubConfig.isNewMailSuggestsSet());
                newMailSuggestsField.getField("enabled_for_email").asBoolean().setValue(defaultNewMailSuggestsConfig.isEnabledForEmail());
                newMailSuggestsField.getField("enabled_for_email").setIsSet(currentNewMailSuggestsConfig.isEnabledForEmailSet());
                newMailSuggestsField.getField("enabled_for_text").asBoolean().setValue(defaultNewMailSuggestsConfig.isEnabledForText());
                newMailSuggestsField.getField("enabled_for_text").setIsSet(currentNewMailSuggestsConfig.isEnabledForTextSet());
                // Two TTLs and an expiry time are integers copied unchanged; no unit conversion is
                // applied.
                newMailSuggestsField.getField("email_suggest_ttl_in_seconds").asInteger().setValue(defaultNewMailSuggestsConfig.getEmailSuggestTtlInSeconds());
                newMailSuggestsField.getField("email_suggest_ttl_in_seconds").setIsSet(currentNewMailSuggestsConfig.isEmailSuggestTtlInSecondsSet());
                newMailSuggestsField.getField("text_suggest_ttl_in_seconds").asInteger().setValue(defaultNewMailSuggestsConfig.getTextSuggestTtlInSeconds());
                newMailSuggestsField.getField("text_suggest_ttl_in_seconds").setIsSet(currentNewMailSuggestsConfig.isTextSuggestTtlInSecondsSet());
                newMailSuggestsField.getField("clipboard_expiry_time").asInteger().setValue(defaultNewMailSuggestsConfig.getClipboardExpiryTime());
                newMailSuggestsField.getField("clipboard_expiry_time").setIsSet(currentNewMailSuggestsConfig.isClipboardExpiryTimeSet());
            }
        }
        {
            // enabled_in_folder is a string, not a boolean, so its accessor is asString.
            StrictObjectField subField = config.getField("mails_list_attaches_preview").asStrictObject();
            DTOConfiguration.Config.MailsListAttachesPreview defaultSubConfig = defaultConfig.getMailsListAttachesPreview();
            DTOConfiguration.Config.MailsListAttachesPreview currentSubConfig = currentConfig.getMailsListAttachesPreview();
            subField.setIsSet(currentConfig.isMailsListAttachesPreviewSet());
            subField.getField("enabled_in_folder").asString().setValue(defaultSubConfig.getEnabledInFolder());
            subField.getField("enabled_in_folder").setIsSet(currentSubConfig.isEnabledInFolderSet());
        }
        {
            // A default delay, then a free-form object built from a map.
            StrictObjectField subField = config.getField("mails_list_prefetcher_delay").asStrictObject();
            DTOConfiguration.Config.MailsListPrefetcherDelay defaultSubConfig = defaultConfig.getMailsListPrefetcherDelay();
            DTOConfiguration.Config.MailsListPrefetcherDelay currentSubConfig = currentConfig.getMailsListPrefetcherDelay();
            subField.setIsSet(currentConfig.isMailsListPrefetcherDelaySet());
            subField.getField("default_delay").asInteger().setValue(defaultSubConfig.getDefaultDelay());
            subField.getField("default_delay").setIsSet(currentSubConfig.isDefaultDelaySet());
            {
                // Unlike the strict objects, this one is free-form: its children are created here
                // by addField rather than found under fixed keys.
                FreeObjectField customFoldersField = subField.getField("custom_folders").asFreeObject();
                // The object's flag must be written before the loop, because each entry copies it
                // through customFoldersField.isSet(). Moving this line below the loop would give
                // every entry whatever flag the object held earlier.
                customFoldersField.setIsSet(currentSubConfig.isCustomFoldersSet());
                // each entry becomes a string field that shares the object's set flag
                for (Map.Entry<String, String> item : defaultSubConfig.getCustomFolders().entrySet()) {
                    // Keys and values both come from the default side's map, so entries present
                    // only on the current side never appear. An empty map means the loop runs zero
                    // times and the object keeps only its flag. Example: an entry with key a and
                    // value 300 becomes a string field a holding the text 300.
                    customFoldersField.addField(item.getKey()).asString().setValue(item.getValue());
                    // The entry is fetched again by key after addField, and its flag mirrors the
                    // object's, since no per-entry flag is read from the current side.
                    customFoldersField.getField(item.getKey()).setIsSet(customFoldersField.isSet());
                }
            }
        }
        // A single flat boolean between groups.
        config.getField("metathread_refs_fix_enabled").asBoolean().setValue(defaultConfig.isMetathreadRefsFixEnabled());
        config.getField("metathread_refs_fix_enabled").setIsSet(currentConfig.isMetathreadRefsFixEnabledSet());
        {
            // has_menu_item reads its value through hasMenuItem, a getter without the is prefix,
            // while its flag still comes from isHasMenuItemSet.
            StrictObjectField subField = config.getField("contacts_export").asStrictObject();
            DTOConfiguration.Config.ContactsExport defaultSubConfig = defaultConfig.getContactsExport();
            DTOConfiguration.Config.ContactsExport currentSubConfig = currentConfig.getContactsExport();
            subField.setIsSet(currentConfig.isContactsExportSet());
            subField.getField("enabled").asBoolean().setValue(defaultSubConfig.isEnabled());
            subField.getField("enabled").setIsSet(currentSubConfig.isEnabledSet());
            subField.getField("upload_period_in_hours").asInteger().setValue(defaultSubConfig.getUploadPeriodInHours());
            subField.getField("upload_period_in_hours").setIsSet(currentSubConfig.isUploadPeriodInHoursSet());
            subField.getField("force_export").asBoolean().setValue(defaultSubConfig.isForceExport());
            subField.getField("force_export").setIsSet(currentSubConfig.isForceExportSet());
            subField.getField("has_menu_item").asBoolean().setValue(defaultSubConfig.hasMenuItem());
            subField.getField("has_menu_item").setIsSet(currentSubConfig.isHasMenuItemSet());
        }
        {
            // The longest flat group: booleans plus three strings, each pair independent, so the
            // order of pairs has no effect on the result.
            StrictObjectField subField = config.getField("marusia").asStrictObject();
            DTOConfiguration.Config.Marusia defaultSubConfig = defaultConfig.getMarusia();
            DTOConfiguration.Config.Marusia currentSubConfig = currentConfig.getMarusia();
            subField.setIsSet(currentConfig.isMarusiaSet());
            subField.getField("marusia_enabled").asBoolean().setValue(defaultSubConfig.isMarusiaEnabled());
            subField.getField("marusia_enabled").setIsSet(currentSubConfig.isMarusiaEnabledSet());
            subField.getField("anon_session_enabled").asBoolean().setValue(defaultSubConfig.isAnonSessionEnabled());
            subField.getField("anon_session_enabled").setIsSet(currentSubConfig.isAnonSessionEnabledSet());
            subField.getField("mail_ru_skill_enabled").asBoolean().setValue(defaultSubConfig.isMailRuSkillEnabled());
            subField.getField("mail_ru_skill_enabled").setIsSet(currentSubConfig.isMailRuSkillEnabledSet());
            subField.getField("welcome_logo_enabled").asBoolean().setValue(defaultSubConfig.isWelcomeLogoEnabled());
            subField.getField("welcome_logo_enabled").setIsSet(currentSubConfig.isWelcomeLogoEnabledSet());
            // marusia_read_mail is string-valued amid booleans, so it goes through asString.
            subField.getField("marusia_read_mail").asString().setValue(defaultSubConfig.getMarusiaReadMail());
            subField.getField("marusia_read_mail").setIsSet(currentSubConfig.isMarusiaReadMailSet());
            subField.getField("marusia_skill_flow_mode_enabled").asBoolean().setValue(defaultSubConfig.isMarusiaSkillFlowModeEnabled());
            subField.getField("marusia_skill_flow_mode_enabled").setIsSet(currentSubConfig.isMarusiaSkillFlowModeEnabledSet());
            subField.getField("deeplinks_enabled").asBoolean().setValue(defaultSubConfig.isDeeplinksEnabled());
            subField.getField("deeplinks_enabled").setIsSet(currentSubConfig.isDeeplinksEnabledSet());
            subField.getField("snow_promo_enabled").asBoolean().setValue(defaultSubConfig.isSnowPromoEnabled());
            subField.getField("snow_promo_enabled").setIsSet(currentSubConfig.isSnowPromoEnabledSet());
            subField.getField("marusia_show_promo_popup").asBoolean().setValue(defaultSubConfig.isMarusiaShowPromoPopup());
            subField.getField("marusia_show_promo_popup").setIsSet(currentSubConfig.isMarusiaShowPromoPopupSet());
            subField.getField("marusia_show_audio_promo_popup").asBoolean().setValue(defaultSubConfig.isMarusiaShowAudioPromoPopup());
            subField.getField("marusia_show_audio_promo_popup").setIsSet(currentSubConfig.isMarusiaShowAudioPromoPopupSet());
            subField.getField("marusia_promo_popup_title").asString().setValue(defaultSubConfig.getMarusiaPromoPopupTitle());
            subField.getField("marusia_promo_popup_title").setIsSet(currentSubConfig.isMarusiaPromoPopupTitleSet());
            subField.getField("marusia_promo_popup_subtitle").asString().setValue(defaultSubConfig.getMarusiaPromoPopupSubtitle());
            subField.getField("marusia_promo_popup_subtitle").setIsSet(currentSubConfig.isMarusiaPromoPopupSubtitleSet());
            subField.getField("marusia_tab_logo_animation_enabled").asBoolean().setValue(defaultSubConfig.isMarusiaTabLogoAnimationEnabled());
            subField.getField("marusia_tab_logo_animation_enabled").setIsSet(currentSubConfig.isMarusiaTabLogoAnimationEnabledSet());
            subField.getField("marusia_important_messages_enabled").asBoolean().setValue(defaultSubConfig.isMarusiaImportantMessagesEnabled());
            subField.getField("marusia_important_messages_enabled").setIsSet(currentSubConfig.isMarusiaImportantMessagesEnabledSet());
            subField.getField("marusia_vk_capabilities_enabled").asBoolean().setValue(defaultSubConfig.isMarusiaVkCapabilitiesEnabled());
            subField.getField("marusia_vk_capabilities_enabled").setIsSet(currentSubConfig.isMarusiaVkCapabilitiesEnabledSet());
            subField.getField("marusia_email_translation_enabled").asBoolean().setValue(defaultSubConfig.isMarusiaEmailTranslationEnabled());
            subField.getField("marusia_email_translation_enabled").setIsSet(currentSubConfig.isMarusiaEmailTranslationEnabledSet());
        }
        {
            // Stories has leaves both before and after its onboarding object, and all of them
            // belong to stories itself.
            StrictObjectField subField = config.getField("stories").asStrictObject();
            DTOConfiguration.Config.Stories defaultSubConfig = defaultConfig.getStories();
            DTOConfiguration.Config.Stories currentSubConfig = currentConfig.getStories();
            subField.setIsSet(currentConfig.isStoriesSet());
            subField.getField("enabled").asBoolean().setValue(defaultSubConfig.isEnabled());
            subField.getField("enabled").setIsSet(currentSubConfig.isEnabledSet());
            subField.getField("show_in_apps_bar").asBoolean().setValue(defaultSubConfig.isShowInAppsBar());
            subField.getField("show_in_apps_bar").setIsSet(currentSubConfig.isShowInAppsBarSet());
            subField.getField("lifetime_hours").asInteger().setValue(defaultSubConfig.getLifetimeHours());
            subField.getField("lifetime_hours").setIsSet(currentSubConfig.isLifetimeHoursSet());
            subField.getField("slide_duration_seconds").asInteger().setValue(defaultSubConfig.getSlideDurationSeconds());
            subField.getField("slide_duration_seconds").setIsSet(currentSubConfig.isSlideDurationSecondsSet());
            // stories_json is copied as a string. Nothing here parses it, so its content passes
            // through unchanged whatever its form.
            subField.getField("stories_json").asString().setValue(defaultSubConfig.getStoriesJson());
            subField.getField("stories_json").setIsSet(currentSubConfig.isStoriesJsonSet());
            {
                // Onboarding's flag comes from isOnboardingSet on the stories group.
                StrictObjectField onBoardingField = subField.getField("onboarding").asStrictObject();
                DTOConfiguration.Config.Stories.Onboarding defaultOnBoardingConfig = defaultSubConfig.getOnboarding();
                DTOConfiguration.Config.Stories.Onboarding currentOnBoardingConfig = currentSubConfig.getOnboarding();
                onBoardingField.setIsSet(currentSubConfig.isOnboardingSet());
                onBoardingField.getField("enabled_in_portal").asBoolean().setValue(defaultOnBoardingConfig.isEnabledInPortal());
                onBoardingField.getField("enabled_in_portal").setIsSet(currentOnBoardingConfig.isEnabledInPortalSet());
                onBoardingField.getField("show_on_start").asBoolean().setValue(defaultOnBoardingConfig.isShowOnStart());
                onBoardingField.getField("show_on_start").setIsSet(currentOnBoardingConfig.isShowOnStartSet());
                // deadline is stored as a plain string and is not parsed as a date here.
                onBoardingField.getField("deadline").asString().setValue(defaultOnBoardingConfig.getDeadline());
                onBoardingField.getField("deadline").setIsSet(currentOnBoardingConfig.isDeadlineSet());
            }
            // Back on stories after the onboarding block has closed.
            subField.getField("stories_url").asString().setValue(defaultSubConfig.getStoriesUrl());
            subField.getField("stories_url").setIsSet(currentSubConfig.isStoriesUrlSet());
            subField.getField("max_stories_per_day").asInteger().setValue(defaultSubConfig.getMaxStoriesPerDay());
            subField.getField("max_stories_per_day").setIsSet(currentSubConfig.isMaxStoriesPerDaySet());
            subField.getField("show_without_stack").asBoolean().setValue(defaultSubConfig.isShowWithoutStack());
            subField.getField("show_without_stack").setIsSet(currentSubConfig.isShowWithoutStackSet());
            subField.getField("local_pushes_enabled").asBoolean().setValue(defaultSubConfig.isLocalPushesEnabled());
            subField.getField("local_pushes_enabled").setIsSet(currentSubConfig.isLocalPushesEnabledSet());
            subField.getField("turn_off_pushes_after_days_count").asInteger().setValue(defaultSubConfig.getTurnOffPushesAfterDaysCount());
            subField.getField("turn_off_pushes_after_days_count").setIsSet(currentSubConfig.isTurnOffPushesAfterDaysCountSet());
            // The push titles and descriptions each come in two keyed variants. These are separate
            // entries with separate flags.
            subField.getField("title_push").asString().setValue(defaultSubConfig.getTitlePush());
            subField.getField("title_push").setIsSet(currentSubConfig.isTitlePushSet());
            subField.getField("title_push_en").asString().setValue(defaultSubConfig.getTitlePushEn());
            subField.getField("title_push_en").setIsSet(currentSubConfig.isTitlePushEnSet());
            subField.getField("description_push").asString().setValue(defaultSubConfig.getDescriptionPush());
            subField.getField("description_push").setIsSet(currentSubConfig.isDescriptionPushSet());
            subField.getField("description_push_en").asString().setValue(defaultSubConfig.getDescriptionPushEn());
            subField.getField("description_push_en").setIsSet(currentSubConfig.isDescriptionPushEnSet());
        }
        {
            // Five leaves, then an object that receives only its flag.
            StrictObjectField subField = config.getField("summarize").asStrictObject();
            DTOConfiguration.Config.Summarize defaultSubConfig = defaultConfig.getSummarize();
            DTOConfiguration.Config.Summarize currentSubConfig = currentConfig.getSummarize();
            subField.setIsSet(currentConfig.isSummarizeSet());
            subField.getField("enabled").asBoolean().setValue(defaultSubConfig.isEnabled());
            subField.getField("enabled").setIsSet(currentSubConfig.isEnabledSet());
            subField.getField("streaming_enabled").asBoolean().setValue(defaultSubConfig.isStreamingEnabled());
            subField.getField("streaming_enabled").setIsSet(currentSubConfig.isStreamingEnabledSet());
            subField.getField("group").asString().setValue(defaultSubConfig.getGroup());
            subField.getField("group").setIsSet(currentSubConfig.isGroupSet());
            subField.getField("retry_count").asInteger().setValue(defaultSubConfig.getRetryCount());
            subField.getField("retry_count").setIsSet(currentSubConfig.isRetryCountSet());
            subField.getField("request_timeout").asInteger().setValue(defaultSubConfig.getRequestTimeout());
            subField.getField("request_timeout").setIsSet(currentSubConfig.isRequestTimeoutSet());
            {
                // only the set flag is mapped for this group
                Field filterField = subField.getField("filter").asStrictObject();
                defaultSubConfig.getFilter();
                currentSubConfig.getFilter();
                // The filter object's flag comes from the summarize group's isFilterSet, and its
                // children in the tree stay as they were.
                filterField.setIsSet(currentSubConfig.isFilterSet());
            }
        }
        {
            // Five booleans, each independent with its own flag.
            StrictObjectField subField = config.getField("create_note_from_mail").asStrictObject();
            DTOConfiguration.Config.CreateNoteFromMail defaultSubConfig = defaultConfig.getCreateNoteFromMail();
            DTOConfiguration.Config.CreateNoteFromMail currentSubConfig = currentConfig.getCreateNoteFromMail();
            subField.setIsSet(currentConfig.isCreateNoteFromMailSet());
            subField.getField("enabled_in_fast_reply").asBoolean().setValue(defaultSubConfig.isEnabledInFastReply());
            subField.getField("enabled_in_fast_reply").setIsSet(currentSubConfig.isEnabledInFastReplySet());
            subField.getField("fast_reply_personal_enabled").asBoolean().setValue(defaultSubConfig.isFastReplyPersonalEnabled());
            subField.getField("fast_reply_personal_enabled").setIsSet(currentSubConfig.isFastReplyPersonalEnabledSet());
            subField.getField("fast_reply_self_and_news_enabled").asBoolean().setValue(defaultSubConfig.isFastReplySelfAndNewsEnabled());
            subField.getField("fast_reply_self_and_news_enabled").setIsSet(currentSubConfig.isFastReplySelfAndNewsEnabledSet());
            subField.getField("enabled_in_main_action").asBoolean().setValue(defaultSubConfig.isEnabledInMainAction());
            subField.getField("enabled_in_main_action").setIsSet(currentSubConfig.isEnabledInMainActionSet());
            subField.getField("clear_body_enabled").asBoolean().setValue(defaultSubConfig.isClearBodyEnabled());
            subField.getField("clear_body_enabled").setIsSet(currentSubConfig.isClearBodyEnabledSet());
        }
        {
            // The largest group: nested objects up to two levels below it, a free-form map and a
            // flag-only object. Every level follows the same value-then-flag pattern, with each
            // nested flag read from its direct parent.
            StrictObjectField subField = config.getField("ad_config").asStrictObject();
            DTOConfiguration.Config.AdConfig defaultSubConfig = defaultConfig.getAdConfig();
            DTOConfiguration.Config.AdConfig currentSubConfig = currentConfig.getAdConfig();
            subField.setIsSet(currentConfig.isAdConfigSet());
            {
                // Four boolean switches under switches, flagged from currentSwitchesConfig.
                StrictObjectField switchesField = subField.getField("switches").asStrictObject();
                DTOConfiguration.Config.AdConfig.Switches defaultSwitchesConfig = defaultSubConfig.getSwitches();
                DTOConfiguration.Config.AdConfig.Switches currentSwitchesConfig = currentSubConfig.getSwitches();
                switchesField.setIsSet(currentSubConfig.isSwitchesSet());
                switchesField.getField("monetization").asBoolean().setValue(defaultSwitchesConfig.isMonetization());
                switchesField.getField("monetization").setIsSet(currentSwitchesConfig.isMonetizationSet());
                switchesField.getField("mail_list_ad").asBoolean().setValue(defaultSwitchesConfig.isMailListAd());
                switchesField.getField("mail_list_ad").setIsSet(currentSwitchesConfig.isMailListAdSet());
                switchesField.getField("mail_list_filter_ad").asBoolean().setValue(defaultSwitchesConfig.isMailListFilterAd());
                switchesField.getField("mail_list_filter_ad").setIsSet(currentSwitchesConfig.isMailListFilterAdSet());
                switchesField.getField("send_mail_ad").asBoolean().setValue(defaultSwitchesConfig.isSendMailAd());
                switchesField.getField("send_mail_ad").setIsSet(currentSwitchesConfig.isSendMailAdSet());
            }
            // Back on ad_config: an integer, a boolean and the string exp_id.
            subField.getField("stub_config_retries").asInteger().setValue(defaultSubConfig.getStubConfigRetries());
            subField.getField("stub_config_retries").setIsSet(currentSubConfig.isStubConfigRetriesSet());
            subField.getField("save_stub_for_session").asBoolean().setValue(defaultSubConfig.isSaveStubForSession());
            subField.getField("save_stub_for_session").setIsSet(currentSubConfig.isSaveStubForSessionSet());
            subField.getField("exp_id").asString().setValue(defaultSubConfig.getExpId());
            subField.getField("exp_id").setIsSet(currentSubConfig.isExpIdSet());
            {
                // The consent-manager strings are copied verbatim; none is validated or resolved
                // here.
                StrictObjectField consentManagerField = subField.getField("consent_manager").asStrictObject();
                DTOConfiguration.Config.AdConfig.ConsentManager defaultConsentManagerConfig = defaultSubConfig.getConsentManager();
                DTOConfiguration.Config.AdConfig.ConsentManager currentConsentManagerConfig = currentSubConfig.getConsentManager();
                consentManagerField.setIsSet(currentSubConfig.isConsentManagerSet());
                consentManagerField.getField("sdk_code").asString().setValue(defaultConsentManagerConfig.getSdkCode());
                consentManagerField.getField("sdk_code").setIsSet(currentConsentManagerConfig.isSdkCodeSet());
                consentManagerField.getField("server_domain").asString().setValue(defaultConsentManagerConfig.getServerDomain());
                consentManagerField.getField("server_domain").setIsSet(currentConsentManagerConfig.isServerDomainSet());
                consentManagerField.getField("show_strategy").asString().setValue(defaultConsentManagerConfig.getShowStrategy());
                consentManagerField.getField("show_strategy").setIsSet(currentConsentManagerConfig.isShowStrategySet());
                consentManagerField.getField("window_type").asString().setValue(defaultConsentManagerConfig.getWindowType());
                consentManagerField.getField("window_type").setIsSet(currentConsentManagerConfig.isWindowTypeSet());
                consentManagerField.getField("require_license_agreement").asBoolean().setValue(defaultConsentManagerConfig.isRequireLicenseAgreement());
                consentManagerField.getField("require_license_agreement").setIsSet(currentConsentManagerConfig.isRequireLicenseAgreementSet());
            }
            {
                // force_native_mode is a string, not a boolean, and image_max_width_proportion is
                // an integer.
                StrictObjectField multiformatField = subField.getField("multiformat").asStrictObject();
                DTOConfiguration.Config.AdConfig.Multiformat defaultMultiformatConfig = defaultSubConfig.getMultiformat();
                DTOConfiguration.Config.AdConfig.Multiformat currentMultiformatConfig = currentSubConfig.getMultiformat();
                multiformatField.setIsSet(currentSubConfig.isMultiformatSet());
                multiformatField.getField("force_native_mode").asString().setValue(defaultMultiformatConfig.getForceNativeMode());
                multiformatField.getField("force_native_mode").setIsSet(currentMultiformatConfig.isForceNativeModeSet());
                multiformatField.getField("compute_description_lines_amount").asBoolean().setValue(defaultMultiformatConfig.isComputeDescriptionLinesAmount());
                multiformatField.getField("compute_description_lines_amount").setIsSet(currentMultiformatConfig.isComputeDescriptionLinesAmountSet());
                multiformatField.getField("image_max_width_proportion").asInteger().setValue(defaultMultiformatConfig.getImageMaxWidthProportion());
                multiformatField.getField("image_max_width_proportion").setIsSet(currentMultiformatConfig.isImageMaxWidthProportionSet());
                multiformatField.getField("use_fallback_for_multi_fallback").asBoolean().setValue(defaultMultiformatConfig.isUseFallbackForMultiFallback());
                multiformatField.getField("use_fallback_for_multi_fallback").setIsSet(currentMultiformatConfig.isUseFallbackForMultiFallbackSet());
                multiformatField.getField("require_icon_for_native_holder").asBoolean().setValue(defaultMultiformatConfig.isRequireIconForNativeHolder());
                multiformatField.getField("require_icon_for_native_holder").setIsSet(currentMultiformatConfig.isRequireIconForNativeHolderSet());
            }
            {
                // Design mixes booleans, an integer duration and a string size, then holds three
                // nested objects. Each nested object's flag comes from currentDesignConfig.
                StrictObjectField designField = subField.getField("design").asStrictObject();
                DTOConfiguration.Config.AdConfig.Design defaultDesignConfig = defaultSubConfig.getDesign();
                DTOConfiguration.Config.AdConfig.Design currentDesignConfig = currentSubConfig.getDesign();
                designField.setIsSet(currentSubConfig.isDesignSet());
                designField.getField("show_close").asBoolean().setValue(defaultDesignConfig.isShowClose());
                designField.getField("show_close").setIsSet(currentDesignConfig.isShowCloseSet());
                designField.getField("square_icon").asBoolean().setValue(defaultDesignConfig.isSquareIcon());
                designField.getField("square_icon").setIsSet(currentDesignConfig.isSquareIconSet());
                designField.getField("colored_background").asBoolean().setValue(defaultDesignConfig.isColoredBackground());
                designField.getField("colored_background").setIsSet(currentDesignConfig.isColoredBackgroundSet());
                designField.getField("ads_icon_background_enabled").asBoolean().setValue(defaultDesignConfig.isAdsIconBackgroundEnabled());
                designField.getField("ads_icon_background_enabled").setIsSet(currentDesignConfig.isAdsIconBackgroundEnabledSet());
                designField.getField("button_for_mt_multiformat_enabled").asBoolean().setValue(defaultDesignConfig.isButtonForMtMultiformatEnabled());
                designField.getField("button_for_mt_multiformat_enabled").setIsSet(currentDesignConfig.isButtonForMtMultiformatEnabledSet());
                designField.getField("show_disclaimer_duration").asInteger().setValue(defaultDesignConfig.getShowDisclaimerDuration());
                designField.getField("show_disclaimer_duration").setIsSet(currentDesignConfig.isShowDisclaimerDurationSet());
                designField.getField("label_visible").asBoolean().setValue(defaultDesignConfig.isLabelVisible());
                designField.getField("label_visible").setIsSet(currentDesignConfig.isLabelVisibleSet());
                designField.getField("scalable_image").asBoolean().setValue(defaultDesignConfig.isScalableImage());
                designField.getField("scalable_image").setIsSet(currentDesignConfig.isScalableImageSet());
                designField.getField("banners_size").asString().setValue(defaultDesignConfig.getBannersSize());
                designField.getField("banners_size").setIsSet(currentDesignConfig.isBannersSizeSet());
                {
                    // An integer font size plus three style booleans.
                    StrictObjectField ctaFontField = designField.getField("cta_font").asStrictObject();
                    DTOConfiguration.Config.AdConfig.Design.CtaFont defaultCtaFontConfig = defaultDesignConfig.getCtaFont();
                    DTOConfiguration.Config.AdConfig.Design.CtaFont currentCtaFontConfig = currentDesignConfig.getCtaFont();
                    ctaFontField.setIsSet(currentDesignConfig.isCtaFontSet());
                    ctaFontField.getField("size").asInteger().setValue(defaultCtaFontConfig.getSize());
                    ctaFontField.getField("size").setIsSet(currentCtaFontConfig.isSizeSet());
                    ctaFontField.getField("bold").asBoolean().setValue(defaultCtaFontConfig.isBold());
                    ctaFontField.getField("bold").setIsSet(currentCtaFontConfig.isBoldSet());
                    ctaFontField.getField("italic").asBoolean().setValue(defaultCtaFontConfig.isItalic());
                    ctaFontField.getField("italic").setIsSet(currentCtaFontConfig.isItalicSet());
                    ctaFontField.getField("underlined").asBoolean().setValue(defaultCtaFontConfig.isUnderlined());
                    ctaFontField.getField("underlined").setIsSet(currentCtaFontConfig.isUnderlinedSet());
                }
                {
                    // The disclaimer has its own enabled flag and a text string.
                    StrictObjectField popupDisclaimerField = designField.getField("popup_disclaimer").asStrictObject();
                    DTOConfiguration.Config.AdConfig.Design.PopupDisclaimer defaultPopupDisclaimerConfig = defaultDesignConfig.getPopupDisclaimer();
                    DTOConfiguration.Config.AdConfig.Design.PopupDisclaimer currentPopupDisclaimerConfig = currentDesignConfig.getPopupDisclaimer();
                    popupDisclaimerField.setIsSet(currentDesignConfig.isPopupDisclaimerSet());
                    popupDisclaimerField.getField("enabled").asBoolean().setValue(defaultPopupDisclaimerConfig.isEnabled());
                    popupDisclaimerField.getField("enabled").setIsSet(currentPopupDisclaimerConfig.isEnabledSet());
                    popupDisclaimerField.getField("text").asString().setValue(defaultPopupDisclaimerConfig.getText());
                    popupDisclaimerField.getField("text").setIsSet(currentPopupDisclaimerConfig.isTextSet());
                }
                {
                    // A mode string plus four integers. No check keeps min_lines_to_enable below
                    // max_expanded_lines.
                    StrictObjectField expandableDescriptionField = designField.getField("expandable_description").asStrictObject();
                    DTOConfiguration.Config.AdConfig.Design.ExpandableDescription defaultExpandableDescriptionConfig = defaultDesignConfig.getExpandableDescription();
                    DTOConfiguration.Config.AdConfig.Design.ExpandableDescription currentExpandableDescriptionConfig = currentDesignConfig.getExpandableDescription();
                    expandableDescriptionField.setIsSet(currentDesignConfig.isExpandableDescriptionSet());
                    expandableDescriptionField.getField("mode").asString().setValue(defaultExpandableDescriptionConfig.getMode());
                    expandableDescriptionField.getField("mode").setIsSet(currentExpandableDescriptionConfig.isModeSet());
                    expandableDescriptionField.getField("min_lines_to_enable").asInteger().setValue(defaultExpandableDescriptionConfig.getMinLinesToEnable());
                    expandableDescriptionField.getField("min_lines_to_enable").setIsSet(currentExpandableDescriptionConfig.isMinLinesToEnableSet());
                    expandableDescriptionField.getField("max_expanded_lines").asInteger().setValue(defaultExpandableDescriptionConfig.getMaxExpandedLines());
                    expandableDescriptionField.getField("max_expanded_lines").setIsSet(currentExpandableDescriptionConfig.isMaxExpandedLinesSet());
                    expandableDescriptionField.getField("max_title_lines").asInteger().setValue(defaultExpandableDescriptionConfig.getMaxTitleLines());
                    expandableDescriptionField.getField("max_title_lines").setIsSet(currentExpandableDescriptionConfig.isMaxTitleLinesSet());
                    expandableDescriptionField.getField("collapse_timeout").asInteger().setValue(defaultExpandableDescriptionConfig.getCollapseTimeout());
                    expandableDescriptionField.getField("collapse_timeout").setIsSet(currentExpandableDescriptionConfig.isCollapseTimeoutSet());
                }
            }
            {
                // Three integers: a height percent and two durations. A percent above 100 would be
                // stored unchanged.
                StrictObjectField trackingConfigField = subField.getField("tracking_config").asStrictObject();
                DTOConfiguration.Config.AdConfig.TrackingConfig defaultTrackingConfigConfig = defaultSubConfig.getTrackingConfig();
                DTOConfiguration.Config.AdConfig.TrackingConfig currentTrackingConfigConfig = currentSubConfig.getTrackingConfig();
                trackingConfigField.setIsSet(currentSubConfig.isTrackingConfigSet());
                trackingConfigField.getField("banner_min_height_percent").asInteger().setValue(defaultTrackingConfigConfig.getBannerMinHeightPercent());
                trackingConfigField.getField("banner_min_height_percent").setIsSet(currentTrackingConfigConfig.isBannerMinHeightPercentSet());
                trackingConfigField.getField("banner_shown_milliseconds").asInteger().setValue(defaultTrackingConfigConfig.getBannerShownMilliseconds());
                trackingConfigField.getField("banner_shown_milliseconds").setIsSet(currentTrackingConfigConfig.isBannerShownMillisecondsSet());
                trackingConfigField.getField("extra_banner_shown_milliseconds").asInteger().setValue(defaultTrackingConfigConfig.getExtraBannerShownMilliseconds());
                trackingConfigField.getField("extra_banner_shown_milliseconds").setIsSet(currentTrackingConfigConfig.isExtraBannerShownMillisecondsSet());
            }
            // A run of mt_ leaves on ad_config: mt_cache_clear_strategy is a string,
            // mt_cached_banner_ttl an integer, and the rest booleans.
            subField.getField("mt_use_banner_while_video_load").asBoolean().setValue(defaultSubConfig.isMtUseBannerWhileVideoLoad());
            subField.getField("mt_use_banner_while_video_load").setIsSet(currentSubConfig.isMtUseBannerWhileVideoLoadSet());
            subField.getField("mt_use_banner_while_carousel_load").asBoolean().setValue(defaultSubConfig.isMtUseBannerWhileCarouselLoad());
            subField.getField("mt_use_banner_while_carousel_load").setIsSet(currentSubConfig.isMtUseBannerWhileCarouselLoadSet());
            subField.getField("mt_cache_clear_strategy").asString().setValue(defaultSubConfig.getMtCacheClearStrategy());
            subField.getField("mt_cache_clear_strategy").setIsSet(currentSubConfig.isMtCacheClearStrategySet());
            subField.getField("mt_cached_banner_ttl").asInteger().setValue(defaultSubConfig.getMtCachedBannerTtl());
            subField.getField("mt_cached_banner_ttl").setIsSet(currentSubConfig.isMtCachedBannerTtlSet());
            subField.getField("mt_remove_image_filed").asBoolean().setValue(defaultSubConfig.isMtRemoveImageFiled());
            subField.getField("mt_remove_image_filed").setIsSet(currentSubConfig.isMtRemoveImageFiledSet());
            subField.getField("mt_combined_demand_enabled").asBoolean().setValue(defaultSubConfig.isMtCombinedDemandEnabled());
            subField.getField("mt_combined_demand_enabled").setIsSet(currentSubConfig.isMtCombinedDemandEnabledSet());
            subField.getField("mt_disable_sdk_image_load").asBoolean().setValue(defaultSubConfig.isMtDisableSdkImageLoad());
            subField.getField("mt_disable_sdk_image_load").setIsSet(currentSubConfig.isMtDisableSdkImageLoadSet());
            subField.getField("mt_multiformat_sdk_impl").asBoolean().setValue(defaultSubConfig.isMtMultiformatSdkImpl());
            subField.getField("mt_multiformat_sdk_impl").setIsSet(currentSubConfig.isMtMultiformatSdkImplSet());
            {
                // A single boolean under mt_video.
                StrictObjectField mtVideoField = subField.getField("mt_video").asStrictObject();
                DTOConfiguration.Config.AdConfig.MtVideo defaultMtVideoConfig = defaultSubConfig.getMtVideo();
                DTOConfiguration.Config.AdConfig.MtVideo currentMtVideoConfig = currentSubConfig.getMtVideo();
                mtVideoField.setIsSet(currentSubConfig.isMtVideoSet());
                mtVideoField.getField("new_design").asBoolean().setValue(defaultMtVideoConfig.isNewDesign());
                mtVideoField.getField("new_design").setIsSet(currentMtVideoConfig.isNewDesignSet());
            }
            {
                // Four carousel integers copied unchanged, with no bounds.
                StrictObjectField mtCarouselField = subField.getField("mt_carousel").asStrictObject();
                DTOConfiguration.Config.AdConfig.MtCarousel defaultMtCarouselConfig = defaultSubConfig.getMtCarousel();
                DTOConfiguration.Config.AdConfig.MtCarousel currentMtCarouselConfig = currentSubConfig.getMtCarousel();
                mtCarouselField.setIsSet(currentSubConfig.isMtCarouselSet());
                mtCarouselField.getField("max_cards").asInteger().setValue(defaultMtCarouselConfig.getMaxCards());
                mtCarouselField.getField("max_cards").setIsSet(currentMtCarouselConfig.isMaxCardsSet());
                mtCarouselField.getField("demo_scroll_delay").asInteger().setValue(defaultMtCarouselConfig.getDemoScrollDelay());
                mtCarouselField.getField("demo_scroll_delay").setIsSet(currentMtCarouselConfig.isDemoScrollDelaySet());
                mtCarouselField.getField("initial_preload_amount").asInteger().setValue(defaultMtCarouselConfig.getInitialPreloadAmount());
                mtCarouselField.getField("initial_preload_amount").setIsSet(currentMtCarouselConfig.isInitialPreloadAmountSet());
                mtCarouselField.getField("preload_interval").asInteger().setValue(defaultMtCarouselConfig.getPreloadInterval());
                mtCarouselField.getField("preload_interval").setIsSet(currentMtCarouselConfig.isPreloadIntervalSet());
            }
            // Further ad_config leaves; scheme and div_kit_ui are strings.
            subField.getField("mt_snackbar_ad_enabled").asBoolean().setValue(defaultSubConfig.isMtSnackbarAdEnabled());
            subField.getField("mt_snackbar_ad_enabled").setIsSet(currentSubConfig.isMtSnackbarAdEnabledSet());
            subField.getField("preload_cache_duration").asInteger().setValue(defaultSubConfig.getPreloadCacheDuration());
            subField.getField("preload_cache_duration").setIsSet(currentSubConfig.isPreloadCacheDurationSet());
            subField.getField("ttl_override").asInteger().setValue(defaultSubConfig.getTtlOverride());
            subField.getField("ttl_override").setIsSet(currentSubConfig.isTtlOverrideSet());
            subField.getField("mobile_ads_initialization_enabled").asBoolean().setValue(defaultSubConfig.isMobileAdsInitializationEnabled());
            subField.getField("mobile_ads_initialization_enabled").setIsSet(currentSubConfig.isMobileAdsInitializationEnabledSet());
            subField.getField("scheme").asString().setValue(defaultSubConfig.getScheme());
            subField.getField("scheme").setIsSet(currentSubConfig.isSchemeSet());
            subField.getField("div_kit_ui").asString().setValue(defaultSubConfig.getDivKitUi());
            subField.getField("div_kit_ui").setIsSet(currentSubConfig.isDivKitUiSet());
            subField.getField("ad_loading_analytics").asBoolean().setValue(defaultSubConfig.isAdLoadingAnalytics());
            subField.getField("ad_loading_analytics").setIsSet(currentSubConfig.isAdLoadingAnalyticsSet());
            {
                // The saved banner queue holds enabled plus three independent integers.
                StrictObjectField savedBannerQueueField = subField.getField("saved_banner_queue").asStrictObject();
                DTOConfiguration.Config.AdConfig.SavedBannerQueue defaultSavedBannerQueueConfig = defaultSubConfig.getSavedBannerQueue();
                DTOConfiguration.Config.AdConfig.SavedBannerQueue currentSavedBannerQueueConfig = currentSubConfig.getSavedBannerQueue();
                savedBannerQueueField.setIsSet(currentSubConfig.isSavedBannerQueueSet());
                savedBannerQueueField.getField("enabled").asBoolean().setValue(defaultSavedBannerQueueConfig.isEnabled());
                savedBannerQueueField.getField("enabled").setIsSet(currentSavedBannerQueueConfig.isEnabledSet());
                savedBannerQueueField.getField("banner_ttl").asInteger().setValue(defaultSavedBannerQueueConfig.getBannerTtl());
                savedBannerQueueField.getField("banner_ttl").setIsSet(currentSavedBannerQueueConfig.isBannerTtlSet());
                savedBannerQueueField.getField("max_size_for_type").asInteger().setValue(defaultSavedBannerQueueConfig.getMaxSizeForType());
                savedBannerQueueField.getField("max_size_for_type").setIsSet(currentSavedBannerQueueConfig.isMaxSizeForTypeSet());
                savedBannerQueueField.getField("use_after_ads_shown_times").asInteger().setValue(defaultSavedBannerQueueConfig.getUseAfterAdsShownTimes());
                savedBannerQueueField.getField("use_after_ads_shown_times").setIsSet(currentSavedBannerQueueConfig.isUseAfterAdsShownTimesSet());
            }
            {
                // A single string under ad_net_config.
                StrictObjectField adNetConfigField = subField.getField("ad_net_config").asStrictObject();
                DTOConfiguration.Config.AdConfig.AdNetConfig defaultAdNetConfig = defaultSubConfig.getAdNetConfig();
                DTOConfiguration.Config.AdConfig.AdNetConfig currentAdNetConfig = currentSubConfig.getAdNetConfig();
                adNetConfigField.setIsSet(currentSubConfig.isAdNetConfigSet());
                adNetConfigField.getField("load_format_with_net_quality").asString().setValue(defaultAdNetConfig.getLoadFormatWithNetQuality());
                adNetConfigField.getField("load_format_with_net_quality").setIsSet(currentAdNetConfig.isLoadFormatWithNetQualitySet());
            }
            {
                // only the set flag is mapped for this group
                Field folderFilterField = subField.getField("folder_filter").asStrictObject();
                defaultSubConfig.getFolderFilter();
                currentSubConfig.getFolderFilter();
                // The folder_filter object's flag comes from ad_config's isFolderFilterSet. None
                // of its children are written here.
                folderFilterField.setIsSet(currentSubConfig.isFolderFilterSet());
            }
            // A boolean on ad_config itself, placed between two nested objects.
            subField.getField("closed_position_filter_enabled").asBoolean().setValue(defaultSubConfig.isClosedPositionFilterEnabled());
            subField.getField("closed_position_filter_enabled").setIsSet(currentSubConfig.isClosedPositionFilterEnabledSet());
            {
                // Six strings and an integer timeout for the close dialog. The action URL is
                // stored as text, not parsed.
                StrictObjectField dialogOnCloseField = subField.getField("dialog_on_close").asStrictObject();
                DTOConfiguration.Config.AdConfig.DialogOnClose defaultDialogOnCloseConfig = defaultSubConfig.getDialogOnClose();
                DTOConfiguration.Config.AdConfig.DialogOnClose currentDialogOnCloseConfig = currentSubConfig.getDialogOnClose();
                dialogOnCloseField.setIsSet(currentSubConfig.isDialogOnCloseSet());
                dialogOnCloseField.getField("type").asString().setValue(defaultDialogOnCloseConfig.getType());
                dialogOnCloseField.getField("type").setIsSet(currentDialogOnCloseConfig.isTypeSet());
                dialogOnCloseField.getField("title").asString().setValue(defaultDialogOnCloseConfig.getTitle());
                dialogOnCloseField.getField("title").setIsSet(currentDialogOnCloseConfig.isTitleSet());
                dialogOnCloseField.getField("message").asString().setValue(defaultDialogOnCloseConfig.getMessage());
                dialogOnCloseField.getField("message").setIsSet(currentDialogOnCloseConfig.isMessageSet());
                dialogOnCloseField.getField("action_url").asString().setValue(defaultDialogOnCloseConfig.getActionUrl());
                dialogOnCloseField.getField("action_url").setIsSet(currentDialogOnCloseConfig.isActionUrlSet());
                dialogOnCloseField.getField("action_button").asString().setValue(defaultDialogOnCloseConfig.getActionButton());
                dialogOnCloseField.getField("action_button").setIsSet(currentDialogOnCloseConfig.isActionButtonSet());
                dialogOnCloseField.getField("close_button").asString().setValue(defaultDialogOnCloseConfig.getCloseButton());
                dialogOnCloseField.getField("close_button").setIsSet(currentDialogOnCloseConfig.isCloseButtonSet());
                dialogOnCloseField.getField("timeout").asInteger().setValue(defaultDialogOnCloseConfig.getTimeout());
                dialogOnCloseField.getField("timeout").setIsSet(currentDialogOnCloseConfig.isTimeoutSet());
            }
            {
                // Two day counts stored as integers.
                StrictObjectField adEnabledField = subField.getField("ad_enabled").asStrictObject();
                DTOConfiguration.Config.AdConfig.AdEnabled defaultAdEnabledConfig = defaultSubConfig.getAdEnabled();
                DTOConfiguration.Config.AdConfig.AdEnabled currentAdEnabledConfig = currentSubConfig.getAdEnabled();
                adEnabledField.setIsSet(currentSubConfig.isAdEnabledSet());
                adEnabledField.getField("ad_disabled_after_days").asInteger().setValue(defaultAdEnabledConfig.getAdDisabledAfterDays());
                adEnabledField.getField("ad_disabled_after_days").setIsSet(currentAdEnabledConfig.isAdDisabledAfterDaysSet());
                adEnabledField.getField("special_ad_disabled_after_days").asInteger().setValue(defaultAdEnabledConfig.getSpecialAdDisabledAfterDays());
                adEnabledField.getField("special_ad_disabled_after_days").setIsSet(currentAdEnabledConfig.isSpecialAdDisabledAfterDaysSet());
            }
            // A boolean on ad_config between nested objects.
            subField.getField("disable_ad_device_propagate").asBoolean().setValue(defaultSubConfig.isDisableAdDevicePropagate());
            subField.getField("disable_ad_device_propagate").setIsSet(currentSubConfig.isDisableAdDevicePropagateSet());
            {
                // A second free-form object built like custom_folders. Its values are strings even
                // though the key mentions a TTL, because the source map is String to String.
                FreeObjectField bannerPricedTypeToTtlField = subField.getField("banner_priced_type_to_ttl").asFreeObject();
                // The flag is written before the loop for the same reason as in custom_folders:
                // each entry copies it through isSet().
                bannerPricedTypeToTtlField.setIsSet(currentSubConfig.isBannerPricedTypeToTtlSet());
                // each entry becomes a string field that shares the object's set flag
                for (Map.Entry<String, String> item : defaultSubConfig.getBannerPricedTypeToTtl().entrySet()) {
                    // Entries come only from the default map, and an empty map leaves just the
                    // flag. Example: key x mapped to 60 yields a string entry x holding 60,
                    // flagged like the object.
                    bannerPricedTypeToTtlField.addField(item.getKey()).asString().setValue(item.getValue());
                    bannerPricedTypeToTtlField.getField(item.getKey()).setIsSet(bannerPricedTypeToTtlField.isSet());
                }
            }
            {
                // Two lead-form booleans.
                StrictObjectField leadFormField = subField.getField("lead_form").asStrictObject();
                DTOConfiguration.Config.AdConfig.LeadForm defaultLeadFormConfig = defaultSubConfig.getLeadForm();
                DTOConfiguration.Config.AdConfig.LeadForm currentLeadFormConfig = currentSubConfig.getLeadForm();
                leadFormField.setIsSet(currentSubConfig.isLeadFormSet());
                leadFormField.getField("autofill_enabled").asBoolean().setValue(defaultLeadFormConfig.isAutofillEnabled());
                leadFormField.getField("autofill_enabled").setIsSet(currentLeadFormConfig.isAutofillEnabledSet());
                leadFormField.getField("force_old_android_support").asBoolean().setValue(defaultLeadFormConfig.isForceOldAndroidSupport());
                leadFormField.getField("force_old_android_support").setIsSet(currentLeadFormConfig.isForceOldAndroidSupportSet());
            }
            // The last four ad_config booleans.
            subField.getField("fail_config_on_rb_request_fail").asBoolean().setValue(defaultSubConfig.isFailConfigOnRbRequestFail());
            subField.getField("fail_config_on_rb_request_fail").setIsSet(currentSubConfig.isFailConfigOnRbRequestFailSet());
            subField.getField("new_rb_pixels").asBoolean().setValue(defaultSubConfig.isNewRbPixels());
            subField.getField("new_rb_pixels").setIsSet(currentSubConfig.isNewRbPixelsSet());
            subField.getField("test_new_rb_pixels").asBoolean().setValue(defaultSubConfig.isTestNewRbPixels());
            subField.getField("test_new_rb_pixels").setIsSet(currentSubConfig.isTestNewRbPixelsSet());
            subField.getField("test_force_rb_pixels").asBoolean().setValue(defaultSubConfig.isTestForceRbPixels());
            subField.getField("test_force_rb_pixels").setIsSet(currentSubConfig.isTestForceRbPixelsSet());
        }

        // Runs after every group above, with the same three arguments. Anything it writes to an
        // entry already filled here therefore has the last word, and moving the call earlier would
        // reverse that precedence.
        mapMoreConfigSettings(rootField, defaultConfiguration, currentConfiguration);
    }
}
