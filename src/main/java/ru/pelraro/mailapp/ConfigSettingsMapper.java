/*
 * Copies a DTOConfiguration into a tree of flexsettings fields and pairs every copied value with a
 * defined flag taken from a second, base configuration. A single static method walks the root
 * strict object field key by key. For a scalar it writes the value from the current configuration
 * and then calls setDefined with the matching ...Set getter of the base configuration. For a
 * nested object it fetches the child StrictObjectField, sets that object's own flag, and repeats
 * the pattern one level down, while map-valued keys become FreeObjectFields whose entries are
 * added at run time and inherit the map's flag. When the tree is filled, bindConfig receives the
 * same three arguments, and nothing outside the passed field tree is changed.
 */
package ru.pelraro.mailapp;

import java.util.Map;
import java.util.Set;

import ru.pelraro.flexsettings.field.Field;
import ru.pelraro.flexsettings.field.FreeObjectField;
import ru.pelraro.flexsettings.field.StrictObjectField;
import ru.pelraro.flexsettings.field.ObjectField;
import ru.pelraro.mailapp.DTOConfiguration.Config;

/**
 * Has no fields, so calls share nothing through the class itself; two calls only affect each other
 * when they are given the same field tree, where the later call's writes replace the earlier ones
 * key by key.
 */
public class ConfigSettingsMapper {

