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
}
