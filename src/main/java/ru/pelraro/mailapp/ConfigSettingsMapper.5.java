/*
 * Copies a configuration snapshot into a tree of settings fields. Every leaf value is read from
 * one DTOConfiguration and every presence flag from a second one. A single static method walks the
 * tree from the top down. It resolves the object under "config", then for each key it looks up the
 * child field by its string name, converts it with a typed accessor, writes the value and then
 * writes presence. Nested objects follow the same pattern one level down: the object's own
 * presence is set from the enclosing DTO object's has-check before its entries are filled. The
 * method keeps no state of its own; every change lands in the StrictObjectField tree the caller
 * passes in.
 */
package ru.pelraro.mailapp;

import ru.pelraro.flexsettings.field.Field;
import ru.pelraro.flexsettings.field.ObjectField;
import ru.pelraro.flexsettings.field.StrictObjectField;
import ru.pelraro.mailapp.DTOConfiguration.Config;

/**
 * Has no fields and no instance members. The one static method is the whole mapping, so supporting
 * a new setting means adding a value line and a presence line to the matching block, in the same
 * value-then-presence order.
 */
public class ConfigSettingsMapper {

    // Fills the settings under "config": each entry takes its value from oldConfiguration
    // and its presence flag from newConfiguration.
    public static void mapConfigurationChanges(
        StrictObjectField field,
        DTOConfiguration oldConfiguration,
        DTOConfiguration newConfiguration
    ) {
        // Every lookup below is resolved relative to this child of the root field. It is typed as
        // the wider ObjectField because only getField is called on it. Because this lookup comes
        // first, a failure to resolve "config" would stop the method before any entry is written.
        final ObjectField configField = field.getField("config").asStrictObject();
        // The new and old Config objects are fetched once and reused for every top-level key. Each
        // nested block below does the same for its own sub-object, so the old and new halves of a
        // pair always come from the same level of the two DTOs.
        final Config newConfig = newConfiguration.getConfig();
        final Config oldConfig = oldConfiguration.getConfig();
        // This is the nested-object pattern used for every sub-object below: resolve the child as
        // a strict object, fetch the matching sub-object from both DTOs, set the object's own
        // presence, then fill its entries. The old sub-object is read even when the old DTO does
        // not carry it, so the code relies on these getters returning an object. A null here would
        // make the first call on it throw NullPointerException.
        final StrictObjectField permissionViewDesignField = configField.getField("permission_view_design").asStrictObject();
        final Config.PermissionViewDesign oldPermissionViewDesign = oldConfig.getPermissionViewDesign();
        final Config.PermissionViewDesign newPermissionViewDesign = newConfig.getPermissionViewDesign();
        // The object's presence comes from the parent Config's has-check, not from its children.
        // The children's flags are written separately just below, and nothing forces the two to
        // agree: if the DTOs report it that way, the object can be marked absent while one of its
        // entries is marked present.
        permissionViewDesignField.setPresent(newConfig.hasPermissionViewDesign());
        // Worked case that holds for every leaf pair. Say the old DTO returns true here. If the
        // new DTO lacks the key, the field holds true with presence false. If the new DTO has the
        // key, the field holds the same true and is marked present. The value never comes from
        // newConfiguration, whatever that DTO holds for the key.
        permissionViewDesignField.getField("with_close_button").asBoolean().setValue(oldPermissionViewDesign.isWithCloseButton());
        // For every entry, presence is written after the value. So whatever setValue does to the
        // field, the final presence flag is always the one taken from the new DTO's has-check.
        permissionViewDesignField.getField("with_close_button").setPresent(newPermissionViewDesign.hasWithCloseButton());
        permissionViewDesignField.getField("with_skip_button").asBoolean().setValue(oldPermissionViewDesign.isWithSkipButton());
        permissionViewDesignField.getField("with_skip_button").setPresent(newPermissionViewDesign.hasWithSkipButton());
        // Top-level leaves are written directly on configField with no intermediate object, and
        // they alternate with the nested blocks in a fixed key order. The order carries no data
        // dependency, because each pair reads and writes only its own key.
        configField.getField("ssl_certificates_installation_enabled").asBoolean().setValue(oldConfig.isSslCertificatesInstallationEnabled());
        configField.getField("ssl_certificates_installation_enabled").setPresent(newConfig.hasSslCertificatesInstallationEnabled());
        // This object holds both leaves and a further nested object, reg_child_mail_promo. That
        // inner object is resolved from this field rather than from configField, which is how the
        // pattern reaches any depth.
        final StrictObjectField parentalControlField = configField.getField("parental_control").asStrictObject();
        final Config.ParentalControl oldParentalControl = oldConfig.getParentalControl();
        final Config.ParentalControl newParentalControl = newConfig.getParentalControl();
        parentalControlField.setPresent(newConfig.hasParentalControl());
        // Each key is looked up by its string twice, once for the value and once for presence. A
        // typo in only one of the two strings would split value and presence across different
        // fields, so the two lines of a pair must always be edited together.
        parentalControlField.getField("child_auth_enabled").asBoolean().setValue(oldParentalControl.isChildAuthEnabled());
        parentalControlField.getField("child_auth_enabled").setPresent(newParentalControl.hasChildAuthEnabled());
        parentalControlField.getField("enabled").asBoolean().setValue(oldParentalControl.isEnabled());
        parentalControlField.getField("enabled").setPresent(newParentalControl.hasEnabled());
        parentalControlField.getField("child_trash_enabled").asBoolean().setValue(oldParentalControl.isChildTrashEnabled());
        parentalControlField.getField("child_trash_enabled").setPresent(newParentalControl.hasChildTrashEnabled());
        parentalControlField.getField("parent_moderate_plate_enabled").asBoolean().setValue(oldParentalControl.isParentModeratePlateEnabled());
        parentalControlField.getField("parent_moderate_plate_enabled").setPresent(newParentalControl.hasParentModeratePlateEnabled());
        // The typed accessor is chosen per entry to match the DTO getter: asLong here, asInt for
        // promo_type and show_number below, and asString for the three text entries. If a DTO
        // field's type changes, the accessor on the value line has to change with it.
        parentalControlField.getField("parent_account_sync_interval").asLong().setValue(oldParentalControl.getParentAccountSyncInterval());
        parentalControlField.getField("parent_account_sync_interval").setPresent(newParentalControl.hasParentAccountSyncInterval());
        // This is two levels deep. The field is taken from parentalControlField, and its DTO
        // halves come from the parental-control sub-objects fetched above, not from the Config
        // roots.
        final StrictObjectField regChildMailPromoField = parentalControlField.getField("reg_child_mail_promo").asStrictObject();
        final Config.ParentalControl.RegChildMailPromo oldRegChildMailPromo = oldParentalControl.getRegChildMailPromo();
        final Config.ParentalControl.RegChildMailPromo newRegChildMailPromo = newParentalControl.getRegChildMailPromo();
        // The inner object's presence is decided by the enclosing sub-object's has-check on the
        // new side. This mirrors how top-level objects use newConfig.
        regChildMailPromoField.setPresent(newParentalControl.hasRegChildMailPromo());
        regChildMailPromoField.getField("enabled").asBoolean().setValue(oldRegChildMailPromo.isEnabled());
        regChildMailPromoField.getField("enabled").setPresent(newRegChildMailPromo.hasEnabled());
        // An int entry. The value from the old DTO is written unchanged; no range check or
        // defaulting happens, so zero or a negative number is copied as is.
        regChildMailPromoField.getField("promo_type").asInt().setValue(oldRegChildMailPromo.getPromoType());
        regChildMailPromoField.getField("promo_type").setPresent(newRegChildMailPromo.hasPromoType());
        regChildMailPromoField.getField("show_number").asInt().setValue(oldRegChildMailPromo.getShowNumber());
        regChildMailPromoField.getField("show_number").setPresent(newRegChildMailPromo.hasShowNumber());
        // Strings are passed through exactly as the old getter returns them. Nothing here trims
        // them, substitutes defaults or checks for emptiness.
        regChildMailPromoField.getField("title_text").asString().setValue(oldRegChildMailPromo.getTitleText());
        regChildMailPromoField.getField("title_text").setPresent(newRegChildMailPromo.hasTitleText());
        regChildMailPromoField.getField("subtitle_text").asString().setValue(oldRegChildMailPromo.getSubtitleText());
        regChildMailPromoField.getField("subtitle_text").setPresent(newRegChildMailPromo.hasSubtitleText());
        regChildMailPromoField.getField("button_text").asString().setValue(oldRegChildMailPromo.getButtonText());
        regChildMailPromoField.getField("button_text").setPresent(newRegChildMailPromo.hasButtonText());
        // Writing is back on configField after the nested block closed. Keys of Config and of its
        // sub-objects alternate throughout the method, so check which field variable a line writes
        // to before moving it.
        configField.getField("enable_translate_letter").asBoolean().setValue(oldConfig.isEnableTranslateLetter());
        configField.getField("enable_translate_letter").setPresent(newConfig.hasEnableTranslateLetter());
        configField.getField("enable_autodetect_translate_letter").asBoolean().setValue(oldConfig.isEnableAutodetectTranslateLetter());
        configField.getField("enable_autodetect_translate_letter").setPresent(newConfig.hasEnableAutodetectTranslateLetter());
        configField.getField("enable_relevant_flag_on_letter").asBoolean().setValue(oldConfig.isEnableRelevantFlagOnLetter());
        configField.getField("enable_relevant_flag_on_letter").setPresent(newConfig.hasEnableRelevantFlagOnLetter());
        // A two-entry object, a boolean and an int, following the same open, flag, fill sequence.
        final StrictObjectField bigBundleSaveConfigField = configField.getField("big_bundle_save_config").asStrictObject();
        final Config.BigBundleSaveConfig oldBigBundleSaveConfig = oldConfig.getBigBundleSaveConfig();
        final Config.BigBundleSaveConfig newBigBundleSaveConfig = newConfig.getBigBundleSaveConfig();
        bigBundleSaveConfigField.setPresent(newConfig.hasBigBundleSaveConfig());
        bigBundleSaveConfigField.getField("enabled").asBoolean().setValue(oldBigBundleSaveConfig.isEnabled());
        bigBundleSaveConfigField.getField("enabled").setPresent(newBigBundleSaveConfig.hasEnabled());
        // Worked example: suppose the old DTO reports bundle_size_threshold as 5. If the new DTO
        // carries the key, the field becomes 5 and present. If it does not, the field still
        // becomes 5 but is marked absent.
        bigBundleSaveConfigField.getField("bundle_size_threshold").asInt().setValue(oldBigBundleSaveConfig.getBundleSizeThreshold());
        bigBundleSaveConfigField.getField("bundle_size_threshold").setPresent(newBigBundleSaveConfig.hasBundleSizeThreshold());
        // Top-level boolean pairs resume here. Each reads an is-getter from oldConfig and the
        // matching has-check from newConfig.
        configField.getField("bundle_optimize_extras_viewmodel").asBoolean().setValue(oldConfig.isBundleOptimizeExtrasViewmodel());
        configField.getField("bundle_optimize_extras_viewmodel").setPresent(newConfig.hasBundleOptimizeExtrasViewmodel());
        configField.getField("show_definitely_spam").asBoolean().setValue(oldConfig.isShowDefinitelySpam());
        configField.getField("show_definitely_spam").setPresent(newConfig.hasShowDefinitelySpam());
        configField.getField("show_spam_or_unsubscribe_dialog").asBoolean().setValue(oldConfig.isShowSpamOrUnsubscribeDialog());
        configField.getField("show_spam_or_unsubscribe_dialog").setPresent(newConfig.hasShowSpamOrUnsubscribeDialog());
        // The leaf name enabled recurs under many objects. Only the StrictObjectField it is looked
        // up on tells them apart, so moving a pair between blocks means renaming the field
        // variable on both lines and the DTO variables as well.
        final StrictObjectField openInWebviewField = configField.getField("open_in_webview").asStrictObject();
        final Config.OpenInWebview oldOpenInWebview = oldConfig.getOpenInWebview();
        final Config.OpenInWebview newOpenInWebview = newConfig.getOpenInWebview();
        openInWebviewField.setPresent(newConfig.hasOpenInWebview());
        openInWebviewField.getField("enabled").asBoolean().setValue(oldOpenInWebview.isEnabled());
        openInWebviewField.getField("enabled").setPresent(newOpenInWebview.hasEnabled());
        openInWebviewField.getField("check_cert").asBoolean().setValue(oldOpenInWebview.isCheckCert());
        openInWebviewField.getField("check_cert").setPresent(newOpenInWebview.hasCheckCert());
        // This object mixes four value types in one block: two booleans, an int, a long and a
        // string, each through its own accessor.
        final StrictObjectField myTrackerField = configField.getField("my_tracker").asStrictObject();
        final Config.MyTracker oldMyTracker = oldConfig.getMyTracker();
        final Config.MyTracker newMyTracker = newConfig.getMyTracker();
        myTrackerField.setPresent(newConfig.hasMyTracker());
        myTrackerField.getField("flush_on_background_enabled").asBoolean().setValue(oldMyTracker.isFlushOnBackgroundEnabled());
        myTrackerField.getField("flush_on_background_enabled").setPresent(newMyTracker.hasFlushOnBackgroundEnabled());
        myTrackerField.getField("flush_on_account_switch_enabled").asBoolean().setValue(oldMyTracker.isFlushOnAccountSwitchEnabled());
        myTrackerField.getField("flush_on_account_switch_enabled").setPresent(newMyTracker.hasFlushOnAccountSwitchEnabled());
        myTrackerField.getField("buffering_period").asInt().setValue(oldMyTracker.getBufferingPeriod());
        myTrackerField.getField("buffering_period").setPresent(newMyTracker.hasBufferingPeriod());
        // configure_delay goes through asLong while buffering_period just above goes through
        // asInt. The two lines are not interchangeable even though both hold numbers.
        myTrackerField.getField("configure_delay").asLong().setValue(oldMyTracker.getConfigureDelay());
        myTrackerField.getField("configure_delay").setPresent(newMyTracker.hasConfigureDelay());
        // A string entry inside an otherwise numeric and boolean object. It is copied without any
        // check against a set of allowed values.
        myTrackerField.getField("track_location_mode").asString().setValue(oldMyTracker.getTrackLocationMode());
        myTrackerField.getField("track_location_mode").setPresent(newMyTracker.hasTrackLocationMode());
        // A top-level int copied like any other. No bounds are applied, so whatever the old getter
        // returns is what the field receives.
        configField.getField("copyright_year").asInt().setValue(oldConfig.getCopyrightYear());
        configField.getField("copyright_year").setPresent(newConfig.hasCopyrightYear());
        configField.getField("show_cloud_quota").asBoolean().setValue(oldConfig.isShowCloudQuota());
        configField.getField("show_cloud_quota").setPresent(newConfig.hasShowCloudQuota());
        configField.getField("show_cloud_quota_purchase").asBoolean().setValue(oldConfig.isShowCloudQuotaPurchase());
        configField.getField("show_cloud_quota_purchase").setPresent(newConfig.hasShowCloudQuotaPurchase());
        // This object contains a nested object, menu, and leaves of its own. The menu block is
        // written first, and the remaining entries of this object follow afterwards on
        // cloudQuotaField.
        final StrictObjectField cloudQuotaField = configField.getField("cloud_quota").asStrictObject();
        final Config.CloudQuota oldCloudQuota = oldConfig.getCloudQuota();
        final Config.CloudQuota newCloudQuota = newConfig.getCloudQuota();
        cloudQuotaField.setPresent(newConfig.hasCloudQuota());
        // Resolved from cloudQuotaField, so this menu key is scoped to cloud_quota. Its DTO halves
        // come from the two CloudQuota sub-objects fetched just above.
        final StrictObjectField menuField = cloudQuotaField.getField("menu").asStrictObject();
        final Config.CloudQuota.Menu oldMenu = oldCloudQuota.getMenu();
        final Config.CloudQuota.Menu newMenu = newCloudQuota.getMenu();
        // The menu object's presence comes from newCloudQuota.hasMenu(), one level below
        // newConfig, as with every object nested inside another.
        menuField.setPresent(newCloudQuota.hasMenu());
        menuField.getField("enabled").asBoolean().setValue(oldMenu.isEnabled());
        menuField.getField("enabled").setPresent(newMenu.hasEnabled());
        // The three URL entries are handled as ordinary strings. Nothing here parses or validates
        // them.
        menuField.getField("free_up_url").asString().setValue(oldMenu.getFreeUpUrl());
        menuField.getField("free_up_url").setPresent(newMenu.hasFreeUpUrl());
        menuField.getField("subscriptions_url").asString().setValue(oldMenu.getSubscriptionsUrl());
        menuField.getField("subscriptions_url").setPresent(newMenu.hasSubscriptionsUrl());
        menuField.getField("details_url").asString().setValue(oldMenu.getDetailsUrl());
        menuField.getField("details_url").setPresent(newMenu.hasDetailsUrl());
        // Writing resumes on cloudQuotaField after the menu block. These entries belong to
        // cloud_quota, not to menu, even though they come after it.
        cloudQuotaField.getField("button_action_url").asString().setValue(oldCloudQuota.getButtonActionUrl());
        cloudQuotaField.getField("button_action_url").setPresent(newCloudQuota.hasButtonActionUrl());
        cloudQuotaField.getField("block_action_url").asString().setValue(oldCloudQuota.getBlockActionUrl());
        cloudQuotaField.getField("block_action_url").setPresent(newCloudQuota.hasBlockActionUrl());
        cloudQuotaField.getField("sale_tooltip_enabled").asBoolean().setValue(oldCloudQuota.isSaleTooltipEnabled());
        cloudQuotaField.getField("sale_tooltip_enabled").setPresent(newCloudQuota.hasSaleTooltipEnabled());
        // A flat object with seven entries: five booleans and two strings, all filled without any
        // further nesting.
        final StrictObjectField cloudOverquotaField = configField.getField("cloud_overquota").asStrictObject();
        final Config.CloudOverquota oldCloudOverquota = oldConfig.getCloudOverquota();
        final Config.CloudOverquota newCloudOverquota = newConfig.getCloudOverquota();
        cloudOverquotaField.setPresent(newConfig.hasCloudOverquota());
        cloudOverquotaField.getField("enabled").asBoolean().setValue(oldCloudOverquota.isEnabled());
        cloudOverquotaField.getField("enabled").setPresent(newCloudOverquota.hasEnabled());
        cloudOverquotaField.getField("plate_enabled").asBoolean().setValue(oldCloudOverquota.isPlateEnabled());
        cloudOverquotaField.getField("plate_enabled").setPresent(newCloudOverquota.hasPlateEnabled());
        cloudOverquotaField.getField("bottom_dialog_enabled").asBoolean().setValue(oldCloudOverquota.isBottomDialogEnabled());
        cloudOverquotaField.getField("bottom_dialog_enabled").setPresent(newCloudOverquota.hasBottomDialogEnabled());
        // Another pair of URL strings, copied verbatim from the old sub-object, just like the menu
        // URLs above.
        cloudOverquotaField.getField("increase_space_url").asString().setValue(oldCloudOverquota.getIncreaseSpaceUrl());
        cloudOverquotaField.getField("increase_space_url").setPresent(newCloudOverquota.hasIncreaseSpaceUrl());
        cloudOverquotaField.getField("clear_space_url").asString().setValue(oldCloudOverquota.getClearSpaceUrl());
        cloudOverquotaField.getField("clear_space_url").setPresent(newCloudOverquota.hasClearSpaceUrl());
        cloudOverquotaField.getField("lock_messages").asBoolean().setValue(oldCloudOverquota.isLockMessages());
        cloudOverquotaField.getField("lock_messages").setPresent(newCloudOverquota.hasLockMessages());
        cloudOverquotaField.getField("lock_notifications").asBoolean().setValue(oldCloudOverquota.isLockNotifications());
        cloudOverquotaField.getField("lock_notifications").setPresent(newCloudOverquota.hasLockNotifications());
        // An object with a single entry. The object's own flag and its enabled leaf are two
        // independent presence flags around one value.
        final StrictObjectField coloredTagsConfigField = configField.getField("colored_tags_config").asStrictObject();
        final Config.ColoredTagsConfig oldColoredTagsConfig = oldConfig.getColoredTagsConfig();
        final Config.ColoredTagsConfig newColoredTagsConfig = newConfig.getColoredTagsConfig();
        coloredTagsConfigField.setPresent(newConfig.hasColoredTagsConfig());
        coloredTagsConfigField.getField("enabled").asBoolean().setValue(oldColoredTagsConfig.isEnabled());
        coloredTagsConfigField.getField("enabled").setPresent(newColoredTagsConfig.hasEnabled());
        // A run of top-level boolean pairs. Each pair is self-contained, so the pairs can be
        // reordered without changing the result.
        configField.getField("go_to_action_button_in_mails_list_enabled").asBoolean().setValue(oldConfig.isGoToActionButtonInMailsListEnabled());
        configField.getField("go_to_action_button_in_mails_list_enabled").setPresent(newConfig.hasGoToActionButtonInMailsListEnabled());
        configField.getField("safety_formatter_enabled").asBoolean().setValue(oldConfig.isSafetyFormatterEnabled());
        configField.getField("safety_formatter_enabled").setPresent(newConfig.hasSafetyFormatterEnabled());
        configField.getField("formatter_hyphen_enabled").asBoolean().setValue(oldConfig.isFormatterHyphenEnabled());
        configField.getField("formatter_hyphen_enabled").setPresent(newConfig.hasFormatterHyphenEnabled());
        configField.getField("formatter_nbsp_disabled").asBoolean().setValue(oldConfig.isFormatterNbspDisabled());
        configField.getField("formatter_nbsp_disabled").setPresent(newConfig.hasFormatterNbspDisabled());
        // A single-entry object. Its one leaf is named in_thread_enabled rather than enabled, and
        // its getter and has-check follow that name.
        final StrictObjectField statementStatusesPlateConfigField = configField.getField("statement_statuses_plate_config").asStrictObject();
        final Config.StatementStatusesPlateConfig oldStatementStatusesPlateConfig = oldConfig.getStatementStatusesPlateConfig();
        final Config.StatementStatusesPlateConfig newStatementStatusesPlateConfig = newConfig.getStatementStatusesPlateConfig();
        statementStatusesPlateConfigField.setPresent(newConfig.hasStatementStatusesPlateConfig());
        statementStatusesPlateConfigField.getField("in_thread_enabled").asBoolean().setValue(oldStatementStatusesPlateConfig.isInThreadEnabled());
        statementStatusesPlateConfigField.getField("in_thread_enabled").setPresent(newStatementStatusesPlateConfig.hasInThreadEnabled());
        // An object with a boolean and a string. Its presence and each entry's presence are set
        // from the new side independently, as elsewhere.
        final StrictObjectField kasperskyLogoInSettingsField = configField.getField("kaspersky_logo_in_settings").asStrictObject();
        final Config.KasperskyLogoInSettings oldKasperskyLogoInSettings = oldConfig.getKasperskyLogoInSettings();
        final Config.KasperskyLogoInSettings newKasperskyLogoInSettings = newConfig.getKasperskyLogoInSettings();
        kasperskyLogoInSettingsField.setPresent(newConfig.hasKasperskyLogoInSettings());
        kasperskyLogoInSettingsField.getField("enabled").asBoolean().setValue(oldKasperskyLogoInSettings.isEnabled());
        kasperskyLogoInSettingsField.getField("enabled").setPresent(newKasperskyLogoInSettings.hasEnabled());
        kasperskyLogoInSettingsField.getField("click_url").asString().setValue(oldKasperskyLogoInSettings.getClickUrl());
        kasperskyLogoInSettingsField.getField("click_url").setPresent(newKasperskyLogoInSettings.hasClickUrl());
        // This object has leaves before a two-level nested chain: safe_attach is nested here, and
        // popup is nested inside safe_attach.
        final StrictObjectField kasperskyConfigField = configField.getField("kaspersky_config").asStrictObject();
        final Config.KasperskyConfig oldKasperskyConfig = oldConfig.getKasperskyConfig();
        final Config.KasperskyConfig newKasperskyConfig = newConfig.getKasperskyConfig();
        kasperskyConfigField.setPresent(newConfig.hasKasperskyConfig());
        // This promo_type is a string, unlike the int promo_type under reg_child_mail_promo. Each
        // is resolved on a different parent field, so the same key name can take different
        // accessors.
        kasperskyConfigField.getField("promo_type").asString().setValue(oldKasperskyConfig.getPromoType());
        kasperskyConfigField.getField("promo_type").setPresent(newKasperskyConfig.hasPromoType());
        kasperskyConfigField.getField("antivirus_item_enabled").asBoolean().setValue(oldKasperskyConfig.isAntivirusItemEnabled());
        kasperskyConfigField.getField("antivirus_item_enabled").setPresent(newKasperskyConfig.hasAntivirusItemEnabled());
        kasperskyConfigField.getField("show_logo_enabled").asBoolean().setValue(oldKasperskyConfig.isShowLogoEnabled());
        kasperskyConfigField.getField("show_logo_enabled").setPresent(newKasperskyConfig.hasShowLogoEnabled());
        kasperskyConfigField.getField("show_info_enabled").asBoolean().setValue(oldKasperskyConfig.isShowInfoEnabled());
        kasperskyConfigField.getField("show_info_enabled").setPresent(newKasperskyConfig.hasShowInfoEnabled());
        kasperskyConfigField.getField("info_btn_link").asString().setValue(oldKasperskyConfig.getInfoBtnLink());
        kasperskyConfigField.getField("info_btn_link").setPresent(newKasperskyConfig.hasInfoBtnLink());
        // The second level of the chain. safeAttachField comes from kasperskyConfigField, and its
        // DTO halves come from the two KasperskyConfig sub-objects.
        final StrictObjectField safeAttachField = kasperskyConfigField.getField("safe_attach").asStrictObject();
        final Config.KasperskyConfig.SafeAttach oldSafeAttach = oldKasperskyConfig.getSafeAttach();
        final Config.KasperskyConfig.SafeAttach newSafeAttach = newKasperskyConfig.getSafeAttach();
        // Presence of safe_attach is set from the enclosing sub-object's has-check on the new
        // side, before its own entries.
        safeAttachField.setPresent(newKasperskyConfig.hasSafeAttach());
        safeAttachField.getField("plate_type").asString().setValue(oldSafeAttach.getPlateType());
        safeAttachField.getField("plate_type").setPresent(newSafeAttach.hasPlateType());
        // The third level. popupField is resolved from safeAttachField, and its DTO halves come
        // from the SafeAttach sub-objects, not from Config.
        final StrictObjectField popupField = safeAttachField.getField("popup").asStrictObject();
        final Config.KasperskyConfig.SafeAttach.Popup oldPopup = oldSafeAttach.getPopup();
        final Config.KasperskyConfig.SafeAttach.Popup newPopup = newSafeAttach.getPopup();
        // Presence of popup depends only on newSafeAttach. Whether the two outer objects are
        // present does not gate this write.
        popupField.setPresent(newSafeAttach.hasPopup());
        popupField.getField("enabled").asBoolean().setValue(oldPopup.isEnabled());
        popupField.getField("enabled").setPresent(newPopup.hasEnabled());
        // A flat object of three boolean entries, each following the usual value-then-presence
        // pair.
        final StrictObjectField pushAnalyticsField = configField.getField("push_analytics").asStrictObject();
        final Config.PushAnalytics oldPushAnalytics = oldConfig.getPushAnalytics();
        final Config.PushAnalytics newPushAnalytics = newConfig.getPushAnalytics();
        pushAnalyticsField.setPresent(newConfig.hasPushAnalytics());
        pushAnalyticsField.getField("enabled").asBoolean().setValue(oldPushAnalytics.isEnabled());
        pushAnalyticsField.getField("enabled").setPresent(newPushAnalytics.hasEnabled());
        pushAnalyticsField.getField("message_received_event_enabled").asBoolean().setValue(oldPushAnalytics.isMessageReceivedEventEnabled());
        pushAnalyticsField.getField("message_received_event_enabled").setPresent(newPushAnalytics.hasMessageReceivedEventEnabled());
        pushAnalyticsField.getField("transport_initialized_event_enabled").asBoolean().setValue(oldPushAnalytics.isTransportInitializedEventEnabled());
        pushAnalyticsField.getField("transport_initialized_event_enabled").setPresent(newPushAnalytics.hasTransportInitializedEventEnabled());
        // This object puts a nested object in the middle of its own leaves. The entry written
        // after the nested block closes still belongs to this object.
        final StrictObjectField rustoreSdkField = configField.getField("rustore_sdk").asStrictObject();
        final Config.RustoreSdk oldRustoreSdk = oldConfig.getRustoreSdk();
        final Config.RustoreSdk newRustoreSdk = newConfig.getRustoreSdk();
        rustoreSdkField.setPresent(newConfig.hasRustoreSdk());
        rustoreSdkField.getField("init_push_sdk").asBoolean().setValue(oldRustoreSdk.isInitPushSdk());
        rustoreSdkField.getField("init_push_sdk").setPresent(newRustoreSdk.hasInitPushSdk());
        rustoreSdkField.getField("init_push_sdk_for_all_apps").asBoolean().setValue(oldRustoreSdk.isInitPushSdkForAllApps());
        rustoreSdkField.getField("init_push_sdk_for_all_apps").setPresent(newRustoreSdk.hasInitPushSdkForAllApps());
        // A string entry, copied as is. It is not checked against the boolean entries next to it.
        rustoreSdkField.getField("push_project_id").asString().setValue(oldRustoreSdk.getPushProjectId());
        rustoreSdkField.getField("push_project_id").setPresent(newRustoreSdk.hasPushProjectId());
        rustoreSdkField.getField("push_analytics_enabled").asBoolean().setValue(oldRustoreSdk.isPushAnalyticsEnabled());
        rustoreSdkField.getField("push_analytics_enabled").setPresent(newRustoreSdk.hasPushAnalyticsEnabled());
        // The nested object inside the block opened above. It is resolved from that block's field
        // and flagged from its new-side sub-object.
        final StrictObjectField showPushConfigField = rustoreSdkField.getField("show_push_config").asStrictObject();
        final Config.RustoreSdk.ShowPushConfig oldShowPushConfig = oldRustoreSdk.getShowPushConfig();
        final Config.RustoreSdk.ShowPushConfig newShowPushConfig = newRustoreSdk.getShowPushConfig();
        showPushConfigField.setPresent(newRustoreSdk.hasShowPushConfig());
        showPushConfigField.getField("enabled").asBoolean().setValue(oldShowPushConfig.isEnabled());
        showPushConfigField.getField("enabled").setPresent(newShowPushConfig.hasEnabled());
        // A long entry among booleans. Its value line uses asLong, matching the getter.
        showPushConfigField.getField("rustore_min_version").asLong().setValue(oldShowPushConfig.getRustoreMinVersion());
        showPushConfigField.getField("rustore_min_version").setPresent(newShowPushConfig.hasRustoreMinVersion());
        showPushConfigField.getField("host_bg_permission_required").asBoolean().setValue(oldShowPushConfig.isHostBgPermissionRequired());
        showPushConfigField.getField("host_bg_permission_required").setPresent(newShowPushConfig.hasHostBgPermissionRequired());
        showPushConfigField.getField("keep_received_pushes_till_the_last").asBoolean().setValue(oldShowPushConfig.isKeepReceivedPushesTillTheLast());
        showPushConfigField.getField("keep_received_pushes_till_the_last").setPresent(newShowPushConfig.hasKeepReceivedPushesTillTheLast());
        // Written on the enclosing object's field, one level up from the block that just closed.
        // Keep it there when reordering.
        rustoreSdkField.getField("preferred_host").asString().setValue(oldRustoreSdk.getPreferredHost());
        rustoreSdkField.getField("preferred_host").setPresent(newRustoreSdk.hasPreferredHost());
        // An object with one boolean leaf and then a nested dialog object, which holds the rest of
        // its settings.
        final StrictObjectField vkpnsHostSdkField = configField.getField("vkpns_host_sdk").asStrictObject();
        final Config.VkpnsHostSdk oldVkpnsHostSdk = oldConfig.getVkpnsHostSdk();
        final Config.VkpnsHostSdk newVkpnsHostSdk = newConfig.getVkpnsHostSdk();
        vkpnsHostSdkField.setPresent(newConfig.hasVkpnsHostSdk());
        vkpnsHostSdkField.getField("init_sdk").asBoolean().setValue(oldVkpnsHostSdk.isInitSdk());
        vkpnsHostSdkField.getField("init_sdk").setPresent(newVkpnsHostSdk.hasInitSdk());
        // The nested dialog object. It is resolved from vkpnsHostSdkField, and its presence is
        // taken from the new-side parent's has-check.
        final StrictObjectField askPermissionDialogField = vkpnsHostSdkField.getField("ask_permission_dialog").asStrictObject();
        final Config.VkpnsHostSdk.AskPermissionDialog oldAskPermissionDialog = oldVkpnsHostSdk.getAskPermissionDialog();
        final Config.VkpnsHostSdk.AskPermissionDialog newAskPermissionDialog = newVkpnsHostSdk.getAskPermissionDialog();
        askPermissionDialogField.setPresent(newVkpnsHostSdk.hasAskPermissionDialog());
        askPermissionDialogField.getField("enabled").asBoolean().setValue(oldAskPermissionDialog.isEnabled());
        askPermissionDialogField.getField("enabled").setPresent(newAskPermissionDialog.hasEnabled());
        // Two URL strings, written verbatim. No validation or normalisation happens in this
        // method.
        askPermissionDialogField.getField("help_url").asString().setValue(oldAskPermissionDialog.getHelpUrl());
        askPermissionDialogField.getField("help_url").setPresent(newAskPermissionDialog.hasHelpUrl());
        askPermissionDialogField.getField("callback_url_from_webview").asString().setValue(oldAskPermissionDialog.getCallbackUrlFromWebview());
        askPermissionDialogField.getField("callback_url_from_webview").setPresent(newAskPermissionDialog.hasCallbackUrlFromWebview());
        // The count and the interval in days are ints copied without bounds. A zero or negative
        // old value is written unchanged.
        askPermissionDialogField.getField("max_show_count").asInt().setValue(oldAskPermissionDialog.getMaxShowCount());
        askPermissionDialogField.getField("max_show_count").setPresent(newAskPermissionDialog.hasMaxShowCount());
        askPermissionDialogField.getField("show_interval_in_days").asInt().setValue(oldAskPermissionDialog.getShowIntervalInDays());
        askPermissionDialogField.getField("show_interval_in_days").setPresent(newAskPermissionDialog.hasShowIntervalInDays());
        // A two-entry object. Its interval in minutes is a long, unlike the day intervals above,
        // which are ints.
        final StrictObjectField pushmeSdkField = configField.getField("pushme_sdk").asStrictObject();
        final Config.PushmeSdk oldPushmeSdk = oldConfig.getPushmeSdk();
        final Config.PushmeSdk newPushmeSdk = newConfig.getPushmeSdk();
        pushmeSdkField.setPresent(newConfig.hasPushmeSdk());
        pushmeSdkField.getField("init_sdk").asBoolean().setValue(oldPushmeSdk.isInitSdk());
        pushmeSdkField.getField("init_sdk").setPresent(newPushmeSdk.hasInitSdk());
        pushmeSdkField.getField("send_subscription_interval_in_minutes").asLong().setValue(oldPushmeSdk.getSendSubscriptionIntervalInMinutes());
        pushmeSdkField.getField("send_subscription_interval_in_minutes").setPresent(newPushmeSdk.hasSendSubscriptionIntervalInMinutes());
        // A single top-level boolean pair between two nested blocks.
        configField.getField("use_new_no_auth_info").asBoolean().setValue(oldConfig.isUseNewNoAuthInfo());
        configField.getField("use_new_no_auth_info").setPresent(newConfig.hasUseNewNoAuthInfo());
        // A survey object with three entries: a long id, an int repeat interval in days and a
        // string URL.
        final StrictObjectField currentSurveyField = configField.getField("current_survey").asStrictObject();
        final Config.CurrentSurvey oldCurrentSurvey = oldConfig.getCurrentSurvey();
        final Config.CurrentSurvey newCurrentSurvey = newConfig.getCurrentSurvey();
        currentSurveyField.setPresent(newConfig.hasCurrentSurvey());
        // The id goes through asLong. A narrower accessor here would not match the getter's type.
        currentSurveyField.getField("survey_id").asLong().setValue(oldCurrentSurvey.getSurveyId());
        currentSurveyField.getField("survey_id").setPresent(newCurrentSurvey.hasSurveyId());
        currentSurveyField.getField("repeat_after_days").asInt().setValue(oldCurrentSurvey.getRepeatAfterDays());
        currentSurveyField.getField("repeat_after_days").setPresent(newCurrentSurvey.hasRepeatAfterDays());
        currentSurveyField.getField("webview_url").asString().setValue(oldCurrentSurvey.getWebviewUrl());
        currentSurveyField.getField("webview_url").setPresent(newCurrentSurvey.hasWebviewUrl());
        // A top-level boolean pair that sits between the two survey-related objects. It belongs to
        // configField, not to either object.
        configField.getField("surveys_disabled").asBoolean().setValue(oldConfig.isSurveysDisabled());
        configField.getField("surveys_disabled").setPresent(newConfig.hasSurveysDisabled());
        // An object with two int quarantine periods in days. Both are copied without bounds.
        final StrictObjectField surveysField = configField.getField("surveys").asStrictObject();
        final Config.Surveys oldSurveys = oldConfig.getSurveys();
        final Config.Surveys newSurveys = newConfig.getSurveys();
        surveysField.setPresent(newConfig.hasSurveys());
        surveysField.getField("quarantine_by_show_days").asInt().setValue(oldSurveys.getQuarantineByShowDays());
        surveysField.getField("quarantine_by_show_days").setPresent(newSurveys.hasQuarantineByShowDays());
        surveysField.getField("quarantine_by_answer_days").asInt().setValue(oldSurveys.getQuarantineByAnswerDays());
        surveysField.getField("quarantine_by_answer_days").setPresent(newSurveys.hasQuarantineByAnswerDays());
        // Five consecutive top-level boolean pairs. Each pair reads only its own key, so they are
        // independent of one another.
        configField.getField("help_in_account_drawer_enabled").asBoolean().setValue(oldConfig.isHelpInAccountDrawerEnabled());
        configField.getField("help_in_account_drawer_enabled").setPresent(newConfig.hasHelpInAccountDrawerEnabled());
        configField.getField("feedback_in_account_drawer_enabled").asBoolean().setValue(oldConfig.isFeedbackInAccountDrawerEnabled());
        configField.getField("feedback_in_account_drawer_enabled").setPresent(newConfig.hasFeedbackInAccountDrawerEnabled());
        configField.getField("copy_in_account_drawer_enabled").asBoolean().setValue(oldConfig.isCopyInAccountDrawerEnabled());
        configField.getField("copy_in_account_drawer_enabled").setPresent(newConfig.hasCopyInAccountDrawerEnabled());
        configField.getField("report_bug_in_account_drawer_enabled").asBoolean().setValue(oldConfig.isReportBugInAccountDrawerEnabled());
        configField.getField("report_bug_in_account_drawer_enabled").setPresent(newConfig.hasReportBugInAccountDrawerEnabled());
        configField.getField("request_pin_app_widget_supported").asBoolean().setValue(oldConfig.isRequestPinAppWidgetSupported());
        configField.getField("request_pin_app_widget_supported").setPresent(newConfig.hasRequestPinAppWidgetSupported());
        // This object is held as a plain Field. It is the one nested object in the method that
        // receives no entries of its own.
        final Field androidOsSystemFeatureConfigField = configField.getField("android_os_system_feature_config").asStrictObject();
        oldConfig.getAndroidOsSystemFeatureConfig();
        newConfig.getAndroidOsSystemFeatureConfig();
        // Only this object's presence flag is written. No entries under it are filled by this
        // method, so its children keep whatever state the tree already held.
        androidOsSystemFeatureConfigField.setPresent(newConfig.hasAndroidOsSystemFeatureConfig());
        // A single-entry object that follows the standard nested pattern.
        final StrictObjectField createEventFromEmailConfigField = configField.getField("create_event_from_email_config").asStrictObject();
        final Config.CreateEventFromEmailConfig oldCreateEventFromEmailConfig = oldConfig.getCreateEventFromEmailConfig();
        final Config.CreateEventFromEmailConfig newCreateEventFromEmailConfig = newConfig.getCreateEventFromEmailConfig();
        createEventFromEmailConfigField.setPresent(newConfig.hasCreateEventFromEmailConfig());
        createEventFromEmailConfigField.getField("enabled").asBoolean().setValue(oldCreateEventFromEmailConfig.isEnabled());
        createEventFromEmailConfigField.getField("enabled").setPresent(newCreateEventFromEmailConfig.hasEnabled());
        // The key carries an is_ prefix that the getter and has-check drop
        // (isEmailWhiteSpaceProhibitionEnabled and hasEmailWhiteSpaceProhibitionEnabled).
        // Searching the DTO by the key text alone will not find them.
        configField.getField("is_email_white_space_prohibition_enabled").asBoolean().setValue(oldConfig.isEmailWhiteSpaceProhibitionEnabled());
        configField.getField("is_email_white_space_prohibition_enabled").setPresent(newConfig.hasEmailWhiteSpaceProhibitionEnabled());
        // This is the first of two sibling objects with identical leaf keys. Each reads from its
        // own DTO sub-object.
        final StrictObjectField regRebrandingConfigField = configField.getField("reg_rebranding_config").asStrictObject();
        final Config.RegRebrandingConfig oldRegRebrandingConfig = oldConfig.getRegRebrandingConfig();
        final Config.RegRebrandingConfig newRegRebrandingConfig = newConfig.getRegRebrandingConfig();
        regRebrandingConfigField.setPresent(newConfig.hasRegRebrandingConfig());
        regRebrandingConfigField.getField("new_logo_enabled").asBoolean().setValue(oldRegRebrandingConfig.isNewLogoEnabled());
        regRebrandingConfigField.getField("new_logo_enabled").setPresent(newRegRebrandingConfig.hasNewLogoEnabled());
        regRebrandingConfigField.getField("redesign_enabled").asBoolean().setValue(oldRegRebrandingConfig.isRedesignEnabled());
        regRebrandingConfigField.getField("redesign_enabled").setPresent(newRegRebrandingConfig.hasRedesignEnabled());
        // Same leaf keys as the block above, but a different field and different DTO sub-objects.
        // A copy between the two blocks must replace the field variable and both DTO variables.
        final StrictObjectField permissionsRebrandingConfigField = configField.getField("permissions_rebranding_config").asStrictObject();
        final Config.PermissionsRebrandingConfig oldPermissionsRebrandingConfig = oldConfig.getPermissionsRebrandingConfig();
        final Config.PermissionsRebrandingConfig newPermissionsRebrandingConfig = newConfig.getPermissionsRebrandingConfig();
        permissionsRebrandingConfigField.setPresent(newConfig.hasPermissionsRebrandingConfig());
        permissionsRebrandingConfigField.getField("new_logo_enabled").asBoolean().setValue(oldPermissionsRebrandingConfig.isNewLogoEnabled());
        permissionsRebrandingConfigField.getField("new_logo_enabled").setPresent(newPermissionsRebrandingConfig.hasNewLogoEnabled());
        permissionsRebrandingConfigField.getField("redesign_enabled").asBoolean().setValue(oldPermissionsRebrandingConfig.isRedesignEnabled());
        permissionsRebrandingConfigField.getField("redesign_enabled").setPresent(newPermissionsRebrandingConfig.hasRedesignEnabled());
        // An object with six boolean leaves followed by a nested captcha object.
        final StrictObjectField newAuthSdkConfigField = configField.getField("new_auth_sdk_config").asStrictObject();
        final Config.NewAuthSdkConfig oldNewAuthSdkConfig = oldConfig.getNewAuthSdkConfig();
        final Config.NewAuthSdkConfig newNewAuthSdkConfig = newConfig.getNewAuthSdkConfig();
        newAuthSdkConfigField.setPresent(newConfig.hasNewAuthSdkConfig());
        newAuthSdkConfigField.getField("enabled").asBoolean().setValue(oldNewAuthSdkConfig.isEnabled());
        newAuthSdkConfigField.getField("enabled").setPresent(newNewAuthSdkConfig.hasEnabled());
        newAuthSdkConfigField.getField("native_google_sign_in_enabled").asBoolean().setValue(oldNewAuthSdkConfig.isNativeGoogleSignInEnabled());
        newAuthSdkConfigField.getField("native_google_sign_in_enabled").setPresent(newNewAuthSdkConfig.hasNativeGoogleSignInEnabled());
        // The key ends in _is_enabled while the getter is isServiceChooserFragmentEnabled. The
        // string key, not the getter name, selects the field.
        newAuthSdkConfigField.getField("service_chooser_fragment_is_enabled").asBoolean().setValue(oldNewAuthSdkConfig.isServiceChooserFragmentEnabled());
        newAuthSdkConfigField.getField("service_chooser_fragment_is_enabled").setPresent(newNewAuthSdkConfig.hasServiceChooserFragmentEnabled());
        newAuthSdkConfigField.getField("vk_main_login_screen_fragment_enabled").asBoolean().setValue(oldNewAuthSdkConfig.isVkMainLoginScreenFragmentEnabled());
        newAuthSdkConfigField.getField("vk_main_login_screen_fragment_enabled").setPresent(newNewAuthSdkConfig.hasVkMainLoginScreenFragmentEnabled());
        newAuthSdkConfigField.getField("super_app_kit_init_in_social_auth_module").asBoolean().setValue(oldNewAuthSdkConfig.isSuperAppKitInitInSocialAuthModule());
        newAuthSdkConfigField.getField("super_app_kit_init_in_social_auth_module").setPresent(newNewAuthSdkConfig.hasSuperAppKitInitInSocialAuthModule());
        newAuthSdkConfigField.getField("social_auth_view_model_enabled").asBoolean().setValue(oldNewAuthSdkConfig.isSocialAuthViewModelEnabled());
        newAuthSdkConfigField.getField("social_auth_view_model_enabled").setPresent(newNewAuthSdkConfig.hasSocialAuthViewModelEnabled());
        // The nested captcha object, resolved from newAuthSdkConfigField and filled with four
        // booleans from the LudwigCaptcha sub-objects.
        final StrictObjectField ludwigCaptchaField = newAuthSdkConfigField.getField("ludwig_captcha").asStrictObject();
        final Config.NewAuthSdkConfig.LudwigCaptcha oldLudwigCaptcha = oldNewAuthSdkConfig.getLudwigCaptcha();
        final Config.NewAuthSdkConfig.LudwigCaptcha newLudwigCaptcha = newNewAuthSdkConfig.getLudwigCaptcha();
        ludwigCaptchaField.setPresent(newNewAuthSdkConfig.hasLudwigCaptcha());
        ludwigCaptchaField.getField("ludwig_captcha_enabled").asBoolean().setValue(oldLudwigCaptcha.isLudwigCaptchaEnabled());
        ludwigCaptchaField.getField("ludwig_captcha_enabled").setPresent(newLudwigCaptcha.hasLudwigCaptchaEnabled());
        ludwigCaptchaField.getField("ludwig_captcha_test_host_enabled").asBoolean().setValue(oldLudwigCaptcha.isLudwigCaptchaTestHostEnabled());
        ludwigCaptchaField.getField("ludwig_captcha_test_host_enabled").setPresent(newLudwigCaptcha.hasLudwigCaptchaTestHostEnabled());
        ludwigCaptchaField.getField("ludwig_webview_dom_storage_enabled").asBoolean().setValue(oldLudwigCaptcha.isLudwigWebviewDomStorageEnabled());
        ludwigCaptchaField.getField("ludwig_webview_dom_storage_enabled").setPresent(newLudwigCaptcha.hasLudwigWebviewDomStorageEnabled());
        ludwigCaptchaField.getField("ludwig_webview_text_zoom_disabled").asBoolean().setValue(oldLudwigCaptcha.isLudwigWebviewTextZoomDisabled());
        ludwigCaptchaField.getField("ludwig_webview_text_zoom_disabled").setPresent(newLudwigCaptcha.hasLudwigWebviewTextZoomDisabled());
        // This object opens with two nested blocks before its own leaves. Its presence is set
        // first, from newConfig, independently of those blocks.
        final StrictObjectField newAuthorizationSdkConfigField = configField.getField("new_authorization_sdk_config").asStrictObject();
        final Config.NewAuthorizationSdkConfig oldNewAuthorizationSdkConfig = oldConfig.getNewAuthorizationSdkConfig();
        final Config.NewAuthorizationSdkConfig newNewAuthorizationSdkConfig = newConfig.getNewAuthorizationSdkConfig();
        newAuthorizationSdkConfigField.setPresent(newConfig.hasNewAuthorizationSdkConfig());
        // Nested under the key lud_captcha, yet its four leaf keys are the same as those under
        // ludwig_captcha above. The two blocks are separate fields fed from separate DTO types.
        final StrictObjectField ludCaptchaField = newAuthorizationSdkConfigField.getField("lud_captcha").asStrictObject();
        final Config.NewAuthorizationSdkConfig.LudCaptcha oldLudCaptcha = oldNewAuthorizationSdkConfig.getLudCaptcha();
        final Config.NewAuthorizationSdkConfig.LudCaptcha newLudCaptcha = newNewAuthorizationSdkConfig.getLudCaptcha();
        ludCaptchaField.setPresent(newNewAuthorizationSdkConfig.hasLudCaptcha());
        ludCaptchaField.getField("ludwig_captcha_enabled").asBoolean().setValue(oldLudCaptcha.isLudwigCaptchaEnabled());
        ludCaptchaField.getField("ludwig_captcha_enabled").setPresent(newLudCaptcha.hasLudwigCaptchaEnabled());
        ludCaptchaField.getField("ludwig_captcha_test_host_enabled").asBoolean().setValue(oldLudCaptcha.isLudwigCaptchaTestHostEnabled());
        ludCaptchaField.getField("ludwig_captcha_test_host_enabled").setPresent(newLudCaptcha.hasLudwigCaptchaTestHostEnabled());
        ludCaptchaField.getField("ludwig_webview_dom_storage_enabled").asBoolean().setValue(oldLudCaptcha.isLudwigWebviewDomStorageEnabled());
        ludCaptchaField.getField("ludwig_webview_dom_storage_enabled").setPresent(newLudCaptcha.hasLudwigWebviewDomStorageEnabled());
        ludCaptchaField.getField("ludwig_webview_text_zoom_disabled").asBoolean().setValue(oldLudCaptcha.isLudwigWebviewTextZoomDisabled());
        ludCaptchaField.getField("ludwig_webview_text_zoom_disabled").setPresent(newLudCaptcha.hasLudwigWebviewTextZoomDisabled());
        // The second nested block of this object. It holds a boolean and a URL string, read from
        // its own pair of sub-objects.
        final StrictObjectField helpForYandexAuthField = newAuthorizationSdkConfigField.getField("help_for_yandex_auth").asStrictObject();
        final Config.NewAuthorizationSdkConfig.HelpForYandexAuth oldHelpForYandexAuth = oldNewAuthorizationSdkConfig.getHelpForYandexAuth();
        final Config.NewAuthorizationSdkConfig.HelpForYandexAuth newHelpForYandexAuth = newNewAuthorizationSdkConfig.getHelpForYandexAuth();
        helpForYandexAuthField.setPresent(newNewAuthorizationSdkConfig.hasHelpForYandexAuth());
        helpForYandexAuthField.getField("enabled").asBoolean().setValue(oldHelpForYandexAuth.isEnabled());
        helpForYandexAuthField.getField("enabled").setPresent(newHelpForYandexAuth.hasEnabled());
        helpForYandexAuthField.getField("help_url").asString().setValue(oldHelpForYandexAuth.getHelpUrl());
        helpForYandexAuthField.getField("help_url").setPresent(newHelpForYandexAuth.hasHelpUrl());
        // Eight boolean leaves written directly on newAuthorizationSdkConfigField after both
        // nested blocks. They belong to the outer object.
        newAuthorizationSdkConfigField.getField("one_time_code_enabled").asBoolean().setValue(oldNewAuthorizationSdkConfig.isOneTimeCodeEnabled());
        newAuthorizationSdkConfigField.getField("one_time_code_enabled").setPresent(newNewAuthorizationSdkConfig.hasOneTimeCodeEnabled());
        newAuthorizationSdkConfigField.getField("yahoo_auth_enabled").asBoolean().setValue(oldNewAuthorizationSdkConfig.isYahooAuthEnabled());
        newAuthorizationSdkConfigField.getField("yahoo_auth_enabled").setPresent(newNewAuthorizationSdkConfig.hasYahooAuthEnabled());
        newAuthorizationSdkConfigField.getField("yandex_auth_enabled").asBoolean().setValue(oldNewAuthorizationSdkConfig.isYandexAuthEnabled());
        newAuthorizationSdkConfigField.getField("yandex_auth_enabled").setPresent(newNewAuthorizationSdkConfig.hasYandexAuthEnabled());
        newAuthorizationSdkConfigField.getField("outlook_auth_enabled").asBoolean().setValue(oldNewAuthorizationSdkConfig.isOutlookAuthEnabled());
        newAuthorizationSdkConfigField.getField("outlook_auth_enabled").setPresent(newNewAuthorizationSdkConfig.hasOutlookAuthEnabled());
        newAuthorizationSdkConfigField.getField("native_google_auth_enabled").asBoolean().setValue(oldNewAuthorizationSdkConfig.isNativeGoogleAuthEnabled());
        newAuthorizationSdkConfigField.getField("native_google_auth_enabled").setPresent(newNewAuthorizationSdkConfig.hasNativeGoogleAuthEnabled());
        newAuthorizationSdkConfigField.getField("external_acc_migration_enabled").asBoolean().setValue(oldNewAuthorizationSdkConfig.isExternalAccMigrationEnabled());
        newAuthorizationSdkConfigField.getField("external_acc_migration_enabled").setPresent(newNewAuthorizationSdkConfig.hasExternalAccMigrationEnabled());
        newAuthorizationSdkConfigField.getField("qr_auth_enabled").asBoolean().setValue(oldNewAuthorizationSdkConfig.isQrAuthEnabled());
        newAuthorizationSdkConfigField.getField("qr_auth_enabled").setPresent(newNewAuthorizationSdkConfig.hasQrAuthEnabled());
        newAuthorizationSdkConfigField.getField("custom_server_auth_enabled").asBoolean().setValue(oldNewAuthorizationSdkConfig.isCustomServerAuthEnabled());
        newAuthorizationSdkConfigField.getField("custom_server_auth_enabled").setPresent(newNewAuthorizationSdkConfig.hasCustomServerAuthEnabled());
        // The third nested block of this object. It is resolved and flagged in the same way as the
        // two before it.
        final StrictObjectField secondStepField = newAuthorizationSdkConfigField.getField("second_step").asStrictObject();
        final Config.NewAuthorizationSdkConfig.SecondStep oldSecondStep = oldNewAuthorizationSdkConfig.getSecondStep();
        final Config.NewAuthorizationSdkConfig.SecondStep newSecondStep = newNewAuthorizationSdkConfig.getSecondStep();
        secondStepField.setPresent(newNewAuthorizationSdkConfig.hasSecondStep());
        secondStepField.getField("second_step_enabled").asBoolean().setValue(oldSecondStep.isSecondStepEnabled());
        secondStepField.getField("second_step_enabled").setPresent(newSecondStep.hasSecondStepEnabled());
        // The key is_scale_disabled maps to the getter isScaleDisabled and the has-check
        // hasScaleDisabled, which drop the is_ prefix.
        secondStepField.getField("is_scale_disabled").asBoolean().setValue(oldSecondStep.isScaleDisabled());
        secondStepField.getField("is_scale_disabled").setPresent(newSecondStep.hasScaleDisabled());
        // The last nested block here, with a single init_enabled entry.
        final StrictObjectField socialAuthConfigField = newAuthorizationSdkConfigField.getField("social_auth_config").asStrictObject();
        final Config.NewAuthorizationSdkConfig.SocialAuthConfig oldSocialAuthConfig = oldNewAuthorizationSdkConfig.getSocialAuthConfig();
        final Config.NewAuthorizationSdkConfig.SocialAuthConfig newSocialAuthConfig = newNewAuthorizationSdkConfig.getSocialAuthConfig();
        socialAuthConfigField.setPresent(newNewAuthorizationSdkConfig.hasSocialAuthConfig());
        socialAuthConfigField.getField("init_enabled").asBoolean().setValue(oldSocialAuthConfig.isInitEnabled());
        socialAuthConfigField.getField("init_enabled").setPresent(newSocialAuthConfig.hasInitEnabled());
        // Writing is back on configField after the deeply nested authorization blocks. These are
        // top-level keys again.
        configField.getField("help_in_auth_screen_enabled").asBoolean().setValue(oldConfig.isHelpInAuthScreenEnabled());
        configField.getField("help_in_auth_screen_enabled").setPresent(newConfig.hasHelpInAuthScreenEnabled());
        configField.getField("restore_password_webview_enabled").asBoolean().setValue(oldConfig.isRestorePasswordWebviewEnabled());
        configField.getField("restore_password_webview_enabled").setPresent(newConfig.hasRestorePasswordWebviewEnabled());
        // An object with four booleans and one int.
        final StrictObjectField webAuthNConfigField = configField.getField("web_auth_n_config").asStrictObject();
        final Config.WebAuthNConfig oldWebAuthNConfig = oldConfig.getWebAuthNConfig();
        final Config.WebAuthNConfig newWebAuthNConfig = newConfig.getWebAuthNConfig();
        webAuthNConfigField.setPresent(newConfig.hasWebAuthNConfig());
        webAuthNConfigField.getField("web_auth_n_login_enabled").asBoolean().setValue(oldWebAuthNConfig.isWebAuthNLoginEnabled());
        webAuthNConfigField.getField("web_auth_n_login_enabled").setPresent(newWebAuthNConfig.hasWebAuthNLoginEnabled());
        webAuthNConfigField.getField("enabled_add_keys_settings").asBoolean().setValue(oldWebAuthNConfig.isEnabledAddKeysSettings());
        webAuthNConfigField.getField("enabled_add_keys_settings").setPresent(newWebAuthNConfig.hasEnabledAddKeysSettings());
        webAuthNConfigField.getField("promo_backdrop_enabled").asBoolean().setValue(oldWebAuthNConfig.isPromoBackdropEnabled());
        webAuthNConfigField.getField("promo_backdrop_enabled").setPresent(newWebAuthNConfig.hasPromoBackdropEnabled());
        webAuthNConfigField.getField("promo_in_settings_enabled").asBoolean().setValue(oldWebAuthNConfig.isPromoInSettingsEnabled());
        webAuthNConfigField.getField("promo_in_settings_enabled").setPresent(newWebAuthNConfig.hasPromoInSettingsEnabled());
        // The int entry of this object, copied unchanged. No range check is applied.
        webAuthNConfigField.getField("period").asInt().setValue(oldWebAuthNConfig.getPeriod());
        webAuthNConfigField.getField("period").setPresent(newWebAuthNConfig.hasPeriod());
        // A top-level boolean pair between two nested objects.
        configField.getField("remove_sensitive_params_before_pp_consent").asBoolean().setValue(oldConfig.isRemoveSensitiveParamsBeforePpConsent());
        configField.getField("remove_sensitive_params_before_pp_consent").setPresent(newConfig.hasRemoveSensitiveParamsBeforePpConsent());
        // An object with a string mode and two long timeouts.
        final StrictObjectField mediascopeField = configField.getField("mediascope").asStrictObject();
        final Config.Mediascope oldMediascope = oldConfig.getMediascope();
        final Config.Mediascope newMediascope = newConfig.getMediascope();
        mediascopeField.setPresent(newConfig.hasMediascope());
        mediascopeField.getField("mode").asString().setValue(oldMediascope.getMode());
        mediascopeField.getField("mode").setPresent(newMediascope.hasMode());
        // Both timeouts go through asLong. Their unit is not visible here, so the values are
        // copied exactly as the old DTO reports them.
        mediascopeField.getField("in_use_timeout").asLong().setValue(oldMediascope.getInUseTimeout());
        mediascopeField.getField("in_use_timeout").setPresent(newMediascope.hasInUseTimeout());
        mediascopeField.getField("request_timeout").asLong().setValue(oldMediascope.getRequestTimeout());
        mediascopeField.getField("request_timeout").setPresent(newMediascope.hasRequestTimeout());
        // A two-entry object: an enabled flag and an int maximum count.
        final StrictObjectField goToSpamDialogConfigField = configField.getField("go_to_spam_dialog_config").asStrictObject();
        final Config.GoToSpamDialogConfig oldGoToSpamDialogConfig = oldConfig.getGoToSpamDialogConfig();
        final Config.GoToSpamDialogConfig newGoToSpamDialogConfig = newConfig.getGoToSpamDialogConfig();
        goToSpamDialogConfigField.setPresent(newConfig.hasGoToSpamDialogConfig());
        goToSpamDialogConfigField.getField("enabled").asBoolean().setValue(oldGoToSpamDialogConfig.isEnabled());
        goToSpamDialogConfigField.getField("enabled").setPresent(newGoToSpamDialogConfig.hasEnabled());
        goToSpamDialogConfigField.getField("max_show_count").asInt().setValue(oldGoToSpamDialogConfig.getMaxShowCount());
        goToSpamDialogConfigField.getField("max_show_count").setPresent(newGoToSpamDialogConfig.hasMaxShowCount());
        // A top-level string entry written straight on configField, like the top-level boolean
        // pairs.
        configField.getField("rustore_rate_app_url").asString().setValue(oldConfig.getRustoreRateAppUrl());
        configField.getField("rustore_rate_app_url").setPresent(newConfig.hasRustoreRateAppUrl());
        // A two-entry boolean object following the standard pattern.
        final StrictObjectField spamFolderConfigField = configField.getField("spam_folder_config").asStrictObject();
        final Config.SpamFolderConfig oldSpamFolderConfig = oldConfig.getSpamFolderConfig();
        final Config.SpamFolderConfig newSpamFolderConfig = newConfig.getSpamFolderConfig();
        spamFolderConfigField.setPresent(newConfig.hasSpamFolderConfig());
        spamFolderConfigField.getField("show_clear_plate").asBoolean().setValue(oldSpamFolderConfig.isShowClearPlate());
        spamFolderConfigField.getField("show_clear_plate").setPresent(newSpamFolderConfig.hasShowClearPlate());
        spamFolderConfigField.getField("show_custom_empty_state").asBoolean().setValue(oldSpamFolderConfig.isShowCustomEmptyState());
        spamFolderConfigField.getField("show_custom_empty_state").setPresent(newSpamFolderConfig.hasShowCustomEmptyState());
        // An object with one boolean and three ints.
        final StrictObjectField subscriptionsPromoConfigField = configField.getField("subscriptions_promo_config").asStrictObject();
        final Config.SubscriptionsPromoConfig oldSubscriptionsPromoConfig = oldConfig.getSubscriptionsPromoConfig();
        final Config.SubscriptionsPromoConfig newSubscriptionsPromoConfig = newConfig.getSubscriptionsPromoConfig();
        subscriptionsPromoConfigField.setPresent(newConfig.hasSubscriptionsPromoConfig());
        subscriptionsPromoConfigField.getField("enabled").asBoolean().setValue(oldSubscriptionsPromoConfig.isEnabled());
        subscriptionsPromoConfigField.getField("enabled").setPresent(newSubscriptionsPromoConfig.hasEnabled());
        // version and the two counts are ints copied without bounds. A zero old value is written
        // and then flagged from the new side like any other.
        subscriptionsPromoConfigField.getField("version").asInt().setValue(oldSubscriptionsPromoConfig.getVersion());
        subscriptionsPromoConfigField.getField("version").setPresent(newSubscriptionsPromoConfig.hasVersion());
        subscriptionsPromoConfigField.getField("max_unread_message").asInt().setValue(oldSubscriptionsPromoConfig.getMaxUnreadMessage());
        subscriptionsPromoConfigField.getField("max_unread_message").setPresent(newSubscriptionsPromoConfig.hasMaxUnreadMessage());
        subscriptionsPromoConfigField.getField("max_shown_count").asInt().setValue(oldSubscriptionsPromoConfig.getMaxShownCount());
        subscriptionsPromoConfigField.getField("max_shown_count").setPresent(newSubscriptionsPromoConfig.hasMaxShownCount());
        // Three top-level boolean pairs, each independent of the others.
        configField.getField("mail_from_other_boxes_enabled").asBoolean().setValue(oldConfig.isMailFromOtherBoxesEnabled());
        configField.getField("mail_from_other_boxes_enabled").setPresent(newConfig.hasMailFromOtherBoxesEnabled());
        configField.getField("delete_msg_by_push_enabled").asBoolean().setValue(oldConfig.isDeleteMsgByPushEnabled());
        configField.getField("delete_msg_by_push_enabled").setPresent(newConfig.hasDeleteMsgByPushEnabled());
        configField.getField("webview_workaround_enabled").asBoolean().setValue(oldConfig.isWebviewWorkaroundEnabled());
        configField.getField("webview_workaround_enabled").setPresent(newConfig.hasWebviewWorkaroundEnabled());
        // An object mixing a boolean, two ints and a string.
        final StrictObjectField callinRegistrationSettingsField = configField.getField("callin_registration_settings").asStrictObject();
        final Config.CallinRegistrationSettings oldCallinRegistrationSettings = oldConfig.getCallinRegistrationSettings();
        final Config.CallinRegistrationSettings newCallinRegistrationSettings = newConfig.getCallinRegistrationSettings();
        callinRegistrationSettingsField.setPresent(newConfig.hasCallinRegistrationSettings());
        callinRegistrationSettingsField.getField("second_btn_on_screen_enabled").asBoolean().setValue(oldCallinRegistrationSettings.isSecondBtnOnScreenEnabled());
        callinRegistrationSettingsField.getField("second_btn_on_screen_enabled").setPresent(newCallinRegistrationSettings.hasSecondBtnOnScreenEnabled());
        callinRegistrationSettingsField.getField("second_btn_timeout_delta").asInt().setValue(oldCallinRegistrationSettings.getSecondBtnTimeoutDelta());
        callinRegistrationSettingsField.getField("second_btn_timeout_delta").setPresent(newCallinRegistrationSettings.hasSecondBtnTimeoutDelta());
        callinRegistrationSettingsField.getField("number_of_changing_phone").asInt().setValue(oldCallinRegistrationSettings.getNumberOfChangingPhone());
        callinRegistrationSettingsField.getField("number_of_changing_phone").setPresent(newCallinRegistrationSettings.hasNumberOfChangingPhone());
        // The string entry closing this object. It is copied verbatim from the old sub-object.
        callinRegistrationSettingsField.getField("second_btn_on_screen_flow").asString().setValue(oldCallinRegistrationSettings.getSecondBtnOnScreenFlow());
        callinRegistrationSettingsField.getField("second_btn_on_screen_flow").setPresent(newCallinRegistrationSettings.hasSecondBtnOnScreenFlow());
        // Three more top-level boolean pairs between two nested objects.
        configField.getField("remove_emoji").asBoolean().setValue(oldConfig.isRemoveEmoji());
        configField.getField("remove_emoji").setPresent(newConfig.hasRemoveEmoji());
        configField.getField("remove_emoji_checkbox_in_settings_visible").asBoolean().setValue(oldConfig.isRemoveEmojiCheckboxInSettingsVisible());
        configField.getField("remove_emoji_checkbox_in_settings_visible").setPresent(newConfig.hasRemoveEmojiCheckboxInSettingsVisible());
        configField.getField("folding_support_enabled").asBoolean().setValue(oldConfig.isFoldingSupportEnabled());
        configField.getField("folding_support_enabled").setPresent(newConfig.hasFoldingSupportEnabled());
        // The key is spelled callui_registration_settings, the variable callUi and the DTO type
        // CalluiRegistrationSettings. The string key is what selects the field.
        final StrictObjectField callUiRegistrationSettingsField = configField.getField("callui_registration_settings").asStrictObject();
        final Config.CalluiRegistrationSettings oldCalluiRegistrationSettings = oldConfig.getCalluiRegistrationSettings();
        final Config.CalluiRegistrationSettings newCalluiRegistrationSettings = newConfig.getCalluiRegistrationSettings();
        callUiRegistrationSettingsField.setPresent(newConfig.hasCalluiRegistrationSettings());
        callUiRegistrationSettingsField.getField("second_btn_on_screen_enabled").asBoolean().setValue(oldCalluiRegistrationSettings.isSecondBtnOnScreenEnabled());
        callUiRegistrationSettingsField.getField("second_btn_on_screen_enabled").setPresent(newCalluiRegistrationSettings.hasSecondBtnOnScreenEnabled());
        // The same second_btn_on_screen_flow key as in the earlier registration object, but
        // resolved on a different field, so the two writes never collide.
        callUiRegistrationSettingsField.getField("second_btn_on_screen_flow").asString().setValue(oldCalluiRegistrationSettings.getSecondBtnOnScreenFlow());
        callUiRegistrationSettingsField.getField("second_btn_on_screen_flow").setPresent(newCalluiRegistrationSettings.hasSecondBtnOnScreenFlow());
        // Two final top-level boolean pairs before the last nested object.
        configField.getField("hide_keyboard_on_login_screen").asBoolean().setValue(oldConfig.isHideKeyboardOnLoginScreen());
        configField.getField("hide_keyboard_on_login_screen").setPresent(newConfig.hasHideKeyboardOnLoginScreen());
        configField.getField("skip_connection_check_on_attach_download").asBoolean().setValue(oldConfig.isSkipConnectionCheckOnAttachDownload());
        configField.getField("skip_connection_check_on_attach_download").setPresent(newConfig.hasSkipConnectionCheckOnAttachDownload());
        // The key is main_page while the DTO getters use MainPageConfig. This is the last block;
        // after it the method returns without a result, having made every change on the tree
        // passed in.
        final StrictObjectField mainPageField = configField.getField("main_page").asStrictObject();
        final Config.MainPageConfig oldMainPageConfig = oldConfig.getMainPageConfig();
        final Config.MainPageConfig newMainPageConfig = newConfig.getMainPageConfig();
        mainPageField.setPresent(newConfig.hasMainPageConfig());
        mainPageField.getField("enabled").asBoolean().setValue(oldMainPageConfig.isEnabled());
        mainPageField.getField("enabled").setPresent(newMainPageConfig.hasEnabled());
        // Four string entries follow. Like every other string here, each is written exactly as the
        // old getter returns it.
        mainPageField.getField("show_mode").asString().setValue(oldMainPageConfig.getShowMode());
        mainPageField.getField("show_mode").setPresent(newMainPageConfig.hasShowMode());
        mainPageField.getField("contact_template").asString().setValue(oldMainPageConfig.getContactTemplate());
        mainPageField.getField("contact_template").setPresent(newMainPageConfig.hasContactTemplate());
        mainPageField.getField("dashboard_template").asString().setValue(oldMainPageConfig.getDashboardTemplate());
        mainPageField.getField("dashboard_template").setPresent(newMainPageConfig.hasDashboardTemplate());
        mainPageField.getField("avatars_template").asString().setValue(oldMainPageConfig.getAvatarsTemplate());
        mainPageField.getField("avatars_template").setPresent(newMainPageConfig.hasAvatarsTemplate());
    }

}