    /**
     * Writes every value of {@code configuration} into its settings field and marks each field
     * with whether {@code baseConfiguration} has that value set.
     */
    public static void mapConfigSettings(final StrictObjectField field, DTOConfiguration configuration, DTOConfiguration baseConfiguration) {
        // Every key is written in two steps: the value comes from configuration, and the flag
        // comes from baseConfiguration. For example, if configuration.getSegment() returns "a" and
        // baseConfiguration.getSegmentSet() returns false, the segment field holds "a" yet is
        // marked not defined. Neither argument is checked, so a null configuration or
        // baseConfiguration throws NullPointerException at this first call, before any field has
        // been written.
        field.getField("segment").asString().setValue(configuration.getSegment());
        // The child is looked up a second time by the same string instead of keeping the first
        // result, so both lookups of a pair must spell the key identically; a typo in only one of
        // them splits the value and the flag across two different keys.
        field.getField("segment").setDefined(baseConfiguration.getSegmentSet());

        field.getField("short_segments").asString().setValue(configuration.getShortSegments());
        field.getField("short_segments").setDefined(baseConfiguration.getShortSegmentsSet());

        // segments is a free object: unlike the strict objects further down, whose children are
        // only fetched with getField, its children are created here with addField, one for each
        // entry of the current configuration's map.
        FreeObjectField fieldSegments = field.getField("segments").asFreeObject();
        // The map's own flag has to be set before the loop, because each entry copies it back
        // through isDefined(). Moving this line below the loop would give the entries whatever
        // flag the field carried before this call, not the flag from baseConfiguration.
        fieldSegments.setDefined(baseConfiguration.getSegmentsSet());
        // Iteration follows the entry set of configuration.getSegments(). An empty map adds no
        // children and leaves only the map-level flag set above. This method never removes
        // children, so entries added to the same field tree by an earlier call are not cleared
        // here.
        for (Map.Entry<String, String> keySegment : configuration.getSegments().entrySet()) {
            // addField returns the new child, which is read as a string field and given the
            // entry's value. The flag is not looked up per key in the base configuration: an entry
            // "k" present in configuration is marked with the map-level flag even when the base
            // map has no "k" at all.
            fieldSegments.addField(keySegment.getKey()).asString().setValue(keySegment.getValue());
            // The child is fetched again by its key to set its flag. Map keys are unique, so each
            // key is added and flagged once per call; the entry's flag always equals the map's
            // flag at this point.
            fieldSegments.getField(keySegment.getKey()).setDefined(fieldSegments.isDefined());
        }

        // config_v and cond_s follow the plain scalar pattern: a string value from configuration
        // and a flag from the base configuration's getConfigVSet and getCondSSet.
        field.getField("config_v").asString().setValue(configuration.getConfigV());
        field.getField("config_v").setDefined(baseConfiguration.getConfigVSet());

        field.getField("cond_s").asString().setValue(configuration.getCondS());
        field.getField("cond_s").setDefined(baseConfiguration.getCondSSet());

        // Everything from here to the end of the following block is written beneath config, so the
        // keys are looked up on configField, not on the root field; a key moved between the two
        // levels needs its lookup target changed in both lines of its pair.
        StrictObjectField configField = field.getField("config").asStrictObject();
        // The current and base nested objects are read once and reused for every key below. The
        // base object supplies only the ...Set flags, never values. Neither is checked for null,
        // so a configuration whose getConfig() returns null fails at the first call made on it.
        DTOConfiguration.Config config = configuration.getConfig();
        DTOConfiguration.Config baseConfig = baseConfiguration.getConfig();
        // The object-level flag comes from baseConfiguration.getConfigSet() and is independent of
        // the children's flags, since each child reads its own getter; config can therefore be
        // marked not defined while some of its children are marked defined, or the other way
        // round.
        configField.setDefined(baseConfiguration.getConfigSet());
        {
            // Strict object children are only fetched with getField in this method and never
            // created, so each key string here has to be one the config field already holds; the
            // value getter is the is... form for booleans, while the flag getter keeps the
            // get...Set form.
            configField.getField("privacy_policy_permission_plate_enabled").asBoolean().setValue(config.isPrivacyPolicyPermissionPlateEnabled());
            configField.getField("privacy_policy_permission_plate_enabled").setDefined(baseConfig.getPrivacyPolicyPermissionPlateEnabledSet());

            // ok_http_ping_interval is written through asLong(), while most numeric keys in this
            // method use asInteger(); when the getter's type changes, the accessor used for this
            // key has to change with it so value and field kind stay in step.
            configField.getField("ok_http_ping_interval").asLong().setValue(config.getOkHttpPingInterval());
            configField.getField("ok_http_ping_interval").setDefined(baseConfig.getOkHttpPingIntervalSet());
            configField.getField("request_duration_analytics_enabled").asBoolean().setValue(config.isRequestDurationAnalyticsEnabled());
            configField.getField("request_duration_analytics_enabled").setDefined(baseConfig.getRequestDurationAnalyticsEnabledSet());

            // Each boolean pair maps one getter to one key with no derived value: the field
            // receives exactly what isCrashlyticsEnabled() returns, and the flag is exactly what
            // getCrashlyticsEnabledSet() returns on the base config.
            configField.getField("crashlytics_enabled").asBoolean().setValue(config.isCrashlyticsEnabled());
            configField.getField("crashlytics_enabled").setDefined(baseConfig.getCrashlyticsEnabledSet());

            configField.getField("batch_prefetch_enabled").asBoolean().setValue(config.isBatchPrefetchEnabled());
            configField.getField("batch_prefetch_enabled").setDefined(baseConfig.getBatchPrefetchEnabledSet());
            configField.getField("enable_system_useragent_update").asBoolean().setValue(config.isEnableSystemUseragentUpdate());
            configField.getField("enable_system_useragent_update").setDefined(baseConfig.getEnableSystemUseragentUpdateSet());
            configField.getField("move_push_processing_enabled").asBoolean().setValue(config.isMovePushProcessingEnabled());
            configField.getField("move_push_processing_enabled").setDefined(baseConfig.getMovePushProcessingEnabledSet());

            // Nested sections all follow one order: fetch the child strict field, take the
            // matching nested object from both configurations, set the section's own flag from the
            // base parent's ...Set getter, then map each leaf against the base nested object's
            // flags.
            StrictObjectField clickerField = configField.getField("clicker").asStrictObject();
            {
                DTOConfiguration.Config.ClickerConfig clickerConfig = config.getClicker();
                DTOConfiguration.Config.ClickerConfig baseClickerConfig = baseConfig.getClicker();
                // The clicker section's own flag is read from baseConfig through getClickerSet,
                // while its leaves read their flags from baseClickerConfig; using the wrong level
                // for either would mark fields with a flag that belongs to a different key.
                clickerField.setDefined(baseConfig.getClickerSet());

                // A null clicker object in either configuration is not guarded against, so the
                // first call on clickerConfig or baseClickerConfig would throw
                // NullPointerException after the clicker section's own flag has already been set.
                clickerField.getField("enabled").asBoolean().setValue(clickerConfig.isEnabled());
                clickerField.getField("enabled").setDefined(baseClickerConfig.getEnabledSet());

                clickerField.getField("link_url").asString().setValue(clickerConfig.getLinkUrl());
                clickerField.getField("link_url").setDefined(baseClickerConfig.getLinkUrlSet());

                clickerField.getField("api_url").asString().setValue(clickerConfig.getApiUrl());
                clickerField.getField("api_url").setDefined(baseClickerConfig.getApiUrlSet());

                // The key is_external_links_warning_enabled pairs with
                // isExternalLinksWarningEnabled for the value but with
                // getIsExternalLinksWarningEnabledSet for the flag; getter names follow no single
                // rule, so each key has to be matched to its two getters by hand.
                clickerField.getField("is_external_links_warning_enabled").asBoolean().setValue(clickerConfig.isExternalLinksWarningEnabled());
                clickerField.getField("is_external_links_warning_enabled").setDefined(baseClickerConfig.getIsExternalLinksWarningEnabledSet());

                clickerField.getField("is_external_links_warning_deeplink_skip_enabled").asBoolean().setValue(clickerConfig.isExternalLinksWarningDeeplinkSkipEnabled());
                clickerField.getField("is_external_links_warning_deeplink_skip_enabled").setDefined(baseClickerConfig.getIsExternalLinksWarningDeeplinkSkipEnabledSet());

                clickerField.getField("warning_dialog_enabled").asBoolean().setValue(clickerConfig.isWarningDialogEnabled());
                clickerField.getField("warning_dialog_enabled").setDefined(baseClickerConfig.getWarningDialogEnabledSet());

                clickerField.getField("warning_dialog_tick_enabled").asBoolean().setValue(clickerConfig.isWarningDialogTickEnabled());
                clickerField.getField("warning_dialog_tick_enabled").setDefined(baseClickerConfig.getWarningDialogTickEnabledSet());

                // type is a string key inside clicker; strings pass through unchanged, so an empty
                // or null string from getType() reaches the field exactly as returned, with no
                // trimming or fallback.
                clickerField.getField("type").asString().setValue(clickerConfig.getType());
                clickerField.getField("type").setDefined(baseClickerConfig.getTypeSet());

                // clicker_api_url and api_url are separate keys filled from separate getters,
                // getClickerApiUrl and getApiUrl, each with its own flag getter; changing one
                // leaves the other untouched.
                clickerField.getField("clicker_api_url").asString().setValue(clickerConfig.getClickerApiUrl());
                clickerField.getField("clicker_api_url").setDefined(baseClickerConfig.getClickerApiUrlSet());

                clickerField.getField("dont_ask_key").asString().setValue(clickerConfig.getDontAskKey());
                clickerField.getField("dont_ask_key").setDefined(baseClickerConfig.getDontAskKeySet());

                clickerField.getField("safe_sender_check_enabled").asBoolean().setValue(clickerConfig.isSafeSenderCheckEnabled());
                clickerField.getField("safe_sender_check_enabled").setDefined(baseClickerConfig.getSafeSenderCheckEnabledSet());

                clickerField.getField("safe_domain_check_enabled").asBoolean().setValue(clickerConfig.isSafeDomainCheckEnabled());
                clickerField.getField("safe_domain_check_enabled").setDefined(baseClickerConfig.getSafeDomainCheckEnabledSet());

                // for_http_scheme_only is the last leaf of clicker; keys added to this section
                // belong inside its block, where clickerConfig and baseClickerConfig are in scope.
                clickerField.getField("for_http_scheme_only").asBoolean().setValue(clickerConfig.isForHttpSchemeOnly());
                clickerField.getField("for_http_scheme_only").setDefined(baseClickerConfig.getForHttpSchemeOnlySet());
            }

            // dark_theme mixes kinds: default_state is a string while its siblings are booleans,
            // so the accessor, asString() or asBoolean(), changes key by key with the type of the
            // value getter.
            StrictObjectField darkThemeField = configField.getField("dark_theme").asStrictObject();
            {
                DTOConfiguration.Config.DarkTheme darkTheme = config.getDarkTheme();
                DTOConfiguration.Config.DarkTheme baseDarkTheme = baseConfig.getDarkTheme();
                // As in every section, the object flag is set before the leaves, but each leaf's
                // flag is set separately afterwards, so the order within the section changes no
                // result.
                darkThemeField.setDefined(baseConfig.getDarkThemeSet());

                darkThemeField.getField("dark_theme_enabled").asBoolean().setValue(darkTheme.isDarkThemeEnabled());
                darkThemeField.getField("dark_theme_enabled").setDefined(baseDarkTheme.getDarkThemeEnabledSet());

                darkThemeField.getField("auto_enabled").asBoolean().setValue(darkTheme.isAutoEnabled());
                darkThemeField.getField("auto_enabled").setDefined(baseDarkTheme.getAutoEnabledSet());

                // default_state is copied as a plain string; no check ties it to the boolean keys
                // beside it, so any combination of values is written as given.
                darkThemeField.getField("default_state").asString().setValue(darkTheme.getDefaultState());
                darkThemeField.getField("default_state").setDefined(baseDarkTheme.getDefaultStateSet());

                darkThemeField.getField("use_alt_night_mode_method").asBoolean().setValue(darkTheme.isUseAltNightModeMethod());
                darkThemeField.getField("use_alt_night_mode_method").setDefined(baseDarkTheme.getUseAltNightModeMethodSet());
            }

            // order_status holds a single boolean key, enabled; the name enabled recurs in many
            // sections, and each copy is a separate field because it is looked up on a different
            // parent.
            StrictObjectField orderStatusField = configField.getField("order_status").asStrictObject();
            {
                DTOConfiguration.Config.OrderStatus orderStatus = config.getOrderStatus();
                DTOConfiguration.Config.OrderStatus baseOrderStatus = baseConfig.getOrderStatus();
                orderStatusField.setDefined(baseConfig.getOrderStatusSet());

                orderStatusField.getField("enabled").asBoolean().setValue(orderStatus.isEnabled());
                orderStatusField.getField("enabled").setDefined(baseOrderStatus.getEnabledSet());
            }

            // Back at the config level after the nested sections: these keys are written on
            // configField again, and their flags come straight from baseConfig.
            configField.getField("message_style_notification").asBoolean().setValue(config.isMessageStyleNotification());
            configField.getField("message_style_notification").setDefined(baseConfig.getMessageStyleNotificationSet());
            configField.getField("use_system_splash").asBoolean().setValue(config.isUseSystemSplash());
            configField.getField("use_system_splash").setDefined(baseConfig.getUseSystemSplashSet());
            configField.getField("use_attach_upload_persist_params").asBoolean().setValue(config.isUseAttachUploadPersistParams());
            configField.getField("use_attach_upload_persist_params").setDefined(baseConfig.getUseAttachUploadPersistParamsSet());

            // The settings key is restore_auth_flow while the DTO getter is
            // getRestoreAuthFlowConfig; the section's own flag uses getRestoreAuthFlowSet, the
            // key's spelling, not the getter's.
            StrictObjectField restoreAuthFlowConfigField = configField.getField("restore_auth_flow").asStrictObject();
            {
                DTOConfiguration.Config.RestoreAuthFlowConfig restoreAuthFlowConfig = config.getRestoreAuthFlowConfig();
                DTOConfiguration.Config.RestoreAuthFlowConfig baseRestoreAuthFlowConfig = baseConfig.getRestoreAuthFlowConfig();
                restoreAuthFlowConfigField.setDefined(baseConfig.getRestoreAuthFlowSet());

                restoreAuthFlowConfigField.getField("enabled").asBoolean().setValue(restoreAuthFlowConfig.isEnabled());
                restoreAuthFlowConfigField.getField("enabled").setDefined(baseRestoreAuthFlowConfig.getEnabledSet());

                // Integer values pass straight through with no range check, so a zero or negative
                // minimum_delay or max_show_limit reaches the field exactly as the getter returns
                // it.
                restoreAuthFlowConfigField.getField("minimum_delay").asInteger().setValue(restoreAuthFlowConfig.getMinimumDelay());
                restoreAuthFlowConfigField.getField("minimum_delay").setDefined(baseRestoreAuthFlowConfig.getMinimumDelaySet());

                restoreAuthFlowConfigField.getField("force_service_chooser").asBoolean().setValue(restoreAuthFlowConfig.isForceServiceChooser());
                restoreAuthFlowConfigField.getField("force_service_chooser").setDefined(baseRestoreAuthFlowConfig.getForceServiceChooserSet());

                // max_show_limit, like minimum_delay, uses asInteger(); the two numeric keys here
                // share that accessor while force_service_chooser between them is boolean.
                restoreAuthFlowConfigField.getField("max_show_limit").asInteger().setValue(restoreAuthFlowConfig.getMaxShowLimit());
                restoreAuthFlowConfigField.getField("max_show_limit").setDefined(baseRestoreAuthFlowConfig.getMaxShowLimitSet());
            }

            // Top-level config scalars resume here; each still pairs a value getter on config with
            // a ...Set getter on baseConfig of the same name stem.
            configField.getField("router_notification_enabled").asBoolean().setValue(config.isRouterNotificationEnabled());
            configField.getField("router_notification_enabled").setDefined(baseConfig.getRouterNotificationEnabledSet());

            configField.getField("beta_channel_enabled").asBoolean().setValue(config.isBetaChannelEnabled());
            configField.getField("beta_channel_enabled").setDefined(baseConfig.getBetaChannelEnabledSet());

            // delete_account_url is a string copied as is; the method does not parse or validate
            // URLs, so malformed or empty text is stored unchanged.
            configField.getField("delete_account_url").asString().setValue(config.getDeleteAccountUrl());
            configField.getField("delete_account_url").setDefined(baseConfig.getDeleteAccountUrlSet());

            // gibdd_plate_skin and gibdd_plate_check_fines_url are two independent string keys
            // with their own flag getters.
            configField.getField("gibdd_plate_skin").asString().setValue(config.getGibddPlateSkin());
            configField.getField("gibdd_plate_skin").setDefined(baseConfig.getGibddPlateSkinSet());

            configField.getField("gibdd_plate_check_fines_url").asString().setValue(config.getGibddPlateCheckFinesUrl());
            configField.getField("gibdd_plate_check_fines_url").setDefined(baseConfig.getGibddPlateCheckFinesUrlSet());

            // moneta_plate_max_lines uses asInteger(); the value is not clamped, so zero or a
            // negative number is stored as given.
            configField.getField("moneta_plate_max_lines").asInteger().setValue(config.getMonetaPlateMaxLines());
            configField.getField("moneta_plate_max_lines").setDefined(baseConfig.getMonetaPlateMaxLinesSet());

            // map_enabled, map_zoom and map_url also appear under mails_list_payment_plates below;
            // they are distinct fields because each set is looked up on its own parent object.
            StrictObjectField redesignPaymentPlatesField = configField.getField("redesign_payment_plates").asStrictObject();
            {
                DTOConfiguration.Config.RedesignPaymentPlates redesignPaymentPlates = config.getRedesignPaymentPlates();
                DTOConfiguration.Config.RedesignPaymentPlates baseRedesignPaymentPlates = baseConfig.getRedesignPaymentPlates();
                redesignPaymentPlatesField.setDefined(baseConfig.getRedesignPaymentPlatesSet());

                redesignPaymentPlatesField.getField("map_enabled").asBoolean().setValue(redesignPaymentPlates.isMapEnabled());
                redesignPaymentPlatesField.getField("map_enabled").setDefined(baseRedesignPaymentPlates.getMapEnabledSet());

                // map_zoom is copied with asInteger() and no bounds, in this section and in
                // mails_list_payment_plates alike.
                redesignPaymentPlatesField.getField("map_zoom").asInteger().setValue(redesignPaymentPlates.getMapZoom());
                redesignPaymentPlatesField.getField("map_zoom").setDefined(baseRedesignPaymentPlates.getMapZoomSet());

                redesignPaymentPlatesField.getField("map_url").asString().setValue(redesignPaymentPlates.getMapUrl());
                redesignPaymentPlatesField.getField("map_url").setDefined(baseRedesignPaymentPlates.getMapUrlSet());

                // photos is a single string field here, not a list or map, so whatever structure
                // it carries stays inside that one string.
                redesignPaymentPlatesField.getField("photos").asString().setValue(redesignPaymentPlates.getPhotos());
                redesignPaymentPlatesField.getField("photos").setDefined(baseRedesignPaymentPlates.getPhotosSet());
            }

            // Shares map_enabled, map_zoom and map_url with redesign_payment_plates but adds
            // preview_image_enabled and close_button_enabled; each reads from
            // mailsListPaymentPlates and its base counterpart, never from the other section.
            StrictObjectField mailsListPaymentPlatesField = configField.getField("mails_list_payment_plates").asStrictObject();
            {
                DTOConfiguration.Config.MailsListPaymentPlates mailsListPaymentPlates = config.getMailsListPaymentPlates();
                DTOConfiguration.Config.MailsListPaymentPlates baseMailsListPaymentPlates = baseConfig.getMailsListPaymentPlates();
                mailsListPaymentPlatesField.setDefined(baseConfig.getMailsListPaymentPlatesSet());

                mailsListPaymentPlatesField.getField("preview_image_enabled").asBoolean().setValue(mailsListPaymentPlates.isPreviewImageEnabled());
                mailsListPaymentPlatesField.getField("preview_image_enabled").setDefined(baseMailsListPaymentPlates.getPreviewImageEnabledSet());

                mailsListPaymentPlatesField.getField("map_enabled").asBoolean().setValue(mailsListPaymentPlates.isMapEnabled());
                mailsListPaymentPlatesField.getField("map_enabled").setDefined(baseMailsListPaymentPlates.getMapEnabledSet());

                mailsListPaymentPlatesField.getField("map_zoom").asInteger().setValue(mailsListPaymentPlates.getMapZoom());
                mailsListPaymentPlatesField.getField("map_zoom").setDefined(baseMailsListPaymentPlates.getMapZoomSet());

                mailsListPaymentPlatesField.getField("map_url").asString().setValue(mailsListPaymentPlates.getMapUrl());
                mailsListPaymentPlatesField.getField("map_url").setDefined(baseMailsListPaymentPlates.getMapUrlSet());

                mailsListPaymentPlatesField.getField("close_button_enabled").asBoolean().setValue(mailsListPaymentPlates.isCloseButtonEnabled());
                mailsListPaymentPlatesField.getField("close_button_enabled").setDefined(baseMailsListPaymentPlates.getCloseButtonEnabledSet());
            }

            // jsonname is a plain top-level string key mapped like the other config scalars.
            configField.getField("jsonname").asString().setValue(config.getJsonname());
            configField.getField("jsonname").setDefined(baseConfig.getJsonnameSet());

            // Same free-object scheme as segments at the root: the map's flag comes from
            // baseConfig, then one string child is added per entry of the current map, and each
            // child copies the map's flag.
            FreeObjectField trustedUrlsField = configField.getField("trusted_urls").asFreeObject();
            {
                // Set before the loop below for the same reason as with segments: the loop reads
                // isDefined() back from trustedUrlsField for every entry it adds.
                trustedUrlsField.setDefined(baseConfig.getTrustedUrlsSet());
                // The entries come from config.getTrustedUrls(), the current configuration; the
                // base configuration contributes only the single map-level flag, never its own
                // keys.
                for (Map.Entry<String, String> trustedUrl : config.getTrustedUrls().entrySet()) {
                    trustedUrlsField.addField(trustedUrl.getKey()).asString().setValue(trustedUrl.getValue());
                    trustedUrlsField.getField(trustedUrl.getKey()).setDefined(trustedUrlsField.isDefined());
                }
            }

            FreeObjectField universalToPortalPathsMapField = configField.getField("universal_to_portal_paths_map").asFreeObject();
            {
                universalToPortalPathsMapField.setDefined(baseConfig.getUniversalToPortalPathsMapSet());
                // This map is iterated through raw Map.Entry values with an unchecked cast of its
                // entry set. Keys and values are cast to String only where used, so a non-String
                // key or value throws ClassCastException inside the loop, after earlier entries
                // have already been added.
                for (Map.Entry universalTo : (Set<Map.Entry>) config.getUniversalToPortalPathsMap().entrySet()) {
                    universalToPortalPathsMapField.addField((String) universalTo.getKey()).asString().setValue((String) universalTo.getValue());
                    // Each entry again inherits the map-level flag set just before the loop, so
                    // all children of universal_to_portal_paths_map end with one and the same
                    // flag.
                    universalToPortalPathsMapField.getField((String) universalTo.getKey()).setDefined(universalToPortalPathsMapField.isDefined());
                }
            }

            FreeObjectField filteredEmailUrlsField = configField.getField("filtered_email_urls").asFreeObject();
            {
                filteredEmailUrlsField.setDefined(baseConfig.getFilteredEmailUrlsSet());
                // Uses the same raw-type iteration as universal_to_portal_paths_map, with String
                // casts at each use; an empty map adds no children and leaves only the map flag.
                for (Map.Entry filteredEmailUrl : (Set<Map.Entry>) config.getFilteredEmailUrls().entrySet()) {
                    filteredEmailUrlsField.addField((String) filteredEmailUrl.getKey()).asString().setValue((String) filteredEmailUrl.getValue());
                    filteredEmailUrlsField.getField((String) filteredEmailUrl.getKey()).setDefined(filteredEmailUrlsField.isDefined());
                }
            }

            FreeObjectField internalApiUrlsHandlersField = configField.getField("internal_api_urls_handlers").asFreeObject();
            {
                internalApiUrlsHandlersField.setDefined(baseConfig.getInternalApiUrlsHandlersSet());
                // This map is iterated with typed entries, so no casts are needed; the flag
                // handling matches the other free objects.
                for (Map.Entry<String, String> internalApiUrlsHandler : config.getInternalApiUrlsHandlers().entrySet()) {
                    internalApiUrlsHandlersField.addField(internalApiUrlsHandler.getKey()).asString().setValue(internalApiUrlsHandler.getValue());
                    internalApiUrlsHandlersField.getField(internalApiUrlsHandler.getKey()).setDefined(internalApiUrlsHandlersField.isDefined());
                }
            }

            // reminder_push_enabled and reminder_push_only_for_inactive_users are written
            // independently; the method does not tie the second to the first, so both values are
            // stored whatever their combination.
            configField.getField("reminder_push_enabled").asBoolean().setValue(config.isReminderPushEnabled());
            configField.getField("reminder_push_enabled").setDefined(baseConfig.getReminderPushEnabledSet());

            configField.getField("reminder_push_only_for_inactive_users").asBoolean().setValue(config.isReminderPushOnlyForInactiveUsers());
            configField.getField("reminder_push_only_for_inactive_users").setDefined(baseConfig.getReminderPushOnlyForInactiveUsersSet());

            // reminder_push_in_settings is a nested strict object, separate from the two top-level
            // reminder keys above it.
            StrictObjectField reminderPushInSettingsField = configField.getField("reminder_push_in_settings").asStrictObject();
            {
                DTOConfiguration.Config.ReminderPushInSettings reminderPushInSettings = config.getReminderPushInSettings();
                DTOConfiguration.Config.ReminderPushInSettings baseReminderPushInSettings = baseConfig.getReminderPushInSettings();
                reminderPushInSettingsField.setDefined(baseConfig.getReminderPushInSettingsSet());

                reminderPushInSettingsField.getField("enabled").asBoolean().setValue(reminderPushInSettings.isEnabled());
                reminderPushInSettingsField.getField("enabled").setDefined(baseReminderPushInSettings.getEnabledSet());

                reminderPushInSettingsField.getField("reset_setting_after_disabled").asBoolean().setValue(reminderPushInSettings.isResetSettingAfterDisabled());
                reminderPushInSettingsField.getField("reset_setting_after_disabled").setDefined(baseReminderPushInSettings.getResetSettingAfterDisabledSet());
            }

            // Mixes booleans, a string and numbers; the accessor follows each value's kind key by
            // key.
            StrictObjectField notificationSmartRepliesField = configField.getField("notification_smart_replies").asStrictObject();
            {
                DTOConfiguration.Config.NotificationSmartReplies notificationSmartReplies = config.getNotificationSmartReplies();
                DTOConfiguration.Config.NotificationSmartReplies baseNotificationSmartReplies = baseConfig.getNotificationSmartReplies();
                notificationSmartRepliesField.setDefined(baseConfig.getNotificationSmartRepliesSet());

                notificationSmartRepliesField.getField("enabled").asBoolean().setValue(notificationSmartReplies.isEnabled());
                notificationSmartRepliesField.getField("enabled").setDefined(baseNotificationSmartReplies.getEnabledSet());

                notificationSmartRepliesField.getField("mark_read_enabled").asBoolean().setValue(notificationSmartReplies.isMarkReadEnabled());
                notificationSmartRepliesField.getField("mark_read_enabled").setDefined(baseNotificationSmartReplies.getMarkReadEnabledSet());

                notificationSmartRepliesField.getField("action_on_select").asString().setValue(notificationSmartReplies.getActionOnSelect());
                notificationSmartRepliesField.getField("action_on_select").setDefined(baseNotificationSmartReplies.getActionOnSelectSet());

                // retries_amount_limit and retry_delay use asInteger() with no range check, so
                // zero or negative numbers are stored as given.
                notificationSmartRepliesField.getField("retries_amount_limit").asInteger().setValue(notificationSmartReplies.getRetriesAmountLimit());
                notificationSmartRepliesField.getField("retries_amount_limit").setDefined(baseNotificationSmartReplies.getRetriesAmountLimitSet());

                notificationSmartRepliesField.getField("retry_delay").asInteger().setValue(notificationSmartReplies.getRetryDelay());
                notificationSmartRepliesField.getField("retry_delay").setDefined(baseNotificationSmartReplies.getRetryDelaySet());

                // send_delay uses asLong() while retry_delay just above uses asInteger(); the two
                // delays are different field kinds and need their own accessors.
                notificationSmartRepliesField.getField("send_delay").asLong().setValue(notificationSmartReplies.getSendDelay());
                notificationSmartRepliesField.getField("send_delay").setDefined(baseNotificationSmartReplies.getSendDelaySet());
            }

            // The settings key tech_stats is paired with locals named stats and baseStats; the
            // section's own flag uses getTechStatsSet.
            StrictObjectField statsField = configField.getField("tech_stats").asStrictObject();
            {
                DTOConfiguration.Config.TechStats stats = config.getTechStats();
                DTOConfiguration.Config.TechStats baseStats = baseConfig.getTechStats();
                statsField.setDefined(baseConfig.getTechStatsSet());

                // Both size keys are integers copied without bounds; the method does not compare
                // the activity and fragment sizes with each other.
                statsField.getField("activity_bundle_considerable_size").asInteger().setValue(stats.getActivityBundleConsiderableSize());
                statsField.getField("activity_bundle_considerable_size").setDefined(baseStats.getActivityBundleConsiderableSizeSet());

                statsField.getField("fragment_bundle_considerable_size").asInteger().setValue(stats.getFragmentBundleConsiderableSize());
                statsField.getField("fragment_bundle_considerable_size").setDefined(baseStats.getFragmentBundleConsiderableSizeSet());
            }

            // The locals auth and baseAuth hold the qr_auth objects; the names are scoped to this
            // block and do not clash with anything later.
            StrictObjectField qrAuthField = configField.getField("qr_auth").asStrictObject();
            {
                DTOConfiguration.Config.QrAuth auth = config.getQrAuth();
                DTOConfiguration.Config.QrAuth baseAuth = baseConfig.getQrAuth();
                qrAuthField.setDefined(baseConfig.getQrAuthSet());

                qrAuthField.getField("web_auth_enabled").asBoolean().setValue(auth.isWebAuthEnabled());
                qrAuthField.getField("web_auth_enabled").setDefined(baseAuth.getWebAuthEnabledSet());

                qrAuthField.getField("show_confirm_warning").asBoolean().setValue(auth.isShowConfirmWarning());
                qrAuthField.getField("show_confirm_warning").setDefined(baseAuth.getShowConfirmWarningSet());

                qrAuthField.getField("show_domain_warning").asBoolean().setValue(auth.isShowDomainWarning());
                qrAuthField.getField("show_domain_warning").setDefined(baseAuth.getShowDomainWarningSet());

                // help_no_account is the only string in qr_auth; the other three keys are
                // booleans.
                qrAuthField.getField("help_no_account").asString().setValue(auth.getHelpNoAccount());
                qrAuthField.getField("help_no_account").setDefined(baseAuth.getHelpNoAccountSet());
            }

            // social_login is the widest section here and holds a further nested object,
            // vkid_bind_in_login, at its end.
            StrictObjectField socialLoginField = configField.getField("social_login").asStrictObject();
            {
                DTOConfiguration.Config.SocialLogin loginConfig = config.getSocialLogin();
                DTOConfiguration.Config.SocialLogin baseLoginConfig = baseConfig.getSocialLogin();
                socialLoginField.setDefined(baseConfig.getSocialLoginSet());

                // vkconnect_host and vkconnect_scopes are strings, the rest of social_login's
                // leaves are booleans; each string is stored unchanged.
                socialLoginField.getField("vkconnect_host").asString().setValue(loginConfig.getVkconnectHost());
                socialLoginField.getField("vkconnect_host").setDefined(baseLoginConfig.getVkconnectHostSet());

                socialLoginField.getField("vkconnect_signup_enabled").asBoolean().setValue(loginConfig.isVkconnectSignupEnabled());
                socialLoginField.getField("vkconnect_signup_enabled").setDefined(baseLoginConfig.getVkconnectSignupEnabledSet());

                socialLoginField.getField("vkconnect_login_enabled").asBoolean().setValue(loginConfig.isVkconnectLoginEnabled());
                socialLoginField.getField("vkconnect_login_enabled").setDefined(baseLoginConfig.getVkconnectLoginEnabledSet());

                socialLoginField.getField("super_app_kit_enabled").asBoolean().setValue(loginConfig.isSuperAppKitEnabled());
                socialLoginField.getField("super_app_kit_enabled").setDefined(baseLoginConfig.getSuperAppKitEnabledSet());

                socialLoginField.getField("super_app_kit_libverify_enabled").asBoolean().setValue(loginConfig.isSuperAppKitLibverifyEnabled());
                socialLoginField.getField("super_app_kit_libverify_enabled").setDefined(baseLoginConfig.getSuperAppKitLibverifyEnabledSet());

                // vkconnect_scopes is stored as one string field; any list it carries stays
                // encoded in that string.
                socialLoginField.getField("vkconnect_scopes").asString().setValue(loginConfig.getVkconnectScopes());
                socialLoginField.getField("vkconnect_scopes").setDefined(baseLoginConfig.getVkconnectScopesSet());

                socialLoginField.getField("onetap_enabled").asBoolean().setValue(loginConfig.isOnetapEnabled());
                socialLoginField.getField("onetap_enabled").setDefined(baseLoginConfig.getOnetapEnabledSet());

                socialLoginField.getField("force_vk_auth_enabled").asBoolean().setValue(loginConfig.isForceVkAuthEnabled());
                socialLoginField.getField("force_vk_auth_enabled").setDefined(baseLoginConfig.getForceVkAuthEnabledSet());

                socialLoginField.getField("vk_data_autofill_enabled").asBoolean().setValue(loginConfig.isVkDataAutofillEnabled());
                socialLoginField.getField("vk_data_autofill_enabled").setDefined(baseLoginConfig.getVkDataAutofillEnabledSet());

                socialLoginField.getField("vk_reg_with_only_email").asBoolean().setValue(loginConfig.isVkRegWithOnlyEmail());
                socialLoginField.getField("vk_reg_with_only_email").setDefined(baseLoginConfig.getVkRegWithOnlyEmailSet());

                socialLoginField.getField("vk_reg_with_full_data").asBoolean().setValue(loginConfig.isVkRegWithFullData());
                socialLoginField.getField("vk_reg_with_full_data").setDefined(baseLoginConfig.getVkRegWithFullDataSet());

                socialLoginField.getField("vk_reg_skipping_enabled").asBoolean().setValue(loginConfig.isVkRegSkippingEnabled());
                socialLoginField.getField("vk_reg_skipping_enabled").setDefined(baseLoginConfig.getVkRegSkippingEnabledSet());

                // The key skip_vkid_doregistration pairs with isSkipVkidDoregistration and
                // getSkipVkidDoregistrationSet; key and getter spellings must stay matched by
                // hand.
                socialLoginField.getField("skip_vkid_doregistration").asBoolean().setValue(loginConfig.isSkipVkidDoregistration());
                socialLoginField.getField("skip_vkid_doregistration").setDefined(baseLoginConfig.getSkipVkidDoregistrationSet());

                socialLoginField.getField("vk_reg_designed_flow_enabled").asBoolean().setValue(loginConfig.isVkRegDesignedFlowEnabled());
                socialLoginField.getField("vk_reg_designed_flow_enabled").setDefined(baseLoginConfig.getVkRegDesignedFlowEnabledSet());

                socialLoginField.getField("vk_vkid_autologin_enabled").asBoolean().setValue(loginConfig.isVkVkidAutologinEnabled());
                socialLoginField.getField("vk_vkid_autologin_enabled").setDefined(baseLoginConfig.getVkVkidAutologinEnabledSet());

                // Two levels below config: the section's own flag comes from baseLoginConfig, the
                // social_login base object, while its leaves read from baseBindConfig.
                StrictObjectField vkidBindInLoginField = socialLoginField.getField("vkid_bind_in_login").asStrictObject();
                {
                    // The local named bindConfig holds the current vkid_bind_in_login object; it
                    // is a local variable scoped to this block and separate from the bindConfig
                    // call at the end of the method.
                    DTOConfiguration.Config.SocialLogin.VkidBindInLogin bindConfig = loginConfig.getVkidBindInLogin();
                    DTOConfiguration.Config.SocialLogin.VkidBindInLogin baseBindConfig = baseLoginConfig.getVkidBindInLogin();
                    vkidBindInLoginField.setDefined(baseLoginConfig.getVkidBindInLoginSet());

                    vkidBindInLoginField.getField("enabled").asBoolean().setValue(bindConfig.isEnabled());
                    vkidBindInLoginField.getField("enabled").setDefined(baseBindConfig.getEnabledSet());

                    vkidBindInLoginField.getField("back_btn_visible").asBoolean().setValue(bindConfig.isBackBtnVisible());
                    vkidBindInLoginField.getField("back_btn_visible").setDefined(baseBindConfig.getBackBtnVisibleSet());

                    vkidBindInLoginField.getField("secondary_btn_visible").asBoolean().setValue(bindConfig.isSecondaryBtnVisible());
                    vkidBindInLoginField.getField("secondary_btn_visible").setDefined(baseBindConfig.getSecondaryBtnVisibleSet());
                }
            }

            // esia_config mixes three booleans and one string.
            StrictObjectField esiaConfigField = configField.getField("esia_config").asStrictObject();
            {
                DTOConfiguration.Config.EsiaConfig esiaConfig = config.getEsiaConfig();
                DTOConfiguration.Config.EsiaConfig baseEsiaConfig = baseConfig.getEsiaConfig();
                esiaConfigField.setDefined(baseConfig.getEsiaConfigSet());

                esiaConfigField.getField("enabled_login").asBoolean().setValue(esiaConfig.isEnabledLogin());
                esiaConfigField.getField("enabled_login").setDefined(baseEsiaConfig.getEnabledLoginSet());

                esiaConfigField.getField("enabled_registration").asBoolean().setValue(esiaConfig.isEnabledRegistration());
                esiaConfigField.getField("enabled_registration").setDefined(baseEsiaConfig.getEnabledRegistrationSet());

                // The key webViewFlow is camelCase, unlike its snake_case siblings, and must be
                // spelled exactly that way in both lines of the pair.
                esiaConfigField.getField("webViewFlow").asBoolean().setValue(esiaConfig.isWebViewFlow());
                esiaConfigField.getField("webViewFlow").setDefined(baseEsiaConfig.getWebViewFlowSet());

                // help_2fa_error_url is a string copied unchanged; getHelp2faErrorUrl and
                // getHelp2faErrorUrlSet keep the digit in the same place as the key.
                esiaConfigField.getField("help_2fa_error_url").asString().setValue(esiaConfig.getHelp2faErrorUrl());
                esiaConfigField.getField("help_2fa_error_url").setDefined(baseEsiaConfig.getHelp2faErrorUrlSet());
            }

            // registration_experiments holds many independent flags; no leaf depends on another,
            // so adding or removing one touches only its own pair of lines.
            StrictObjectField registrationExperimentsField = configField.getField("registration_experiments").asStrictObject();
            {
                DTOConfiguration.Config.RegistrationExperiments registrationExperiments = config.getRegistrationExperiments();
                DTOConfiguration.Config.RegistrationExperiments baseRegistrationExperiments = baseConfig.getRegistrationExperiments();
                registrationExperimentsField.setDefined(baseConfig.getRegistrationExperimentsSet());

                registrationExperimentsField.getField("gender_hidden").asBoolean().setValue(registrationExperiments.isGenderHidden());
                registrationExperimentsField.getField("gender_hidden").setDefined(baseRegistrationExperiments.getGenderHiddenSet());

                registrationExperimentsField.getField("dob_hidden").asBoolean().setValue(registrationExperiments.isDobHidden());
                registrationExperimentsField.getField("dob_hidden").setDefined(baseRegistrationExperiments.getDobHiddenSet());

                registrationExperimentsField.getField("eula_checkbox_enabled").asBoolean().setValue(registrationExperiments.isEulaCheckboxEnabled());
                registrationExperimentsField.getField("eula_checkbox_enabled").setDefined(baseRegistrationExperiments.getEulaCheckboxEnabledSet());

                registrationExperimentsField.getField("login_forgot_password_hidden").asBoolean().setValue(registrationExperiments.isLoginForgotPasswordHidden());
                registrationExperimentsField.getField("login_forgot_password_hidden").setDefined(baseRegistrationExperiments.getLoginForgotPasswordHiddenSet());

                // dob_default_decrement_value is the only integer in this section and is copied
                // without range checks.
                registrationExperimentsField.getField("dob_default_decrement_value").asInteger().setValue(registrationExperiments.getDobDefaultDecrementValue());
                registrationExperimentsField.getField("dob_default_decrement_value").setDefined(baseRegistrationExperiments.getDobDefaultDecrementValueSet());

                registrationExperimentsField.getField("autofill_reg_email").asBoolean().setValue(registrationExperiments.isAutofillRegEmail());
                registrationExperimentsField.getField("autofill_reg_email").setDefined(baseRegistrationExperiments.getAutofillRegEmailSet());

                // This long key pairs with isLoginForgotPasswordHiddenWithNewCreateButton; it is a
                // separate field from login_forgot_password_hidden above, and both are written.
                registrationExperimentsField.getField("login_forgot_password_hidden_with_new_create_button").asBoolean().setValue(registrationExperiments.isLoginForgotPasswordHiddenWithNewCreateButton());
                registrationExperimentsField.getField("login_forgot_password_hidden_with_new_create_button").setDefined(baseRegistrationExperiments.getLoginForgotPasswordHiddenWithNewCreateButtonSet());

                registrationExperimentsField.getField("generate_password_enabled").asBoolean().setValue(registrationExperiments.isGeneratePasswordEnabled());
                registrationExperimentsField.getField("generate_password_enabled").setDefined(baseRegistrationExperiments.getGeneratePasswordEnabledSet());

                registrationExperimentsField.getField("pass_login_email_to_signup_enabled").asBoolean().setValue(registrationExperiments.isPassLoginEmailToSignupEnabled());
                registrationExperimentsField.getField("pass_login_email_to_signup_enabled").setDefined(baseRegistrationExperiments.getPassLoginEmailToSignupEnabledSet());

                registrationExperimentsField.getField("vk_auth_button_place_bottom_enabled").asBoolean().setValue(registrationExperiments.isVkAuthButtonPlaceBottomEnabled());
                registrationExperimentsField.getField("vk_auth_button_place_bottom_enabled").setDefined(baseRegistrationExperiments.getVkAuthButtonPlaceBottomEnabledSet());

                registrationExperimentsField.getField("only_email").asBoolean().setValue(registrationExperiments.isOnlyEmail());
                registrationExperimentsField.getField("only_email").setDefined(baseRegistrationExperiments.getOnlyEmailSet());
            }

            // phishing_config and secure_viewer_config both have a plate_enabled key; each is
            // looked up on its own parent, so they never overwrite each other.
            StrictObjectField phishingConfigField = configField.getField("phishing_config").asStrictObject();
            {
                DTOConfiguration.Config.PhishingConfig phishingConfig = config.getPhishingConfig();
                DTOConfiguration.Config.PhishingConfig basePhishingConfig = baseConfig.getPhishingConfig();
                phishingConfigField.setDefined(baseConfig.getPhishingConfigSet());

                phishingConfigField.getField("plate_enabled").asBoolean().setValue(phishingConfig.isPlateEnabled());
                phishingConfigField.getField("plate_enabled").setDefined(basePhishingConfig.getPlateEnabledSet());

                // plate_text_variant is a string, so any variant label is stored unchanged.
                phishingConfigField.getField("plate_text_variant").asString().setValue(phishingConfig.getPlateTextVariant());
                phishingConfigField.getField("plate_text_variant").setDefined(basePhishingConfig.getPlateTextVariantSet());

                phishingConfigField.getField("highlight_email_enabled").asBoolean().setValue(phishingConfig.isHighlightEmailEnabled());
                phishingConfigField.getField("highlight_email_enabled").setDefined(basePhishingConfig.getHighlightEmailEnabledSet());
            }

            // All five leaves of secure_viewer_config are booleans, each with its own flag getter
            // on baseSecureViewerConfig.
            StrictObjectField secureViewerConfigField = configField.getField("secure_viewer_config").asStrictObject();
            {
                DTOConfiguration.Config.SecureViewerConfig secureViewerConfig = config.getSecureViewerConfig();
                DTOConfiguration.Config.SecureViewerConfig baseSecureViewerConfig = baseConfig.getSecureViewerConfig();
                secureViewerConfigField.setDefined(baseConfig.getSecureViewerConfigSet());

                secureViewerConfigField.getField("plate_enabled").asBoolean().setValue(secureViewerConfig.isPlateEnabled());
                secureViewerConfigField.getField("plate_enabled").setDefined(baseSecureViewerConfig.getPlateEnabledSet());

                secureViewerConfigField.getField("forced_in_spam").asBoolean().setValue(secureViewerConfig.isForcedInSpam());
                secureViewerConfigField.getField("forced_in_spam").setDefined(baseSecureViewerConfig.getForcedInSpamSet());

                secureViewerConfigField.getField("reader_mode_enabled").asBoolean().setValue(secureViewerConfig.isReaderModeEnabled());
                secureViewerConfigField.getField("reader_mode_enabled").setDefined(baseSecureViewerConfig.getReaderModeEnabledSet());

                secureViewerConfigField.getField("menu_item_enabled").asBoolean().setValue(secureViewerConfig.isMenuItemEnabled());
                secureViewerConfigField.getField("menu_item_enabled").setDefined(baseSecureViewerConfig.getMenuItemEnabledSet());

                secureViewerConfigField.getField("settings_item_enabled").asBoolean().setValue(secureViewerConfig.isSettingsItemEnabled());
                secureViewerConfigField.getField("settings_item_enabled").setDefined(baseSecureViewerConfig.getSettingsItemEnabledSet());
            }

            // trusted_mail_config nests two further strict objects, bimi and official, and also
            // has leaves of its own before and after them.
            StrictObjectField trustedMailConfigField = configField.getField("trusted_mail_config").asStrictObject();
            {
                DTOConfiguration.Config.TrustedMailConfig trustedMailConfig = config.getTrustedMailConfig();
                DTOConfiguration.Config.TrustedMailConfig baseTrustedMailConfig = baseConfig.getTrustedMailConfig();

                trustedMailConfigField.setDefined(baseConfig.getTrustedMailConfigSet());

                trustedMailConfigField.getField("enabled").asBoolean().setValue(trustedMailConfig.isEnabled());
                trustedMailConfigField.getField("enabled").setDefined(baseTrustedMailConfig.getEnabledSet());

                // bimi is fetched from trustedMailConfigField, so its keys sit two levels below
                // config; its own flag comes from baseTrustedMailConfig.getBimiSet.
                StrictObjectField bimi = trustedMailConfigField.getField("bimi").asStrictObject();
                DTOConfiguration.Config.TrustedMailConfig.BimiConfig bimiConfig = trustedMailConfig.getBimi();
                // simpleBimiConfig holds the base configuration's bimi object, not the current
                // one; it only supplies the ...Set flags for bimi's leaves.
                DTOConfiguration.Config.TrustedMailConfig.BimiConfig simpleBimiConfig = baseTrustedMailConfig.getBimi();
                bimi.setDefined(baseTrustedMailConfig.getBimiSet());

                // enabled_on_list and enabled_on_read_mail also appear under official; the two
                // pairs are distinct fields on different parents.
                bimi.getField("enabled_on_list").asBoolean().setValue(bimiConfig.isEnabledOnList());
                bimi.getField("enabled_on_list").setDefined(simpleBimiConfig.getEnabledOnListSet());

                bimi.getField("enabled_on_read_mail").asBoolean().setValue(bimiConfig.isEnabledOnReadMail());
                bimi.getField("enabled_on_read_mail").setDefined(simpleBimiConfig.getEnabledOnReadMailSet());

                bimi.getField("highlight_bimi_important_msg").asBoolean().setValue(bimiConfig.isHighlightBimiImportantMsg());
                bimi.getField("highlight_bimi_important_msg").setDefined(simpleBimiConfig.getHighlightBimiImportantMsgSet());

                // official is a sibling of bimi under trusted_mail_config, with
                // simpleOfficialConfig holding the base object that supplies its flags.
                StrictObjectField official = trustedMailConfigField.getField("official").asStrictObject();
                DTOConfiguration.Config.TrustedMailConfig.OfficialConfig officialConfig = trustedMailConfig.getOfficial();
                DTOConfiguration.Config.TrustedMailConfig.OfficialConfig simpleOfficialConfig = baseTrustedMailConfig.getOfficial();
                official.setDefined(baseTrustedMailConfig.getOfficialSet());

                official.getField("enabled_on_list").asBoolean().setValue(officialConfig.isEnabledOnList());
                official.getField("enabled_on_list").setDefined(simpleOfficialConfig.getEnabledOnListSet());

                official.getField("enabled_on_read_mail").asBoolean().setValue(officialConfig.isEnabledOnReadMail());
                official.getField("enabled_on_read_mail").setDefined(simpleOfficialConfig.getEnabledOnReadMailSet());

                official.getField("highlight_official").asBoolean().setValue(officialConfig.isHighlightOfficial());
                official.getField("highlight_official").setDefined(simpleOfficialConfig.getHighlightOfficialSet());

                official.getField("highlight_official_newsletter").asBoolean().setValue(officialConfig.isHighlightOfficialNewsletter());
                official.getField("highlight_official_newsletter").setDefined(simpleOfficialConfig.getHighlightOfficialNewsletterSet());

                official.getField("enabled_official_metathread").asBoolean().setValue(officialConfig.isEnabledOfficialMetathread());
                official.getField("enabled_official_metathread").setDefined(simpleOfficialConfig.getEnabledOfficialMetathreadSet());

                official.getField("show_sign_in_metathread").asBoolean().setValue(officialConfig.isShowSignInMetathread());
                official.getField("show_sign_in_metathread").setDefined(simpleOfficialConfig.getShowSignInMetathreadSet());

                // corp_warning_plate_enabled is written after the two nested objects but on
                // trustedMailConfigField itself, so it is a leaf of trusted_mail_config, not of
                // official.
                trustedMailConfigField.getField("corp_warning_plate_enabled").asBoolean().setValue(trustedMailConfig.isCorpWarningPlateEnabled());
                trustedMailConfigField.getField("corp_warning_plate_enabled").setDefined(baseTrustedMailConfig.getCorpWarningPlateEnabledSet());
            }

            // category_feedback_config holds two booleans.
            StrictObjectField categoryFeedbackConfigField = configField.getField("category_feedback_config").asStrictObject();
            {
                DTOConfiguration.Config.CategoryFeedbackConfig categoryFeedbackConfig = config.getCategoryFeedbackConfig();
                DTOConfiguration.Config.CategoryFeedbackConfig baseCategoryFeedbackConfig = baseConfig.getCategoryFeedbackConfig();
                categoryFeedbackConfigField.setDefined(baseConfig.getCategoryFeedbackConfigSet());

                categoryFeedbackConfigField.getField("plate_enabled").asBoolean().setValue(categoryFeedbackConfig.isPlateEnabled());
                categoryFeedbackConfigField.getField("plate_enabled").setDefined(baseCategoryFeedbackConfig.getPlateEnabledSet());

                // The key is_show_one_per_day reads its value from isShowOnePerDay but its flag
                // from getIsShowOnePerDaySet; the is prefix is dropped on one getter and kept on
                // the other.
                categoryFeedbackConfigField.getField("is_show_one_per_day").asBoolean().setValue(categoryFeedbackConfig.isShowOnePerDay());
                categoryFeedbackConfigField.getField("is_show_one_per_day").setDefined(baseCategoryFeedbackConfig.getIsShowOnePerDaySet());
            }

            // push_promo_config and push_promo_v2_config are separate sections; neither reads from
            // the other's objects.
            StrictObjectField pushPromoConfigField = configField.getField("push_promo_config").asStrictObject();
            {
                DTOConfiguration.Config.PushPromoConfig pushPromoConfig = config.getPushPromoConfig();
                DTOConfiguration.Config.PushPromoConfig basePushPromoConfig = baseConfig.getPushPromoConfig();
                pushPromoConfigField.setDefined(baseConfig.getPushPromoConfigSet());

                pushPromoConfigField.getField("plate_enabled").asBoolean().setValue(pushPromoConfig.isPlateEnabled());
                pushPromoConfigField.getField("plate_enabled").setDefined(basePushPromoConfig.getPlateEnabledSet());

                // days_delay_if_not_enabled_push is an integer copied without checks, so zero or a
                // negative delay is stored as given.
                pushPromoConfigField.getField("days_delay_if_not_enabled_push").asInteger().setValue(pushPromoConfig.getDaysDelayIfNotEnabledPush());
                pushPromoConfigField.getField("days_delay_if_not_enabled_push").setDefined(basePushPromoConfig.getDaysDelayIfNotEnabledPushSet());
            }

            StrictObjectField pushPromoV2ConfigField = configField.getField("push_promo_v2_config").asStrictObject();
            {
                DTOConfiguration.Config.PushPromoV2Config pushPromoV2Config = config.getPushPromoV2Config();
                DTOConfiguration.Config.PushPromoV2Config basePushPromoV2Config = baseConfig.getPushPromoV2Config();
                pushPromoV2ConfigField.setDefined(baseConfig.getPushPromoV2ConfigSet());

                // The v2 keys keep an is_ prefix that the value getters drop:
                // is_plate_in_read_mail_enabled pairs with isPlateInReadMailEnabled and
                // getIsPlateInReadMailEnabledSet.
                pushPromoV2ConfigField.getField("is_plate_in_read_mail_enabled").asBoolean().setValue(pushPromoV2Config.isPlateInReadMailEnabled());
                pushPromoV2ConfigField.getField("is_plate_in_read_mail_enabled").setDefined(basePushPromoV2Config.getIsPlateInReadMailEnabledSet());

                pushPromoV2ConfigField.getField("is_plate_on_mail_send_enabled").asBoolean().setValue(pushPromoV2Config.isPlateOnMailSendEnabled());
                pushPromoV2ConfigField.getField("is_plate_on_mail_send_enabled").setDefined(basePushPromoV2Config.getIsPlateOnMailSendEnabledSet());

                // quarantined_days and the two delay-in-hours keys are integers with no range
                // checks.
                pushPromoV2ConfigField.getField("quarantined_days").asInteger().setValue(pushPromoV2Config.getQuarantinedDays());
                pushPromoV2ConfigField.getField("quarantined_days").setDefined(basePushPromoV2Config.getQuarantinedDaysSet());

                pushPromoV2ConfigField.getField("delay_between_shows_in_read_mail_hours").asInteger().setValue(pushPromoV2Config.getDelayBetweenShowsInReadMailHours());
                pushPromoV2ConfigField.getField("delay_between_shows_in_read_mail_hours").setDefined(basePushPromoV2Config.getDelayBetweenShowsInReadMailHoursSet());

                pushPromoV2ConfigField.getField("delay_between_shows_on_send_mail_hours").asInteger().setValue(pushPromoV2Config.getDelayBetweenShowsOnSendMailHours());
                pushPromoV2ConfigField.getField("delay_between_shows_on_send_mail_hours").setDefined(basePushPromoV2Config.getDelayBetweenShowsOnSendMailHoursSet());
            }

            // Top-level scalars again, each with a flag from baseConfig of the same name stem.
            configField.getField("reg_form_analytics_enabled").asBoolean().setValue(config.isRegFormAnalyticsEnabled());
            configField.getField("reg_form_analytics_enabled").setDefined(baseConfig.getRegFormAnalyticsEnabledSet());

            // new_external_auth and new_ext_auth_force_collectors_screen are written
            // independently; the method does not link their values.
            configField.getField("new_external_auth").asBoolean().setValue(config.isNewExternalAuth());
            configField.getField("new_external_auth").setDefined(baseConfig.getNewExternalAuthSet());
            configField.getField("new_ext_auth_force_collectors_screen").asBoolean().setValue(config.isNewExtAuthForceCollectorsScreen());
            configField.getField("new_ext_auth_force_collectors_screen").setDefined(baseConfig.getNewExtAuthForceCollectorsScreenSet());

            // mails_pin holds two booleans, one for the mail list and one for read mail.
            StrictObjectField mailsPinField = configField.getField("mails_pin").asStrictObject();
            {
                DTOConfiguration.Config.MailsPin mailsPin = config.getMailsPin();
                DTOConfiguration.Config.MailsPin baseMailsPin = baseConfig.getMailsPin();
                mailsPinField.setDefined(baseConfig.getMailsPinSet());

                mailsPinField.getField("maillist_enabled").asBoolean().setValue(mailsPin.isMaillistEnabled());
                mailsPinField.getField("maillist_enabled").setDefined(baseMailsPin.getMaillistEnabledSet());

                mailsPinField.getField("readmail_enabled").asBoolean().setValue(mailsPin.isReadmailEnabled());
                mailsPinField.getField("readmail_enabled").setDefined(baseMailsPin.getReadmailEnabledSet());
            }

            // swipe_sort carries one boolean, two string actions and seven integers; all integers
            // are copied without bounds.
            StrictObjectField swipeSortField = configField.getField("swipe_sort").asStrictObject();
            {
                DTOConfiguration.Config.SwipeSort swipeSort = config.getSwipeSort();
                DTOConfiguration.Config.SwipeSort baseSwipeSort = baseConfig.getSwipeSort();
                swipeSortField.setDefined(baseConfig.getSwipeSortSet());

                swipeSortField.getField("enabled").asBoolean().setValue(swipeSort.isEnabled());
                swipeSortField.getField("enabled").setDefined(baseSwipeSort.getEnabledSet());

                // left_action and right_action are free strings; nothing here checks that they
                // differ or hold known actions.
                swipeSortField.getField("left_action").asString().setValue(swipeSort.getLeftAction());
                swipeSortField.getField("left_action").setDefined(baseSwipeSort.getLeftActionSet());

                swipeSortField.getField("right_action").asString().setValue(swipeSort.getRightAction());
                swipeSortField.getField("right_action").setDefined(baseSwipeSort.getRightActionSet());

                swipeSortField.getField("visible_cards_amount").asInteger().setValue(swipeSort.getVisibleCardsAmount());
                swipeSortField.getField("visible_cards_amount").setDefined(baseSwipeSort.getVisibleCardsAmountSet());

                swipeSortField.getField("preload_interval").asInteger().setValue(swipeSort.getPreloadInterval());
                swipeSortField.getField("preload_interval").setDefined(baseSwipeSort.getPreloadIntervalSet());

                swipeSortField.getField("operations_batch_interval").asInteger().setValue(swipeSort.getOperationsBatchInterval());
                swipeSortField.getField("operations_batch_interval").setDefined(baseSwipeSort.getOperationsBatchIntervalSet());

                // swipe_threshold_percent and scale_interval_percent are plain integers; the
                // method does not keep them within 0 to 100.
                swipeSortField.getField("swipe_threshold_percent").asInteger().setValue(swipeSort.getSwipeThresholdPercent());
                swipeSortField.getField("swipe_threshold_percent").setDefined(baseSwipeSort.getSwipeThresholdPercentSet());

                swipeSortField.getField("max_card_degree").asInteger().setValue(swipeSort.getMaxCardDegree());
                swipeSortField.getField("max_card_degree").setDefined(baseSwipeSort.getMaxCardDegreeSet());

                swipeSortField.getField("scale_interval_percent").asInteger().setValue(swipeSort.getScaleIntervalPercent());
                swipeSortField.getField("scale_interval_percent").setDefined(baseSwipeSort.getScaleIntervalPercentSet());

                swipeSortField.getField("vertical_interval").asInteger().setValue(swipeSort.getVerticalInterval());
                swipeSortField.getField("vertical_interval").setDefined(baseSwipeSort.getVerticalIntervalSet());
            }

            // The list values are read but not mapped; only the set flag is applied.
            Field hideLoginServicesField = configField.getField("hide_login_services").asStrictObject();
            {
                // The returned values are discarded, so these calls have no effect on the field
                // tree.
                config.getHideLoginServices();
                baseConfig.getHideLoginServices();
                // Only the hide_login_services object's own flag is touched; this method leaves
                // all of its children exactly as they were before the call.
                hideLoginServicesField.setDefined(baseConfig.getHideLoginServicesSet());
            }

            // auth_flow holds nested objects and leaves of its own interleaved: two_step_auth
            // first, then scalar keys, then smartlock and account_manager.
            StrictObjectField authFlowField = configField.getField("auth_flow").asStrictObject();
            {
                DTOConfiguration.Config.AuthFlow authFlow = config.getAuthFlow();
                DTOConfiguration.Config.AuthFlow baseAuthFlow = baseConfig.getAuthFlow();
                authFlowField.setDefined(baseConfig.getAuthFlowSet());

                {
                    // two_step_auth sits two levels below config; its own flag comes from
                    // baseAuthFlow.getTwoStepAuthSet, its leaves' flags from baseTwoStepAuth.
                    StrictObjectField twoStepAuthField = authFlowField.getField("two_step_auth").asStrictObject();
                    DTOConfiguration.Config.AuthFlow.TwoStepAuth twoStepAuth = authFlow.getTwoStepAuth();
                    DTOConfiguration.Config.AuthFlow.TwoStepAuth baseTwoStepAuth = baseAuthFlow.getTwoStepAuth();
                    twoStepAuthField.setDefined(baseAuthFlow.getTwoStepAuthSet());

                    twoStepAuthField.getField("skip_domain_chooser").asBoolean().setValue(twoStepAuth.isSkipDomainChooser());
                    twoStepAuthField.getField("skip_domain_chooser").setDefined(baseTwoStepAuth.getSkipDomainChooserSet());

                    twoStepAuthField.getField("enabled").asBoolean().setValue(twoStepAuth.isEnabled());
                    twoStepAuthField.getField("enabled").setDefined(baseTwoStepAuth.getEnabledSet());

                    // enter_btn_position is a string copied unchanged.
                    twoStepAuthField.getField("enter_btn_position").asString().setValue(twoStepAuth.getEnterBtnPosition());
                    twoStepAuthField.getField("enter_btn_position").setDefined(baseTwoStepAuth.getEnterBtnPositionSet());

                    twoStepAuthField.getField("immediate_code_auth_enabled").asBoolean().setValue(twoStepAuth.isImmediateCodeAuthEnabled());
                    twoStepAuthField.getField("immediate_code_auth_enabled").setDefined(baseTwoStepAuth.getImmediateCodeAuthEnabledSet());

                    // This code_auth_enabled belongs to two_step_auth and reads
                    // isTwoStepCodeAuthEnabled; another code_auth_enabled key sits directly on
                    // auth_flow below and reads isCodeAuthEnabled, and the two fields are
                    // separate.
                    twoStepAuthField.getField("code_auth_enabled").asBoolean().setValue(twoStepAuth.isTwoStepCodeAuthEnabled());
                    twoStepAuthField.getField("code_auth_enabled").setDefined(baseTwoStepAuth.getCodeAuthEnabledSet());

                    twoStepAuthField.getField("immediate_code_auth_url").asString().setValue(twoStepAuth.getImmediateCodeAuthUrl());
                    twoStepAuthField.getField("immediate_code_auth_url").setDefined(baseTwoStepAuth.getImmediateCodeAuthUrlSet());

                    twoStepAuthField.getField("use_provider_info").asBoolean().setValue(twoStepAuth.isUseProviderInfo());
                    twoStepAuthField.getField("use_provider_info").setDefined(baseTwoStepAuth.getUseProviderInfoSet());
                }

                // Scalars on authFlowField itself resume after the two_step_auth block closes.
                authFlowField.getField("email_services_locale_independent_enabled").asBoolean().setValue(authFlow.isEmailServicesLocaleIndependentEnabled());
                authFlowField.getField("email_services_locale_independent_enabled").setDefined(baseAuthFlow.getEmailServicesLocaleIndependentEnabledSet());

                // Unlike the key of the same name under two_step_auth, this one is read from
                // authFlow.isCodeAuthEnabled and flagged with baseAuthFlow.getCodeAuthEnabledSet.
                authFlowField.getField("code_auth_enabled").asBoolean().setValue(authFlow.isCodeAuthEnabled());
                authFlowField.getField("code_auth_enabled").setDefined(baseAuthFlow.getCodeAuthEnabledSet());

                authFlowField.getField("code_auth_url").asString().setValue(authFlow.getCodeAuthUrl());
                authFlowField.getField("code_auth_url").setDefined(baseAuthFlow.getCodeAuthUrlSet());

                authFlowField.getField("oauth_enabled").asBoolean().setValue(authFlow.isOauthEnabled());
                authFlowField.getField("oauth_enabled").setDefined(baseAuthFlow.getOauthEnabledSet());

                authFlowField.getField("oauth_forced_enabled").asBoolean().setValue(authFlow.isOauthForcedEnabled());
                authFlowField.getField("oauth_forced_enabled").setDefined(baseAuthFlow.getOauthForcedEnabledSet());

                authFlowField.getField("refresh_token_update_allowed").asBoolean().setValue(authFlow.isRefreshTokenUpdateAllowed());
                authFlowField.getField("refresh_token_update_allowed").setDefined(baseAuthFlow.getRefreshTokenUpdateAllowedSet());

                // new_logins_suppress_oauth and existing_logins_suppress_oauth are strings, not
                // booleans, and are stored unchanged.
                authFlowField.getField("new_logins_suppress_oauth").asString().setValue(authFlow.getNewLoginsSuppressOauth());
                authFlowField.getField("new_logins_suppress_oauth").setDefined(baseAuthFlow.getNewLoginsSuppressOauthSet());

                authFlowField.getField("existing_logins_suppress_oauth").asString().setValue(authFlow.getExistingLoginsSuppressOauth());
                authFlowField.getField("existing_logins_suppress_oauth").setDefined(baseAuthFlow.getExistingLoginsSuppressOauthSet());

                authFlowField.getField("multi_account_enabled").asBoolean().setValue(authFlow.isMultiAccountEnabled());
                authFlowField.getField("multi_account_enabled").setDefined(baseAuthFlow.getMultiAccountEnabledSet());

                {
                    // The smartlock key is enable, not enabled, paired with isEnable and
                    // getEnableSet; account_manager below uses the same spelling.
                    StrictObjectField smartlockField = authFlowField.getField("smartlock").asStrictObject();
                    DTOConfiguration.Config.AuthFlow.Smartlock smartlock = authFlow.getSmartlock();
                    DTOConfiguration.Config.AuthFlow.Smartlock baseSmartlock = baseAuthFlow.getSmartlock();
                    smartlockField.setDefined(baseAuthFlow.getSmartlockSet());

                    smartlockField.getField("enable").asBoolean().setValue(smartlock.isEnable());
                    smartlockField.getField("enable").setDefined(baseSmartlock.getEnableSet());
                }

                {
                    // account_manager under auth_flow is a nested object separate from the
                    // top-level account_manager_fallback_enabled,
                    // account_manager_adding_fallback_enabled and account_manager_delegate keys
                    // written later.
                    StrictObjectField accountManagerField = authFlowField.getField("account_manager").asStrictObject();
                    DTOConfiguration.Config.AuthFlow.AccountManager accountManager = authFlow.getAccountManager();
                    DTOConfiguration.Config.AuthFlow.AccountManager baseAccountManager = baseAuthFlow.getAccountManager();
                    accountManagerField.setDefined(baseAuthFlow.getAccountManagerSet());

                    accountManagerField.getField("enable").asBoolean().setValue(accountManager.isEnable());
                    accountManagerField.getField("enable").setDefined(baseAccountManager.getEnableSet());
                }
            }
            // auth_flow's block has closed, so this key is written on configField again.
            configField.getField("corp_confident_url").asString().setValue(config.getCorpConfidentUrl());
            configField.getField("corp_confident_url").setDefined(baseConfig.getCorpConfidentUrlSet());

            // reg_flow holds one boolean and one string.
            StrictObjectField regFlowField = configField.getField("reg_flow").asStrictObject();
            {
                DTOConfiguration.Config.RegFlow regFlow = config.getRegFlow();
                DTOConfiguration.Config.RegFlow baseRegFlow = baseConfig.getRegFlow();
                regFlowField.setDefined(baseConfig.getRegFlowSet());

                regFlowField.getField("use_tabs").asBoolean().setValue(regFlow.isUseTabs());
                regFlowField.getField("use_tabs").setDefined(baseRegFlow.getUseTabsSet());

                regFlowField.getField("child_eula_url").asString().setValue(regFlow.getChildEulaUrl());
                regFlowField.getField("child_eula_url").setDefined(baseRegFlow.getChildEulaUrlSet());
            }

            // share_mail has three boolean leaves and a nested promo_popup object.
            StrictObjectField shareMailField = configField.getField("share_mail").asStrictObject();
            {
                DTOConfiguration.Config.ShareMail shareMail = config.getShareMail();
                DTOConfiguration.Config.ShareMail baseShareMail = baseConfig.getShareMail();
                shareMailField.setDefined(baseConfig.getShareMailSet());

                shareMailField.getField("enabled").asBoolean().setValue(shareMail.isEnabled());
                shareMailField.getField("enabled").setDefined(baseShareMail.getEnabledSet());

                shareMailField.getField("need_send_copy_analytics").asBoolean().setValue(shareMail.isNeedSendCopyAnalytics());
                shareMailField.getField("need_send_copy_analytics").setDefined(baseShareMail.getNeedSendCopyAnalyticsSet());

                shareMailField.getField("screenshot_promo_enabled").asBoolean().setValue(shareMail.isScreenshotPromoEnabled());
                shareMailField.getField("screenshot_promo_enabled").setDefined(baseShareMail.getScreenshotPromoEnabledSet());

                // promo_popup is fetched from shareMailField, so its keys sit two levels below
                // config; its own flag comes from baseShareMail.getPromoPopupSet.
                StrictObjectField promoPopupField = shareMailField.getField("promo_popup").asStrictObject();
                DTOConfiguration.Config.ShareMail.PromoPopup promoPopup = shareMail.getPromoPopup();
                DTOConfiguration.Config.ShareMail.PromoPopup basePromoPopup = baseShareMail.getPromoPopup();
                promoPopupField.setDefined(baseShareMail.getPromoPopupSet());

                promoPopupField.getField("enabled").asBoolean().setValue(promoPopup.isEnabled());
                promoPopupField.getField("enabled").setDefined(basePromoPopup.getEnabledSet());

                // show_delay_minutes and show_count_limit are integers copied without range
                // checks.
                promoPopupField.getField("show_delay_minutes").asInteger().setValue(promoPopup.getShowDelayMinutes());
                promoPopupField.getField("show_delay_minutes").setDefined(basePromoPopup.getShowDelayMinutesSet());

                promoPopupField.getField("show_count_limit").asInteger().setValue(promoPopup.getShowCountLimit());
                promoPopupField.getField("show_count_limit").setDefined(basePromoPopup.getShowCountLimitSet());
            }

            // Two related keys are written independently; the method does not make the second
            // depend on the first.
            configField.getField("use_native_xmail_reg").asBoolean().setValue(config.isUseNativeXmailReg());
            configField.getField("use_native_xmail_reg").setDefined(baseConfig.getUseNativeXmailRegSet());
            configField.getField("use_native_xmail_reg_with_vkid").asBoolean().setValue(config.isUseNativeXmailRegWithVkid());
            configField.getField("use_native_xmail_reg_with_vkid").setDefined(baseConfig.getUseNativeXmailRegWithVkidSet());

            // The plates are read but not mapped; only the set flag is applied.
            Field omicronPromoPlatesField = configField.getField("omicron_promo_plates").asStrictObject();
            // These return values are discarded, so neither call changes the field tree.
            config.getOmicronPromoPlates();
            baseConfig.getOmicronPromoPlates();
            // Only the omicron_promo_plates object's own flag changes; its children are not
            // written by this method.
            omicronPromoPlatesField.setDefined(baseConfig.getOmicronPromoPlatesSet());

            configField.getField("dark_theme_activity_recreate_fix").asBoolean().setValue(config.isDarkThemeActivityRecreateFix());
            configField.getField("dark_theme_activity_recreate_fix").setDefined(baseConfig.getDarkThemeActivityRecreateFixSet());
            configField.getField("reg_server_validation_password").asBoolean().setValue(config.isRegServerValidationPassword());
            configField.getField("reg_server_validation_password").setDefined(baseConfig.getRegServerValidationPasswordSet());

            // The promo values are read but not mapped; only the set flag is applied.
            Field promoField = configField.getField("promo").asStrictObject();
            // Discarded return values again: neither call feeds anything into promoField.
            config.getPromo();
            baseConfig.getPromo();
            // Like hide_login_services and omicron_promo_plates, promo receives only its
            // object-level flag in this method.
            promoField.setDefined(baseConfig.getPromoSet());

            // mail_view_inline_images_to_load_immediate is an integer among a run of booleans and
            // is copied without bounds.
            configField.getField("mail_view_inline_images_to_load_immediate").asInteger().setValue(config.getMailViewInlineImagesToLoadImmediate());
            configField.getField("mail_view_inline_images_to_load_immediate").setDefined(baseConfig.getMailViewInlineImagesToLoadImmediateSet());
            // The inline image keys are independent booleans; the method does not reconcile
            // combinations such as lazy and sequential loading both being true.
            configField.getField("mail_view_inline_images_prefetch").asBoolean().setValue(config.isMailViewInlineImagesPrefetch());
            configField.getField("mail_view_inline_images_prefetch").setDefined(baseConfig.getMailViewInlineImagesPrefetchSet());
            configField.getField("mail_view_inline_images_lazy_loading").asBoolean().setValue(config.isMailViewInlineImagesLazyLoading());
            configField.getField("mail_view_inline_images_lazy_loading").setDefined(baseConfig.getMailViewInlineImagesLazyLoadingSet());
            configField.getField("mail_view_inline_images_direct_download").asBoolean().setValue(config.isMailViewInlineImagesDirectDownload());
            configField.getField("mail_view_inline_images_direct_download").setDefined(baseConfig.getMailViewInlineImagesDirectDownloadSet());
            configField.getField("mail_view_inline_images_use_cache").asBoolean().setValue(config.isMailViewInlineImagesUseCache());
            configField.getField("mail_view_inline_images_use_cache").setDefined(baseConfig.getMailViewInlineImagesUseCacheSet());
            configField.getField("mail_view_inline_images_async_loading").asBoolean().setValue(config.isMailViewInlineImagesAsyncLoading());
            configField.getField("mail_view_inline_images_async_loading").setDefined(baseConfig.getMailViewInlineImagesAsyncLoadingSet());
            configField.getField("mail_view_inline_images_sequential_loading").asBoolean().setValue(config.isMailViewInlineImagesSequentialLoading());
            configField.getField("mail_view_inline_images_sequential_loading").setDefined(baseConfig.getMailViewInlineImagesSequentialLoadingSet());

            // mail_view_inline_images_resize_config holds use_resize and scale_factor.
            StrictObjectField mailViewInlineImagesResizeConfigField = configField.getField("mail_view_inline_images_resize_config").asStrictObject();
            {
                DTOConfiguration.Config.MailViewInlineImagesResizeConfig mailViewInlineImagesResizeConfig = config.getMailViewInlineImagesResizeConfig();
                DTOConfiguration.Config.MailViewInlineImagesResizeConfig baseMailViewInlineImagesResizeConfig = baseConfig.getMailViewInlineImagesResizeConfig();
                mailViewInlineImagesResizeConfigField.setDefined(baseConfig.getMailViewInlineImagesResizeConfigSet());

                mailViewInlineImagesResizeConfigField.getField("use_resize").asBoolean().setValue(mailViewInlineImagesResizeConfig.isUseResize());
                mailViewInlineImagesResizeConfigField.getField("use_resize").setDefined(baseMailViewInlineImagesResizeConfig.getUseResizeSet());

                // scale_factor is stored as a string, not a number, so the method neither parses
                // nor checks it.
                mailViewInlineImagesResizeConfigField.getField("scale_factor").asString().setValue(mailViewInlineImagesResizeConfig.getScaleFactor());
                mailViewInlineImagesResizeConfigField.getField("scale_factor").setDefined(baseMailViewInlineImagesResizeConfig.getScaleFactorSet());
            }

            configField.getField("mail_webview_images_direct_download").asBoolean().setValue(config.isMailWebviewImagesDirectDownload());
            configField.getField("mail_webview_images_direct_download").setDefined(baseConfig.getMailWebviewImagesDirectDownloadSet());

            // resources holds a single boolean, overridden.
            StrictObjectField resourcesField = configField.getField("resources").asStrictObject();
            {
                DTOConfiguration.Config.Resources resources = config.getResources();
                DTOConfiguration.Config.Resources baseResources = baseConfig.getResources();
                resourcesField.setDefined(baseConfig.getResourcesSet());

                resourcesField.getField("overridden").asBoolean().setValue(resources.isOverridden());
                resourcesField.getField("overridden").setDefined(baseResources.getOverriddenSet());
            }

            // Top-level booleans follow, each with a flag getter of the same name stem on
            // baseConfig.
            configField.getField("mail_view_postpone_reply_show").asBoolean().setValue(config.isMailViewPostponeReplyShow());
            configField.getField("mail_view_postpone_reply_show").setDefined(baseConfig.getMailViewPostponeReplyShowSet());

            configField.getField("use_common_mail_list").asBoolean().setValue(config.isUseCommonMailList());
            configField.getField("use_common_mail_list").setDefined(baseConfig.getUseCommonMailListSet());

            configField.getField("use_reference_table").asBoolean().setValue(config.isUseReferenceTable());
            configField.getField("use_reference_table").setDefined(baseConfig.getUseReferenceTableSet());

            // The key is_using_js_calculated_height reads isUsingJsCalculatedHeight for the value
            // and getIsUsingJsCalculatedHeightSet for the flag.
            configField.getField("is_using_js_calculated_height").asBoolean().setValue(config.isUsingJsCalculatedHeight());
            configField.getField("is_using_js_calculated_height").setDefined(baseConfig.getIsUsingJsCalculatedHeightSet());

            // restore_access_url and cleanmaster_url are strings stored unchanged.
            configField.getField("restore_access_url").asString().setValue(config.getRestoreAccessUrl());
            configField.getField("restore_access_url").setDefined(baseConfig.getRestoreAccessUrlSet());

            configField.getField("cleanmaster_url").asString().setValue(config.getCleanmasterUrl());
            configField.getField("cleanmaster_url").setDefined(baseConfig.getCleanmasterUrlSet());

            // Here the field variable is named foldersDrawerConfig and the DTO object
            // foldersDrawerConfigStruct, the reverse of the naming used elsewhere in this method.
            StrictObjectField foldersDrawerConfig = configField.getField("folders_drawer_config").asStrictObject();
            {
                DTOConfiguration.Config.FoldersDrawerConfig foldersDrawerConfigStruct = config.getFoldersDrawerConfig();
                DTOConfiguration.Config.FoldersDrawerConfig baseFoldersDrawerConfig = baseConfig.getFoldersDrawerConfig();
                foldersDrawerConfig.setDefined(baseConfig.getFoldersDrawerConfigSet());

                // create_new_folder_item and fast_actions are strings; any list inside
                // fast_actions stays encoded in that single string.
                foldersDrawerConfig.getField("create_new_folder_item").asString().setValue(foldersDrawerConfigStruct.getCreateNewFolderItem());
                foldersDrawerConfig.getField("create_new_folder_item").setDefined(baseFoldersDrawerConfig.getCreateNewFolderItemSet());

                foldersDrawerConfig.getField("fast_actions").asString().setValue(foldersDrawerConfigStruct.getFastActions());
                foldersDrawerConfig.getField("fast_actions").setDefined(baseFoldersDrawerConfig.getFastActionsSet());
            }

            // covid_url and theme_picker_url are top-level string keys.
            configField.getField("covid_url").asString().setValue(config.getCovidUrl());
            configField.getField("covid_url").setDefined(baseConfig.getCovidUrlSet());

            configField.getField("theme_picker_url").asString().setValue(config.getThemePickerUrl());
            configField.getField("theme_picker_url").setDefined(baseConfig.getThemePickerUrlSet());

            // The key is payment_center while the getters say PaymentCenterSettings; the section's
            // own flag uses getPaymentCenterSet, the key's spelling.
            StrictObjectField paymentCenterSettingsField = configField.getField("payment_center").asStrictObject();
            {
                DTOConfiguration.Config.PaymentCenterSettings paymentCenterSettings = config.getPaymentCenterSettings();
                DTOConfiguration.Config.PaymentCenterSettings basePaymentCenterSettings = baseConfig.getPaymentCenterSettings();
                paymentCenterSettingsField.setDefined(baseConfig.getPaymentCenterSet());

                paymentCenterSettingsField.getField("url").asString().setValue(paymentCenterSettings.getUrl());
                paymentCenterSettingsField.getField("url").setDefined(basePaymentCenterSettings.getUrlSet());

                paymentCenterSettingsField.getField("enabled_in_account_menu").asBoolean().setValue(paymentCenterSettings.isEnabledInAccountMenu());
                paymentCenterSettingsField.getField("enabled_in_account_menu").setDefined(basePaymentCenterSettings.getEnabledInAccountMenuSet());

                paymentCenterSettingsField.getField("unpaid_bills_counter_enabled").asBoolean().setValue(paymentCenterSettings.isUnpaidBillsCounterEnabled());
                paymentCenterSettingsField.getField("unpaid_bills_counter_enabled").setDefined(basePaymentCenterSettings.getUnpaidBillsCounterEnabledSet());

                // fines_limit and bills_limit are integers copied without range checks.
                paymentCenterSettingsField.getField("fines_limit").asInteger().setValue(paymentCenterSettings.getFinesLimit());
                paymentCenterSettingsField.getField("fines_limit").setDefined(basePaymentCenterSettings.getFinesLimitSet());

                paymentCenterSettingsField.getField("bills_limit").asInteger().setValue(paymentCenterSettings.getBillsLimit());
                paymentCenterSettingsField.getField("bills_limit").setDefined(basePaymentCenterSettings.getBillsLimitSet());

                paymentCenterSettingsField.getField("qr_scanner_enabled").asBoolean().setValue(paymentCenterSettings.isQrScannerEnabled());
                paymentCenterSettingsField.getField("qr_scanner_enabled").setDefined(basePaymentCenterSettings.getQrScannerEnabledSet());

                // refresh_webview_after_scanner is a string field, not a boolean, and its value is
                // stored unchanged.
                paymentCenterSettingsField.getField("refresh_webview_after_scanner").asString().setValue(paymentCenterSettings.getRefreshWebviewAfterScanner());
                paymentCenterSettingsField.getField("refresh_webview_after_scanner").setDefined(basePaymentCenterSettings.getRefreshWebviewAfterScannerSet());
            }

            // Top-level scalars resume after payment_center.
            configField.getField("eula_url").asString().setValue(config.getEulaUrl());
            configField.getField("eula_url").setDefined(baseConfig.getEulaUrlSet());
            configField.getField("skip_worker_connection_check").asBoolean().setValue(config.isSkipWorkerConnectionCheck());
            configField.getField("skip_worker_connection_check").setDefined(baseConfig.getSkipWorkerConnectionCheckSet());
            configField.getField("use_async_config_listener").asBoolean().setValue(config.isUseAsyncConfigListener());
            configField.getField("use_async_config_listener").setDefined(baseConfig.getUseAsyncConfigListenerSet());

            // sync_messages_connection_check holds a boolean and an integer.
            StrictObjectField syncMessagesConnectionCheckField = configField.getField("sync_messages_connection_check").asStrictObject();
            {
                DTOConfiguration.Config.SyncMessagesConnectionCheck syncMessagesConnectionCheck = config.getSyncMessagesConnectionCheck();
                DTOConfiguration.Config.SyncMessagesConnectionCheck baseSyncMessagesConnectionCheck = baseConfig.getSyncMessagesConnectionCheck();
                syncMessagesConnectionCheckField.setDefined(baseConfig.getSyncMessagesConnectionCheckSet());

                syncMessagesConnectionCheckField.getField("skip_connection_check").asBoolean().setValue(syncMessagesConnectionCheck.isSkipConnectionCheck());
                syncMessagesConnectionCheckField.getField("skip_connection_check").setDefined(baseSyncMessagesConnectionCheck.getSkipConnectionCheckSet());

                // backoff_criteria is an integer with no bounds applied here.
                syncMessagesConnectionCheckField.getField("backoff_criteria").asInteger().setValue(syncMessagesConnectionCheck.getBackoffCriteria());
                syncMessagesConnectionCheckField.getField("backoff_criteria").setDefined(baseSyncMessagesConnectionCheck.getBackoffCriteriaSet());
            }

            // A long run of top-level keys follows; each is one independent value and flag pair,
            // so their order here does not matter.
            configField.getField("use_expedited_settings_for_force_sync").asBoolean().setValue(config.isUseExpeditedSettingsForForceSync());
            configField.getField("use_expedited_settings_for_force_sync").setDefined(baseConfig.getUseExpeditedSettingsForForceSyncSet());
            configField.getField("use_new_eula_strings").asBoolean().setValue(config.isUseNewEulaStrings());
            configField.getField("use_new_eula_strings").setDefined(baseConfig.getUseNewEulaStringsSet());
            configField.getField("allow_registrations_without_phone").asBoolean().setValue(config.isAllowRegistrationsWithoutPhone());
            configField.getField("allow_registrations_without_phone").setDefined(baseConfig.getAllowRegistrationsWithoutPhoneSet());
            // internetru_registration_enabled and internetru_security_enabled are written
            // independently of each other.
            configField.getField("internetru_registration_enabled").asBoolean().setValue(config.isInternetruRegistrationEnabled());
            configField.getField("internetru_registration_enabled").setDefined(baseConfig.getInternetruRegistrationEnabledSet());
            configField.getField("internetru_security_enabled").asBoolean().setValue(config.isInternetruSecurityEnabled());
            configField.getField("internetru_security_enabled").setDefined(baseConfig.getInternetruSecurityEnabledSet());
            configField.getField("mini_mail").asBoolean().setValue(config.isMiniMail());
            configField.getField("mini_mail").setDefined(baseConfig.getMiniMailSet());
            configField.getField("light_mode").asBoolean().setValue(config.isLightMode());
            configField.getField("light_mode").setDefined(baseConfig.getLightModeSet());
            configField.getField("collectors_enabled").asBoolean().setValue(config.isCollectorsEnabled());
            configField.getField("collectors_enabled").setDefined(baseConfig.getCollectorsEnabledSet());
            configField.getField("collectors_hint_enabled").asBoolean().setValue(config.isCollectorsHintEnabled());
            configField.getField("collectors_hint_enabled").setDefined(baseConfig.getCollectorsHintEnabledSet());
            configField.getField("unsubscribe_enabled").asBoolean().setValue(config.isUnsubscribeEnabled());
            configField.getField("unsubscribe_enabled").setDefined(baseConfig.getUnsubscribeEnabledSet());
            // security_settings_url and security_settings_domains are strings; the domains value
            // is a single string field, not a list.
            configField.getField("security_settings_url").asString().setValue(config.getSecuritySettingsUrl());
            configField.getField("security_settings_url").setDefined(baseConfig.getSecuritySettingsUrlSet());
            configField.getField("security_settings_domains").asString().setValue(config.getSecuritySettingsDomains());
            configField.getField("security_settings_domains").setDefined(baseConfig.getSecuritySettingsDomainsSet());
            configField.getField("show_remove_dialog_in_mail_view").asBoolean().setValue(config.isShowRemoveDialogInMailView());
            configField.getField("show_remove_dialog_in_mail_view").setDefined(baseConfig.getShowRemoveDialogInMailViewSet());
            configField.getField("sanitize_html_enabled").asBoolean().setValue(config.isSanitizeHtmlEnabled());
            configField.getField("sanitize_html_enabled").setDefined(baseConfig.getSanitizeHtmlEnabledSet());
            configField.getField("check_facebook_installed").asBoolean().setValue(config.isCheckFacebookInstalled());
            configField.getField("check_facebook_installed").setDefined(baseConfig.getCheckFacebookInstalledSet());
            configField.getField("enable_report_last_exit_reason_id").asBoolean().setValue(config.isEnableReportLastExitReasonId());
            configField.getField("enable_report_last_exit_reason_id").setDefined(baseConfig.getEnableReportLastExitReasonIdSet());
            configField.getField("enable_force_auth_by_vkid").asBoolean().setValue(config.isEnableForceAuthByVkid());
            configField.getField("enable_force_auth_by_vkid").setDefined(baseConfig.getEnableForceAuthByVkidSet());
            // xmail_migration_entry_point_exp is a string, unlike the boolean keys around it.
            configField.getField("xmail_migration_entry_point_exp").asString().setValue(config.getXmailMigrationEntryPointExp());
            configField.getField("xmail_migration_entry_point_exp").setDefined(baseConfig.getXmailMigrationEntryPointExpSet());

            // The field local is named xmailMigrationPromoConfigField while the key is
            // xmail_promo_config and the getters say XmailPromoConfig.
            StrictObjectField xmailMigrationPromoConfigField = configField.getField("xmail_promo_config").asStrictObject();
            {
                DTOConfiguration.Config.XmailPromoConfig xmailPromoConfig = config.getXmailPromoConfig();
                DTOConfiguration.Config.XmailPromoConfig baseXmailPromoConfig = baseConfig.getXmailPromoConfig();
                xmailMigrationPromoConfigField.setDefined(baseConfig.getXmailPromoConfigSet());

                xmailMigrationPromoConfigField.getField("enabled").asBoolean().setValue(xmailPromoConfig.isEnabled());
                xmailMigrationPromoConfigField.getField("enabled").setDefined(baseXmailPromoConfig.getEnabledSet());

                // show_interval and show_count are integers copied without range checks.
                xmailMigrationPromoConfigField.getField("show_interval").asInteger().setValue(xmailPromoConfig.getShowInterval());
                xmailMigrationPromoConfigField.getField("show_interval").setDefined(baseXmailPromoConfig.getShowIntervalSet());

                xmailMigrationPromoConfigField.getField("help_url").asString().setValue(xmailPromoConfig.getHelpUrl());
                xmailMigrationPromoConfigField.getField("help_url").setDefined(baseXmailPromoConfig.getHelpUrlSet());

                xmailMigrationPromoConfigField.getField("open_help_in_tab").asBoolean().setValue(xmailPromoConfig.isOpenHelpInTab());
                xmailMigrationPromoConfigField.getField("open_help_in_tab").setDefined(baseXmailPromoConfig.getOpenHelpInTabSet());

                xmailMigrationPromoConfigField.getField("ignore_promo_sheet_timeout").asBoolean().setValue(xmailPromoConfig.isIgnorePromoSheetTimeout());
                xmailMigrationPromoConfigField.getField("ignore_promo_sheet_timeout").setDefined(baseXmailPromoConfig.getIgnorePromoSheetTimeoutSet());

                xmailMigrationPromoConfigField.getField("show_count").asInteger().setValue(xmailPromoConfig.getShowCount());
                xmailMigrationPromoConfigField.getField("show_count").setDefined(baseXmailPromoConfig.getShowCountSet());

                xmailMigrationPromoConfigField.getField("enabled_migrate_button").asBoolean().setValue(xmailPromoConfig.isEnabledMigrateButton());
                xmailMigrationPromoConfigField.getField("enabled_migrate_button").setDefined(baseXmailPromoConfig.getEnabledMigrateButtonSet());

                xmailMigrationPromoConfigField.getField("enabled_info_button").asBoolean().setValue(xmailPromoConfig.isEnabledInfoButton());
                xmailMigrationPromoConfigField.getField("enabled_info_button").setDefined(baseXmailPromoConfig.getEnabledInfoButtonSet());
            }

            // vkid_bind_email_promo has three leaves of its own and two nested objects, new_promo
            // and forced_promo.
            StrictObjectField vkidBindEmailPromoField = configField.getField("vkid_bind_email_promo").asStrictObject();
            {
                DTOConfiguration.Config.VkidBindEmailPromo vkidBindEmailPromo = config.getVkidBindEmailPromo();
                DTOConfiguration.Config.VkidBindEmailPromo baseVkidBindEmailPromo = baseConfig.getVkidBindEmailPromo();
                vkidBindEmailPromoField.setDefined(baseConfig.getVkidBindEmailPromoSet());

                vkidBindEmailPromoField.getField("enabled").asBoolean().setValue(vkidBindEmailPromo.isEnabled());
                vkidBindEmailPromoField.getField("enabled").setDefined(baseVkidBindEmailPromo.getEnabledSet());

                // Both request timeouts use asLong(); vk_bind_in_settings below has its own
                // bind_email_request_timeout, also long, in a separate field.
                vkidBindEmailPromoField.getField("get_social_accounts_request_timeout").asLong().setValue(vkidBindEmailPromo.getGetSocialAccountsRequestTimeout());
                vkidBindEmailPromoField.getField("get_social_accounts_request_timeout").setDefined(baseVkidBindEmailPromo.getGetSocialAccountsRequestTimeoutSet());

                vkidBindEmailPromoField.getField("bind_email_request_timeout").asLong().setValue(vkidBindEmailPromo.getBindEmailRequestTimeout());
                vkidBindEmailPromoField.getField("bind_email_request_timeout").setDefined(baseVkidBindEmailPromo.getBindEmailRequestTimeoutSet());

                // new_promo is fetched from vkidBindEmailPromoField, so it sits two levels below
                // config; its own flag comes from baseVkidBindEmailPromo.getNewPromoSet.
                StrictObjectField newPromo = vkidBindEmailPromoField.getField("new_promo").asStrictObject();
                DTOConfiguration.Config.VkidBindEmailPromo.NewPromo newPromoConfig = vkidBindEmailPromo.getNewPromo();
                DTOConfiguration.Config.VkidBindEmailPromo.NewPromo baseNewPromoConfig = baseVkidBindEmailPromo.getNewPromo();
                newPromo.setDefined(baseVkidBindEmailPromo.getNewPromoSet());

                newPromo.getField("enabled").asBoolean().setValue(newPromoConfig.isEnabled());
                newPromo.getField("enabled").setDefined(baseNewPromoConfig.getEnabledSet());

                // close_visible and handle_view_visible also appear under forced_promo; each pair
                // is a separate field on its own parent.
                newPromo.getField("close_visible").asBoolean().setValue(newPromoConfig.isCloseVisible());
                newPromo.getField("close_visible").setDefined(baseNewPromoConfig.getCloseVisibleSet());

                newPromo.getField("handle_view_visible").asBoolean().setValue(newPromoConfig.isHandleViewVisible());
                newPromo.getField("handle_view_visible").setDefined(baseNewPromoConfig.getHandleViewVisibleSet());

                // forced_promo is a sibling of new_promo; its flags come from
                // baseForcedPromoConfig, never from the new_promo objects.
                StrictObjectField forcedPromo = vkidBindEmailPromoField.getField("forced_promo").asStrictObject();
                DTOConfiguration.Config.VkidBindEmailPromo.ForcedPromo forcedPromoConfig = vkidBindEmailPromo.getForcedPromo();
                DTOConfiguration.Config.VkidBindEmailPromo.ForcedPromo baseForcedPromoConfig = baseVkidBindEmailPromo.getForcedPromo();
                forcedPromo.setDefined(baseVkidBindEmailPromo.getForcedPromoSet());

                forcedPromo.getField("enabled").asBoolean().setValue(forcedPromoConfig.isEnabled());
                forcedPromo.getField("enabled").setDefined(baseForcedPromoConfig.getEnabledSet());

                // interval_sec is an integer copied without bounds.
                forcedPromo.getField("interval_sec").asInteger().setValue(forcedPromoConfig.getIntervalSec());
                forcedPromo.getField("interval_sec").setDefined(baseForcedPromoConfig.getIntervalSecSet());

                // image_url_light and image_url_dark are separate strings, each with its own flag
                // getter.
                forcedPromo.getField("image_url_light").asString().setValue(forcedPromoConfig.getImageUrlLight());
                forcedPromo.getField("image_url_light").setDefined(baseForcedPromoConfig.getImageUrlLightSet());

                forcedPromo.getField("image_url_dark").asString().setValue(forcedPromoConfig.getImageUrlDark());
                forcedPromo.getField("image_url_dark").setDefined(baseForcedPromoConfig.getImageUrlDarkSet());

                forcedPromo.getField("second_btn_visible").asBoolean().setValue(forcedPromoConfig.isSecondBtnVisible());
                forcedPromo.getField("second_btn_visible").setDefined(baseForcedPromoConfig.getSecondBtnVisibleSet());

                forcedPromo.getField("close_visible").asBoolean().setValue(forcedPromoConfig.isCloseVisible());
                forcedPromo.getField("close_visible").setDefined(baseForcedPromoConfig.getCloseVisibleSet());

                forcedPromo.getField("handle_view_visible").asBoolean().setValue(forcedPromoConfig.isHandleViewVisible());
                forcedPromo.getField("handle_view_visible").setDefined(baseForcedPromoConfig.getHandleViewVisibleSet());

                forcedPromo.getField("should_clear_prefs").asBoolean().setValue(forcedPromoConfig.isShouldClearPrefs());
                forcedPromo.getField("should_clear_prefs").setDefined(baseForcedPromoConfig.getShouldClearPrefsSet());

                forcedPromo.getField("unskippable").asBoolean().setValue(forcedPromoConfig.isUnskippable());
                forcedPromo.getField("unskippable").setDefined(baseForcedPromoConfig.getUnskippableSet());
            }

            // A single top-level boolean between two nested sections.
            configField.getField("user_registered_by_vkid_promo_enabled").asBoolean().setValue(config.isUserRegisteredByVkidPromoEnabled());
            configField.getField("user_registered_by_vkid_promo_enabled").setDefined(baseConfig.getUserRegisteredByVkidPromoEnabledSet());

            // vk_bind_in_settings holds a boolean and a long timeout.
            StrictObjectField vkBindInSettingsField = configField.getField("vk_bind_in_settings").asStrictObject();
            {
                DTOConfiguration.Config.VkBindInSettings vkBindInSettings = config.getVkBindInSettings();
                DTOConfiguration.Config.VkBindInSettings baseVkBindInSettings = baseConfig.getVkBindInSettings();
                vkBindInSettingsField.setDefined(baseConfig.getVkBindInSettingsSet());

                vkBindInSettingsField.getField("enabled").asBoolean().setValue(vkBindInSettings.isEnabled());
                vkBindInSettingsField.getField("enabled").setDefined(baseVkBindInSettings.getEnabledSet());

                vkBindInSettingsField.getField("bind_email_request_timeout").asLong().setValue(vkBindInSettings.getBindEmailRequestTimeout());
                vkBindInSettingsField.getField("bind_email_request_timeout").setDefined(baseVkBindInSettings.getBindEmailRequestTimeoutSet());
            }

            // Here the field local is npcPromo and the DTO object npcPromoConfig.
            StrictObjectField npcPromo = configField.getField("npc_promo").asStrictObject();
            {
                DTOConfiguration.Config.NpcPromo npcPromoConfig = config.getNpcPromo();
                DTOConfiguration.Config.NpcPromo baseNpcPromoConfig = baseConfig.getNpcPromo();
                npcPromo.setDefined(baseConfig.getNpcPromoSet());

                npcPromo.getField("enabled").asBoolean().setValue(npcPromoConfig.isEnabled());
                npcPromo.getField("enabled").setDefined(baseNpcPromoConfig.getEnabledSet());
            }

            // The field local is multiaccPromo while the DTO objects are multiaccConfig and
            // baseMultiaccConfig.
            StrictObjectField multiaccPromo = configField.getField("multiacc_promo").asStrictObject();
            {
                DTOConfiguration.Config.MultiaccPromo multiaccConfig = config.getMultiaccPromo();
                DTOConfiguration.Config.MultiaccPromo baseMultiaccConfig = baseConfig.getMultiaccPromo();
                multiaccPromo.setDefined(baseConfig.getMultiaccPromoSet());

                multiaccPromo.getField("enabled").asBoolean().setValue(multiaccConfig.isEnabled());
                multiaccPromo.getField("enabled").setDefined(baseMultiaccConfig.getEnabledSet());

                multiaccPromo.getField("email_promo_enabled").asBoolean().setValue(multiaccConfig.isEmailPromoEnabled());
                multiaccPromo.getField("email_promo_enabled").setDefined(baseMultiaccConfig.getEmailPromoEnabledSet());

                // period and app_runs_before_start are integers copied without range checks.
                multiaccPromo.getField("period").asInteger().setValue(multiaccConfig.getPeriod());
                multiaccPromo.getField("period").setDefined(baseMultiaccConfig.getPeriodSet());

                multiaccPromo.getField("app_runs_before_start").asInteger().setValue(multiaccConfig.getAppRunsBeforeStart());
                multiaccPromo.getField("app_runs_before_start").setDefined(baseMultiaccConfig.getAppRunsBeforeStartSet());

                multiaccPromo.getField("force_show").asBoolean().setValue(multiaccConfig.isForceShow());
                multiaccPromo.getField("force_show").setDefined(baseMultiaccConfig.getForceShowSet());
            }

            // security_checkup has one boolean, three integers and one string.
            StrictObjectField securityCheckupField = configField.getField("security_checkup").asStrictObject();
            {
                DTOConfiguration.Config.SecurityCheckup securityCheckup = config.getSecurityCheckup();
                DTOConfiguration.Config.SecurityCheckup baseSecurityCheckup = baseConfig.getSecurityCheckup();
                securityCheckupField.setDefined(baseConfig.getSecurityCheckupSet());

                securityCheckupField.getField("show_promo").asBoolean().setValue(securityCheckup.isShowPromo());
                securityCheckupField.getField("show_promo").setDefined(baseSecurityCheckup.getShowPromoSet());

                securityCheckupField.getField("days_after_registration").asInteger().setValue(securityCheckup.getDaysAfterRegistration());
                securityCheckupField.getField("days_after_registration").setDefined(baseSecurityCheckup.getDaysAfterRegistrationSet());

                securityCheckupField.getField("show_period_days").asInteger().setValue(securityCheckup.getShowPeriodDays());
                securityCheckupField.getField("show_period_days").setDefined(baseSecurityCheckup.getShowPeriodDaysSet());

                // helper_await_timeout_ms uses asInteger(), unlike the long timeouts elsewhere in
                // this method.
                securityCheckupField.getField("helper_await_timeout_ms").asInteger().setValue(securityCheckup.getHelperAwaitTimeoutMs());
                securityCheckupField.getField("helper_await_timeout_ms").setDefined(baseSecurityCheckup.getHelperAwaitTimeoutMsSet());

                // image is a string field, stored unchanged.
                securityCheckupField.getField("image").asString().setValue(securityCheckup.getImage());
                securityCheckupField.getField("image").setDefined(baseSecurityCheckup.getImageSet());
            }

            // Top-level booleans follow, each an independent value and flag pair.
            configField.getField("data_attributes_extraction_enabled").asBoolean().setValue(config.isDataAttributesExtractionEnabled());
            configField.getField("data_attributes_extraction_enabled").setDefined(baseConfig.getDataAttributesExtractionEnabledSet());
            configField.getField("add_contact_footer_enabled").asBoolean().setValue(config.isAddContactFooterEnabled());
            configField.getField("add_contact_footer_enabled").setDefined(baseConfig.getAddContactFooterEnabledSet());
            configField.getField("read_push_button_show").asBoolean().setValue(config.isReadPushButtonShow());
            configField.getField("read_push_button_show").setDefined(baseConfig.getReadPushButtonShowSet());
            configField.getField("push_action_icon_allowed").asBoolean().setValue(config.isPushActionIconAllowed());
            configField.getField("push_action_icon_allowed").setDefined(baseConfig.getPushActionIconAllowedSet());

            configField.getField("libverify_enabled").asBoolean().setValue(config.isLibverifyEnabled());
            configField.getField("libverify_enabled").setDefined(baseConfig.getLibverifyEnabledSet());

            // account_manager_fallback_enabled and account_manager_adding_fallback_enabled are
            // top-level keys, separate from auth_flow's account_manager object.
            configField.getField("account_manager_fallback_enabled").asBoolean().setValue(config.isAccountManagerFallbackEnabled());
            configField.getField("account_manager_fallback_enabled").setDefined(baseConfig.getAccountManagerFallbackEnabledSet());

            configField.getField("account_manager_adding_fallback_enabled").asBoolean().setValue(config.isAccountManagerAddingFallbackEnabled());
            configField.getField("account_manager_adding_fallback_enabled").setDefined(baseConfig.getAccountManagerAddingFallbackEnabledSet());

            // account_manager_delegate is a string, stored unchanged.
            configField.getField("account_manager_delegate").asString().setValue(config.getAccountManagerDelegate());
            configField.getField("account_manager_delegate").setDefined(baseConfig.getAccountManagerDelegateSet());

            configField.getField("recaptcha_enabled").asBoolean().setValue(config.isRecaptchaEnabled());
            configField.getField("recaptcha_enabled").setDefined(baseConfig.getRecaptchaEnabledSet());

            configField.getField("msg_body_ad_block_enabled").asBoolean().setValue(config.isMsgBodyAdBlockEnabled());
            configField.getField("msg_body_ad_block_enabled").setDefined(baseConfig.getMsgBodyAdBlockEnabledSet());

            // connection_sampling_period_seconds is an integer copied without bounds, so zero or a
            // negative period reaches the field as given.
            configField.getField("connection_sampling_period_seconds").asInteger().setValue(config.getConnectionSamplingPeriodSeconds());
            configField.getField("connection_sampling_period_seconds").setDefined(baseConfig.getConnectionSamplingPeriodSecondsSet());

            configField.getField("use_not_only_transaction_categories_for_search").asBoolean().setValue(config.isUseNotOnlyTransactionCategoriesForSearch());
            configField.getField("use_not_only_transaction_categories_for_search").setDefined(baseConfig.getUseNotOnlyTransactionCategoriesForSearchSet());

            // These five booleans end the scalar keys of config; none of them depends on another.
            configField.getField("search_by_labels_enabled").asBoolean().setValue(config.isSearchByLabelsEnabled());
            configField.getField("search_by_labels_enabled").setDefined(baseConfig.getSearchByLabelsEnabledSet());
            configField.getField("logs_in_crash_report_enabled").asBoolean().setValue(config.isLogsInCrashReportEnabled());
            configField.getField("logs_in_crash_report_enabled").setDefined(baseConfig.getLogsInCrashReportEnabledSet());
            configField.getField("user_data_refresh_enabled").asBoolean().setValue(config.isUserDataRefreshEnabled());
            configField.getField("user_data_refresh_enabled").setDefined(baseConfig.getUserDataRefreshEnabledSet());
            configField.getField("submit_form_enabled").asBoolean().setValue(config.isSubmitFormEnabled());
            configField.getField("submit_form_enabled").setDefined(baseConfig.getSubmitFormEnabledSet());
            configField.getField("safety_verification_enabled").asBoolean().setValue(config.isSafetyVerificationEnabled());
            configField.getField("safety_verification_enabled").setDefined(baseConfig.getSafetyVerificationEnabledSet());

            // The key is change_category and the getter getChangeCategory returns a
            // ChangeCategoryConfig; the section's own flag uses getChangeCategorySet.
            StrictObjectField changeCategoryField = configField.getField("change_category").asStrictObject();
            {
                DTOConfiguration.Config.ChangeCategoryConfig changeCategoryConfig = config.getChangeCategory();
                DTOConfiguration.Config.ChangeCategoryConfig baseChangeCategoryConfig = baseConfig.getChangeCategory();
                changeCategoryField.setDefined(baseConfig.getChangeCategorySet());

                // allow_filter_creation is the only leaf of change_category.
                changeCategoryField.getField("allow_filter_creation").asBoolean().setValue(changeCategoryConfig.isAllowFilterCreation());
                changeCategoryField.getField("allow_filter_creation").setDefined(baseChangeCategoryConfig.getAllowFilterCreationSet());
            }
        }

        // Called last, after every write above, with the same root field and both configurations;
        // whatever it writes to these fields therefore takes effect after this mapping.
        bindConfig(field, configuration, baseConfiguration);
    }

    /*
     * Builds a tree of flexsettings fields under the "config" node of settingsField by merging two
     * DTOConfiguration snapshots. bindConfig walks the schema in a fixed order, section by section,
     * descending into nested objects. Each nested object node gets its defined flag from the
     * has-method of the parent object in the second snapshot, and each leaf gets its value through the
     * matching asBoolean, asInt, asLong or asString accessor. Three free-object "versions" maps are
     * filled in loops. The method then passes the same three arguments on to mapConfigFields.
     */
    /**
     * Declares no fields; bindConfig is static, so it needs no instance and works only on the objects
     * handed to it and on mapConfigFields.
     */
    // Values are taken from the first configuration, the defined flags from the second one.
    public static void bindConfig(StrictObjectField settingsField, final DTOConfiguration oldDTOConfiguration, final DTOConfiguration newDTOConfiguration) {
        // Every lookup below starts from this one node, so settingsField must already contain a
        // "config" object whose keys match the strings used here exactly. The node is held as the
        // wider ObjectField type but read through asStrictObject. getField is called afresh for
        // each access rather than cached, so each leaf key is resolved twice: once for setValue
        // and once for setDefined.
        ObjectField config = settingsField.getField("config").asStrictObject();

        // config2 is the second snapshot's root. Every top-level has-method below is asked of it,
        // and its nested getters supply the DTOs whose has-methods set the flags one level down.
        final DTOConfiguration.Config config2 = newDTOConfiguration.getConfig();

        // oldConfig is the first snapshot's root. Only its getters and is-methods are read for
        // values; its has-methods are never called in this method.
        final DTOConfiguration.Config oldConfig = oldDTOConfiguration.getConfig();

        // Opens the first nested section. Every section below uses the same three steps: fetch the
        // settings node by key, fetch the matching DTO from both snapshots, then set the node's
        // flag from the second snapshot's parent before copying leaves.
        StrictObjectField scheduleSend = config.getField("schedule").asStrictObject();

        final DTOConfiguration.Config.ScheduleSendConfig oldScheduleSend = oldConfig.getSchedule();

        final DTOConfiguration.Config.ScheduleSendConfig scheduleSend1 = config2.getSchedule();

        // The node's flag comes from config2.hasSchedule(), while each leaf below takes its flag
        // from scheduleSend1. This method sets each flag on its own and never derives a child's
        // flag from its parent's. So if the second snapshot has a schedule section containing only
        // delay, the node and delay are marked defined and the other two leaves are not.
        scheduleSend.setDefined(config2.hasSchedule());

        // Worked trace: if the first snapshot's schedule_send is true and the second snapshot has
        // no schedule_send, this line stores true and the next line marks the field undefined. The
        // value is still kept in the field even though the flag says undefined.
        scheduleSend.getField("schedule_send").asBoolean().setValue(oldScheduleSend.isScheduleSend());
        scheduleSend.getField("schedule_send").setDefined(scheduleSend1.hasScheduleSend());
        // default_tab is a string leaf, so it goes through asString. Whatever the first snapshot's
        // getter returns is stored unchanged, with no trimming or check.
        scheduleSend.getField("default_tab").asString().setValue(oldScheduleSend.getDefaultTab());
        scheduleSend.getField("default_tab").setDefined(scheduleSend1.hasDefaultTab());
        // schedule's delay is read through asInt. The bundle_update sections further down read a
        // field also named "delay" through asLong, so the accessor follows each section's own
        // getter and is not shared by key name.
        scheduleSend.getField("delay").asInt().setValue(oldScheduleSend.getDelay());
        scheduleSend.getField("delay").setDefined(scheduleSend1.hasDelay());

        // Every leaf in app_sync is an int, copied through asInt with the same value-then-flag
        // pair per key.
        StrictObjectField appSync = config.getField("app_sync").asStrictObject();

        final DTOConfiguration.Config.AppSyncConfig oldAppSync = oldConfig.getAppSync();

        final DTOConfiguration.Config.AppSyncConfig appSync1 = config2.getAppSync();

        // Marked defined only when the second snapshot has an app_sync section. The eleven leaves
        // below still receive the first snapshot's numbers either way.
        appSync.setDefined(config2.hasAppSync());

        // Each int is copied as is, with no range check. For example, if the first snapshot's
        // meta_thread_option is 2 and the second snapshot sets it, the field holds 2 and is
        // defined. If the second snapshot omits it, the field holds 2 and is undefined.
        appSync.getField("meta_thread_option").asInt().setValue(oldAppSync.getMetaThreadOption());
        appSync.getField("meta_thread_option").setDefined(appSync1.hasMetaThreadOption());
        appSync.getField("mail_check").asInt().setValue(oldAppSync.getMailCheck());
        appSync.getField("mail_check").setDefined(appSync1.hasMailCheck());
        appSync.getField("helpers").asInt().setValue(oldAppSync.getHelpers());
        appSync.getField("helpers").setDefined(appSync1.hasHelpers());
        appSync.getField("security").asInt().setValue(oldAppSync.getSecurity());
        appSync.getField("security").setDefined(appSync1.hasSecurity());
        appSync.getField("bound_accs_list").asInt().setValue(oldAppSync.getBoundAccsList());
        appSync.getField("bound_accs_list").setDefined(appSync1.hasBoundAccsList());
        appSync.getField("filters").asInt().setValue(oldAppSync.getFilters());
        appSync.getField("filters").setDefined(appSync1.hasFilters());
        appSync.getField("aliases").asInt().setValue(oldAppSync.getAliases());
        appSync.getField("aliases").setDefined(appSync1.hasAliases());
        appSync.getField("collectors").asInt().setValue(oldAppSync.getCollectors());
        appSync.getField("collectors").setDefined(appSync1.hasCollectors());
        appSync.getField("unpaid_bills_counter").asInt().setValue(oldAppSync.getUnpaidBillsCounter());
        appSync.getField("unpaid_bills_counter").setDefined(appSync1.hasUnpaidBillsCounter());
        appSync.getField("xmail_migration").asInt().setValue(oldAppSync.getXmailMigration());
        appSync.getField("xmail_migration").setDefined(appSync1.hasXmailMigration());
        // reminder_push_interval is the last app_sync leaf. Because each key is looked up by name,
        // the order of these pairs has no effect on the result; only the pairing of a key's value
        // line with its own flag line matters.
        appSync.getField("reminder_push_interval").asInt().setValue(oldAppSync.getReminderPushInterval());
        appSync.getField("reminder_push_interval").setDefined(appSync1.hasReminderPushInterval());

        // A top-level leaf sits directly under config, so its flag comes straight from config2
        // with no intermediate DTO.
        config.getField("fix_endless_adapter").asBoolean().setValue(oldConfig.isFixEndlessAdapter());
        config.getField("fix_endless_adapter").setDefined(config2.hasFixEndlessAdapter());

        // shrink_config mixes two boolean leaves with seven int leaves; the accessor for each
        // follows its getter's type.
        StrictObjectField shrinkConfig = config.getField("shrink_config").asStrictObject();

        final DTOConfiguration.Config.ShrinkConfig oldShrinkConfig = oldConfig.getShrinkConfig();

        final DTOConfiguration.Config.ShrinkConfig shrinkConfig1 = config2.getShrinkConfig();

        // Set before the leaves, but the order does not matter. None of the leaf lines below reads
        // this node's flag, unlike the versions loops, which do.
        shrinkConfig.setDefined(config2.hasShrinkConfig());

        // In every pair the value is written first and the flag second, so within this method the
        // second snapshot's has-method is the last thing written to each leaf's defined state.
        shrinkConfig.getField("enabled").asBoolean().setValue(oldShrinkConfig.isEnabled());
        shrinkConfig.getField("enabled").setDefined(shrinkConfig1.hasEnabled());
        shrinkConfig.getField("db_insert_or_ignore_enabled").asBoolean().setValue(oldShrinkConfig.isDbInsertOrIgnoreEnabled());
        shrinkConfig.getField("db_insert_or_ignore_enabled").setDefined(shrinkConfig1.hasDbInsertOrIgnoreEnabled());
        shrinkConfig.getField("max_missed_starts").asInt().setValue(oldShrinkConfig.getMaxMissedStarts());
        shrinkConfig.getField("max_missed_starts").setDefined(shrinkConfig1.hasMaxMissedStarts());
        shrinkConfig.getField("time_period").asInt().setValue(oldShrinkConfig.getTimePeriod());
        shrinkConfig.getField("time_period").setDefined(shrinkConfig1.hasTimePeriod());
        shrinkConfig.getField("time_flex").asInt().setValue(oldShrinkConfig.getTimeFlex());
        shrinkConfig.getField("time_flex").setDefined(shrinkConfig1.hasTimeFlex());
        // start_hour and end_hour are copied independently. Nothing here checks how the two
        // relate, so a pair such as 22 and 6 is stored exactly as given.
        shrinkConfig.getField("start_hour").asInt().setValue(oldShrinkConfig.getStartHour());
        shrinkConfig.getField("start_hour").setDefined(shrinkConfig1.hasStartHour());
        shrinkConfig.getField("end_hour").asInt().setValue(oldShrinkConfig.getEndHour());
        shrinkConfig.getField("end_hour").setDefined(shrinkConfig1.hasEndHour());
        // The limit is copied as the int the getter returns; no unit conversion happens here
        // despite the unit in the key.
        shrinkConfig.getField("shrink_attachments_limit_size_mb").asInt().setValue(oldShrinkConfig.getShrinkAttachmentsLimitSizeMb());
        shrinkConfig.getField("shrink_attachments_limit_size_mb").setDefined(shrinkConfig1.hasShrinkAttachmentsLimitSizeMb());
        shrinkConfig.getField("shrink_soft_mode_period_in_days").asInt().setValue(oldShrinkConfig.getShrinkSoftModePeriodInDays());
        shrinkConfig.getField("shrink_soft_mode_period_in_days").setDefined(shrinkConfig1.hasShrinkSoftModePeriodInDays());


        // A run of top-level leaves follows, each flagged straight from config2. Booleans go
        // through asBoolean and the few text values through asString.
        config.getField("uri_decode_in_attachments_enabled").asBoolean().setValue(oldConfig.isUriDecodeInAttachmentsEnabled());
        config.getField("uri_decode_in_attachments_enabled").setDefined(config2.hasUriDecodeInAttachmentsEnabled());
        config.getField("real_select_all_enabled").asBoolean().setValue(oldConfig.isRealSelectAllEnabled());
        config.getField("real_select_all_enabled").setDefined(config2.hasRealSelectAllEnabled());
        config.getField("real_select_all_enabled_in_trash").asBoolean().setValue(oldConfig.isRealSelectAllEnabledInTrash());
        config.getField("real_select_all_enabled_in_trash").setDefined(config2.hasRealSelectAllEnabledInTrash());
        // Stored as plain text through asString; nothing here parses or compares it as a version.
        config.getField("min_supported_sbrowser_version").asString().setValue(oldConfig.getMinSupportedSbrowserVersion());
        config.getField("min_supported_sbrowser_version").setDefined(config2.hasMinSupportedSbrowserVersion());
        config.getField("unified_attach_download_enabled").asBoolean().setValue(oldConfig.isUnifiedAttachDownloadEnabled());
        config.getField("unified_attach_download_enabled").setDefined(config2.hasUnifiedAttachDownloadEnabled());
        config.getField("personal_data_processing_denial_visible").asBoolean().setValue(oldConfig.isPersonalDataProcessingDenialVisible());
        config.getField("personal_data_processing_denial_visible").setDefined(config2.hasPersonalDataProcessingDenialVisible());
        config.getField("cloud_upload_enabled").asBoolean().setValue(oldConfig.isCloudUploadEnabled());
        config.getField("cloud_upload_enabled").setDefined(config2.hasCloudUploadEnabled());
        // String leaves such as this one and contacts_orm take whatever text the first snapshot
        // holds, and their flags depend only on the second snapshot's has-method.
        config.getField("dkim_warning").asString().setValue(oldConfig.getDkimWarning());
        config.getField("dkim_warning").setDefined(config2.hasDkimWarning());
        config.getField("contacts_orm").asString().setValue(oldConfig.getContactsOrm());
        config.getField("contacts_orm").setDefined(config2.hasContactsOrm());
        config.getField("default_dkim_more_url").asString().setValue(oldConfig.getDefaultDkimMoreUrl());
        config.getField("default_dkim_more_url").setDefined(config2.hasDefaultDkimMoreUrl());
        config.getField("smart_reply_enabled").asBoolean().setValue(oldConfig.isSmartReplyEnabled());
        config.getField("smart_reply_enabled").setDefined(config2.hasSmartReplyEnabled());

        // fastReHply is the settings node, oldReply is the first snapshot's DTO and reply is the
        // second's; the leaves below pair them in that order.
        StrictObjectField fastReHply = config.getField("fast_reply").asStrictObject();
        final DTOConfiguration.Config.FastReply oldReply = oldConfig.getFastReply();
        final DTOConfiguration.Config.FastReply reply = config2.getFastReply();

        // Flag taken from config2.hasFastReply(), so the node can be undefined while individual
        // leaves under it are marked defined from reply.
        fastReHply.setDefined(config2.hasFastReply());

        fastReHply.getField("enabled_in_mail").asBoolean().setValue(oldReply.isEnabledInMail());
        fastReHply.getField("enabled_in_mail").setDefined(reply.hasEnabledInMail());
        fastReHply.getField("enabled_in_thread").asBoolean().setValue(oldReply.isEnabledInThread());
        fastReHply.getField("enabled_in_thread").setDefined(reply.hasEnabledInThread());
        // bubble_action is the one string leaf in this block; the rest are booleans plus the int
        // max_edit_lines.
        fastReHply.getField("bubble_action").asString().setValue(oldReply.getBubbleAction());
        fastReHply.getField("bubble_action").setDefined(reply.hasBubbleAction());
        fastReHply.getField("clean_btn_enabled").asBoolean().setValue(oldReply.isCleanBtnEnabled());
        fastReHply.getField("clean_btn_enabled").setDefined(reply.hasCleanBtnEnabled());
        fastReHply.getField("max_edit_lines").asInt().setValue(oldReply.getMaxEditLines());
        fastReHply.getField("max_edit_lines").setDefined(reply.hasMaxEditLines());

        // Back at the top level. These six leaves mix booleans with two ints, and the ints are
        // copied with no bounds applied.
        config.getField("backend_quote_enabled").asBoolean().setValue(oldConfig.isBackendQuoteEnabled());
        config.getField("backend_quote_enabled").setDefined(config2.hasBackendQuoteEnabled());
        config.getField("server_quotation_trashold").asInt().setValue(oldConfig.getServerQuotationTrashold());
        config.getField("server_quotation_trashold").setDefined(config2.hasServerQuotationTrashold());
        config.getField("drawer_scroll_angle").asInt().setValue(oldConfig.getDrawerScrollAngle());
        config.getField("drawer_scroll_angle").setDefined(config2.hasDrawerScrollAngle());
        config.getField("firebase_performance_enabled").asBoolean().setValue(oldConfig.isFirebasePerformanceEnabled());
        config.getField("firebase_performance_enabled").setDefined(config2.hasFirebasePerformanceEnabled());
        config.getField("auth_type_preference_enabled").asBoolean().setValue(oldConfig.isAuthTypePreferenceEnabled());
        config.getField("auth_type_preference_enabled").setDefined(config2.hasAuthTypePreferenceEnabled());
        config.getField("sanitize_cookie_redirect_enabled").asBoolean().setValue(oldConfig.isSanitizeCookieRedirectEnabled());
        config.getField("sanitize_cookie_redirect_enabled").setDefined(config2.hasSanitizeCookieRedirectEnabled());

        // address_book is the first section nested three levels deep: address_book, then
        // local_contacts_birthdays, then open_congratulation_screen. At each level the node's flag
        // comes from the second snapshot's DTO one level up.
        StrictObjectField addressBook = config.getField("address_book").asStrictObject();

        final DTOConfiguration.Config.AddressBook oldAddressBook = oldConfig.getAddressBook();

        final DTOConfiguration.Config.AddressBook addressBook1 = config2.getAddressBook();

        addressBook.setDefined(config2.hasAddressBook());

        // This node is fetched from addressBook, the settings node just above, not from config, so
        // the key path is config.address_book.local_contacts_birthdays.
        StrictObjectField localContactsBirthdays = addressBook.getField("local_contacts_birthdays").asStrictObject();

        final DTOConfiguration.Config.AddressBook.LocalContactsBirthdays oldLocalContactsBirthdays = oldAddressBook.getLocalContactsBirthdays();

        final DTOConfiguration.Config.AddressBook.LocalContactsBirthdays localContactsBirthdays1 = addressBook1.getLocalContactsBirthdays();

        // The flag is read from addressBook1, the second snapshot's address book, which means
        // addressBook1 itself must be non-null even when the section is absent; the same holds for
        // every nested DTO dereferenced here.
        localContactsBirthdays.setDefined(addressBook1.hasLocalContactsBirthdays());
        localContactsBirthdays.getField("enabled").asBoolean().setValue(oldLocalContactsBirthdays.isEnabled());
        localContactsBirthdays.getField("enabled").setDefined(localContactsBirthdays1.hasEnabled());

        StrictObjectField openCongratulationScreen = localContactsBirthdays.getField("open_congratulation_screen").asStrictObject();

        // The numeric suffixes are reversed compared with most sections: openCongratulationScreen1
        // is the first snapshot's DTO, supplying the value, and openCongratulationScreen2 is the
        // second's, supplying the flag.
        final DTOConfiguration.Config.AddressBook.LocalContactsBirthdays.AddressbookOpenCongratulationScreen openCongratulationScreen1 = oldLocalContactsBirthdays.getOpenCongratulationScreen();

        final DTOConfiguration.Config.AddressBook.LocalContactsBirthdays.AddressbookOpenCongratulationScreen openCongratulationScreen2 = localContactsBirthdays1.getOpenCongratulationScreen();

        // Third-level node. Whether it is defined depends only on localContactsBirthdays1, not on
        // whether address_book or local_contacts_birthdays were defined.
        openCongratulationScreen.setDefined(localContactsBirthdays1.hasOpenCongratulationScreen());

        openCongratulationScreen.getField("enabled").asBoolean().setValue(openCongratulationScreen1.isEnabled());
        openCongratulationScreen.getField("enabled").setDefined(openCongratulationScreen2.hasEnabled());

        // Two top-level string leaves placed between the address book and calendar sections.
        config.getField("clnd_web").asString().setValue(oldConfig.getClndWeb());
        config.getField("clnd_web").setDefined(config2.hasClndWeb());
        config.getField("notes_web").asString().setValue(oldConfig.getNotesWeb());
        config.getField("notes_web").setDefined(config2.hasNotesWeb());

        // calendar_todo is mostly booleans and URL strings, plus one long timeout. oldCalendarTodo
        // gives values and calendarTodo1 gives flags.
        StrictObjectField calendarTodo = config.getField("calendar_todo").asStrictObject();

        final DTOConfiguration.Config.CalendarTodo oldCalendarTodo = oldConfig.getCalendarTodo();

        final DTOConfiguration.Config.CalendarTodo calendarTodo1 = config2.getCalendarTodo();

        calendarTodo.setDefined(config2.hasCalendarTodo());
        calendarTodo.getField("calendar_enabled").asBoolean().setValue(oldCalendarTodo.isCalendarEnabled());
        calendarTodo.getField("calendar_enabled").setDefined(calendarTodo1.hasCalendarEnabled());
        // URLs are stored as plain strings through asString; this method does not parse or
        // validate them.
        calendarTodo.getField("portal_calendar_url").asString().setValue(oldCalendarTodo.getPortalCalendarUrl());
        calendarTodo.getField("portal_calendar_url").setDefined(calendarTodo1.hasPortalCalendarUrl());
        calendarTodo.getField("calendar_new_event_url").asString().setValue(oldCalendarTodo.getCalendarNewEventUrl());
        calendarTodo.getField("calendar_new_event_url").setDefined(calendarTodo1.hasCalendarNewEventUrl());
        calendarTodo.getField("tasks_enabled").asBoolean().setValue(oldCalendarTodo.isTasksEnabled());
        calendarTodo.getField("tasks_enabled").setDefined(calendarTodo1.hasTasksEnabled());
        calendarTodo.getField("portal_tasks_url").asString().setValue(oldCalendarTodo.getPortalTasksUrl());
        calendarTodo.getField("portal_tasks_url").setDefined(calendarTodo1.hasPortalTasksUrl());
        Field calendarOfflineMode = calendarTodo.getField("calendar_offline_mode").asStrictObject();
        oldCalendarTodo.getCalendarOfflineMode();
        calendarTodo1.getCalendarOfflineMode();
        calendarOfflineMode.setDefined(calendarTodo1.hasCalendarOfflineMode());
        // The deeplink and event-creation switches are four independent booleans, each with its
        // own flag from calendarTodo1.
        calendarTodo.getField("open_message_deeplink_enabled").asBoolean().setValue(oldCalendarTodo.isOpenMessageDeeplinkEnabled());
        calendarTodo.getField("open_message_deeplink_enabled").setDefined(calendarTodo1.hasOpenMessageDeeplinkEnabled());
        calendarTodo.getField("open_attach_deeplink_enabled").asBoolean().setValue(oldCalendarTodo.isOpenAttachDeeplinkEnabled());
        calendarTodo.getField("open_attach_deeplink_enabled").setDefined(calendarTodo1.hasOpenAttachDeeplinkEnabled());
        calendarTodo.getField("create_event_from_message_enabled").asBoolean().setValue(oldCalendarTodo.isCreateEventFromMessageEnabled());
        calendarTodo.getField("create_event_from_message_enabled").setDefined(calendarTodo1.hasCreateEventFromMessageEnabled());
        calendarTodo.getField("create_event_from_third_party_apps_enabled").asBoolean().setValue(oldCalendarTodo.isCreateEventFromThirdPartyAppsEnabled());
        calendarTodo.getField("create_event_from_third_party_apps_enabled").setDefined(calendarTodo1.hasCreateEventFromThirdPartyAppsEnabled());
        calendarTodo.getField("graph_ql_api_url").asString().setValue(oldCalendarTodo.getGraphQlApiUrl());
        calendarTodo.getField("graph_ql_api_url").setDefined(calendarTodo1.hasGraphQlApiUrl());
        // graph_ql_timeout_in_millis is one of the leaves read through asLong, unlike the
        // int-typed timeouts such as timeout_seconds in the widget sections.
        calendarTodo.getField("graph_ql_timeout_in_millis").asLong().setValue(oldCalendarTodo.getGraphQlTimeoutInMillis());
        calendarTodo.getField("graph_ql_timeout_in_millis").setDefined(calendarTodo1.hasGraphQlTimeoutInMillis());
        calendarTodo.getField("auth_type").asString().setValue(oldCalendarTodo.getAuthType());
        calendarTodo.getField("auth_type").setDefined(calendarTodo1.hasAuthType());
        calendarTodo.getField("calendar_for_specific_day_url").asString().setValue(oldCalendarTodo.getCalendarForSpecificDayUrl());
        calendarTodo.getField("calendar_for_specific_day_url").setDefined(calendarTodo1.hasCalendarForSpecificDayUrl());
        calendarTodo.getField("calendar_invitations_url").asString().setValue(oldCalendarTodo.getCalendarInvitationsUrl());
        calendarTodo.getField("calendar_invitations_url").setDefined(calendarTodo1.hasCalendarInvitationsUrl());

        // calendar is the widest section. It holds leaves and nested objects: short_create_event,
        // prefetch_network_content, bottom_bar, bundle_update, full_screen_web_view_config,
        // restore_url and unread_indicator. Each is handled with the same three-step pattern.
        StrictObjectField calendar = config.getField("calendar").asStrictObject();

        final DTOConfiguration.Config.Calendar oldCalendar = oldConfig.getCalendar();

        final DTOConfiguration.Config.Calendar calendar1 = config2.getCalendar();

        calendar.setDefined(config2.hasCalendar());

        // short_create_event sits under the calendar node, so its flag comes from calendar1 and
        // its two leaves from shortCreateEvent1.
        StrictObjectField shortCreateEvent = calendar.getField("short_create_event").asStrictObject();

        final DTOConfiguration.Config.Calendar.ShortCreateEvent oldShortCreateEvent = oldCalendar.getShortCreateEvent();

        final DTOConfiguration.Config.Calendar.ShortCreateEvent shortCreateEvent1 = calendar1.getShortCreateEvent();

        shortCreateEvent.setDefined(calendar1.hasShortCreateEvent());
        shortCreateEvent.getField("enabled").asBoolean().setValue(oldShortCreateEvent.isEnabled());
        shortCreateEvent.getField("enabled").setDefined(shortCreateEvent1.hasEnabled());
        // Copied as the int the getter returns; no rounding or minimum is applied here.
        shortCreateEvent.getField("event_duration_in_minutes").asInt().setValue(oldShortCreateEvent.getEventDurationInMinutes());
        shortCreateEvent.getField("event_duration_in_minutes").setDefined(shortCreateEvent1.hasEventDurationInMinutes());

        StrictObjectField prefetchNetworkContent = calendar.getField("prefetch_network_content").asStrictObject();

        final DTOConfiguration.Config.Calendar.PrefetchNetworkContent oldPrefetchNetworkContent = oldCalendar.getPrefetchNetworkContent();

        final DTOConfiguration.Config.Calendar.PrefetchNetworkContent prefetchNetworkContent1 = calendar1.getPrefetchNetworkContent();

        // Two leaves, enabled and timeout_hours. Both values come from oldPrefetchNetworkContent
        // and both flags from prefetchNetworkContent1.
        prefetchNetworkContent.setDefined(calendar1.hasPrefetchNetworkContent());
        prefetchNetworkContent.getField("enabled").asBoolean().setValue(oldPrefetchNetworkContent.isEnabled());
        prefetchNetworkContent.getField("enabled").setDefined(prefetchNetworkContent1.hasEnabled());
        prefetchNetworkContent.getField("timeout_hours").asInt().setValue(oldPrefetchNetworkContent.getTimeoutHours());
        prefetchNetworkContent.getField("timeout_hours").setDefined(prefetchNetworkContent1.hasTimeoutHours());
        // A calendar-level string leaf written between nested objects. Because keys are looked up
        // by name, this placement does not affect the nested sections.
        calendar.getField("min_chrome_console_log_level").asString().setValue(oldCalendar.getMinChromeConsoleLogLevel());
        calendar.getField("min_chrome_console_log_level").setDefined(calendar1.hasMinChromeConsoleLogLevel());
        calendar.getField("snackbar_event_created_enabled").asBoolean().setValue(oldCalendar.isSnackbarEventCreatedEnabled());
        calendar.getField("snackbar_event_created_enabled").setDefined(calendar1.hasSnackbarEventCreatedEnabled());

        // bottom_bar nests two levels further down: center_item, then action. The DTO chain is
        // walked alongside the settings chain in the same way.
        StrictObjectField bottomBar = calendar.getField("bottom_bar").asStrictObject();

        final DTOConfiguration.Config.Calendar.CalendarBottomBarConfig oldCalendarBottomBarConfig = oldCalendar.getBottomBar();

        final DTOConfiguration.Config.Calendar.CalendarBottomBarConfig calendarBottomBarConfig = calendar1.getBottomBar();

        bottomBar.setDefined(calendar1.hasBottomBar());

        StrictObjectField centerItem = bottomBar.getField("center_item").asStrictObject();

        final DTOConfiguration.Config.Calendar.CalendarBottomBarConfig.CalendarCenterButton oldCalendarCenterButton = oldCalendarBottomBarConfig.getCenterItem();

        final DTOConfiguration.Config.Calendar.CalendarBottomBarConfig.CalendarCenterButton calendarCenterButton = calendarBottomBarConfig.getCenterItem();

        // center_item's flag comes from calendarBottomBarConfig, the second snapshot's bottom bar.
        centerItem.setDefined(calendarBottomBarConfig.hasCenterItem());

        // The action DTOs are fetched before the action settings node. Swapping these steps would
        // change nothing, since neither reads the other.
        final DTOConfiguration.Config.Calendar.CalendarBottomBarConfig.CalendarCenterButton.CalendarAction oldCalendarAction = oldCalendarCenterButton.getAction();

        final DTOConfiguration.Config.Calendar.CalendarBottomBarConfig.CalendarCenterButton.CalendarAction calendarAction = calendarCenterButton.getAction();

        StrictObjectField action = centerItem.getField("action").asStrictObject();

        // The action node's flag is asked of calendarCenterButton (second snapshot), and its one
        // leaf "type" takes its value from oldCalendarAction.
        action.setDefined(calendarCenterButton.hasAction());

        action.getField("type").asString().setValue(oldCalendarAction.getType());
        action.getField("type").setDefined(calendarAction.hasType());

        // In this block the names swap roles. oldBundleUpdate is the settings node;
        // calendarBundleUpdate is the first snapshot's DTO and supplies values; bundleUpdate is
        // the second snapshot's DTO and supplies flags.
        StrictObjectField oldBundleUpdate = calendar.getField("bundle_update").asStrictObject();

        final DTOConfiguration.Config.Calendar.CalendarBundleUpdate calendarBundleUpdate = oldCalendar.getBundleUpdate();

        final DTOConfiguration.Config.Calendar.CalendarBundleUpdate bundleUpdate = calendar1.getBundleUpdate();

        oldBundleUpdate.setDefined(calendar1.hasBundleUpdate());
        oldBundleUpdate.getField("enabled").asBoolean().setValue(calendarBundleUpdate.isEnabled());
        oldBundleUpdate.getField("enabled").setDefined(bundleUpdate.hasEnabled());

        oldBundleUpdate.getField("auto").asBoolean().setValue(calendarBundleUpdate.isAuto());
        oldBundleUpdate.getField("auto").setDefined(bundleUpdate.hasAuto());
        // This bundle delay goes through asLong. The same delay/asLong pairing appears in the
        // notes and wallet bundle sections.
        oldBundleUpdate.getField("delay").asLong().setValue(calendarBundleUpdate.getDelay());
        oldBundleUpdate.getField("delay").setDefined(bundleUpdate.hasDelay());
        // host_url and manifest_name are stored as plain strings. Nothing here joins them into a
        // single address.
        oldBundleUpdate.getField("host_url").asString().setValue(calendarBundleUpdate.getHostUrl());
        oldBundleUpdate.getField("host_url").setDefined(bundleUpdate.hasHostUrl());
        oldBundleUpdate.getField("manifest_name").asString().setValue(calendarBundleUpdate.getManifestName());
        oldBundleUpdate.getField("manifest_name").setDefined(bundleUpdate.hasManifestName());

        // "versions" is a free object: its keys are not fixed ahead of time, so entries are
        // created below with addField instead of being fetched by a known key.
        FreeObjectField oldVersions = oldBundleUpdate.getField("versions").asFreeObject();
        // This must run before the loop, because each entry's flag is read back from
        // oldVersions.isDefined(). If the order were swapped, the entries would copy whatever flag
        // the node had before this line.
        oldVersions.setDefined(bundleUpdate.hasVersions());

        // each version entry is defined together with the versions object
        for (Map.Entry<String, String> versionsEntry : calendarBundleUpdate.getVersions().entrySet()) {
            // addField creates the child under the entry's key and sets its value, then the next
            // line fetches that same child by key to set its flag.
            oldVersions.addField(versionsEntry.getKey()).asString().setValue(versionsEntry.getValue());
            oldVersions.getField(versionsEntry.getKey()).setDefined(oldVersions.isDefined());
        }

        // The test-bundle DTOs come from the bundle update DTOs, not from the calendar, so the
        // settings path is calendar.bundle_update.install_test_bundle_by_deeplink.
        final DTOConfiguration.Config.Calendar.CalendarBundleUpdate.CalendarInstallTestBundleByDeeplink oldCalendarInstallTestBundleByDeeplink = calendarBundleUpdate.getInstallTestBundleByDeeplink();

        final DTOConfiguration.Config.Calendar.CalendarBundleUpdate.CalendarInstallTestBundleByDeeplink calendarInstallTestBundleByDeeplink = bundleUpdate.getInstallTestBundleByDeeplink();

        StrictObjectField oldInstallTestBundleByDeeplink = oldBundleUpdate.getField("install_test_bundle_by_deeplink").asStrictObject();

        // The flag depends on bundleUpdate from the second snapshot. The two boolean leaves then
        // take values from the first snapshot and flags from calendarInstallTestBundleByDeeplink.
        oldInstallTestBundleByDeeplink.setDefined(bundleUpdate.hasInstallTestBundleByDeeplink());
        oldInstallTestBundleByDeeplink.getField("enabled").asBoolean().setValue(oldCalendarInstallTestBundleByDeeplink.isEnabled());
        oldInstallTestBundleByDeeplink.getField("enabled").setDefined(calendarInstallTestBundleByDeeplink.hasEnabled());
        oldInstallTestBundleByDeeplink.getField("auto_restart").asBoolean().setValue(oldCalendarInstallTestBundleByDeeplink.isAutoRestart());
        oldInstallTestBundleByDeeplink.getField("auto_restart").setDefined(calendarInstallTestBundleByDeeplink.hasAutoRestart());

        // snackbar_config is the bundle's third child. calendarUpdateBundleSnackbarConfig supplies
        // values and updateBundleSnackbarConfig supplies flags.
        StrictObjectField oldSnackbarConfig = oldBundleUpdate.getField("snackbar_config").asStrictObject();

        final DTOConfiguration.Config.Calendar.CalendarBundleUpdate.CalendarUpdateBundleSnackbarConfig calendarUpdateBundleSnackbarConfig = calendarBundleUpdate.getSnackbarConfig();

        final DTOConfiguration.Config.Calendar.CalendarBundleUpdate.CalendarUpdateBundleSnackbarConfig updateBundleSnackbarConfig = bundleUpdate.getSnackbarConfig();

        oldSnackbarConfig.setDefined(bundleUpdate.hasSnackbarConfig());
        oldSnackbarConfig.getField("enabled").asBoolean().setValue(calendarUpdateBundleSnackbarConfig.isEnabled());
        oldSnackbarConfig.getField("enabled").setDefined(updateBundleSnackbarConfig.hasEnabled());
        oldSnackbarConfig.getField("show_close_button").asBoolean().setValue(calendarUpdateBundleSnackbarConfig.isShowCloseButton());
        oldSnackbarConfig.getField("show_close_button").setDefined(updateBundleSnackbarConfig.hasShowCloseButton());
        // show_duration and show_count are ints while show_interval_in_minutes just below is a
        // long. Each accessor follows its getter, so a type change in the DTO needs the matching
        // accessor here.
        oldSnackbarConfig.getField("show_duration").asInt().setValue(calendarUpdateBundleSnackbarConfig.getShowDuration());
        oldSnackbarConfig.getField("show_duration").setDefined(updateBundleSnackbarConfig.hasShowDuration());
        oldSnackbarConfig.getField("show_count").asInt().setValue(calendarUpdateBundleSnackbarConfig.getShowCount());
        oldSnackbarConfig.getField("show_count").setDefined(updateBundleSnackbarConfig.hasShowCount());
        oldSnackbarConfig.getField("show_interval_in_minutes").asLong().setValue(calendarUpdateBundleSnackbarConfig.getShowIntervalInMinutes());
        oldSnackbarConfig.getField("show_interval_in_minutes").setDefined(updateBundleSnackbarConfig.hasShowIntervalInMinutes());

        // Back on the calendar node itself after the bundle_update subtree; the flag comes from
        // calendar1.
        calendar.getField("old_url_handler_enabled").asBoolean().setValue(oldCalendar.isOldUrlHandlerEnabled());
        calendar.getField("old_url_handler_enabled").setDefined(calendar1.hasOldUrlHandlerEnabled());

        StrictObjectField fullScreenWebViewConfig = calendar.getField("full_screen_web_view_config").asStrictObject();

        final DTOConfiguration.Config.Calendar.CalendarFullScreenWebViewConfig oldCalendarFullScreenWebViewConfig = oldCalendar.getFullScreenWebViewConfig();

        final DTOConfiguration.Config.Calendar.CalendarFullScreenWebViewConfig calendarFullScreenWebViewConfig = calendar1.getFullScreenWebViewConfig();

        // Two boolean leaves. Values come from oldCalendarFullScreenWebViewConfig and flags from
        // calendarFullScreenWebViewConfig.
        fullScreenWebViewConfig.setDefined(calendar1.hasFullScreenWebViewConfig());
        fullScreenWebViewConfig.getField("transparent_background_enabled").asBoolean().setValue(oldCalendarFullScreenWebViewConfig.isTransparentBackgroundEnabled());
        fullScreenWebViewConfig.getField("transparent_background_enabled").setDefined(calendarFullScreenWebViewConfig.hasTransparentBackgroundEnabled());
        fullScreenWebViewConfig.getField("storage_enabled").asBoolean().setValue(oldCalendarFullScreenWebViewConfig.isStorageEnabled());
        fullScreenWebViewConfig.getField("storage_enabled").setDefined(calendarFullScreenWebViewConfig.hasStorageEnabled());
        // A calendar-level string leaf. The same key also appears under notes further down, where
        // it is filled independently from the notes DTOs.
        calendar.getField("universal_link_routing_config").asString().setValue(oldCalendar.getUniversalLinkRoutingConfig());
        calendar.getField("universal_link_routing_config").setDefined(calendar1.hasUniversalLinkRoutingConfig());

        StrictObjectField restoreUrl = calendar.getField("restore_url").asStrictObject();
        final DTOConfiguration.Config.Calendar.CalendarRestoreUrl oldCalendarRestoreUrl = oldCalendar.getRestoreUrl();
        final DTOConfiguration.Config.Calendar.CalendarRestoreUrl calendarRestoreUrl2 = calendar1.getRestoreUrl();

        // restore_url holds two booleans, one for fullscreen and one for the app. The notes and
        // wallet sections repeat the same pair of keys under their own nodes.
        restoreUrl.setDefined(calendar1.hasRestoreUrl());
        restoreUrl.getField("enabled_for_fullscreen").asBoolean().setValue(oldCalendarRestoreUrl.isEnabledForFullscreen());
        restoreUrl.getField("enabled_for_fullscreen").setDefined(calendarRestoreUrl2.hasEnabledForFullscreen());
        restoreUrl.getField("enabled_for_app").asBoolean().setValue(oldCalendarRestoreUrl.isEnabledForApp());
        restoreUrl.getField("enabled_for_app").setDefined(calendarRestoreUrl2.hasEnabledForApp());

        StrictObjectField unreadIndicator = calendar.getField("unread_indicator").asStrictObject();

        final DTOConfiguration.Config.Calendar.UnreadIndicator oldUnreadIndicator = oldCalendar.getUnreadIndicator();

        final DTOConfiguration.Config.Calendar.UnreadIndicator unreadIndicator1 = calendar1.getUnreadIndicator();

        unreadIndicator.setDefined(calendar1.hasUnreadIndicator());
        unreadIndicator.getField("enabled").asBoolean().setValue(oldUnreadIndicator.isEnabled());
        unreadIndicator.getField("enabled").setDefined(unreadIndicator1.hasEnabled());
        // days_count_to_monitor is copied as an int. A zero or negative value would be stored as
        // it is.
        unreadIndicator.getField("days_count_to_monitor").asInt().setValue(oldUnreadIndicator.getDaysCountToMonitor());
        unreadIndicator.getField("days_count_to_monitor").setDefined(unreadIndicator1.hasDaysCountToMonitor());

        // Last calendar-level leaf; after it the walk returns to the top-level config node.
        calendar.getField("network_checking_enabled").asBoolean().setValue(oldCalendar.isNetworkCheckingEnabled());
        calendar.getField("network_checking_enabled").setDefined(calendar1.hasNetworkCheckingEnabled());

        // The first snapshot's DTO is in a variable named old; platesConfig is the second
        // snapshot's and supplies the node flag and, one level down, its children's flags.
        StrictObjectField calendarPlatesConfig = config.getField("calendar_plates_config").asStrictObject();

        final DTOConfiguration.Config.CalendarPlatesConfig old = oldConfig.getCalendarPlatesConfig();

        final DTOConfiguration.Config.CalendarPlatesConfig platesConfig = config2.getCalendarPlatesConfig();

        calendarPlatesConfig.setDefined(config2.hasCalendarPlatesConfig());

        StrictObjectField icsInMailView = calendarPlatesConfig.getField("ics_in_mail_view").asStrictObject();

        DTOConfiguration.Config.CalendarPlatesConfig.IcsInMailView icsInMailView1 = old.getIcsInMailView();

        DTOConfiguration.Config.CalendarPlatesConfig.IcsInMailView view = platesConfig.getIcsInMailView();

        // ics_in_mail_view's flag comes from platesConfig. Its five boolean leaves take values
        // from icsInMailView1 (first snapshot) and flags from view (second).
        icsInMailView.setDefined(platesConfig.hasIcsInMailView());
        icsInMailView.getField("enabled").asBoolean().setValue(icsInMailView1.isEnabled());
        icsInMailView.getField("enabled").setDefined(view.hasEnabled());
        icsInMailView.getField("need_hide_ics_attach").asBoolean().setValue(icsInMailView1.isNeedHideIcsAttach());
        icsInMailView.getField("need_hide_ics_attach").setDefined(view.hasNeedHideIcsAttach());
        icsInMailView.getField("intersecting_events_enabled").asBoolean().setValue(icsInMailView1.isIntersectingEventsEnabled());
        icsInMailView.getField("intersecting_events_enabled").setDefined(view.hasIntersectingEventsEnabled());
        icsInMailView.getField("search_in_all_calendars_enabled").asBoolean().setValue(icsInMailView1.isSearchInAllCalendarsEnabled());
        icsInMailView.getField("search_in_all_calendars_enabled").setDefined(view.hasSearchInAllCalendarsEnabled());
        icsInMailView.getField("sync_enabled").asBoolean().setValue(icsInMailView1.isSyncEnabled());
        icsInMailView.getField("sync_enabled").setDefined(view.hasSyncEnabled());

        // The naming shifts again: mlInMailView1 is the settings node, mlInMailView2 the first
        // snapshot's DTO (values) and mlInMailView3 the second's (flags).
        StrictObjectField mlInMailView1 = calendarPlatesConfig.getField("ml_in_mail_view").asStrictObject();

        final DTOConfiguration.Config.CalendarPlatesConfig.MlInMailView mlInMailView2 = old.getMlInMailView();

        final DTOConfiguration.Config.CalendarPlatesConfig.MlInMailView mlInMailView3 = platesConfig.getMlInMailView();

        mlInMailView1.setDefined(platesConfig.hasMlInMailView());
        mlInMailView1.getField("enabled").asBoolean().setValue(mlInMailView2.isEnabled());
        mlInMailView1.getField("enabled").setDefined(mlInMailView3.hasEnabled());
        mlInMailView1.getField("search_in_all_calendars_enabled").asBoolean().setValue(mlInMailView2.isSearchInAllCalendarsEnabled());
        mlInMailView1.getField("search_in_all_calendars_enabled").setDefined(mlInMailView3.hasSearchInAllCalendarsEnabled());
        mlInMailView1.getField("open_note_template_enabled").asBoolean().setValue(mlInMailView2.isOpenNoteTemplateEnabled());
        mlInMailView1.getField("open_note_template_enabled").setDefined(mlInMailView3.hasOpenNoteTemplateEnabled());

        // oldCalendarWidgetConfig is the settings node here, calendarWidgetConfig is the first
        // snapshot's DTO and widgetConfig the second's. The widget config holds two parallel
        // subtrees, agenda and current_day, with matching leaf keys.
        StrictObjectField oldCalendarWidgetConfig = config.getField("calendar_widget_config").asStrictObject();

        final DTOConfiguration.Config.CalendarWidgetConfig calendarWidgetConfig = oldConfig.getCalendarWidgetConfig();

        final DTOConfiguration.Config.CalendarWidgetConfig widgetConfig = config2.getCalendarWidgetConfig();

        oldCalendarWidgetConfig.setDefined(config2.hasCalendarWidgetConfig());

        // oldAgenda is the settings node. agenda (first snapshot) supplies values and agenda2
        // (second) supplies flags.
        StrictObjectField oldAgenda = oldCalendarWidgetConfig.getField("agenda").asStrictObject();

        final DTOConfiguration.Config.CalendarWidgetConfig.Agenda agenda = calendarWidgetConfig.getAgenda();

        final DTOConfiguration.Config.CalendarWidgetConfig.Agenda agenda2 = widgetConfig.getAgenda();

        oldAgenda.setDefined(widgetConfig.hasAgenda());
        oldAgenda.getField("enabled").asBoolean().setValue(agenda.isEnabled());
        oldAgenda.getField("enabled").setDefined(agenda2.hasEnabled());
        // days_count_to_search and days_count_to_show are copied independently. Nothing here
        // requires one to be at least the other, so values such as 3 and 7 are stored as given.
        oldAgenda.getField("days_count_to_search").asInt().setValue(agenda.getDaysCountToSearch());
        oldAgenda.getField("days_count_to_search").setDefined(agenda2.hasDaysCountToSearch());
        oldAgenda.getField("days_count_to_show").asInt().setValue(agenda.getDaysCountToShow());
        oldAgenda.getField("days_count_to_show").setDefined(agenda2.hasDaysCountToShow());
        oldAgenda.getField("events_count_to_show").asInt().setValue(agenda.getEventsCountToShow());
        oldAgenda.getField("events_count_to_show").setDefined(agenda2.hasEventsCountToShow());
        oldAgenda.getField("update_on_hide_app").asBoolean().setValue(agenda.isUpdateOnHideApp());
        oldAgenda.getField("update_on_hide_app").setDefined(agenda2.hasUpdateOnHideApp());
        oldAgenda.getField("retry_count").asInt().setValue(agenda.getRetryCount());
        oldAgenda.getField("retry_count").setDefined(agenda2.hasRetryCount());
        oldAgenda.getField("timeout_seconds").asInt().setValue(agenda.getTimeoutSeconds());
        oldAgenda.getField("timeout_seconds").setDefined(agenda2.hasTimeoutSeconds());

        // promo_config is nested under agenda, so its flag depends on agenda2.hasPromoConfig() and
        // not on anything at the widget level.
        StrictObjectField agendaPromo = oldAgenda.getField("promo_config").asStrictObject();

        final DTOConfiguration.Config.CalendarWidgetConfig.Agenda.PromoConfig promoConfig = agenda.getPromoConfig();

        final DTOConfiguration.Config.CalendarWidgetConfig.Agenda.PromoConfig promoConfig2 = agenda2.getPromoConfig();

        agendaPromo.setDefined(agenda2.hasPromoConfig());
        agendaPromo.getField("enabled").asBoolean().setValue(promoConfig.isEnabled());
        agendaPromo.getField("enabled").setDefined(promoConfig2.hasEnabled());
        // type is copied as a raw int; this method attaches no meaning to particular numbers.
        agendaPromo.getField("type").asInt().setValue(promoConfig.getType());
        agendaPromo.getField("type").setDefined(promoConfig2.hasType());

        // Agenda's system_contacts_birthdays uses the same keys as current_day's later, but the
        // two are separate settings nodes filled from separate DTOs.
        StrictObjectField agendaContacts = oldAgenda.getField("system_contacts_birthdays").asStrictObject();

        final DTOConfiguration.Config.CalendarWidgetConfig.Agenda.AgendaSystemContactsBirthdays agendaSystemContactsBirthdays = agenda.getSystemContactsBirthdays();

        final DTOConfiguration.Config.CalendarWidgetConfig.Agenda.AgendaSystemContactsBirthdays birthdays = agenda2.getSystemContactsBirthdays();

        agendaContacts.setDefined(agenda2.hasSystemContactsBirthdays());
        agendaContacts.getField("enabled").asBoolean().setValue(agendaSystemContactsBirthdays.isEnabled());
        agendaContacts.getField("enabled").setDefined(birthdays.hasEnabled());
        agendaContacts.getField("max_count").asInt().setValue(agendaSystemContactsBirthdays.getMaxCount());
        agendaContacts.getField("max_count").setDefined(birthdays.hasMaxCount());

        // A fourth level of nesting: config, calendar_widget_config, agenda,
        // system_contacts_birthdays, open_congratulation_screen. Its flag comes from birthdays,
        // the second snapshot's DTO one level up.
        StrictObjectField agendaOpenScreen = agendaContacts.getField("open_congratulation_screen").asStrictObject();

        final DTOConfiguration.Config.CalendarWidgetConfig.Agenda.AgendaSystemContactsBirthdays.AgendaOpenCongratulationScreen agendaOpenCongratulationScreen = agendaSystemContactsBirthdays.getOpenCongratulationScreen();

        final DTOConfiguration.Config.CalendarWidgetConfig.Agenda.AgendaSystemContactsBirthdays.AgendaOpenCongratulationScreen openCongratulationScreen3 = birthdays.getOpenCongratulationScreen();

        agendaOpenScreen.setDefined(birthdays.hasOpenCongratulationScreen());
        agendaOpenScreen.getField("enabled").asBoolean().setValue(agendaOpenCongratulationScreen.isEnabled());
        agendaOpenScreen.getField("enabled").setDefined(openCongratulationScreen3.hasEnabled());
        // The remaining agenda leaves are written after its nested objects. Each goes through
        // oldAgenda by key, so splitting agenda's leaves around the nested blocks changes nothing.
        oldAgenda.getField("update_delay_threshold").asInt().setValue(agenda.getUpdateDelayThreshold());
        oldAgenda.getField("update_delay_threshold").setDefined(agenda2.hasUpdateDelayThreshold());
        oldAgenda.getField("event_title_max_lines").asInt().setValue(agenda.getEventTitleMaxLines());
        oldAgenda.getField("event_title_max_lines").setDefined(agenda2.hasEventTitleMaxLines());
        oldAgenda.getField("event_description_max_lines").asInt().setValue(agenda.getEventDescriptionMaxLines());
        oldAgenda.getField("event_description_max_lines").setDefined(agenda2.hasEventDescriptionMaxLines());
        oldAgenda.getField("partially_update_enabled").asBoolean().setValue(agenda.isPartiallyUpdateEnabled());
        oldAgenda.getField("partially_update_enabled").setDefined(agenda2.hasPartiallyUpdateEnabled());

        // oldCurrentDay is the settings node; currentDay (first snapshot) gives values and day
        // (second) gives flags. The leaf list mirrors agenda's except that current_day has no
        // days_count_to_show or promo_config.
        StrictObjectField oldCurrentDay = oldCalendarWidgetConfig.getField("current_day").asStrictObject();

        final DTOConfiguration.Config.CalendarWidgetConfig.CurrentDay currentDay = calendarWidgetConfig.getCurrentDay();

        final DTOConfiguration.Config.CalendarWidgetConfig.CurrentDay day = widgetConfig.getCurrentDay();

        oldCurrentDay.setDefined(widgetConfig.hasCurrentDay());
        oldCurrentDay.getField("enabled").asBoolean().setValue(currentDay.isEnabled());
        oldCurrentDay.getField("enabled").setDefined(day.hasEnabled());
        oldCurrentDay.getField("days_count_to_search").asInt().setValue(currentDay.getDaysCountToSearch());
        oldCurrentDay.getField("days_count_to_search").setDefined(day.hasDaysCountToSearch());
        oldCurrentDay.getField("events_count_to_show").asInt().setValue(currentDay.getEventsCountToShow());
        oldCurrentDay.getField("events_count_to_show").setDefined(day.hasEventsCountToShow());
        oldCurrentDay.getField("update_on_hide_app").asBoolean().setValue(currentDay.isUpdateOnHideApp());
        oldCurrentDay.getField("update_on_hide_app").setDefined(day.hasUpdateOnHideApp());
        oldCurrentDay.getField("retry_count").asInt().setValue(currentDay.getRetryCount());
        oldCurrentDay.getField("retry_count").setDefined(day.hasRetryCount());
        oldCurrentDay.getField("timeout_seconds").asInt().setValue(currentDay.getTimeoutSeconds());
        oldCurrentDay.getField("timeout_seconds").setDefined(day.hasTimeoutSeconds());

        // Here the name oldCurrentDaySystemContactsBirthdays does hold the first snapshot's DTO.
        // systemContactsBirthdays is the second's and sets both this node's children's flags and,
        // one level down, open_congratulation_screen's flag.
        StrictObjectField currentDayContacts = oldCurrentDay.getField("system_contacts_birthdays").asStrictObject();

        final DTOConfiguration.Config.CalendarWidgetConfig.CurrentDay.CurrentDaySystemContactsBirthdays oldCurrentDaySystemContactsBirthdays = currentDay.getSystemContactsBirthdays();

        final DTOConfiguration.Config.CalendarWidgetConfig.CurrentDay.CurrentDaySystemContactsBirthdays systemContactsBirthdays = day.getSystemContactsBirthdays();

        currentDayContacts.setDefined(day.hasSystemContactsBirthdays());
        currentDayContacts.getField("enabled").asBoolean().setValue(oldCurrentDaySystemContactsBirthdays.isEnabled());
        currentDayContacts.getField("enabled").setDefined(systemContactsBirthdays.hasEnabled());
        currentDayContacts.getField("max_count").asInt().setValue(oldCurrentDaySystemContactsBirthdays.getMaxCount());
        currentDayContacts.getField("max_count").setDefined(systemContactsBirthdays.hasMaxCount());

        StrictObjectField currentDayOpenCongratulationScreen = currentDayContacts.getField("open_congratulation_screen").asStrictObject();

        final DTOConfiguration.Config.CalendarWidgetConfig.CurrentDay.CurrentDaySystemContactsBirthdays.CurrentDayOpenCongratulationScreen currentDayOpenCongratulationScreen1 = oldCurrentDaySystemContactsBirthdays.getOpenCongratulationScreen();

        final DTOConfiguration.Config.CalendarWidgetConfig.CurrentDay.CurrentDaySystemContactsBirthdays.CurrentDayOpenCongratulationScreen currentDayOpenCongratulationScreen2 = systemContactsBirthdays.getOpenCongratulationScreen();

        currentDayOpenCongratulationScreen.setDefined(systemContactsBirthdays.hasOpenCongratulationScreen());
        currentDayOpenCongratulationScreen.getField("enabled").asBoolean().setValue(currentDayOpenCongratulationScreen1.isEnabled());
        currentDayOpenCongratulationScreen.getField("enabled").setDefined(currentDayOpenCongratulationScreen2.hasEnabled());

        // As in agenda, the last four current_day leaves come after its nested object and are
        // keyed off oldCurrentDay directly.
        oldCurrentDay.getField("update_delay_threshold").asInt().setValue(currentDay.getUpdateDelayThreshold());
        oldCurrentDay.getField("update_delay_threshold").setDefined(day.hasUpdateDelayThreshold());
        oldCurrentDay.getField("event_title_max_lines").asInt().setValue(currentDay.getEventTitleMaxLines());
        oldCurrentDay.getField("event_title_max_lines").setDefined(day.hasEventTitleMaxLines());
        oldCurrentDay.getField("event_description_max_lines").asInt().setValue(currentDay.getEventDescriptionMaxLines());
        oldCurrentDay.getField("event_description_max_lines").setDefined(day.hasEventDescriptionMaxLines());
        oldCurrentDay.getField("partially_update_enabled").asBoolean().setValue(currentDay.isPartiallyUpdateEnabled());
        oldCurrentDay.getField("partially_update_enabled").setDefined(day.hasPartiallyUpdateEnabled());

        // notificationConfig is the first snapshot's DTO and config4 the second's. The three
        // notification kinds below share the same three leaves: enabled, snooze_delay_minutes and
        // large_icon_enabled.
        StrictObjectField calendarNotificationConfig = config.getField("calendar_notification_config").asStrictObject();

        final DTOConfiguration.Config.CalendarNotificationConfig notificationConfig = oldConfig.getCalendarNotificationConfig();

        final DTOConfiguration.Config.CalendarNotificationConfig config4 = config2.getCalendarNotificationConfig();

        calendarNotificationConfig.setDefined(config2.hasCalendarNotificationConfig());

        StrictObjectField mlNotification = calendarNotificationConfig.getField("ml_notification").asStrictObject();

        final DTOConfiguration.Config.CalendarNotificationConfig.MlNotification oldMlNotification = notificationConfig.getMlNotification();

        final DTOConfiguration.Config.CalendarNotificationConfig.MlNotification mlNotification1 = config4.getMlNotification();

        mlNotification.setDefined(config4.hasMlNotification());
        mlNotification.getField("enabled").asBoolean().setValue(oldMlNotification.isEnabled());
        mlNotification.getField("enabled").setDefined(mlNotification1.hasEnabled());
        // snooze_delay_minutes is copied as an int; a value of 0 is stored like any other.
        mlNotification.getField("snooze_delay_minutes").asInt().setValue(oldMlNotification.getSnoozeDelayMinutes());
        mlNotification.getField("snooze_delay_minutes").setDefined(mlNotification1.hasSnoozeDelayMinutes());
        mlNotification.getField("large_icon_enabled").asBoolean().setValue(oldMlNotification.isLargeIconEnabled());
        mlNotification.getField("large_icon_enabled").setDefined(mlNotification1.hasLargeIconEnabled());

        // reminder_notification repeats ml_notification's pattern under its own key, with flags
        // from reminderNotification1.
        StrictObjectField reminderNotification = calendarNotificationConfig.getField("reminder_notification").asStrictObject();

        final DTOConfiguration.Config.CalendarNotificationConfig.ReminderNotification oldReminderNotification = notificationConfig.getReminderNotification();

        final DTOConfiguration.Config.CalendarNotificationConfig.ReminderNotification reminderNotification1 = config4.getReminderNotification();

        reminderNotification.setDefined(config4.hasReminderNotification());
        reminderNotification.getField("enabled").asBoolean().setValue(oldReminderNotification.isEnabled());
        reminderNotification.getField("enabled").setDefined(reminderNotification1.hasEnabled());
        reminderNotification.getField("snooze_delay_minutes").asInt().setValue(oldReminderNotification.getSnoozeDelayMinutes());
        reminderNotification.getField("snooze_delay_minutes").setDefined(reminderNotification1.hasSnoozeDelayMinutes());
        reminderNotification.getField("large_icon_enabled").asBoolean().setValue(oldReminderNotification.isLargeIconEnabled());
        reminderNotification.getField("large_icon_enabled").setDefined(reminderNotification1.hasLargeIconEnabled());

        // reminderWithCall is the settings node; oldReminderWithCallNotification supplies values
        // and reminderWithCallNotification supplies flags.
        StrictObjectField reminderWithCall = calendarNotificationConfig.getField("reminder_with_call_notification").asStrictObject();

        final DTOConfiguration.Config.CalendarNotificationConfig.ReminderWithCallNotification oldReminderWithCallNotification = notificationConfig.getReminderWithCallNotification();

        final DTOConfiguration.Config.CalendarNotificationConfig.ReminderWithCallNotification reminderWithCallNotification = config4.getReminderWithCallNotification();

        reminderWithCall.setDefined(config4.hasReminderWithCallNotification());
        reminderWithCall.getField("enabled").asBoolean().setValue(oldReminderWithCallNotification.isEnabled());
        reminderWithCall.getField("enabled").setDefined(reminderWithCallNotification.hasEnabled());
        reminderWithCall.getField("snooze_delay_minutes").asInt().setValue(oldReminderWithCallNotification.getSnoozeDelayMinutes());
        reminderWithCall.getField("snooze_delay_minutes").setDefined(reminderWithCallNotification.hasSnoozeDelayMinutes());
        reminderWithCall.getField("large_icon_enabled").asBoolean().setValue(oldReminderWithCallNotification.isLargeIconEnabled());
        reminderWithCall.getField("large_icon_enabled").setDefined(reminderWithCallNotification.hasLargeIconEnabled());

        // actions nests one object, open_message, whose single enabled leaf follows the usual
        // value-then-flag pair.
        StrictObjectField actions = calendarNotificationConfig.getField("actions").asStrictObject();

        final DTOConfiguration.Config.CalendarNotificationConfig.CalendarNotifyActions oldActions = notificationConfig.getActions();

        final DTOConfiguration.Config.CalendarNotificationConfig.CalendarNotifyActions notifyActions = config4.getActions();

        actions.setDefined(config4.hasActions());

        StrictObjectField openMessage = actions.getField("open_message").asStrictObject();

        final DTOConfiguration.Config.CalendarNotificationConfig.CalendarNotifyActions.OpenMessage oldOpenMessage = oldActions.getOpenMessage();

        final DTOConfiguration.Config.CalendarNotificationConfig.CalendarNotifyActions.OpenMessage openMessage1 = notifyActions.getOpenMessage();

        openMessage.setDefined(notifyActions.hasOpenMessage());
        openMessage.getField("enabled").asBoolean().setValue(oldOpenMessage.isEnabled());
        openMessage.getField("enabled").setDefined(openMessage1.hasEnabled());

        // oldNotes is the settings node; notes is the first snapshot's DTO (values) and notes1 the
        // second's (flags). The notes subtree closely matches the calendar one: bottom bar, bundle
        // update, restore_url and full-screen web view.
        StrictObjectField oldNotes = config.getField("notes").asStrictObject();

        final DTOConfiguration.Config.Notes notes = oldConfig.getNotes();

        final DTOConfiguration.Config.Notes notes1 = config2.getNotes();

        oldNotes.setDefined(config2.hasNotes());
        oldNotes.getField("notes_url").asString().setValue(notes.getNotesUrl());
        oldNotes.getField("notes_url").setDefined(notes1.hasNotesUrl());
        oldNotes.getField("new_note_url").asString().setValue(notes.getNewNoteUrl());
        oldNotes.getField("new_note_url").setDefined(notes1.hasNewNoteUrl());
        oldNotes.getField("note_by_template_url").asString().setValue(notes.getNoteByTemplateUrl());
        oldNotes.getField("note_by_template_url").setDefined(notes1.hasNoteByTemplateUrl());

        StrictObjectField bottomBar1 = oldNotes.getField("bottom_bar").asStrictObject();

        final DTOConfiguration.Config.Notes.NotesBottomBarConfig notesBottomBarConfig = notes.getBottomBar();

        final DTOConfiguration.Config.Notes.NotesBottomBarConfig bottomBarConfig = notes1.getBottomBar();
        // The notes bottom bar's flag comes from notes1, just as calendar's came from calendar1;
        // the two are separate nodes under different parents.
        bottomBar1.setDefined(notes1.hasBottomBar());

        StrictObjectField centerItem1 = bottomBar1.getField("center_item").asStrictObject();

        final DTOConfiguration.Config.Notes.NotesBottomBarConfig.NotesCenterButton notesCenterButton = notesBottomBarConfig.getCenterItem();

        final DTOConfiguration.Config.Notes.NotesBottomBarConfig.NotesCenterButton notesCenterButton1 = bottomBarConfig.getCenterItem();

        // center_item's flag is asked of bottomBarConfig (second snapshot); notesBottomBarConfig
        // only feeds the value path further down.
        centerItem1.setDefined(bottomBarConfig.hasCenterItem());

        final DTOConfiguration.Config.Notes.NotesBottomBarConfig.NotesCenterButton.NotesAction notesAction = notesCenterButton.getAction();

        final DTOConfiguration.Config.Notes.NotesBottomBarConfig.NotesCenterButton.NotesAction notesAction1 = notesCenterButton1.getAction();

        StrictObjectField action1 = centerItem1.getField("action").asStrictObject();

        // The action node takes its flag from notesCenterButton1. Its type leaf takes its value
        // from notesAction (first snapshot) and its flag from notesAction1.
        action1.setDefined(notesCenterButton1.hasAction());

        action1.getField("type").asString().setValue(notesAction.getType());
        action1.getField("type").setDefined(notesAction1.hasType());

        // bundleUpdate1 is the settings node. notesBundleUpdate supplies values and
        // notesBundleUpdate1 supplies flags, matching the calendar bundle block key for key.
        StrictObjectField bundleUpdate1 = oldNotes.getField("bundle_update").asStrictObject();
        final DTOConfiguration.Config.Notes.NotesBundleUpdate notesBundleUpdate = notes.getBundleUpdate();

        final DTOConfiguration.Config.Notes.NotesBundleUpdate notesBundleUpdate1 = notes1.getBundleUpdate();

        bundleUpdate1.setDefined(notes1.hasBundleUpdate());
        bundleUpdate1.getField("enabled").asBoolean().setValue(notesBundleUpdate.isEnabled());
        bundleUpdate1.getField("enabled").setDefined(notesBundleUpdate1.hasEnabled());
        bundleUpdate1.getField("auto").asBoolean().setValue(notesBundleUpdate.isAuto());
        bundleUpdate1.getField("auto").setDefined(notesBundleUpdate1.hasAuto());
        bundleUpdate1.getField("delay").asLong().setValue(notesBundleUpdate.getDelay());
        bundleUpdate1.getField("delay").setDefined(notesBundleUpdate1.hasDelay());
        bundleUpdate1.getField("host_url").asString().setValue(notesBundleUpdate.getHostUrl());
        bundleUpdate1.getField("host_url").setDefined(notesBundleUpdate1.hasHostUrl());
        bundleUpdate1.getField("manifest_name").asString().setValue(notesBundleUpdate.getManifestName());
        bundleUpdate1.getField("manifest_name").setDefined(notesBundleUpdate1.hasManifestName());


        FreeObjectField versions = bundleUpdate1.getField("versions").asFreeObject();
        // As in the calendar block, this flag has to be set before the loop below, which copies it
        // to every entry it adds.
        versions.setDefined(notesBundleUpdate1.hasVersions());

        // Iterates only the first snapshot's notes versions map. Every added entry gets the same
        // flag, so with hasVersions false a map of three entries yields three undefined string
        // fields.
        for (Map.Entry<String, String> entry : notesBundleUpdate.getVersions().entrySet()) {
            versions.addField(entry.getKey()).asString().setValue(entry.getValue());
            versions.getField(entry.getKey()).setDefined(versions.isDefined());
        }

        final DTOConfiguration.Config.Notes.NotesBundleUpdate.NotesInstallTestBundleByDeeplink notesInstallTestBundleByDeeplink = notesBundleUpdate.getInstallTestBundleByDeeplink();

        final DTOConfiguration.Config.Notes.NotesBundleUpdate.NotesInstallTestBundleByDeeplink notesTestBundleByDeeplink = notesBundleUpdate1.getInstallTestBundleByDeeplink();

        // The settings node is fetched after both DTOs. Its flag comes from notesBundleUpdate1,
        // and its two booleans take flags from notesTestBundleByDeeplink.
        StrictObjectField installTestBundleByDeeplink1 = bundleUpdate1.getField("install_test_bundle_by_deeplink").asStrictObject();

        installTestBundleByDeeplink1.setDefined(notesBundleUpdate1.hasInstallTestBundleByDeeplink());
        installTestBundleByDeeplink1.getField("enabled").asBoolean().setValue(notesInstallTestBundleByDeeplink.isEnabled());
        installTestBundleByDeeplink1.getField("enabled").setDefined(notesTestBundleByDeeplink.hasEnabled());
        installTestBundleByDeeplink1.getField("auto_restart").asBoolean().setValue(notesInstallTestBundleByDeeplink.isAutoRestart());
        installTestBundleByDeeplink1.getField("auto_restart").setDefined(notesTestBundleByDeeplink.hasAutoRestart());

        // snackbarConfig (lower-case b) is the settings node, while snackBarConfig (upper-case B)
        // is the first snapshot's DTO; the names differ only in case. notesUpdateConfig supplies
        // the flags.
        StrictObjectField snackbarConfig = bundleUpdate1.getField("snackbar_config").asStrictObject();

        final DTOConfiguration.Config.Notes.NotesBundleUpdate.NotesUpdateBundleSnackbarConfig snackBarConfig = notesBundleUpdate.getSnackbarConfig();

        final DTOConfiguration.Config.Notes.NotesBundleUpdate.NotesUpdateBundleSnackbarConfig notesUpdateConfig = notesBundleUpdate1.getSnackbarConfig();

        snackbarConfig.setDefined(notesBundleUpdate1.hasSnackbarConfig());
        snackbarConfig.getField("enabled").asBoolean().setValue(snackBarConfig.isEnabled());
        snackbarConfig.getField("enabled").setDefined(notesUpdateConfig.hasEnabled());
        snackbarConfig.getField("show_close_button").asBoolean().setValue(snackBarConfig.isShowCloseButton());
        snackbarConfig.getField("show_close_button").setDefined(notesUpdateConfig.hasShowCloseButton());
        snackbarConfig.getField("show_duration").asInt().setValue(snackBarConfig.getShowDuration());
        snackbarConfig.getField("show_duration").setDefined(notesUpdateConfig.hasShowDuration());
        snackbarConfig.getField("show_count").asInt().setValue(snackBarConfig.getShowCount());
        snackbarConfig.getField("show_count").setDefined(notesUpdateConfig.hasShowCount());
        snackbarConfig.getField("show_interval_in_minutes").asLong().setValue(snackBarConfig.getShowIntervalInMinutes());
        snackbarConfig.getField("show_interval_in_minutes").setDefined(notesUpdateConfig.hasShowIntervalInMinutes());

        Field offlineMode = oldNotes.getField("offline_mode").asStrictObject();
        notes.getOfflineMode();
        notes1.getOfflineMode();
        offlineMode.setDefined(notes1.hasOfflineMode());
        // A notes-level string leaf keyed the same as the calendar one, but written to the notes
        // node from the notes DTOs.
        oldNotes.getField("universal_link_routing_config").asString().setValue(notes.getUniversalLinkRoutingConfig());
        oldNotes.getField("universal_link_routing_config").setDefined(notes1.hasUniversalLinkRoutingConfig());
        oldNotes.getField("min_chrome_console_log_level").asString().setValue(notes.getMinChromeConsoleLogLevel());
        oldNotes.getField("min_chrome_console_log_level").setDefined(notes1.hasMinChromeConsoleLogLevel());

        StrictObjectField notesRestoreUrl = oldNotes.getField("restore_url").asStrictObject();
        final DTOConfiguration.Config.Notes.NotesRestoreUrl oldNotesRestoreUrl = notes.getRestoreUrl();
        final DTOConfiguration.Config.Notes.NotesRestoreUrl notesRestoreUrl2 = notes1.getRestoreUrl();

        // restore_url under notes: values from oldNotesRestoreUrl and flags from notesRestoreUrl2,
        // both read from the notes DTOs.
        notesRestoreUrl.setDefined(notes1.hasRestoreUrl());
        notesRestoreUrl.getField("enabled_for_fullscreen").asBoolean().setValue(oldNotesRestoreUrl.isEnabledForFullscreen());
        notesRestoreUrl.getField("enabled_for_fullscreen").setDefined(notesRestoreUrl2.hasEnabledForFullscreen());
        notesRestoreUrl.getField("enabled_for_app").asBoolean().setValue(oldNotesRestoreUrl.isEnabledForApp());
        notesRestoreUrl.getField("enabled_for_app").setDefined(notesRestoreUrl2.hasEnabledForApp());

        StrictObjectField apiConfig = oldNotes.getField("api_config").asStrictObject();
        final DTOConfiguration.Config.Notes.APIConfig oldApiConfig = notes.getApiConfig();
        final DTOConfiguration.Config.Notes.APIConfig apiConfig2 = notes1.getApiConfig();

        // Three analytics booleans. Values come from oldApiConfig and flags from apiConfig2; their
        // defined states are independent of one another.
        apiConfig.setDefined(notes1.hasApiConfig());
        apiConfig.getField("collect_analytics_request_api_enabled").asBoolean().setValue(oldApiConfig.isCollectAnalyticsRequestApiEnabled());
        apiConfig.getField("collect_analytics_request_api_enabled").setDefined(apiConfig2.hasCollectAnalyticsRequestApiEnabled());
        apiConfig.getField("collect_analytic_api_errors_enabled").asBoolean().setValue(oldApiConfig.isCollectAnalyticApiErrorsEnabled());
        apiConfig.getField("collect_analytic_api_errors_enabled").setDefined(apiConfig2.hasCollectAnalyticApiErrorsEnabled());
        apiConfig.getField("collect_analytic_auth_errors_enabled").asBoolean().setValue(oldApiConfig.isCollectAnalyticAuthErrorsEnabled());
        apiConfig.getField("collect_analytic_auth_errors_enabled").setDefined(apiConfig2.hasCollectAnalyticAuthErrorsEnabled());


        StrictObjectField notesFullScreenWebViewConfig = oldNotes.getField("full_screen_web_view_config").asStrictObject();
        final DTOConfiguration.Config.Notes.NotesFullScreenWebViewConfig oldNotesFullScreenWebViewConfig = notes.getFullScreenWebViewConfig();
        final DTOConfiguration.Config.Notes.NotesFullScreenWebViewConfig fullScreenWebViewConfig1 = notes1.getFullScreenWebViewConfig();

        // The notes web view has storage_enabled like calendar's but a different second key,
        // show_webview_under_toolbar_enabled. The two nodes do not share a schema.
        notesFullScreenWebViewConfig.setDefined(notes1.hasFullScreenWebViewConfig());
        notesFullScreenWebViewConfig.getField("storage_enabled").asBoolean().setValue(oldNotesFullScreenWebViewConfig.isStorageEnabled());
        notesFullScreenWebViewConfig.getField("storage_enabled").setDefined(fullScreenWebViewConfig1.hasStorageEnabled());
        notesFullScreenWebViewConfig.getField("show_webview_under_toolbar_enabled").asBoolean().setValue(oldNotesFullScreenWebViewConfig.isShowWebviewUnderToolbarEnabled());
        notesFullScreenWebViewConfig.getField("show_webview_under_toolbar_enabled").setDefined(fullScreenWebViewConfig1.hasShowWebviewUnderToolbarEnabled());

        // clipboardPlates1 is the first snapshot's DTO and plates2 the second's. The section has
        // two direct leaves and three nested objects: from_menu_plus, plate_on_emails and actions.
        StrictObjectField clipboardPlates = config.getField("clipboard_plates").asStrictObject();

        final DTOConfiguration.Config.ClipboardPlates clipboardPlates1 = oldConfig.getClipboardPlates();

        final DTOConfiguration.Config.ClipboardPlates plates2 = config2.getClipboardPlates();

        clipboardPlates.setDefined(config2.hasClipboardPlates());
        clipboardPlates.getField("contains_content_analytics_enabled").asBoolean().setValue(clipboardPlates1.isContainsContentAnalyticsEnabled());
        clipboardPlates.getField("contains_content_analytics_enabled").setDefined(plates2.hasContainsContentAnalyticsEnabled());
        // expiration_seconds is copied as an int; nothing here converts it to another time unit.
        clipboardPlates.getField("expiration_seconds").asInt().setValue(clipboardPlates1.getExpirationSeconds());
        clipboardPlates.getField("expiration_seconds").setDefined(plates2.hasExpirationSeconds());

        StrictObjectField fromMenuPlus = clipboardPlates.getField("from_menu_plus").asStrictObject();

        final DTOConfiguration.Config.ClipboardPlates.FromMenuPlus oldFromMenuPlus = clipboardPlates1.getFromMenuPlus();

        final DTOConfiguration.Config.ClipboardPlates.FromMenuPlus fromMenuPlus2 = plates2.getFromMenuPlus();

        fromMenuPlus.setDefined(plates2.hasFromMenuPlus());
        fromMenuPlus.getField("enabled").asBoolean().setValue(oldFromMenuPlus.isEnabled());
        fromMenuPlus.getField("enabled").setDefined(fromMenuPlus2.hasEnabled());

        // onboarding_animation nests under from_menu_plus, so its flag depends on fromMenuPlus2
        // and not on plates2.
        StrictObjectField onboardingAnimation = fromMenuPlus.getField("onboarding_animation").asStrictObject();

        final DTOConfiguration.Config.ClipboardPlates.FromMenuPlus.OnboardingAnimation oldOnboardingAnimation = oldFromMenuPlus.getOnboardingAnimation();

        final DTOConfiguration.Config.ClipboardPlates.FromMenuPlus.OnboardingAnimation onboardingAnimation1 = fromMenuPlus2.getOnboardingAnimation();

        onboardingAnimation.setDefined(fromMenuPlus2.hasOnboardingAnimation());
        onboardingAnimation.getField("enabled").asBoolean().setValue(oldOnboardingAnimation.isEnabled());
        onboardingAnimation.getField("enabled").setDefined(onboardingAnimation1.hasEnabled());
        // start_delay, step_count and step_delay are three independent ints. For example, 500, 3
        // and 200 would be stored as given, with no total computed here.
        onboardingAnimation.getField("start_delay").asInt().setValue(oldOnboardingAnimation.getStartDelay());
        onboardingAnimation.getField("start_delay").setDefined(onboardingAnimation1.hasStartDelay());
        onboardingAnimation.getField("step_count").asInt().setValue(oldOnboardingAnimation.getStepCount());
        onboardingAnimation.getField("step_count").setDefined(onboardingAnimation1.hasStepCount());
        onboardingAnimation.getField("step_delay").asInt().setValue(oldOnboardingAnimation.getStepDelay());
        onboardingAnimation.getField("step_delay").setDefined(onboardingAnimation1.hasStepDelay());

        StrictObjectField plateOnEmails = clipboardPlates.getField("plate_on_emails").asStrictObject();

        final DTOConfiguration.Config.ClipboardPlates.PlateOnEmails oldPlateOnEmails = clipboardPlates1.getPlateOnEmails();

        final DTOConfiguration.Config.ClipboardPlates.PlateOnEmails plateOnEmails2 = plates2.getPlateOnEmails();

        // Values come from oldPlateOnEmails and flags from plateOnEmails2. show_seconds is an int
        // and the other two leaves are booleans.
        plateOnEmails.setDefined(plates2.hasPlateOnEmails());
        plateOnEmails.getField("enabled").asBoolean().setValue(oldPlateOnEmails.isEnabled());
        plateOnEmails.getField("enabled").setDefined(plateOnEmails2.hasEnabled());
        plateOnEmails.getField("show_seconds").asInt().setValue(oldPlateOnEmails.getShowSeconds());
        plateOnEmails.getField("show_seconds").setDefined(plateOnEmails2.hasShowSeconds());
        plateOnEmails.getField("show_close_button").asBoolean().setValue(oldPlateOnEmails.isShowCloseButton());
        plateOnEmails.getField("show_close_button").setDefined(plateOnEmails2.hasShowCloseButton());

        StrictObjectField actions1 = clipboardPlates.getField("actions").asStrictObject();

        final DTOConfiguration.Config.ClipboardPlates.ClipboardActions oldClipboardActions = clipboardPlates1.getActions();

        final DTOConfiguration.Config.ClipboardPlates.ClipboardActions clipboardActions = plates2.getActions();

        // actions1 is the settings node; it holds three objects, and each carries an action_id
        // string plus its own extra leaves.
        actions1.setDefined(plates2.hasActions());

        StrictObjectField createEvent = actions1.getField("create_event").asStrictObject();

        final DTOConfiguration.Config.ClipboardPlates.ClipboardActions.CreateEvent oldCreateEvent = oldClipboardActions.getCreateEvent();

        final DTOConfiguration.Config.ClipboardPlates.ClipboardActions.CreateEvent createEvent1 = clipboardActions.getCreateEvent();

        createEvent.setDefined(clipboardActions.hasCreateEvent());
        // action_id is stored as plain text. The three actions each keep their own copy under
        // their own node.
        createEvent.getField("action_id").asString().setValue(oldCreateEvent.getActionId());
        createEvent.getField("action_id").setDefined(createEvent1.hasActionId());
        createEvent.getField("title_max_length").asInt().setValue(oldCreateEvent.getTitleMaxLength());
        createEvent.getField("title_max_length").setDefined(createEvent1.hasTitleMaxLength());
        createEvent.getField("description_max_length").asInt().setValue(oldCreateEvent.getDescriptionMaxLength());
        createEvent.getField("description_max_length").setDefined(createEvent1.hasDescriptionMaxLength());

        StrictObjectField createLetter = actions1.getField("create_letter").asStrictObject();

        final DTOConfiguration.Config.ClipboardPlates.ClipboardActions.CreateLetter oldCreateLetter = oldClipboardActions.getCreateLetter();

        final DTOConfiguration.Config.ClipboardPlates.ClipboardActions.CreateLetter createLetter1 = clipboardActions.getCreateLetter();

        createLetter.setDefined(clipboardActions.hasCreateLetter());
        createLetter.getField("action_id").asString().setValue(oldCreateLetter.getActionId());
        createLetter.getField("action_id").setDefined(createLetter1.hasActionId());
        // email_regex is copied as a string only; it is not compiled or checked as a pattern in
        // this method.
        createLetter.getField("email_regex").asString().setValue(oldCreateLetter.getEmailRegex());
        createLetter.getField("email_regex").setDefined(createLetter1.hasEmailRegex());

        StrictObjectField createNote = actions1.getField("create_note").asStrictObject();
        final DTOConfiguration.Config.ClipboardPlates.ClipboardActions.CreateNote oldCreateNote = oldClipboardActions.getCreateNote();

        final DTOConfiguration.Config.ClipboardPlates.ClipboardActions.CreateNote createNote1 = clipboardActions.getCreateNote();

        createNote.setDefined(clipboardActions.hasCreateNote());
        createNote.getField("action_id").asString().setValue(oldCreateNote.getActionId());
        createNote.getField("action_id").setDefined(createNote1.hasActionId());
        // The create_note timeout is read through asLong, unlike the int lengths under
        // create_event.
        createNote.getField("await_timeout_ms_for_show_new_note").asLong().setValue(oldCreateNote.getAwaitTimeoutMsForShowNewNote());
        createNote.getField("await_timeout_ms_for_show_new_note").setDefined(createNote1.hasAwaitTimeoutMsForShowNewNote());

        StrictObjectField analyzeDataAgreement = config.getField("analyze_data_agreement").asStrictObject();

        final DTOConfiguration.Config.AnalyzeDataAgreement analyzeDataAgreement1 = oldConfig.getAnalyzeDataAgreement();

        final DTOConfiguration.Config.AnalyzeDataAgreement dataAgreement = config2.getAnalyzeDataAgreement();

        // analyzeDataAgreement1 is the first snapshot's DTO (values) and dataAgreement the
        // second's (flags). The node also holds first_button and second_button objects.
        analyzeDataAgreement.setDefined(config2.hasAnalyzeDataAgreement());

        analyzeDataAgreement.getField("enabled").asBoolean().setValue(analyzeDataAgreement1.isEnabled());
        analyzeDataAgreement.getField("enabled").setDefined(dataAgreement.hasEnabled());
        analyzeDataAgreement.getField("setting_enabled").asBoolean().setValue(analyzeDataAgreement1.isSettingEnabled());
        analyzeDataAgreement.getField("setting_enabled").setDefined(dataAgreement.hasSettingEnabled());
        analyzeDataAgreement.getField("show_image_enabled").asBoolean().setValue(analyzeDataAgreement1.isShowImageEnabled());
        analyzeDataAgreement.getField("show_image_enabled").setDefined(dataAgreement.hasShowImageEnabled());
        analyzeDataAgreement.getField("help_url").asString().setValue(analyzeDataAgreement1.getHelpUrl());
        analyzeDataAgreement.getField("help_url").setDefined(dataAgreement.hasHelpUrl());

        StrictObjectField firstButton = analyzeDataAgreement.getField("first_button").asStrictObject();

        final DTOConfiguration.Config.AnalyzeDataAgreement.FirstButton oldFirstButton = analyzeDataAgreement1.getFirstButton();

        final DTOConfiguration.Config.AnalyzeDataAgreement.FirstButton firstButton1 = dataAgreement.getFirstButton();

        // Both button objects have the same two leaves, button_type and visible, and each takes
        // its flags from its own second-snapshot DTO.
        firstButton.setDefined(dataAgreement.hasFirstButton());
        firstButton.getField("button_type").asString().setValue(oldFirstButton.getButtonType());
        firstButton.getField("button_type").setDefined(firstButton1.hasButtonType());
        firstButton.getField("visible").asBoolean().setValue(oldFirstButton.isVisible());
        firstButton.getField("visible").setDefined(firstButton1.hasVisible());

        StrictObjectField secondButton = analyzeDataAgreement.getField("second_button").asStrictObject();

        final DTOConfiguration.Config.AnalyzeDataAgreement.SecondButton oldSecondButton = analyzeDataAgreement1.getSecondButton();

        final DTOConfiguration.Config.AnalyzeDataAgreement.SecondButton secondButton1 = dataAgreement.getSecondButton();
        secondButton.setDefined(dataAgreement.hasSecondButton());
        secondButton.getField("button_type").asString().setValue(oldSecondButton.getButtonType());
        secondButton.getField("button_type").setDefined(secondButton1.hasButtonType());
        secondButton.getField("visible").asBoolean().setValue(oldSecondButton.isVisible());
        secondButton.getField("visible").setDefined(secondButton1.hasVisible());
        // max_text_scale is an agreement-level leaf written after the two buttons; keyed lookup
        // makes its position irrelevant.
        analyzeDataAgreement.getField("max_text_scale").asInt().setValue(analyzeDataAgreement1.getMaxTextScale());
        analyzeDataAgreement.getField("max_text_scale").setDefined(dataAgreement.hasMaxTextScale());

        StrictObjectField newUserAgreement = config.getField("new_user_agreement").asStrictObject();

        final DTOConfiguration.Config.NewUserAgreement newUserAgreement1 = oldConfig.getNewUserAgreement();

        final DTOConfiguration.Config.NewUserAgreement agreement = config2.getNewUserAgreement();

        // new_user_agreement holds one boolean, one string and three longs. The date is read
        // through asLong and stored as the raw number, with no conversion.
        newUserAgreement.setDefined(config2.hasNewUserAgreement());
        newUserAgreement.getField("enabled").asBoolean().setValue(newUserAgreement1.isEnabled());
        newUserAgreement.getField("enabled").setDefined(agreement.hasEnabled());
        newUserAgreement.getField("more_details_url").asString().setValue(newUserAgreement1.getMoreDetailsUrl());
        newUserAgreement.getField("more_details_url").setDefined(agreement.hasMoreDetailsUrl());
        newUserAgreement.getField("max_registration_date_unix").asLong().setValue(newUserAgreement1.getMaxRegistrationDateUnix());
        newUserAgreement.getField("max_registration_date_unix").setDefined(agreement.hasMaxRegistrationDateUnix());
        newUserAgreement.getField("snackbar_show_time").asLong().setValue(newUserAgreement1.getSnackbarShowTime());
        newUserAgreement.getField("snackbar_show_time").setDefined(agreement.hasSnackbarShowTime());
        newUserAgreement.getField("retry_to_notify_time").asLong().setValue(newUserAgreement1.getRetryToNotifyTime());
        newUserAgreement.getField("retry_to_notify_time").setDefined(agreement.hasRetryToNotifyTime());

        // A lone top-level boolean between the agreement and bonus sections, flagged from config2.
        config.getField("use_new_setup_async").asBoolean().setValue(oldConfig.isUseNewSetupAsync());
        config.getField("use_new_setup_async").setDefined(config2.hasUseNewSetupAsync());

        StrictObjectField bonus = config.getField("bonus").asStrictObject();

        final DTOConfiguration.Config.Bonus bonus1 = oldConfig.getBonus();

        final DTOConfiguration.Config.Bonus bonus2 = config2.getBonus();

        // bonus1 supplies values and bonus2 flags. activity_id goes through asLong, and the two
        // image URLs are separate string leaves for the light and dark variants.
        bonus.setDefined(config2.hasBonus());
        bonus.getField("app_icons_enabled").asBoolean().setValue(bonus1.isAppIconsEnabled());
        bonus.getField("app_icons_enabled").setDefined(bonus2.hasAppIconsEnabled());
        bonus.getField("activity_id").asLong().setValue(bonus1.getActivityId());
        bonus.getField("activity_id").setDefined(bonus2.hasActivityId());
        bonus.getField("bonus_name").asString().setValue(bonus1.getBonusName());
        bonus.getField("bonus_name").setDefined(bonus2.hasBonusName());
        bonus.getField("header_text").asString().setValue(bonus1.getHeaderText());
        bonus.getField("header_text").setDefined(bonus2.hasHeaderText());
        bonus.getField("image_url").asString().setValue(bonus1.getImageUrl());
        bonus.getField("image_url").setDefined(bonus2.hasImageUrl());
        bonus.getField("image_url_dark").asString().setValue(bonus1.getImageUrlDark());
        bonus.getField("image_url_dark").setDefined(bonus2.hasImageUrlDark());

        StrictObjectField webApps = config.getField("web_apps").asStrictObject();

        final DTOConfiguration.Config.WebApps webApps1 = oldConfig.getWebApps();

        final DTOConfiguration.Config.WebApps apps = config2.getWebApps();

        // web_apps holds a single enabled leaf; its node and leaf flags come from two different
        // has-methods.
        webApps.setDefined(config2.hasWebApps());
        webApps.getField("enabled").asBoolean().setValue(webApps1.isEnabled());
        webApps.getField("enabled").setDefined(apps.hasEnabled());

        StrictObjectField wallet = config.getField("wallet").asStrictObject();

        final DTOConfiguration.Config.Wallet wallet1 = oldConfig.getWallet();

        final DTOConfiguration.Config.Wallet wallet2 = config2.getWallet();

        // wallet1 supplies values and wallet2 flags. The wallet subtree holds two leaves, then
        // bundle_update and restore_url.
        wallet.setDefined(config2.hasWallet());

        wallet.getField("app_url").asString().setValue(wallet1.getAppUrl());
        wallet.getField("app_url").setDefined(wallet2.hasAppUrl());
        wallet.getField("open_message_directly_enabled").asBoolean().setValue(wallet1.isOpenMessageDirectlyEnabled());
        wallet.getField("open_message_directly_enabled").setDefined(wallet2.hasOpenMessageDirectlyEnabled());

        StrictObjectField walletBundleUpdate1 = wallet.getField("bundle_update").asStrictObject();

        final DTOConfiguration.Config.Wallet.WalletBundleUpdate walletBundleUpdate = wallet1.getBundleUpdate();

        final DTOConfiguration.Config.Wallet.WalletBundleUpdate bundleUpdate2 = wallet2.getBundleUpdate();

        // walletBundleUpdate1 is the settings node, walletBundleUpdate the first snapshot's DTO
        // and bundleUpdate2 the second's. The leaf keys and types match the calendar and notes
        // bundle blocks.
        walletBundleUpdate1.setDefined(wallet2.hasBundleUpdate());
        walletBundleUpdate1.getField("enabled").asBoolean().setValue(walletBundleUpdate.isEnabled());
        walletBundleUpdate1.getField("enabled").setDefined(bundleUpdate2.hasEnabled());
        walletBundleUpdate1.getField("auto").asBoolean().setValue(walletBundleUpdate.isAuto());
        walletBundleUpdate1.getField("auto").setDefined(bundleUpdate2.hasAuto());
        walletBundleUpdate1.getField("delay").asLong().setValue(walletBundleUpdate.getDelay());
        walletBundleUpdate1.getField("delay").setDefined(bundleUpdate2.hasDelay());
        walletBundleUpdate1.getField("host_url").asString().setValue(walletBundleUpdate.getHostUrl());
        walletBundleUpdate1.getField("host_url").setDefined(bundleUpdate2.hasHostUrl());
        walletBundleUpdate1.getField("manifest_name").asString().setValue(walletBundleUpdate.getManifestName());
        walletBundleUpdate1.getField("manifest_name").setDefined(bundleUpdate2.hasManifestName());

        FreeObjectField versions2 = walletBundleUpdate1.getField("versions").asFreeObject();
        // Set before the loop for the same reason as the other two versions maps: each entry
        // copies this flag when it is added.
        versions2.setDefined(bundleUpdate2.hasVersions());

        // Only the first snapshot's wallet versions are iterated; each key becomes a string field
        // whose flag equals versions2's.
        for (Map.Entry<String, String> entry : walletBundleUpdate.getVersions().entrySet()) {
            versions2.addField(entry.getKey()).asString().setValue(entry.getValue());
            versions2.getField(entry.getKey()).setDefined(versions2.isDefined());
        }

        final DTOConfiguration.Config.Wallet.WalletBundleUpdate.WalletInstallTestBundleByDeeplink walletInstallTestBundleByDeeplink = walletBundleUpdate.getInstallTestBundleByDeeplink();

        final DTOConfiguration.Config.Wallet.WalletBundleUpdate.WalletInstallTestBundleByDeeplink bundleByDeeplink = bundleUpdate2.getInstallTestBundleByDeeplink();

        StrictObjectField testBundleByDeeplink1 = walletBundleUpdate1.getField("install_test_bundle_by_deeplink").asStrictObject();

        // Flag from bundleUpdate2. The two boolean leaves take their values from
        // walletInstallTestBundleByDeeplink and their flags from bundleByDeeplink.
        testBundleByDeeplink1.setDefined(bundleUpdate2.hasInstallTestBundleByDeeplink());
        testBundleByDeeplink1.getField("enabled").asBoolean().setValue(walletInstallTestBundleByDeeplink.isEnabled());
        testBundleByDeeplink1.getField("enabled").setDefined(bundleByDeeplink.hasEnabled());
        testBundleByDeeplink1.getField("auto_restart").asBoolean().setValue(walletInstallTestBundleByDeeplink.isAutoRestart());
        testBundleByDeeplink1.getField("auto_restart").setDefined(bundleByDeeplink.hasAutoRestart());


        StrictObjectField bundleUpdateWalletSnackbarConfig = walletBundleUpdate1.getField("snackbar_config").asStrictObject();

        final DTOConfiguration.Config.Wallet.WalletBundleUpdate.WalletUpdateBundleSnackbarConfig walletUpdateBundleSnackbarConfig1 = walletBundleUpdate.getSnackbarConfig();

        final DTOConfiguration.Config.Wallet.WalletBundleUpdate.WalletUpdateBundleSnackbarConfig updateBundleSnackbarConfig1 = bundleUpdate2.getSnackbarConfig();

        // Five snackbar leaves, typed the same as in the calendar and notes bundles: two booleans,
        // two ints and a long interval.
        bundleUpdateWalletSnackbarConfig.setDefined(bundleUpdate2.hasSnackbarConfig());
        bundleUpdateWalletSnackbarConfig.getField("enabled").asBoolean().setValue(walletUpdateBundleSnackbarConfig1.isEnabled());
        bundleUpdateWalletSnackbarConfig.getField("enabled").setDefined(updateBundleSnackbarConfig1.hasEnabled());
        bundleUpdateWalletSnackbarConfig.getField("show_close_button").asBoolean().setValue(walletUpdateBundleSnackbarConfig1.isShowCloseButton());
        bundleUpdateWalletSnackbarConfig.getField("show_close_button").setDefined(updateBundleSnackbarConfig1.hasShowCloseButton());
        bundleUpdateWalletSnackbarConfig.getField("show_duration").asInt().setValue(walletUpdateBundleSnackbarConfig1.getShowDuration());
        bundleUpdateWalletSnackbarConfig.getField("show_duration").setDefined(updateBundleSnackbarConfig1.hasShowDuration());
        bundleUpdateWalletSnackbarConfig.getField("show_count").asInt().setValue(walletUpdateBundleSnackbarConfig1.getShowCount());
        bundleUpdateWalletSnackbarConfig.getField("show_count").setDefined(updateBundleSnackbarConfig1.hasShowCount());
        bundleUpdateWalletSnackbarConfig.getField("show_interval_in_minutes").asLong().setValue(walletUpdateBundleSnackbarConfig1.getShowIntervalInMinutes());
        bundleUpdateWalletSnackbarConfig.getField("show_interval_in_minutes").setDefined(updateBundleSnackbarConfig1.hasShowIntervalInMinutes());

        StrictObjectField walletRestoreUrl = wallet.getField("restore_url").asStrictObject();
        final DTOConfiguration.Config.Wallet.WalletRestoreUrl oldWalletRestoreUrl = wallet1.getRestoreUrl();
        final DTOConfiguration.Config.Wallet.WalletRestoreUrl walletRestoreUrl2 = wallet2.getRestoreUrl();

        // restore_url under wallet uses the same key pair as the calendar and notes sections but
        // is filled from the wallet DTOs.
        walletRestoreUrl.setDefined(wallet2.hasRestoreUrl());
        walletRestoreUrl.getField("enabled_for_fullscreen").asBoolean().setValue(oldWalletRestoreUrl.isEnabledForFullscreen());
        walletRestoreUrl.getField("enabled_for_fullscreen").setDefined(walletRestoreUrl2.hasEnabledForFullscreen());
        walletRestoreUrl.getField("enabled_for_app").asBoolean().setValue(oldWalletRestoreUrl.isEnabledForApp());
        walletRestoreUrl.getField("enabled_for_app").setDefined(walletRestoreUrl2.hasEnabledForApp());
        // wallet_web is a top-level leaf, not part of the wallet node, so its flag comes from
        // config2 rather than wallet2.
        config.getField("wallet_web").asString().setValue(oldConfig.getWalletWeb());
        config.getField("wallet_web").setDefined(config2.hasWalletWeb());

        StrictObjectField mlKit = config.getField("ml_kit").asStrictObject();

        final DTOConfiguration.Config.MlKit oldMlKit = oldConfig.getMlKit();
        final DTOConfiguration.Config.MlKit mlKit1 = config2.getMlKit();

        // oldMlKit supplies values and mlKit1 flags. The section has three leaves plus the nested
        // message_date_link_wrap object.
        mlKit.setDefined(config2.hasMlKit());
        mlKit.getField("enabled").asBoolean().setValue(oldMlKit.isEnabled());
        mlKit.getField("enabled").setDefined(mlKit1.hasEnabled());
        // The key is written in camel case, unlike its neighbours, and must stay exactly as
        // written to match the schema.
        mlKit.getField("modelIdentifier").asString().setValue(oldMlKit.getModelIdentifier());
        mlKit.getField("modelIdentifier").setDefined(mlKit1.hasModelIdentifier());
        mlKit.getField("tracking_level").asString().setValue(oldMlKit.getTrackingLevel());
        mlKit.getField("tracking_level").setDefined(mlKit1.hasTrackingLevel());

        StrictObjectField localMessageDateLinkWrap = mlKit.getField("message_date_link_wrap").asStrictObject();
        final DTOConfiguration.Config.MlKit.MessageDateLinkWrap oldMessageDateLinkWrap = oldMlKit.getMessageDateLinkWrap();
        final DTOConfiguration.Config.MlKit.MessageDateLinkWrap messageDateLinkWrap1 = mlKit1.getMessageDateLinkWrap();

        // localMessageDateLinkWrap's flag comes from mlKit1. Its six leaves mix one string, three
        // ints and two booleans.
        localMessageDateLinkWrap.setDefined(mlKit1.hasMessageDateLinkWrap());
        localMessageDateLinkWrap.getField("enabled").asBoolean().setValue(oldMessageDateLinkWrap.isEnabled());
        localMessageDateLinkWrap.getField("enabled").setDefined(messageDateLinkWrap1.hasEnabled());
        localMessageDateLinkWrap.getField("granularity").asString().setValue(oldMessageDateLinkWrap.getGranularity());
        localMessageDateLinkWrap.getField("granularity").setDefined(messageDateLinkWrap1.hasGranularity());
        // The three minimum-length ints are copied independently; no ordering among day, minute
        // and second lengths is enforced here.
        localMessageDateLinkWrap.getField("day_link_min_length").asInt().setValue(oldMessageDateLinkWrap.getDayLinkMinLength());
        localMessageDateLinkWrap.getField("day_link_min_length").setDefined(messageDateLinkWrap1.hasDayLinkMinLength());
        localMessageDateLinkWrap.getField("minute_link_min_length").asInt().setValue(oldMessageDateLinkWrap.getMinuteLinkMinLength());
        localMessageDateLinkWrap.getField("minute_link_min_length").setDefined(messageDateLinkWrap1.hasMinuteLinkMinLength());
        localMessageDateLinkWrap.getField("second_link_min_length").asInt().setValue(oldMessageDateLinkWrap.getSecondLinkMinLength());
        localMessageDateLinkWrap.getField("second_link_min_length").setDefined(messageDateLinkWrap1.hasSecondLinkMinLength());
        localMessageDateLinkWrap.getField("underline_enabled").asBoolean().setValue(oldMessageDateLinkWrap.isUnderlineEnabled());
        localMessageDateLinkWrap.getField("underline_enabled").setDefined(messageDateLinkWrap1.hasUnderlineEnabled());
        // The last top-level leaf this method writes directly, flagged from config2.
        config.getField("contacs_request_agreement_usage").asBoolean().setValue(oldConfig.isContacsRequestAgreementUsage());
        config.getField("contacs_request_agreement_usage").setDefined(config2.hasContacsRequestAgreementUsage());

        // Runs only after every assignment above and receives the root settingsField rather than
        // the config node, along with both snapshots unchanged. Any key it writes would therefore
        // be written after the values set here.
        mapConfigFields(settingsField, oldDTOConfiguration, newDTOConfiguration);
    }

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
    /**
     * Maps {@link DTOConfiguration} values into the flexible settings tree.
     */
    /**
     * Fills the "config" object of {@code rootField}: each setting takes its value from
     * {@code defaultConfiguration} and its set flag from {@code currentConfiguration}.
     * The remaining settings are filled by mapMoreConfigSettings.
     */
    // Joining the pieces: this method was mapConfigSettings in its piece, the name of the first
    // method too; it takes mapConfigFields, the name that bindConfig calls.
    public static void mapConfigFields(StrictObjectField rootField, DTOConfiguration defaultConfiguration, DTOConfiguration currentConfiguration) {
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
    /**
     * Has no fields and keeps no state of its own. All state lives in the settings tree and the two
     * DTOs the caller passes, so the mapper needs no instance and no set-up call before its static
     * routine is used.
     */
    // Each setting takes its value from the first configuration and its presence flag from the second one.
    // Joining the pieces: this method was buildConfigFields in its piece; it takes
    // mapMoreConfigSettings, the name that mapConfigFields calls.
    public static void mapMoreConfigSettings(StrictObjectField settings, DTOConfiguration remoteConfiguration, DTOConfiguration localConfiguration){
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
    /**
     * Has no fields and no instance members. The one static method is the whole mapping, so supporting
     * a new setting means adding a value line and a presence line to the matching block, in the same
     * value-then-presence order.
     */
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
