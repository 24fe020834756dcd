/*
 * Builds a fresh tree of typed field descriptors that describes a nested settings document, every
 * time it is called. The root is an object named "base" that holds five keys of its own and one
 * large object named "config". Leaves come from static factories for boolean, integer, long,
 * string and untyped entries. They are grouped with strictObjectField, which takes a name and a
 * list of named children, or with freeObjectField, which takes a name and one unnamed value
 * template. Each descriptor is created once and handed to exactly one parent, so keys that repeat,
 * such as "enabled", are distinct objects under distinct parents, and the method keeps no state
 * between calls.
 */
package ru.pelraro.mailapp;

import static ru.pelraro.flexsettings.field.Field.booleanField;
import static ru.pelraro.flexsettings.field.Field.emptyField;
import static ru.pelraro.flexsettings.field.Field.freeObjectField;
import static ru.pelraro.flexsettings.field.Field.integerField;
import static ru.pelraro.flexsettings.field.Field.longField;
import static ru.pelraro.flexsettings.field.Field.strictObjectField;
import static ru.pelraro.flexsettings.field.Field.stringField;

import ru.pelraro.flexsettings.field.BooleanField;
import ru.pelraro.flexsettings.field.EmptyField;
import ru.pelraro.flexsettings.field.Field;
import ru.pelraro.flexsettings.field.FreeObjectField;
import ru.pelraro.flexsettings.field.IntegerField;
import ru.pelraro.flexsettings.field.LongField;
import ru.pelraro.flexsettings.field.StrictObjectField;
import ru.pelraro.flexsettings.field.StringField;

/**
 * Declares no fields and no instance members, so the static buildConfig is its whole behaviour and
 * callers never need an instance; one built with the default constructor carries nothing.
 */
public class ConfigSettingsDefinition {

    // Builds the schema of the "base" settings object with its nested "config" object.
    public static Field buildConfig() {

        // First of the five keys that sit directly under "base" rather than inside "config". The
        // return statement passes segment, short_segments, segments, config_v and cond_s ahead of
        // the nested config object, so a value at base/segment reaches this descriptor.
        StringField segment = stringField("segment");

        // Declared as a single string, so several short segments would travel as one text value
        // rather than as an array entry like the keys further down that carry the " | ArrayType "
        // suffix.
        StringField shortSegments = stringField("short_segments");

        // Takes one child template named with the empty string instead of a list of named
        // children. The same name-plus-template call shape recurs for trusted_urls, versions,
        // custom_folders and other free objects. Here the template is a string descriptor, so
        // every entry under base/segments is declared as text, whatever its key.
        FreeObjectField segments = freeObjectField("segments", stringField(""));

        // Typed as a string, not a number, so whatever value sits at base/config_v is declared as
        // text. Moving it to integerField or longField would change the declared type of a
        // top-level key, not of a config key.
        StringField config_v = stringField("config_v");

        // Last of the top-level leaves and still outside "config", so its path is base/cond_s and
        // not base/config/cond_s; the method declares nothing else under base besides these five
        // and the config object.
        StringField cond_s = stringField("cond_s");

        // First child passed to the nested "config" object. From here on, every declaration feeds
        // either config directly or one of its sub-objects. The return call lists config's
        // children in close to the order they are declared here, so keeping both places in step
        // keeps new keys easy to find.
        BooleanField privacyPolicyPermissionPlateEnabled = booleanField("privacy_policy_permission_plate_enabled");

        // emptyField receives the key followed by " | ArrayType ", trailing space included, as one
        // literal. That suffix marks every array-valued entry in this method, so renaming such a
        // key means editing only the text before the separator and leaving " | ArrayType "
        // untouched.
        EmptyField accountSettings = emptyField("account_settings | ArrayType ");

        // A suffixed array entry placed straight into config. A second, differently named domain
        // list of the same shape lives inside social_login, and the two are separate keys at
        // different depths.
        EmptyField loginSuggestedDomains = emptyField("login_suggested_domains | ArrayType ");

        // One of the few intervals declared with longField rather than integerField. That choice
        // fixes the declared numeric width of this config key; switching factories changes its
        // type, not its name.
        LongField okHttpPingInterval = longField("ok_http_ping_interval");

        // Like its neighbours, this boolean goes straight into config with no wrapping object, so
        // its path is only two levels below the root, for example
        // base/config/request_duration_analytics_enabled.
        BooleanField requestDurationAnalyticsEnabled = booleanField("request_duration_analytics_enabled");

        BooleanField crashlyticsEnabled = booleanField("crashlytics_enabled");

        // Another flag passed directly to config. None of these leading flags is grouped, so each
        // one appears as its own argument in the return call's config list.
        BooleanField batchPrefetchEnabled = booleanField("batch_prefetch_enabled");

        BooleanField enableSystemUseragentUpdate = booleanField("enable_system_useragent_update");

        // Last of the direct config flags before the first sub-object. Every declaration from the
        // next one down to the clicker call belongs to clicker.
        BooleanField movePushProcessingEnabled = booleanField("move_push_processing_enabled");

        // The key is just "enabled". It becomes base/config/clicker/enabled only because the
        // clicker call below receives it. Every other "enabled" key in this method is a separate
        // instance under another parent.
        BooleanField enabled = booleanField("enabled");

        // link_url and api_url are plain string descriptors. Nothing in these factory calls gives
        // them a URL-specific type, so the schema records them only as text.
        StringField linkUrl = stringField("link_url");

        // api_url sits beside clicker_api_url in the same object. The schema keeps both as
        // separate string keys, so clicker ends up with two API URL entries side by side.
        StringField apiUrl = stringField("api_url");

        // First of four warning switches in clicker. All are plain booleans, and the schema links
        // none of them to another.
        BooleanField isExternalLinksWarningEnabled = booleanField("is_external_links_warning_enabled");

        // A boolean whose key extends the previous one with a deeplink-skip qualifier. The two
        // remain independent children of clicker.
        BooleanField isExternalLinksWarningDeeplinkSkipEnabled = booleanField("is_external_links_warning_deeplink_skip_enabled");

        // warning_dialog_enabled and the following tick flag form a pair of separate booleans.
        // Neither is nested inside the other.
        BooleanField warningDialogEnabled = booleanField("warning_dialog_enabled");

        // The tick flag is a sibling of warning_dialog_enabled, not a child of it, so its path is
        // base/config/clicker/warning_dialog_tick_enabled.
        BooleanField warningDialogTickEnabled = booleanField("warning_dialog_tick_enabled");

        // The key "type" is a string here. The same key name is declared as an integer inside
        // calendar_widget_config's promo_config, so the declared type of "type" depends on which
        // parent it sits under.
        StringField type = stringField("type");

        // A second API URL string inside clicker, distinct from api_url above. Both keys are
        // passed to the clicker call, and neither replaces the other.
        StringField clickerApiUrl = stringField("clicker_api_url");

        // dont_ask_key is a plain string. The schema records only its name and text type.
        StringField dontAskKey = stringField("dont_ask_key");

        // The sender check flag pairs with the safe_senders array declared next. The flag and its
        // list are separate children of clicker, with no link between them in the schema.
        BooleanField safeSenderCheckEnabled = booleanField("safe_sender_check_enabled");

        // Array entry for the sender list. Like every " | ArrayType " key, its full name literal
        // carries the suffix and the trailing space.
        EmptyField safeSenders = emptyField("safe_senders | ArrayType ");

        // Domain-check flag that mirrors the sender-check flag. It sits next to its own array,
        // safe_site_domains.
        BooleanField safeDomainCheckEnabled = booleanField("safe_domain_check_enabled");

        // Array of site domains. This is the second of clicker's four array-valued children.
        EmptyField safeSiteDomains = emptyField("safe_site_domains | ArrayType ");

        // A boolean limiting clicker behaviour by scheme. It is a plain leaf with no nested
        // options.
        BooleanField forHttpSchemeOnly = booleanField("for_http_scheme_only");

        // First of two exclusion arrays that close clicker. Both hold account types, as lists
        // rather than single strings.
        EmptyField excludeNewClickerAccountTypes = emptyField("exclude_new_clicker_account_types | ArrayType ");

        // Second exclusion array. It is separate from the one above, so each list can be set on
        // its own.
        EmptyField excludeWarningDialogAccountTypes = emptyField("exclude_warning_dialog_account_types | ArrayType ");

        // clicker receives seventeen children. Four of them are array entries: safe_senders,
        // safe_site_domains and the two exclusion lists. The rest are booleans or strings, and no
        // child is itself an object, so every clicker key sits exactly three levels below base.
        StrictObjectField clicker = strictObjectField(
                "clicker",
                enabled,
                linkUrl,
                apiUrl,
                isExternalLinksWarningEnabled,
                isExternalLinksWarningDeeplinkSkipEnabled,
                warningDialogEnabled,
                warningDialogTickEnabled,
                type,
                clickerApiUrl,
                dontAskKey,
                safeSenderCheckEnabled,
                safeSenders,
                safeDomainCheckEnabled,
                safeSiteDomains,
                forHttpSchemeOnly,
                excludeNewClickerAccountTypes,
                excludeWarningDialogAccountTypes
                );

        // The key repeats part of its parent's name, giving the path
        // base/config/dark_theme/dark_theme_enabled. webview_config later declares its own,
        // separate "dark_theme_enabled" boolean.
        BooleanField darkThemeEnabled = booleanField("dark_theme_enabled");

        // auto_enabled is a second boolean in dark_theme, independent of dark_theme_enabled in the
        // schema.
        BooleanField autoEnabled = booleanField("auto_enabled");

        // default_state is declared as text rather than as a boolean, so it names a state instead
        // of switching one on or off.
        StringField defaultState = stringField("default_state");

        // A boolean that selects an alternative method. It is the last of dark_theme's four
        // children.
        BooleanField useAltNightModeMethod = booleanField("use_alt_night_mode_method");

        // dark_theme groups four leaves: three booleans and the string default_state.
        StrictObjectField darkTheme = strictObjectField(
                "dark_theme",
                darkThemeEnabled,
                autoEnabled,
                defaultState,
                useAltNightModeMethod
                );

        // The local carries an OrderStatus suffix only because Java forbids a second local named
        // "enabled" in one method. The key itself is still plain "enabled", so renaming the
        // variable never changes the schema.
        BooleanField enabledOrderStatus = booleanField("enabled");

        // order_status has a single child, so base/config/order_status/enabled is its only path.
        StrictObjectField orderStatus = strictObjectField(
                "order_status",
                enabledOrderStatus
                );

        // message_style_notification is a direct config flag with no wrapping object.
        BooleanField messageStyleNotification = booleanField("message_style_notification");

        // use_system_splash is another direct config boolean.
        BooleanField useSystemSplash = booleanField("use_system_splash");

        // Direct config flag for attachment-upload parameters, passed on its own to config.
        BooleanField useAttachUploadPersistParams = booleanField("use_attach_upload_persist_params");

        // Same naming rule as above. The suffix keeps the Java local apart from clicker's
        // "enabled", while the key stays "enabled" inside restore_auth_flow.
        BooleanField enabledRestoreAuthFlow = booleanField("enabled");

        // minimum_delay is an integer. The key states no unit, so whoever sets it must know the
        // unit from the code that reads it.
        IntegerField minimumDelay = integerField("minimum_delay");

        // time_points is array-typed, so it holds a list rather than a single integer like
        // minimum_delay.
        EmptyField timePoints = emptyField("time_points | ArrayType ");

        // force_service_chooser is a boolean child of restore_auth_flow.
        BooleanField forceServiceChooser = booleanField("force_service_chooser");

        // max_show_limit is the second integer child of restore_auth_flow, alongside
        // minimum_delay.
        IntegerField maxShowLimit = integerField("max_show_limit");

        // restore_auth_flow holds five children: a boolean "enabled", two integers, one array and
        // force_service_chooser.
        StrictObjectField restoreAuthFlow = strictObjectField(
                "restore_auth_flow",
                enabledRestoreAuthFlow,
                minimumDelay,
                timePoints,
                forceServiceChooser,
                maxShowLimit
                );

        // Direct config boolean.
        BooleanField routerNotificationEnabled = booleanField("router_notification_enabled");

        // beta_channel_enabled is another direct config flag.
        BooleanField betaChannelEnabled = booleanField("beta_channel_enabled");

        // pay_from_letter_plates and the next key differ only by an _in_thread suffix. Both are
        // arrays directly under config, so each setting carries its own list.
        EmptyField payFromLetterPlates = emptyField("pay_from_letter_plates | ArrayType ");

        // Thread variant of the plate list. It is a separate array instance, so the two lists
        // never alias.
        EmptyField payFromLetterPlatesInThread = emptyField("pay_from_letter_plates_in_thread | ArrayType ");

        // delete_account_url is a plain string directly in config.
        StringField deleteAccountUrl = stringField("delete_account_url");

        // Plate skin key, declared as a string value directly under config.
        StringField gibddPlateSkin = stringField("gibdd_plate_skin");

        // URL string for checking fines, a sibling of the skin key above.
        StringField gibddPlateCheckFinesUrl = stringField("gibdd_plate_check_fines_url");

        // An integer line limit for a payment plate, placed directly in config rather than in
        // either payment-plates object.
        IntegerField monetaPlateMaxLines = integerField("moneta_plate_max_lines");

        // The key is "enabled" again, but here it is an array entry, not a boolean. Under
        // redesign_payment_plates, "enabled" holds a list, while the same key under clicker holds
        // true or false.
        EmptyField enabledPlateTypesArray = emptyField("enabled | ArrayType ");

        // First of three map keys. The flag is boolean, the zoom is integer and the URL is a
        // string.
        BooleanField mapEnabled = booleanField("map_enabled");

        // map_zoom is an integer, so a whole zoom level such as 15 fits, while a fractional zoom
        // could not be declared with this type.
        IntegerField mapZoom = integerField("map_zoom");

        // map_url string. It is the third of the map trio reused later by
        // mails_list_payment_plates under new instances.
        StringField mapUrl = stringField("map_url");

        // photos is a single string, not an array, so several photo references would have to share
        // one text value.
        StringField photos = stringField("photos");

        // redesign_payment_plates has five children: the array-typed "enabled", the three map keys
        // and photos.
        StrictObjectField redesignPaymentPlates = strictObjectField(
                "redesign_payment_plates",
                enabledPlateTypesArray,
                mapEnabled,
                mapZoom,
                mapUrl,
                photos
                );

        // A second array-typed "enabled", created afresh for mails_list_payment_plates. Editing
        // this declaration does not touch the list in redesign_payment_plates.
        EmptyField enabledMailsListArray = emptyField("enabled | ArrayType ");

        // preview_image_enabled exists only in the mails-list plates object, not in the redesign
        // one.
        BooleanField previewImageEnabled = booleanField("preview_image_enabled");

        // These three map keys repeat the names used in redesign_payment_plates with new
        // instances. The mailsList prefix on the locals exists only to keep the Java names unique.
        BooleanField mailsListMapEnabled = booleanField("map_enabled");

        // Integer zoom, the mails-list counterpart of map_zoom above, and separate from it.
        IntegerField mailsListMapZoom = integerField("map_zoom");

        // Map URL string for the mails-list plates.
        StringField mailsListMapUrl = stringField("map_url");

        // allowed_merchants and excluded_merchants are two parallel arrays in the same object.
        // Each is its own child with its own name literal.
        EmptyField allowedMerchants = emptyField("allowed_merchants | ArrayType ");

        // The exclusion list paired with allowed_merchants.
        EmptyField excludedMerchants = emptyField("excluded_merchants | ArrayType ");

        // close_button_enabled is the last leaf of the mails-list plates object.
        BooleanField closeButtonEnabled = booleanField("close_button_enabled");

        // mails_list_payment_plates takes eight children, three of them arrays. Compared with
        // redesign_payment_plates it adds preview_image_enabled, the merchant lists and
        // close_button_enabled, and it drops photos.
        StrictObjectField mailsListPaymentPlates = strictObjectField(
                "mails_list_payment_plates",
                enabledMailsListArray,
                previewImageEnabled,
                mailsListMapEnabled,
                mailsListMapZoom,
                mailsListMapUrl,
                allowedMerchants,
                excludedMerchants,
                closeButtonEnabled
                );

        // jsonname is a bare string directly under config.
        StringField jsonname = stringField("jsonname");

        // A free object whose template is a string descriptor, so every entry under
        // base/config/trusted_urls is declared as text, whatever its key. Its keys are not listed
        // anywhere in the schema.
        FreeObjectField trustedUrls = freeObjectField("trusted_urls", stringField(""));

        // Same call shape as trusted_urls: one name plus an empty-named string template. Any
        // number of path pairs can sit under it, all typed as text.
        FreeObjectField universalToPortalPathsMap = freeObjectField("universal_to_portal_paths_map", stringField(""));

        // Array of marketing parameter names, directly in config.
        EmptyField marketingParamsForSendToAnalytics = emptyField("marketing_params_for_send_to_analytics | ArrayType ");

        // Another string-valued free object. Its entries' keys are open, and their values are
        // text.
        FreeObjectField filteredEmailUrls = freeObjectField("filtered_email_urls", stringField(""));

        // Free object of handlers, declared the same way as filtered_email_urls, with a string
        // template and no fixed keys.
        FreeObjectField internalApiUrlsHandlers = freeObjectField("internal_api_urls_handlers", stringField(""));

        // Despite "map" in its name this is declared as an array entry, not as a free object like
        // trusted_urls, so its content is typed as a list.
        EmptyField pushCategoryMap = emptyField("push_category_map | ArrayType ");

        // push_types array, directly in config next to the push category list.
        EmptyField pushTypes = emptyField("push_types | ArrayType ");

        // This reminder flag and the next sit directly in config, outside
        // reminder_push_in_settings, so they have two-level paths.
        BooleanField reminderPushEnabled = booleanField("reminder_push_enabled");

        // Second direct reminder flag. It is separate from the settings object built below.
        BooleanField reminderPushOnlyForInactiveUsers = booleanField("reminder_push_only_for_inactive_users");

        // "enabled" for reminder_push_in_settings. The ReminderPush suffix on the local only keeps
        // Java names unique.
        BooleanField enabledReminderPush = booleanField("enabled");

        // reset_setting_after_disabled is the second boolean of reminder_push_in_settings.
        BooleanField resetSettingAfterDisabled = booleanField("reset_setting_after_disabled");

        // reminder_push_in_settings has two booleans, giving paths such as
        // base/config/reminder_push_in_settings/enabled.
        StrictObjectField reminderPushInSettings = strictObjectField(
                "reminder_push_in_settings",
                enabledReminderPush,
                resetSettingAfterDisabled
                );

        // "enabled" for notification_smart_replies.
        BooleanField enabledSmartReplies = booleanField("enabled");

        // mark_read_enabled is a boolean child of the smart-replies object.
        BooleanField markReadEnabled = booleanField("mark_read_enabled");

        // action_on_select is a string, so it names an action rather than switching one.
        StringField actionOnSelect = stringField("action_on_select");

        // retries_amount_limit is an integer, so a count such as 3 goes here. retry_delay below is
        // also an integer, while send_delay is a long.
        IntegerField retriesAmountLimit = integerField("retries_amount_limit");

        // retry_delay uses integerField, unlike its sibling send_delay.
        IntegerField retryDelay = integerField("retry_delay");

        // send_delay is the only long in notification_smart_replies. Its sibling retry_delay is an
        // integer, so the two delays have different declared widths.
        LongField sendDelay = longField("send_delay");

        // notification_smart_replies receives six children: two booleans, a string, two integers
        // and a long.
        StrictObjectField notificationSmartReplies = strictObjectField(
                "notification_smart_replies",
                enabledSmartReplies,
                markReadEnabled,
                actionOnSelect,
                retriesAmountLimit,
                retryDelay,
                sendDelay
                );

        // Integer size threshold for activity bundles. Its sibling covers fragments.
        IntegerField activityBundleConsiderableSize = integerField("activity_bundle_considerable_size");

        // Fragment counterpart of the activity threshold, also an integer.
        IntegerField fragmentBundleConsiderableSize = integerField("fragment_bundle_considerable_size");

        // forbidden_bundle_keys is an array, so several keys can be listed.
        EmptyField forbiddenBundleKeys = emptyField("forbidden_bundle_keys | ArrayType ");

        // tech_stats has three children: two integer thresholds and one array.
        StrictObjectField techStats = strictObjectField(
                "tech_stats",
                activityBundleConsiderableSize,
                fragmentBundleConsiderableSize,
                forbiddenBundleKeys
                );

        // First of qr_auth's four children.
        BooleanField webAuthEnabled = booleanField("web_auth_enabled");

        // show_confirm_warning is a boolean child of qr_auth.
        BooleanField showConfirmWarning = booleanField("show_confirm_warning");

        // show_domain_warning is a boolean sibling of the confirm warning.
        BooleanField showDomainWarning = booleanField("show_domain_warning");

        // help_no_account is a string, the only non-boolean child of qr_auth.
        StringField helpNoAccount = stringField("help_no_account");

        // qr_auth groups four leaves. qr_login, further down, is a different object with its own
        // keys; the two share nothing.
        StrictObjectField qrAuth = strictObjectField(
                "qr_auth",
                webAuthEnabled,
                showConfirmWarning,
                showDomainWarning,
                helpNoAccount
                );

        // A host string that opens the run of sixteen leaves social_login receives before its
        // nested object.
        StringField vkconnectHost = stringField("vkconnect_host");

        // First boolean of the social-login group. The signup and login switches are separate
        // keys.
        BooleanField vkconnectSignupEnabled = booleanField("vkconnect_signup_enabled");

        // Login switch, independent of the signup switch above.
        BooleanField vkconnectLoginEnabled = booleanField("vkconnect_login_enabled");

        // A kit-enable flag inside social_login.
        BooleanField superAppKitEnabled = booleanField("super_app_kit_enabled");

        // Companion flag to the previous one, kept as a separate boolean.
        BooleanField superAppKitLibverifyEnabled = booleanField("super_app_kit_libverify_enabled");

        // Scopes are held in one string rather than an array entry, so several scopes share a
        // single text value.
        StringField vkconnectScopes = stringField("vkconnect_scopes");

        // From here the login flags are all booleans, and they are passed to social_login in the
        // order they are declared.
        BooleanField onetapEnabled = booleanField("onetap_enabled");

        BooleanField forceVkAuthEnabled = booleanField("force_vk_auth_enabled");

        BooleanField vkDataAutofillEnabled = booleanField("vk_data_autofill_enabled");

        // One of three registration-data flags. The others cover full data and skipping, and all
        // three are siblings.
        BooleanField vkRegWithOnlyEmail = booleanField("vk_reg_with_only_email");

        BooleanField vkRegWithFullData = booleanField("vk_reg_with_full_data");

        BooleanField vkRegSkippingEnabled = booleanField("vk_reg_skipping_enabled");

        // A plain boolean whose key ends in "doregistration"; it is used as written.
        BooleanField skipVkidDoregistration = booleanField("skip_vkid_doregistration");

        BooleanField vkRegDesignedFlowEnabled = booleanField("vk_reg_designed_flow_enabled");

        BooleanField vkVkidAutologinEnabled = booleanField("vk_vkid_autologin_enabled");

        // The only array among social_login's direct children. It is separate from the
        // login_suggested_domains list that sits directly in config.
        EmptyField vkBindLoginSuggestedDomains = emptyField("vk_bind_login_suggested_domains | ArrayType ");

        // "enabled" for the bind-in-login object built just below.
        BooleanField enabledVkidBind = booleanField("enabled");

        // back_btn_visible is a boolean for the nested object.
        BooleanField backBtnVisible = booleanField("back_btn_visible");

        // secondary_btn_visible is the third and last child of the nested object.
        BooleanField secondaryBtnVisible = booleanField("secondary_btn_visible");

        // Built before social_login because Java requires a local to be declared before the
        // social_login call can pass it. It ends up as social_login's last child, three levels
        // below config.
        StrictObjectField vkidBindInLogin = strictObjectField(
                "vkid_bind_in_login",
                enabledVkidBind,
                backBtnVisible,
                secondaryBtnVisible
                );

        // social_login has seventeen children: fifteen booleans and strings, one array and one
        // nested object.
        StrictObjectField socialLogin = strictObjectField(
                "social_login",
                vkconnectHost,
                vkconnectSignupEnabled,
                vkconnectLoginEnabled,
                superAppKitEnabled,
                superAppKitLibverifyEnabled,
                vkconnectScopes,
                onetapEnabled,
                forceVkAuthEnabled,
                vkDataAutofillEnabled,
                vkRegWithOnlyEmail,
                vkRegWithFullData,
                vkRegSkippingEnabled,
                skipVkidDoregistration,
                vkRegDesignedFlowEnabled,
                vkVkidAutologinEnabled,
                vkBindLoginSuggestedDomains,
                vkidBindInLogin
                );

        // First switch of a four-child login object. It is separate from the registration switch.
        BooleanField enabledLogin = booleanField("enabled_login");

        // Registration switch, independent of the login switch.
        BooleanField enabledRegistration = booleanField("enabled_registration");

        // This key is written in camel case, unlike the snake_case keys around it. It must be used
        // exactly as "webViewFlow".
        BooleanField webViewFlow = booleanField("webViewFlow");

        // Help URL string for a two-factor error. It is the object's only string.
        StringField help2faErrorUrl = stringField("help_2fa_error_url");

        // Groups four children: the login and registration switches, the camel-case flow flag and
        // a help URL.
        StrictObjectField esiaConfig = strictObjectField(
                "esia_config",
                enabledLogin,
                enabledRegistration,
                webViewFlow,
                help2faErrorUrl
                );

        // First of the registration experiment flags. Most of this group are booleans.
        BooleanField genderHidden = booleanField("gender_hidden");

        BooleanField dobHidden = booleanField("dob_hidden");

        BooleanField eulaCheckboxEnabled = booleanField("eula_checkbox_enabled");

        BooleanField loginForgotPasswordHidden = booleanField("login_forgot_password_hidden");

        // The one integer in registration_experiments; every other child is a boolean.
        IntegerField dobDefaultDecrementValue = integerField("dob_default_decrement_value");

        // autofill_reg_email is a boolean experiment flag.
        BooleanField autofillRegEmail = booleanField("autofill_reg_email");

        // A longer variant of login_forgot_password_hidden. Both exist as separate keys in the
        // same object.
        BooleanField loginForgotPasswordHiddenWithNewCreateButton = booleanField("login_forgot_password_hidden_with_new_create_button");

        // generate_password_enabled is a boolean.
        BooleanField generatePasswordEnabled = booleanField("generate_password_enabled");

        // A boolean that passes the login email on to signup.
        BooleanField passLoginEmailToSignupEnabled = booleanField("pass_login_email_to_signup_enabled");

        BooleanField vkAuthButtonPlaceBottomEnabled = booleanField("vk_auth_button_place_bottom_enabled");

        // only_email is the last child of registration_experiments.
        BooleanField onlyEmail = booleanField("only_email");

        // registration_experiments receives eleven children: ten booleans and one integer.
        StrictObjectField registrationExperiments = strictObjectField(
                "registration_experiments",
                genderHidden,
                dobHidden,
                eulaCheckboxEnabled,
                loginForgotPasswordHidden,
                dobDefaultDecrementValue,
                autofillRegEmail,
                loginForgotPasswordHiddenWithNewCreateButton,
                generatePasswordEnabled,
                passLoginEmailToSignupEnabled,
                vkAuthButtonPlaceBottomEnabled,
                onlyEmail
                );

        // Built entirely with inline factory calls, so none of its three children has a local
        // variable. Changing them means editing inside this call, and no other part of the method
        // can refer to them.
        StrictObjectField phishingConfig = strictObjectField(
                "phishing_config",
                booleanField("plate_enabled"),
                stringField("plate_text_variant"),
                booleanField("highlight_email_enabled")
                );

        // A second, separate "plate_enabled" descriptor; phishing_config above created its own
        // inline. Each parent gets its own instance.
        BooleanField plateEnabled = booleanField("plate_enabled");

        // forced_in_spam is a boolean of secure_viewer_config.
        BooleanField forcedInSpam = booleanField("forced_in_spam");

        // reader_mode_enabled is a boolean sibling.
        BooleanField readerModeEnabled = booleanField("reader_mode_enabled");

        // menu_item_enabled sits next to settings_item_enabled, and both are plain booleans.
        BooleanField menuItemEnabled = booleanField("menu_item_enabled");

        // Last leaf of secure_viewer_config.
        BooleanField settingsItemEnabled = booleanField("settings_item_enabled");

        // secure_viewer_config holds five booleans.
        StrictObjectField secureViewerConfig = strictObjectField(
                "secure_viewer_config",
                plateEnabled,
                forcedInSpam,
                readerModeEnabled,
                menuItemEnabled,
                settingsItemEnabled
                );

        // Declared here but passed first to trusted_mail_config, ahead of bimi. Its key is plain
        // "enabled".
        BooleanField trustedMailEnabled = booleanField("enabled");

        // enabled_on_list repeats in the "official" object below, under its own instance. The Bimi
        // and Official prefixes on the locals keep the Java names apart.
        BooleanField bimiEnabledOnList = booleanField("enabled_on_list");

        // The read-mail counterpart of enabled_on_list for bimi.
        BooleanField bimiEnabledOnReadMail = booleanField("enabled_on_read_mail");

        // highlight_bimi_important_msg is the third and last child of bimi.
        BooleanField highlightBimiImportantMsg = booleanField("highlight_bimi_important_msg");

        // bimi is built as a local and passed to trusted_mail_config as a child object, not as a
        // leaf.
        StrictObjectField bimi = strictObjectField(
                "bimi",
                bimiEnabledOnList,
                bimiEnabledOnReadMail,
                highlightBimiImportantMsg
                );

        // Same key as bimi's enabled_on_list but a separate instance. Its path is
        // base/config/trusted_mail_config/official/enabled_on_list.
        BooleanField officialEnabledOnList = booleanField("enabled_on_list");

        // Read-mail flag for the "official" object.
        BooleanField officialEnabledOnReadMail = booleanField("enabled_on_read_mail");

        // highlight_official is a boolean child of "official".
        BooleanField highlightOfficial = booleanField("highlight_official");

        // Newsletter variant of the highlight flag, kept as its own key.
        BooleanField highlightOfficialNewsletter = booleanField("highlight_official_newsletter");

        // Metathread flag inside "official".
        BooleanField enabledOfficialMetathread = booleanField("enabled_official_metathread");

        // show_sign_in_metathread is the last of the six "official" children.
        BooleanField showSignInMetathread = booleanField("show_sign_in_metathread");

        // Mixes four kinds of child: a local leaf, a local object (bimi), an object built inline
        // ("official") and an inline boolean.
        StrictObjectField trustedMailConfig = strictObjectField(
                "trusted_mail_config",
                trustedMailEnabled,
                bimi,
                strictObjectField(
                        "official",
                        officialEnabledOnList,
                        officialEnabledOnReadMail,
                        highlightOfficial,
                        highlightOfficialNewsletter,
                        enabledOfficialMetathread,
                        showSignInMetathread
                        ),
                booleanField("corp_warning_plate_enabled")
                );

        // Three inline children, one of them the array enabled_plate_types. Its "plate_enabled" is
        // yet another independent instance of that key.
        StrictObjectField categoryFeedbackConfig = strictObjectField(
                "category_feedback_config",
                booleanField("plate_enabled"),
                emptyField("enabled_plate_types | ArrayType "),
                booleanField("is_show_one_per_day")
                );

        // Two inline children. push_promo_v2_config below is a separate object that repeats none
        // of these keys.
        StrictObjectField pushPromoConfig = strictObjectField(
                "push_promo_config",
                booleanField("plate_enabled"),
                integerField("days_delay_if_not_enabled_push")
                );

        // First of two plate switches for the v2 promo. One covers read mail, the other covers
        // sending.
        BooleanField isPlateInReadMailEnabled = booleanField("is_plate_in_read_mail_enabled");

        // The send-time counterpart of the read-mail plate switch.
        BooleanField isPlateOnMailSendEnabled = booleanField("is_plate_on_mail_send_enabled");

        // quarantined_days is an integer count of days.
        IntegerField quarantinedDays = integerField("quarantined_days");

        // Array of folders excluded from the promo.
        EmptyField pushPromoExcludeFolders = emptyField("push_promo_exclude_folders | ArrayType ");

        // The unit is in the key (hours). The value is an integer, so 24 means a day and a
        // fraction of an hour cannot be declared.
        IntegerField delayBetweenShowsInReadMailHours = integerField("delay_between_shows_in_read_mail_hours");

        // Send-side counterpart of the read-mail delay, also in integer hours.
        IntegerField delayBetweenShowsOnSendMailHours = integerField("delay_between_shows_on_send_mail_hours");

        // push_promo_v2_config receives six children: two booleans, three integers and one array.
        StrictObjectField pushPromoV2Config = strictObjectField(
                "push_promo_v2_config",
                isPlateInReadMailEnabled,
                isPlateOnMailSendEnabled,
                quarantinedDays,
                pushPromoExcludeFolders,
                delayBetweenShowsInReadMailHours,
                delayBetweenShowsOnSendMailHours
                );

        // Direct config flag for registration-form analytics.
        BooleanField regFormAnalyticsEnabled = booleanField("reg_form_analytics_enabled");

        // new_external_auth is a direct config boolean.
        BooleanField newExternalAuth = booleanField("new_external_auth");

        // A companion flag kept at config level, not nested under new_external_auth.
        BooleanField newExtAuthForceCollectorsScreen = booleanField("new_ext_auth_force_collectors_screen");

        // maillist_enabled is one of two mails_pin booleans.
        BooleanField maillistEnabled = booleanField("maillist_enabled");

        // readmail_enabled is the second mails_pin boolean.
        BooleanField readmailEnabled = booleanField("readmail_enabled");

        // mails_pin groups the list and read-mail switches.
        StrictObjectField mailsPin = strictObjectField(
                "mails_pin",
                maillistEnabled,
                readmailEnabled
                );

        // "enabled" for swipe_sort.
        BooleanField enabledSwipeSort = booleanField("enabled");

        // left_action is a string naming the action. right_action mirrors it.
        StringField leftAction = stringField("left_action");

        // right_action, the counterpart of left_action.
        StringField rightAction = stringField("right_action");

        // visible_cards_amount is the first of seven integers in swipe_sort.
        IntegerField visibleCardsAmount = integerField("visible_cards_amount");

        // preload_interval is an integer. The same key name appears again inside mt_carousel under
        // a separate instance.
        IntegerField preloadInterval = integerField("preload_interval");

        // Batch interval, an integer.
        IntegerField operationsBatchInterval = integerField("operations_batch_interval");

        // A percentage declared as an integer, so 30 means thirty percent. A value such as 0.3
        // cannot be declared with this type.
        IntegerField swipeThresholdPercent = integerField("swipe_threshold_percent");

        // max_card_degree is an integer.
        IntegerField maxCardDegree = integerField("max_card_degree");

        // Another integer percentage, read the same way as swipe_threshold_percent.
        IntegerField scaleIntervalPercent = integerField("scale_interval_percent");

        // vertical_interval is the last integer of swipe_sort.
        IntegerField verticalInterval = integerField("vertical_interval");

        // swipe_sort receives ten children: one boolean, two strings and seven integers.
        StrictObjectField swipeSort = strictObjectField(
                "swipe_sort",
                enabledSwipeSort,
                leftAction,
                rightAction,
                visibleCardsAmount,
                preloadInterval,
                operationsBatchInterval,
                swipeThresholdPercent,
                maxCardDegree,
                scaleIntervalPercent,
                verticalInterval
                );

        // One inline array child, so base/config/hide_login_services/services is its only path.
        StrictObjectField hideLoginServices = strictObjectField(
                "hide_login_services",
                emptyField("services | ArrayType ")
                );

        // skip_domain_chooser is the first child of two_step_auth.
        BooleanField skipDomainChooser = booleanField("skip_domain_chooser");

        // "enabled" for two_step_auth. It is the second child there, not the first.
        BooleanField enabledTwoStepAuth = booleanField("enabled");

        // enter_btn_position is a string naming a position.
        StringField enterBtnPosition = stringField("enter_btn_position");

        // The immediate code-auth flag. It is separate from code_auth_enabled next to it.
        BooleanField immediateCodeAuthEnabled = booleanField("immediate_code_auth_enabled");

        // This code_auth_enabled lives at base/config/auth_flow/two_step_auth/code_auth_enabled. A
        // second descriptor with the same key sits one level up, at
        // base/config/auth_flow/code_auth_enabled.
        BooleanField codeAuthEnabled = booleanField("code_auth_enabled");

        // A URL string for immediate code auth. The other code-auth URL sits in auth_flow itself.
        StringField immediateCodeAuthUrl = stringField("immediate_code_auth_url");

        // use_provider_info is the last child of two_step_auth.
        BooleanField useProviderInfo = booleanField("use_provider_info");

        // two_step_auth holds seven children: five booleans and two strings.
        StrictObjectField twoStepAuth = strictObjectField(
                "two_step_auth",
                skipDomainChooser,
                enabledTwoStepAuth,
                enterBtnPosition,
                immediateCodeAuthEnabled,
                codeAuthEnabled,
                immediateCodeAuthUrl,
                useProviderInfo
                );

        // First leaf placed directly in auth_flow after two_step_auth.
        BooleanField emailServicesLocaleIndependentEnabled = booleanField("email_services_locale_independent_enabled");

        // The AuthFlow prefix keeps this Java name apart from codeAuthEnabled. The key is the same
        // string, one level higher in the tree.
        BooleanField authFlowCodeAuthEnabled = booleanField("code_auth_enabled");

        // code_auth_url, the auth_flow-level URL string.
        StringField codeAuthUrl = stringField("code_auth_url");

        // oauth_enabled is a boolean, paired with the forced variant below.
        BooleanField oauthEnabled = booleanField("oauth_enabled");

        // The forced variant is its own key, not a value of oauth_enabled.
        BooleanField oauthForcedEnabled = booleanField("oauth_forced_enabled");

        // refresh_token_update_allowed is a boolean.
        BooleanField refreshTokenUpdateAllowed = booleanField("refresh_token_update_allowed");

        // These suppress settings are strings, not booleans, so they carry a value rather than an
        // on/off state.
        StringField newLoginsSuppressOauth = stringField("new_logins_suppress_oauth");

        // The existing-logins counterpart of the string above.
        StringField existingLoginsSuppressOauth = stringField("existing_logins_suppress_oauth");

        // multi_account_enabled is a boolean leaf of auth_flow.
        BooleanField multiAccountEnabled = booleanField("multi_account_enabled");

        // The key is spelled "enable", unlike the many "enabled" keys in this method, and must be
        // used as written.
        BooleanField enableSmartlock = booleanField("enable");

        // smartlock has a single child, "enable".
        StrictObjectField smartlock = strictObjectField(
                "smartlock",
                enableSmartlock
                );

        // A separate "enable" descriptor for account_manager. It is not shared with smartlock.
        BooleanField enableAccountManager = booleanField("enable");

        // domains is an array.
        EmptyField accountManagerDomains = emptyField("domains | ArrayType ");

        // account_types is an array.
        EmptyField accountTypes = emptyField("account_types | ArrayType ");

        // account_manager holds three children: one boolean and two arrays.
        StrictObjectField accountManager = strictObjectField(
                "account_manager",
                enableAccountManager,
                accountManagerDomains,
                accountTypes
                );

        // auth_flow has twelve children: two_step_auth first, nine leaves, then the smartlock and
        // account_manager objects.
        StrictObjectField authFlow = strictObjectField(
                "auth_flow",
                twoStepAuth,
                emailServicesLocaleIndependentEnabled,
                authFlowCodeAuthEnabled,
                codeAuthUrl,
                oauthEnabled,
                oauthForcedEnabled,
                refreshTokenUpdateAllowed,
                newLoginsSuppressOauth,
                existingLoginsSuppressOauth,
                multiAccountEnabled,
                smartlock,
                accountManager
                );

        // corp_confident_url is a direct config string.
        StringField corpConfidentUrl = stringField("corp_confident_url");

        // Two inline children: a boolean and a URL string.
        StrictObjectField regFlow = strictObjectField(
                "reg_flow",
                booleanField("use_tabs"),
                stringField("child_eula_url")
                );

        // "enabled" for share_mail. It is declared before promo_popup's own "enabled", and the two
        // end up at different depths.
        BooleanField shareMailEnabled = booleanField("enabled");

        // First of three share exclusion arrays.
        EmptyField shareExcludeCategories = emptyField("share_exclude_categories | ArrayType ");

        // Folders exclusion array.
        EmptyField shareExcludeFolders = emptyField("share_exclude_folders | ArrayType ");

        // Conditions exclusion array.
        EmptyField shareExcludeConditions = emptyField("share_exclude_conditions | ArrayType ");

        // need_send_copy_analytics is a boolean in share_mail.
        BooleanField needSendCopyAnalytics = booleanField("need_send_copy_analytics");

        // screenshot_promo_enabled is a boolean sibling.
        BooleanField screenshotPromoEnabled = booleanField("screenshot_promo_enabled");

        // "enabled" for promo_popup, one level deeper than share_mail's own.
        BooleanField promoPopupEnabled = booleanField("enabled");

        // The delay is in minutes and declared as an integer.
        IntegerField showDelayMinutes = integerField("show_delay_minutes");

        // show_count_limit is an integer cap.
        IntegerField showCountLimit = integerField("show_count_limit");

        // promo_popup has three children.
        StrictObjectField promoPopup = strictObjectField(
                "promo_popup",
                promoPopupEnabled,
                showDelayMinutes,
                showCountLimit
                );

        // share_mail has seven children, with promo_popup last. That makes
        // base/config/share_mail/promo_popup/enabled a four-level path below base.
        StrictObjectField shareMail = strictObjectField(
                "share_mail",
                shareMailEnabled,
                shareExcludeCategories,
                shareExcludeFolders,
                shareExcludeConditions,
                needSendCopyAnalytics,
                screenshotPromoEnabled,
                promoPopup
                );

        // Direct config boolean.
        BooleanField useNativeXmailReg = booleanField("use_native_xmail_reg");

        // A variant of the previous flag, kept as a separate key.
        BooleanField useNativeXmailRegWithVkid = booleanField("use_native_xmail_reg_with_vkid");

        // One inline array child.
        StrictObjectField omicronPromoPlates = strictObjectField(
                "omicron_promo_plates",
                emptyField("omicron_promo_list | ArrayType ")
                );

        BooleanField darkThemeActivityRecreateFix = booleanField("dark_theme_activity_recreate_fix");

        // Direct config boolean for password validation.
        BooleanField regServerValidationPassword = booleanField("reg_server_validation_password");

        // Two inline arrays.
        StrictObjectField promo = strictObjectField(
                "promo",
                emptyField("common_rules | ArrayType "),
                emptyField("leeloo_plates | ArrayType ")
                );

        // An integer count of images to load at once. The six image flags after it are booleans.
        IntegerField mailViewInlineImagesToLoadImmediate = integerField("mail_view_inline_images_to_load_immediate");

        // First of six inline-image booleans placed directly in config, not grouped.
        BooleanField mailViewInlineImagesPrefetch = booleanField("mail_view_inline_images_prefetch");

        // Lazy-loading flag.
        BooleanField mailViewInlineImagesLazyLoading = booleanField("mail_view_inline_images_lazy_loading");

        // Direct-download flag for inline images.
        BooleanField mailViewInlineImagesDirectDownload = booleanField("mail_view_inline_images_direct_download");

        // Cache flag for inline images.
        BooleanField mailViewInlineImagesUseCache = booleanField("mail_view_inline_images_use_cache");

        // Async-loading flag.
        BooleanField mailViewInlineImagesAsyncLoading = booleanField("mail_view_inline_images_async_loading");

        // Sequential-loading flag, the last of the six.
        BooleanField mailViewInlineImagesSequentialLoading = booleanField("mail_view_inline_images_sequential_loading");

        // use_resize is a boolean of the resize object.
        BooleanField useResize = booleanField("use_resize");

        // scale_factor is typed as a string, so a fractional factor would be carried as text. None
        // of the integer descriptors here could hold a value such as 1.5.
        StringField scaleFactor = stringField("scale_factor");

        // The resize object has two children.
        StrictObjectField mailViewInlineImagesResizeConfig = strictObjectField(
                "mail_view_inline_images_resize_config",
                useResize,
                scaleFactor
                );

        // Array of domains for inline images.
        EmptyField mailViewInlineImagesDomains = emptyField("mail_view_inline_images_domains | ArrayType ");

        // A webview direct-download flag. It is separate from the inline-image one.
        BooleanField mailWebviewImagesDirectDownload = booleanField("mail_webview_images_direct_download");

        // The key is "overridden", the single boolean of resources.
        BooleanField resourcesOverridden = booleanField("overridden");

        // drawable is an array.
        EmptyField resourcesDrawable = emptyField("drawable | ArrayType ");

        // strings is an array.
        EmptyField resourcesStrings = emptyField("strings | ArrayType ");

        // resources has three children: one boolean and two arrays.
        StrictObjectField resources = strictObjectField(
                "resources",
                resourcesOverridden,
                resourcesDrawable,
                resourcesStrings
                );

        // Direct config boolean.
        BooleanField mailViewPostponeReplyShow = booleanField("mail_view_postpone_reply_show");

        // dynamic_strings is an array.
        EmptyField dynamicStrings = emptyField("dynamic_strings | ArrayType ");

        // stickers is an array.
        EmptyField stickers = emptyField("stickers | ArrayType ");

        // use_common_mail_list is a boolean.
        BooleanField useCommonMailList = booleanField("use_common_mail_list");

        // use_reference_table is a boolean.
        BooleanField useReferenceTable = booleanField("use_reference_table");

        // A boolean for JS-calculated height.
        BooleanField isUsingJsCalculatedHeight = booleanField("is_using_js_calculated_height");

        // restore_access_url is a string.
        StringField restoreAccessUrl = stringField("restore_access_url");

        // A URL string directly in config.
        StringField cleanmasterUrl = stringField("cleanmaster_url");

        // create_new_folder_item is a string, not a boolean.
        StringField createNewFolderItem = stringField("create_new_folder_item");

        // fast_actions is a string.
        StringField fastActions = stringField("fast_actions");

        // folders_drawer_config has two strings.
        StrictObjectField foldersDrawerConfig = strictObjectField(
                "folders_drawer_config",
                createNewFolderItem,
                fastActions
                );

        // A direct config URL string.
        StringField covidUrl = stringField("covid_url");

        // theme_picker_url is a string.
        StringField themePickerUrl = stringField("theme_picker_url");

        // The key is just "url". It gains meaning only from payment_center, where the call below
        // puts it.
        StringField url = stringField("url");

        // enabled_in_account_menu is a boolean.
        BooleanField enabledInAccountMenu = booleanField("enabled_in_account_menu");

        // A boolean for the unpaid bills counter.
        BooleanField unpaidBillsCounterEnabled = booleanField("unpaid_bills_counter_enabled");

        // fines_limit is an integer.
        IntegerField finesLimit = integerField("fines_limit");

        // bills_limit is an integer.
        IntegerField billsLimit = integerField("bills_limit");

        // qr_scanner_enabled is a boolean.
        BooleanField qrScannerEnabled = booleanField("qr_scanner_enabled");

        // Typed as a string even though its name reads like a switch, so its value is text.
        StringField refreshWebviewAfterScanner = stringField("refresh_webview_after_scanner");

        // payment_center has seven children: two strings, three booleans and two integers.
        StrictObjectField paymentCenter = strictObjectField(
                "payment_center",
                url,
                enabledInAccountMenu,
                unpaidBillsCounterEnabled,
                finesLimit,
                billsLimit,
                qrScannerEnabled,
                refreshWebviewAfterScanner
                );

        // eula_url is a direct config string.
        StringField eulaUrl = stringField("eula_url");

        // A connection-check skip flag directly in config. It is separate from the one inside
        // sync_messages_connection_check.
        BooleanField skipWorkerConnectionCheck = booleanField("skip_worker_connection_check");

        // use_async_config_listener is a boolean.
        BooleanField useAsyncConfigListener = booleanField("use_async_config_listener");

        // The skip flag inside sync_messages_connection_check. Its key differs from the
        // worker-level one above.
        BooleanField skipConnectionCheck = booleanField("skip_connection_check");

        // backoff_criteria is an integer.
        IntegerField backoffCriteria = integerField("backoff_criteria");

        // sync_messages_connection_check has two children.
        StrictObjectField syncMessagesConnectionCheck = strictObjectField(
                "sync_messages_connection_check",
                skipConnectionCheck,
                backoffCriteria
                );

        // Direct config boolean for forced sync.
        BooleanField useExpeditedSettingsForForceSync = booleanField("use_expedited_settings_for_force_sync");

        // use_new_eula_strings is a boolean.
        BooleanField useNewEulaStrings = booleanField("use_new_eula_strings");

        // A boolean for registrations without a phone.
        BooleanField allowRegistrationsWithoutPhone = booleanField("allow_registrations_without_phone");

        BooleanField internetruRegistrationEnabled = booleanField("internetru_registration_enabled");

        BooleanField internetruSecurityEnabled = booleanField("internetru_security_enabled");

        // mini_mail is a boolean.
        BooleanField miniMail = booleanField("mini_mail");

        // light_mode is a boolean.
        BooleanField lightMode = booleanField("light_mode");

        // collectors_enabled, paired with the hint flag below.
        BooleanField collectorsEnabled = booleanField("collectors_enabled");

        // The hint flag is its own key, not a child of collectors_enabled.
        BooleanField collectorsHintEnabled = booleanField("collectors_hint_enabled");

        // unsubscribe_enabled is a boolean.
        BooleanField unsubscribeEnabled = booleanField("unsubscribe_enabled");

        // security_settings_url is a string.
        StringField securitySettingsUrl = stringField("security_settings_url");

        // Domains held in one string, unlike the many domain lists in this method that are arrays.
        StringField securitySettingsDomains = stringField("security_settings_domains");

        // A boolean for a remove dialog in the mail view.
        BooleanField showRemoveDialogInMailView = booleanField("show_remove_dialog_in_mail_view");

        // sanitize_html_enabled is a boolean.
        BooleanField sanitizeHtmlEnabled = booleanField("sanitize_html_enabled");

        BooleanField checkFacebookInstalled = booleanField("check_facebook_installed");

        // A boolean for reporting the last exit reason.
        BooleanField enableReportLastExitReasonId = booleanField("enable_report_last_exit_reason_id");

        BooleanField enableForceAuthByVkid = booleanField("enable_force_auth_by_vkid");

        // A string naming an entry-point experiment.
        StringField xmailMigrationEntryPointExp = stringField("xmail_migration_entry_point_exp");

        // "enabled" for xmail_promo_config.
        BooleanField xmailPromoEnabled = booleanField("enabled");

        // show_interval is an integer. show_count below is a separate integer.
        IntegerField xmailPromoShowInterval = integerField("show_interval");

        // help_url is a string.
        StringField xmailPromoHelpUrl = stringField("help_url");

        // open_help_in_tab is a boolean.
        BooleanField openHelpInTab = booleanField("open_help_in_tab");

        // A timeout-ignore flag, a boolean.
        BooleanField ignorePromoSheetTimeout = booleanField("ignore_promo_sheet_timeout");

        // show_count is an integer.
        IntegerField xmailPromoShowCount = integerField("show_count");

        // The migrate-button flag. The info-button flag follows.
        BooleanField enabledMigrateButton = booleanField("enabled_migrate_button");

        // enabled_info_button closes the promo object.
        BooleanField enabledInfoButton = booleanField("enabled_info_button");

        // xmail_promo_config has eight children: five booleans, two integers and one string.
        StrictObjectField xmailPromoConfig = strictObjectField(
                "xmail_promo_config",
                xmailPromoEnabled,
                xmailPromoShowInterval,
                xmailPromoHelpUrl,
                openHelpInTab,
                ignorePromoSheetTimeout,
                xmailPromoShowCount,
                enabledMigrateButton,
                enabledInfoButton
                );

        // The key is plain "enabled" and sits directly in the promo object built below, although
        // the local's name mentions social accounts.
        BooleanField getSocialAccountsEnabled = booleanField("enabled");

        // A long timeout for a request.
        LongField getSocialAccountsRequestTimeout = longField("get_social_accounts_request_timeout");

        // Another long timeout. It is separate from the like-named one in the settings bind object
        // below.
        LongField bindEmailRequestTimeout = longField("bind_email_request_timeout");

        // "enabled" for new_promo.
        BooleanField newPromoEnabled = booleanField("enabled");

        // close_visible is a boolean.
        BooleanField newPromoCloseVisible = booleanField("close_visible");

        // handle_view_visible is the last child of new_promo.
        BooleanField newPromoHandleViewVisible = booleanField("handle_view_visible");

        // new_promo has three booleans.
        StrictObjectField newPromo = strictObjectField(
                "new_promo",
                newPromoEnabled,
                newPromoCloseVisible,
                newPromoHandleViewVisible
                );

        // "enabled" for the inline forced_promo object.
        BooleanField forcedPromoEnabled = booleanField("enabled");

        // The interval is in seconds and declared as an integer.
        IntegerField forcedPromoIntervalSec = integerField("interval_sec");

        // Light-theme image URL. The dark one follows.
        StringField forcedPromoImageUrlLight = stringField("image_url_light");

        // Dark-theme image URL string.
        StringField forcedPromoImageUrlDark = stringField("image_url_dark");

        // second_btn_visible is a boolean.
        BooleanField forcedPromoSecondBtnVisible = booleanField("second_btn_visible");

        // A close_visible separate from new_promo's.
        BooleanField forcedPromoCloseVisible = booleanField("close_visible");

        // A handle_view_visible separate from new_promo's.
        BooleanField forcedPromoHandleViewVisible = booleanField("handle_view_visible");

        // should_clear_prefs is a boolean.
        BooleanField forcedPromoShouldClearPrefs = booleanField("should_clear_prefs");

        // unskippable is the last of forced_promo's nine children.
        BooleanField forcedPromoUnskippable = booleanField("unskippable");

        // Five children: three leaves, new_promo and an inline forced_promo with nine children,
        // one of them the integer interval_sec.
        StrictObjectField vkidBindEmailPromo = strictObjectField(
                "vkid_bind_email_promo",
                getSocialAccountsEnabled,
                getSocialAccountsRequestTimeout,
                bindEmailRequestTimeout,
                newPromo,
                strictObjectField(
                        "forced_promo",
                        forcedPromoEnabled,
                        forcedPromoIntervalSec,
                        forcedPromoImageUrlLight,
                        forcedPromoImageUrlDark,
                        forcedPromoSecondBtnVisible,
                        forcedPromoCloseVisible,
                        forcedPromoHandleViewVisible,
                        forcedPromoShouldClearPrefs,
                        forcedPromoUnskippable
                        )
                );

        // Direct config boolean.
        BooleanField userRegisteredByVkidPromoEnabled = booleanField("user_registered_by_vkid_promo_enabled");

        // "enabled" for vk_bind_in_settings.
        BooleanField vkBindInSettingsEnabled = booleanField("enabled");

        // A second "bind_email_request_timeout" descriptor. It is separate from the one in the
        // promo object above, so the two timeouts can differ.
        LongField vkBindInSettingsBindEmailTimeout = longField("bind_email_request_timeout");

        // Two children: a boolean and a long.
        StrictObjectField vkBindInSettings = strictObjectField(
                "vk_bind_in_settings",
                vkBindInSettingsEnabled,
                vkBindInSettingsBindEmailTimeout
                );

        // "enabled" for npc_promo.
        BooleanField npcPromoEnabled = booleanField("enabled");

        // npc_type_groups is an array.
        EmptyField npcTypeGroups = emptyField("npc_type_groups | ArrayType ");

        // npc_promo has two children.
        StrictObjectField npcPromo = strictObjectField(
                "npc_promo",
                npcPromoEnabled,
                npcTypeGroups
                );

        // "enabled" for multiacc_promo.
        BooleanField multiaccPromoEnabled = booleanField("enabled");

        // email_promo_enabled is a boolean.
        BooleanField multiaccEmailPromoEnabled = booleanField("email_promo_enabled");

        // period is an integer.
        IntegerField multiaccPeriod = integerField("period");

        // app_runs_before_start is an integer.
        IntegerField multiaccAppRunsBeforeStart = integerField("app_runs_before_start");

        // force_show is a boolean.
        BooleanField multiaccForceShow = booleanField("force_show");

        // multiacc_promo has five children.
        StrictObjectField multiaccPromo = strictObjectField(
                "multiacc_promo",
                multiaccPromoEnabled,
                multiaccEmailPromoEnabled,
                multiaccPeriod,
                multiaccAppRunsBeforeStart,
                multiaccForceShow
                );

        // show_promo is a boolean of security_checkup.
        BooleanField showPromo = booleanField("show_promo");

        // days_after_registration is an integer.
        IntegerField daysAfterRegistration = integerField("days_after_registration");

        // show_period_days is an integer.
        IntegerField showPeriodDays = integerField("show_period_days");

        // A millisecond timeout declared as an integer, unlike several other timeouts here that
        // use longField.
        IntegerField helperAwaitTimeoutMs = integerField("helper_await_timeout_ms");

        // The key is just "image", a string inside security_checkup.
        StringField securityCheckupImage = stringField("image");

        // security_checkup has five children.
        StrictObjectField securityCheckup = strictObjectField(
                "security_checkup",
                showPromo,
                daysAfterRegistration,
                showPeriodDays,
                helperAwaitTimeoutMs,
                securityCheckupImage
                );

        // Direct config boolean.
        BooleanField dataAttributesExtractionEnabled = booleanField("data_attributes_extraction_enabled");

        // Array of replacement rules.
        EmptyField linksReplacementRules = emptyField("links_replacement_rules | ArrayType ");

        // Array of query parameters.
        EmptyField appendingQueryParamsToLinks = emptyField("appending_query_params_to_links | ArrayType ");

        // Array of deep links.
        EmptyField mailAppDeepLinks = emptyField("mail_app_deep_links | ArrayType ");

        // add_contact_footer_enabled is a boolean.
        BooleanField addContactFooterEnabled = booleanField("add_contact_footer_enabled");

        // read_push_button_show is a boolean.
        BooleanField readPushButtonShow = booleanField("read_push_button_show");

        // push_action_icon_allowed is a boolean.
        BooleanField pushActionIconAllowed = booleanField("push_action_icon_allowed");

        BooleanField libverifyEnabled = booleanField("libverify_enabled");

        // A fallback flag. The adding variant follows.
        BooleanField accountManagerFallbackEnabled = booleanField("account_manager_fallback_enabled");

        // The adding variant is its own key.
        BooleanField accountManagerAddingFallbackEnabled = booleanField("account_manager_adding_fallback_enabled");

        // account_manager_delegate is a string.
        StringField accountManagerDelegate = stringField("account_manager_delegate");

        // recaptcha_enabled is a boolean.
        BooleanField recaptchaEnabled = booleanField("recaptcha_enabled");

        // An ad-block flag for the message body.
        BooleanField msgBodyAdBlockEnabled = booleanField("msg_body_ad_block_enabled");

        // The sampling period is in seconds and declared as an integer.
        IntegerField connectionSamplingPeriodSeconds = integerField("connection_sampling_period_seconds");

        // Array of transaction categories for search.
        EmptyField searchTransactionCategories = emptyField("search_transaction_categories | ArrayType ");

        // A boolean that widens search beyond transaction categories.
        BooleanField useNotOnlyTransactionCategoriesForSearch = booleanField("use_not_only_transaction_categories_for_search");

        // search_categories is an array.
        EmptyField searchCategories = emptyField("search_categories | ArrayType ");

        // search_by_labels_enabled is a boolean.
        BooleanField searchByLabelsEnabled = booleanField("search_by_labels_enabled");

        // labels_for_search is an array.
        EmptyField labelsForSearch = emptyField("labels_for_search | ArrayType ");

        // enabled_sounds is an array, so sounds are listed, not switched one by one.
        EmptyField enabledSounds = emptyField("enabled_sounds | ArrayType ");

        // A crash-report logs flag.
        BooleanField logsInCrashReportEnabled = booleanField("logs_in_crash_report_enabled");

        // user_data_refresh_enabled is a boolean.
        BooleanField userDataRefreshEnabled = booleanField("user_data_refresh_enabled");

        // submit_form_enabled is a boolean.
        BooleanField submitFormEnabled = booleanField("submit_form_enabled");

        // safety_verification_enabled is a boolean.
        BooleanField safetyVerificationEnabled = booleanField("safety_verification_enabled");

        // First of two arrays in change_category.
        EmptyField allowChangeExistingCategoryIn = emptyField("allow_change_existing_category_in | ArrayType ");

        // allow_assign_category_in is an array.
        EmptyField allowAssignCategoryIn = emptyField("allow_assign_category_in | ArrayType ");

        // allow_filter_creation is a boolean.
        BooleanField allowFilterCreation = booleanField("allow_filter_creation");

        // transaction_categories_order is an array.
        EmptyField transactionCategoriesOrder = emptyField("transaction_categories_order | ArrayType ");

        // change_category has four children: three arrays and one boolean.
        StrictObjectField changeCategory = strictObjectField(
                "change_category",
                allowChangeExistingCategoryIn,
                allowAssignCategoryIn,
                allowFilterCreation,
                transactionCategoriesOrder
                );

        // schedule_send is a child of schedule, giving the path
        // base/config/schedule/schedule_send.
        BooleanField scheduleSend = booleanField("schedule_send");

        // An array of disabled mailboxes.
        EmptyField disabledScheduleMailboxes = emptyField("disabled_schedule_mailboxes | ArrayType ");

        // The key is "default_tab", a string.
        StringField scheduleDefaultTab = stringField("default_tab");

        // The key is "delay", an integer.
        IntegerField scheduleDelay = integerField("delay");

        // schedule has four children.
        StrictObjectField schedule = strictObjectField(
                "schedule",
                scheduleSend,
                disabledScheduleMailboxes,
                scheduleDefaultTab,
                scheduleDelay
                );

        // app_sync's eleven integers begin here.
        IntegerField metaThreadOption = integerField("meta_thread_option");

        // mail_check is an integer.
        IntegerField mailCheck = integerField("mail_check");

        // helpers is an integer.
        IntegerField helpers = integerField("helpers");

        // security is an integer.
        IntegerField security = integerField("security");

        // bound_accs_list is an integer.
        IntegerField boundAccsList = integerField("bound_accs_list");

        // filters is an integer.
        IntegerField filters = integerField("filters");

        // aliases is an integer.
        IntegerField aliases = integerField("aliases");

        // collectors is an integer. It is unrelated to the boolean collectors_enabled.
        IntegerField collectors = integerField("collectors");

        // unpaid_bills_counter is an integer. It is separate from the boolean
        // unpaid_bills_counter_enabled in payment_center.
        IntegerField unpaidBillsCounter = integerField("unpaid_bills_counter");

        // An integer for migration.
        IntegerField xmailMigration = integerField("xmail_migration");

        // reminder_push_interval is the last integer.
        IntegerField reminderPushInterval = integerField("reminder_push_interval");

        // app_sync holds eleven integers and no booleans.
        StrictObjectField appSync = strictObjectField(
                "app_sync",
                metaThreadOption,
                mailCheck,
                helpers,
                security,
                boundAccsList,
                filters,
                aliases,
                collectors,
                unpaidBillsCounter,
                xmailMigration,
                reminderPushInterval
                );

        // enabled_assertions is an array.
        EmptyField enabledAssertions = emptyField("enabled_assertions | ArrayType ");

        BooleanField fixEndlessAdapter = booleanField("fix_endless_adapter");

        // An array for notification settings.
        EmptyField notificationsSettingsBackport = emptyField("notifications_settings_backport | ArrayType ");

        // "enabled" for shrink_config.
        BooleanField shrinkEnabled = booleanField("enabled");

        // A database insert flag.
        BooleanField dbInsertOrIgnoreEnabled = booleanField("db_insert_or_ignore_enabled");

        // max_missed_starts is an integer.
        IntegerField shrinkMaxMissedStarts = integerField("max_missed_starts");

        // time_period is an integer.
        IntegerField shrinkTimePeriod = integerField("time_period");

        // time_flex is an integer.
        IntegerField shrinkTimeFlex = integerField("time_flex");

        // start_hour is a plain integer. The schema ties it to no range.
        IntegerField shrinkStartHour = integerField("start_hour");

        // end_hour is a plain integer, paired with start_hour and likewise not tied to a range.
        IntegerField shrinkEndHour = integerField("end_hour");

        // The size limit is in megabytes and declared as an integer.
        IntegerField shrinkAttachmentsLimitSizeMb = integerField("shrink_attachments_limit_size_mb");

        // The soft-mode period is in days and declared as an integer.
        IntegerField shrinkSoftModePeriodInDays = integerField("shrink_soft_mode_period_in_days");

        // shrink_config has nine children: two booleans and seven integers.
        StrictObjectField shrinkConfig = strictObjectField(
                "shrink_config",
                shrinkEnabled,
                dbInsertOrIgnoreEnabled,
                shrinkMaxMissedStarts,
                shrinkTimePeriod,
                shrinkTimeFlex,
                shrinkStartHour,
                shrinkEndHour,
                shrinkAttachmentsLimitSizeMb,
                shrinkSoftModePeriodInDays
                );

        // A URI-decode flag for attachments.
        BooleanField uriDecodeInAttachmentsEnabled = booleanField("uri_decode_in_attachments_enabled");

        // real_select_all_enabled; the trash variant is separate.
        BooleanField realSelectAllEnabled = booleanField("real_select_all_enabled");

        // The trash variant of select-all.
        BooleanField realSelectAllEnabledInTrash = booleanField("real_select_all_enabled_in_trash");

        // A minimum version held as a string, so it is compared or parsed as text by whatever
        // reads it.
        StringField minSupportedSbrowserVersion = stringField("min_supported_sbrowser_version");

        // unified_attach_download_enabled is a boolean.
        BooleanField unifiedAttachDownloadEnabled = booleanField("unified_attach_download_enabled");

        // A visibility flag.
        BooleanField personalDataProcessingDenialVisible = booleanField("personal_data_processing_denial_visible");

        // cloud_upload_enabled is a boolean.
        BooleanField cloudUploadEnabled = booleanField("cloud_upload_enabled");

        // dkim_warning is a string, not a boolean.
        StringField dkimWarning = stringField("dkim_warning");

        // contacts_orm is a string.
        StringField contactsOrm = stringField("contacts_orm");

        // default_dkim_more_url is a string.
        StringField defaultDkimMoreUrl = stringField("default_dkim_more_url");

        // smart_reply_enabled sits in config, outside fast_reply.
        BooleanField smartReplyEnabled = booleanField("smart_reply_enabled");

        // First child of fast_reply.
        BooleanField enabledInMail = booleanField("enabled_in_mail");

        // enabled_in_thread is a boolean.
        BooleanField enabledInThread = booleanField("enabled_in_thread");

        // bubble_action is a string.
        StringField bubbleAction = stringField("bubble_action");

        // clean_btn_enabled is a boolean.
        BooleanField cleanBtnEnabled = booleanField("clean_btn_enabled");

        // max_edit_lines is an integer.
        IntegerField maxEditLines = integerField("max_edit_lines");

        // fast_reply has five children.
        StrictObjectField fastReply = strictObjectField(
                "fast_reply",
                enabledInMail,
                enabledInThread,
                bubbleAction,
                cleanBtnEnabled,
                maxEditLines
                );

        // backend_quote_enabled is a boolean.
        BooleanField backendQuoteEnabled = booleanField("backend_quote_enabled");

        // An integer threshold whose key is used exactly as spelled.
        IntegerField serverQuotationTrashold = integerField("server_quotation_trashold");

        // drawer_scroll_angle is an integer.
        IntegerField drawerScrollAngle = integerField("drawer_scroll_angle");

        BooleanField firebasePerformanceEnabled = booleanField("firebase_performance_enabled");

        // auth_type_preference_enabled is a boolean.
        BooleanField authTypePreferenceEnabled = booleanField("auth_type_preference_enabled");

        // A cookie-redirect flag.
        BooleanField sanitizeCookieRedirectEnabled = booleanField("sanitize_cookie_redirect_enabled");

        // app_wall_sections is an array.
        EmptyField appWallSections = emptyField("app_wall_sections | ArrayType ");

        // "enabled" for the inline local_contacts_birthdays object inside address_book.
        BooleanField enabledLocalContactsBirthdays = booleanField("enabled");

        // "enabled" for open_congratulation_screen, one level deeper.
        BooleanField enabledOpenCongratulation = booleanField("enabled");

        // Holds one child.
        StrictObjectField openCongratulationScreen = strictObjectField(
                "open_congratulation_screen",
                enabledOpenCongratulation
                );

        // Two levels of nesting. A value at
        // base/config/address_book/local_contacts_birthdays/open_congratulation_screen/enabled
        // reaches enabledOpenCongratulation.
        StrictObjectField addressBook = strictObjectField(
                "address_book",
                strictObjectField(
                        "local_contacts_birthdays",
                        enabledLocalContactsBirthdays,
                        openCongratulationScreen
                        )
                );

        // clnd_web is a direct config string.
        StringField clndWeb = stringField("clnd_web");

        // notes_web is a string.
        StringField notesWeb = stringField("notes_web");

        // First child of calendar_todo.
        BooleanField calendarEnabled = booleanField("calendar_enabled");

        // portal_calendar_url is a string.
        StringField portalCalendarUrl = stringField("portal_calendar_url");

        // calendar_new_event_url is a string.
        StringField calendarNewEventUrl = stringField("calendar_new_event_url");

        // tasks_enabled is a boolean.
        BooleanField tasksEnabled = booleanField("tasks_enabled");

        // portal_tasks_url is a string.
        StringField portalTasksUrl = stringField("portal_tasks_url");

        // critical_urls is an array. The portal variant follows as a separate list.
        EmptyField criticalUrls = emptyField("critical_urls | ArrayType ");

        // portal_critical_urls is an array.
        EmptyField portalCriticalUrls = emptyField("portal_critical_urls | ArrayType ");

        // An array of intercepted URLs, passed to calendar_offline_mode.
        EmptyField interceptRequestUrls = emptyField("intercept_request_urls | ArrayType ");

        // offline_critical_urls is an array.
        EmptyField offlineCriticalUrls = emptyField("offline_critical_urls | ArrayType ");

        // calendar_offline_mode has two arrays.
        StrictObjectField calendarOfflineMode = strictObjectField(
                "calendar_offline_mode",
                interceptRequestUrls,
                offlineCriticalUrls
                );

        // portal_auth_failed_urls is an array.
        EmptyField portalAuthFailedUrls = emptyField("portal_auth_failed_urls | ArrayType ");

        // calendar_urls is an array.
        EmptyField calendarUrls = emptyField("calendar_urls | ArrayType ");

        // First of four calendar deeplink and event flags.
        BooleanField openMessageDeeplinkEnabled = booleanField("open_message_deeplink_enabled");

        // open_attach_deeplink_enabled is a boolean.
        BooleanField openAttachDeeplinkEnabled = booleanField("open_attach_deeplink_enabled");

        // create_event_from_message_enabled is a boolean.
        BooleanField createEventFromMessageEnabled = booleanField("create_event_from_message_enabled");

        // A third-party event flag.
        BooleanField createEventFromThirdPartyAppsEnabled = booleanField("create_event_from_third_party_apps_enabled");

        // graph_ql_api_url is a string.
        StringField graphQlApiUrl = stringField("graph_ql_api_url");

        // A millisecond timeout declared as a long.
        LongField graphQlTimeoutInMillis = longField("graph_ql_timeout_in_millis");

        // auth_type is a string.
        StringField authType = stringField("auth_type");

        // calendar_for_specific_day_url is a string.
        StringField calendarForSpecificDayUrl = stringField("calendar_for_specific_day_url");

        // calendar_invitations_url is a string.
        StringField calendarInvitationsUrl = stringField("calendar_invitations_url");

        // calendar_todo has nineteen children, calendar_offline_mode being the only object among
        // them.
        StrictObjectField calendarTodo = strictObjectField(
                "calendar_todo",
                calendarEnabled,
                portalCalendarUrl,
                calendarNewEventUrl,
                tasksEnabled,
                portalTasksUrl,
                criticalUrls,
                portalCriticalUrls,
                calendarOfflineMode,
                portalAuthFailedUrls,
                calendarUrls,
                openMessageDeeplinkEnabled,
                openAttachDeeplinkEnabled,
                createEventFromMessageEnabled,
                createEventFromThirdPartyAppsEnabled,
                graphQlApiUrl,
                graphQlTimeoutInMillis,
                authType,
                calendarForSpecificDayUrl,
                calendarInvitationsUrl
                );

        // Two inline children: a boolean and an integer duration in minutes.
        StrictObjectField shortCreateEvent = strictObjectField(
                "short_create_event",
                booleanField("enabled"),
                integerField("event_duration_in_minutes")
                );

        // "enabled" for prefetch_network_content.
        BooleanField prefetchEnabled = booleanField("enabled");

        // timeout_hours is an integer.
        IntegerField prefetchTimeoutHours = integerField("timeout_hours");

        // prefetch_network_content has two children.
        StrictObjectField prefetchNetworkContent = strictObjectField(
                "prefetch_network_content",
                prefetchEnabled,
                prefetchTimeoutHours
                );

        // The log level is a string, so a level name goes here rather than a number.
        StringField minChromeConsoleLogLevel = stringField("min_chrome_console_log_level");

        // snackbar_event_created_enabled is a boolean.
        BooleanField snackbarEventCreatedEnabled = booleanField("snackbar_event_created_enabled");

        // The key is "type", nested three levels inside bottom_bar.
        StringField bottomBarActionType = stringField("type");

        // Three levels of nesting: bottom_bar/center_item/action/type under calendar. notes later
        // builds a look-alike tree from fresh instances.
        StrictObjectField bottomBar = strictObjectField(
                "bottom_bar",
                strictObjectField(
                        "center_item",
                        strictObjectField(
                                "action",
                                bottomBarActionType
                                ))
                );

        // "enabled" for calendar's bundle_update.
        BooleanField bundleEnabled = booleanField("enabled");

        // "auto" is a boolean.
        BooleanField bundleAuto = booleanField("auto");

        // "delay" is a long.
        LongField bundleDelay = longField("delay");

        // host_url is a string.
        StringField bundleHostUrl = stringField("host_url");

        // manifest_name is a string.
        StringField bundleManifestName = stringField("manifest_name");

        // A free object named "versions" with string values. notes and wallet each build their
        // own.
        FreeObjectField bundleVersions = freeObjectField("versions", stringField(""));

        // "enabled" for install_test_bundle_by_deeplink.
        BooleanField installTestBundleEnabled = booleanField("enabled");

        // allowed_cdn_hosts is an array.
        EmptyField installTestBundleAllowedCdnHosts = emptyField("allowed_cdn_hosts | ArrayType ");

        // auto_restart is a boolean.
        BooleanField installTestBundleAutoRestart = booleanField("auto_restart");

        // Has three children. notes and wallet repeat this shape with their own instances.
        StrictObjectField installTestBundleByDeeplink = strictObjectField(
                "install_test_bundle_by_deeplink",
                installTestBundleEnabled,
                installTestBundleAllowedCdnHosts,
                installTestBundleAutoRestart
                );

        // "enabled" for snackbar_config.
        BooleanField snackbarEnabled = booleanField("enabled");

        // show_close_button is a boolean.
        BooleanField snackbarShowCloseButton = booleanField("show_close_button");

        // show_duration is an integer.
        IntegerField snackbarShowDuration = integerField("show_duration");

        // show_count is an integer.
        IntegerField snackbarShowCount = integerField("show_count");

        // The interval is in minutes and declared as a long, while show_duration is an integer.
        LongField snackbarShowIntervalInMinutes = longField("show_interval_in_minutes");

        // calendar has fourteen children. Among them, bundle_update nests eight children,
        // including install_test_bundle_by_deeplink and snackbar_config.
        StrictObjectField calendar = strictObjectField(
                "calendar",
                shortCreateEvent,
                prefetchNetworkContent,
                minChromeConsoleLogLevel,
                snackbarEventCreatedEnabled,
                bottomBar,
                strictObjectField(
                        "bundle_update",
                        bundleEnabled,
                        bundleAuto,
                        bundleDelay,
                        bundleHostUrl,
                        bundleManifestName,
                        bundleVersions,
                        installTestBundleByDeeplink,
                        strictObjectField(
                                "snackbar_config",
                                snackbarEnabled,
                                snackbarShowCloseButton,
                                snackbarShowDuration,
                                snackbarShowCount,
                                snackbarShowIntervalInMinutes
                                )
                        ),
                booleanField("old_url_handler_enabled"),
                strictObjectField(
                        "full_screen_web_view_config",
                        booleanField("transparent_background_enabled"),
                        booleanField("storage_enabled")
                        ),
                emptyField("fullscreen_url_action_param_regexp | ArrayType "),
                emptyField("fullscreen_url_path_regexp | ArrayType "),
                stringField("universal_link_routing_config"),
                strictObjectField(
                        "restore_url",
                        booleanField("enabled_for_fullscreen"),
                        booleanField("enabled_for_app")
                        ),
                strictObjectField(
                        "unread_indicator",
                        booleanField("enabled"),
                        integerField("days_count_to_monitor")
                        ),
                booleanField("network_checking_enabled")
                );

        // Two inline objects, ics_in_mail_view with five booleans and ml_in_mail_view with four
        // children including an array.
        StrictObjectField calendarPlatesConfig = strictObjectField(
                "calendar_plates_config",
                strictObjectField(
                        "ics_in_mail_view",
                        booleanField("enabled"),
                        booleanField("need_hide_ics_attach"),
                        booleanField("intersecting_events_enabled"),
                        booleanField("search_in_all_calendars_enabled"),
                        booleanField("sync_enabled")
                        ),
                strictObjectField(
                        "ml_in_mail_view",
                        booleanField("enabled"),
                        emptyField("support_types | ArrayType "),
                        booleanField("search_in_all_calendars_enabled"),
                        booleanField("open_note_template_enabled")
                        )
                );

        // "enabled" for the agenda object.
        BooleanField agendaEnabled = booleanField("enabled");

        // days_count_to_search is an integer.
        IntegerField daysCountToSearch = integerField("days_count_to_search");

        // days_count_to_show is an integer. current_day below has no such key.
        IntegerField daysCountToShow = integerField("days_count_to_show");

        // events_count_to_show is an integer.
        IntegerField eventsCountToShow = integerField("events_count_to_show");

        // update_on_hide_app is a boolean.
        BooleanField updateOnHideApp = booleanField("update_on_hide_app");

        // retry_count is an integer.
        IntegerField retryCount = integerField("retry_count");

        // timeout_seconds is an integer.
        IntegerField timeoutSeconds = integerField("timeout_seconds");

        // Here "type" is an integer. Elsewhere in this method the same key name is a string.
        StrictObjectField promoConfig = strictObjectField(
                "promo_config",
                booleanField("enabled"),
                integerField("type")
                );

        // "enabled" for system_contacts_birthdays inside agenda.
        BooleanField systemContactsEnabled = booleanField("enabled");

        // max_count is an integer.
        IntegerField systemContactsMaxCount = integerField("max_count");

        // "enabled" for the agenda's open_congratulation_screen.
        BooleanField openCongratulationEnabled = booleanField("enabled");

        // A separate open_congratulation_screen from the one in address_book.
        StrictObjectField agendaOpenCongratulationScreen = strictObjectField(
                "open_congratulation_screen",
                openCongratulationEnabled
                );

        // agenda has thirteen children and current_day eleven. current_day has the same shape
        // minus days_count_to_show and promo_config, and it is built fully inline.
        StrictObjectField calendarWidgetConfig = strictObjectField(
                "calendar_widget_config",
                strictObjectField(
                        "agenda",
                        agendaEnabled,
                        daysCountToSearch,
                        daysCountToShow,
                        eventsCountToShow,
                        updateOnHideApp,
                        retryCount,
                        timeoutSeconds,
                        promoConfig,
                        strictObjectField(
                                "system_contacts_birthdays",
                                systemContactsEnabled,
                                systemContactsMaxCount,
                                agendaOpenCongratulationScreen
                                ),
                        integerField("update_delay_threshold"),
                        integerField("event_title_max_lines"),
                        integerField("event_description_max_lines"),
                        booleanField("partially_update_enabled")
                        ),
                strictObjectField(
                        "current_day",
                        booleanField("enabled"),
                        integerField("days_count_to_search"),
                        integerField("events_count_to_show"),
                        booleanField("update_on_hide_app"),
                        integerField("retry_count"),
                        integerField("timeout_seconds"),
                        strictObjectField(
                                "system_contacts_birthdays",
                                booleanField("enabled"),
                                integerField("max_count"),
                                strictObjectField(
                                        "open_congratulation_screen",
                                        booleanField("enabled")
                                        )
                                ),
                        integerField("update_delay_threshold"),
                        integerField("event_title_max_lines"),
                        integerField("event_description_max_lines"),
                        booleanField("partially_update_enabled")
                        )
                );

        // Three notification objects share the shape enabled, snooze_delay_minutes,
        // large_icon_enabled. actions nests open_message with one boolean.
        StrictObjectField calendarNotificationConfig = strictObjectField(
                "calendar_notification_config",
                strictObjectField(
                        "ml_notification",
                        booleanField("enabled"),
                        integerField("snooze_delay_minutes"),
                        booleanField("large_icon_enabled")
                        ),
                strictObjectField(
                        "reminder_notification",
                        booleanField("enabled"),
                        integerField("snooze_delay_minutes"),
                        booleanField("large_icon_enabled")
                        ),
                strictObjectField(
                        "reminder_with_call_notification",
                        booleanField("enabled"),
                        integerField("snooze_delay_minutes"),
                        booleanField("large_icon_enabled")
                        ),
                strictObjectField(
                        "actions",
                        strictObjectField(
                                "open_message",
                                booleanField("enabled")
                                )
                        )
                );

        // notes_url is a string.
        StringField notesUrl = stringField("notes_url");

        // new_note_url is a string.
        StringField newNoteUrl = stringField("new_note_url");

        // note_by_template_url is a string.
        StringField noteByTemplateUrl = stringField("note_by_template_url");

        // The key is "hosts", an array.
        EmptyField notesHosts = emptyField("hosts | ArrayType ");

        // intercept_app_hosts is an array.
        EmptyField notesInterceptAppHosts = emptyField("intercept_app_hosts | ArrayType ");

        // new_window_urls_regexps is an array.
        EmptyField notesNewWindowUrlsRegexps = emptyField("new_window_urls_regexps | ArrayType ");

        // Same key path as calendar's bottom_bar, built inline with fresh instances. Changing one
        // tree leaves the other untouched.
        StrictObjectField notesBottomBar = strictObjectField(
                "bottom_bar",
                strictObjectField(
                        "center_item",
                        strictObjectField(
                                "action",
                                stringField("type")
                                )
                        )
                );

        // "enabled" for notes' bundle_update.
        BooleanField notesBundleEnabled = booleanField("enabled");

        // "auto" for notes.
        BooleanField notesBundleAuto = booleanField("auto");

        // "delay" is a long for notes.
        LongField notesBundleDelay = longField("delay");

        // host_url for notes.
        StringField notesBundleHostUrl = stringField("host_url");

        // manifest_name for notes.
        StringField notesBundleManifestName = stringField("manifest_name");

        // notes has fourteen children. Its full_screen_web_view_config holds storage_enabled and
        // show_webview_under_toolbar_enabled, while calendar's holds
        // transparent_background_enabled and storage_enabled.
        StrictObjectField notes = strictObjectField(
                "notes",
                notesUrl,
                newNoteUrl,
                noteByTemplateUrl,
                notesHosts,
                notesInterceptAppHosts,
                notesNewWindowUrlsRegexps,
                notesBottomBar,
                strictObjectField(
                        "bundle_update",
                        notesBundleEnabled,
                        notesBundleAuto,
                        notesBundleDelay,
                        notesBundleHostUrl,
                        notesBundleManifestName,
                        freeObjectField("versions", stringField("")),
                        strictObjectField(
                                "install_test_bundle_by_deeplink",
                                booleanField("enabled"),
                                emptyField("allowed_cdn_hosts | ArrayType "),
                                booleanField("auto_restart")
                                ),
                        strictObjectField(
                                "snackbar_config",
                                booleanField("enabled"),
                                booleanField("show_close_button"),
                                integerField("show_duration"),
                                integerField("show_count"),
                                longField("show_interval_in_minutes")
                                )
                        ),
                strictObjectField(
                        "offline_mode",
                        emptyField("critical_urls_regexps | ArrayType ")
                        ),
                stringField("universal_link_routing_config"),
                stringField("min_chrome_console_log_level"),
                strictObjectField(
                        "restore_url",
                        booleanField("enabled_for_fullscreen"),
                        booleanField("enabled_for_app")
                        ),
                strictObjectField(
                        "api_config",
                        booleanField("collect_analytics_request_api_enabled"),
                        booleanField("collect_analytic_api_errors_enabled"),
                        booleanField("collect_analytic_auth_errors_enabled")
                        ),
                strictObjectField(
                        "full_screen_web_view_config",
                        booleanField("storage_enabled"),
                        booleanField("show_webview_under_toolbar_enabled")
                        )
                );

        // Five children. actions holds create_event, create_letter and create_note, each starting
        // with a string action_id.
        StrictObjectField clipboardPlates = strictObjectField(
                "clipboard_plates",
                booleanField("contains_content_analytics_enabled"),
                integerField("expiration_seconds"),
                strictObjectField(
                        "from_menu_plus",
                        booleanField("enabled"),
                        strictObjectField(
                                "onboarding_animation",
                                booleanField("enabled"),
                                integerField("start_delay"),
                                integerField("step_count"),
                                integerField("step_delay"),
                                emptyField("steps_with_delay | ArrayType ")
                                ),
                        emptyField("enabled_actions_in_order | ArrayType ")
                        ),
                strictObjectField(
                        "plate_on_emails",
                        booleanField("enabled"),
                        integerField("show_seconds"),
                        booleanField("show_close_button"),
                        emptyField("enabled_actions_in_order | ArrayType ")
                        ),
                strictObjectField(
                        "actions",
                        strictObjectField(
                                "create_event",
                                stringField("action_id"),
                                integerField("title_max_length"),
                                integerField("description_max_length"),
                                emptyField("date_regex_to_format | ArrayType "),
                                emptyField("time_regex_to_format | ArrayType "),
                                emptyField("special_characters_to_remove | ArrayType ")
                                ),
                        strictObjectField(
                                "create_letter",
                                stringField("action_id"),
                                stringField("email_regex"),
                                emptyField("special_characters_to_remove | ArrayType ")
                                ),
                        strictObjectField(
                                "create_note",
                                stringField("action_id"),
                                longField("await_timeout_ms_for_show_new_note")
                                )
                        )
                );

        // first_button and second_button share the shape button_type plus visible and are separate
        // instances.
        StrictObjectField analyzeDataAgreement = strictObjectField(
                "analyze_data_agreement",
                booleanField("enabled"),
                booleanField("setting_enabled"),
                booleanField("show_image_enabled"),
                stringField("help_url"),
                strictObjectField(
                        "first_button",
                        stringField("button_type"),
                        booleanField("visible")
                        ),
                strictObjectField(
                        "second_button",
                        stringField("button_type"),
                        booleanField("visible")
                        ),
                integerField("max_text_scale"),
                emptyField("analyze_data_agreement_strings | ArrayType ")
                );

        // max_registration_date_unix is a long. A seconds timestamp above 2,147,483,647 would
        // still fit, as would one in milliseconds.
        StrictObjectField newUserAgreement = strictObjectField(
                "new_user_agreement",
                booleanField("enabled"),
                stringField("more_details_url"),
                longField("max_registration_date_unix"),
                longField("snackbar_show_time"),
                longField("retry_to_notify_time")
                );

        // use_new_setup_async is a direct config boolean.
        BooleanField useNewSetupAsync = booleanField("use_new_setup_async");

        // bonus has eight children. header_text is a string and header_text_localized an array,
        // both present side by side.
        StrictObjectField bonus = strictObjectField(
                "bonus",
                booleanField("app_icons_enabled"),
                longField("activity_id"),
                stringField("bonus_name"),
                stringField("header_text"),
                emptyField("header_text_localized | ArrayType "),
                stringField("image_url"),
                stringField("image_url_dark"),
                emptyField("items | ArrayType ")
                );

        // Two children: a boolean and an array.
        StrictObjectField webApps = strictObjectField(
                "web_apps",
                booleanField("enabled"),
                emptyField("apps | ArrayType ")
                );

        // app_strings is an array for wallet.
        EmptyField appStrings = emptyField("app_strings | ArrayType ");

        // app_url is a string.
        StringField appUrl = stringField("app_url");

        // wallet_handling_urls is an array.
        EmptyField walletHandlingUrls = emptyField("wallet_handling_urls | ArrayType ");

        // wallet_critical_urls is an array.
        EmptyField walletCriticalUrls = emptyField("wallet_critical_urls | ArrayType ");

        // auth_failed_urls is an array.
        EmptyField authFailedUrls = emptyField("auth_failed_urls | ArrayType ");

        // A boolean for opening a message directly.
        BooleanField openMessageDirectlyEnabled = booleanField("open_message_directly_enabled");

        // "enabled" for wallet's bundle_update.
        BooleanField walletBundleEnabled = booleanField("enabled");

        // "auto" for wallet.
        BooleanField walletBundleAuto = booleanField("auto");

        // "delay" is a long for wallet.
        LongField walletBundleDelay = longField("delay");

        // host_url for wallet.
        StringField walletBundleHostUrl = stringField("host_url");

        // manifest_name for wallet.
        StringField walletBundleManifestName = stringField("manifest_name");

        // A free "versions" object for wallet with string values.
        FreeObjectField walletBundleVersions = freeObjectField("versions", stringField(""));

        // "enabled" for wallet's test-bundle object.
        BooleanField walletInstallTestEnabled = booleanField("enabled");

        // allowed_cdn_hosts for wallet.
        EmptyField walletInstallTestAllowedCdnHosts = emptyField("allowed_cdn_hosts | ArrayType ");

        // auto_restart for wallet.
        BooleanField walletInstallTestAutoRestart = booleanField("auto_restart");

        // wallet's own install_test_bundle_by_deeplink with three children.
        StrictObjectField walletInstallTestByDeeplink = strictObjectField(
                "install_test_bundle_by_deeplink",
                walletInstallTestEnabled,
                walletInstallTestAllowedCdnHosts,
                walletInstallTestAutoRestart
                );

        // "enabled" for wallet's snackbar_config.
        BooleanField walletSnackbarEnabled = booleanField("enabled");

        // show_close_button for wallet.
        BooleanField walletSnackbarShowCloseButton = booleanField("show_close_button");

        // show_duration is an integer.
        IntegerField walletSnackbarShowDuration = integerField("show_duration");

        // show_count is an integer.
        IntegerField walletSnackbarShowCount = integerField("show_count");

        // The interval is a long in minutes.
        LongField walletSnackbarShowIntervalInMinutes = longField("show_interval_in_minutes");

        // wallet has eight children: five leaves, a boolean flag, bundle_update and restore_url.
        StrictObjectField wallet = strictObjectField(
                "wallet",
                appStrings,
                appUrl,
                walletHandlingUrls,
                walletCriticalUrls,
                authFailedUrls,
                openMessageDirectlyEnabled,
                strictObjectField(
                        "bundle_update",
                        walletBundleEnabled,
                        walletBundleAuto,
                        walletBundleDelay,
                        walletBundleHostUrl,
                        walletBundleManifestName,
                        walletBundleVersions,
                        walletInstallTestByDeeplink,
                        strictObjectField(
                                "snackbar_config",
                                walletSnackbarEnabled,
                                walletSnackbarShowCloseButton,
                                walletSnackbarShowDuration,
                                walletSnackbarShowCount,
                                walletSnackbarShowIntervalInMinutes
                                )
                        ),
                strictObjectField(
                        "restore_url",
                        booleanField("enabled_for_fullscreen"),
                        booleanField("enabled_for_app")
                        )
                );

        // wallet_web sits directly under config, not inside wallet.
        StringField walletWeb = stringField("wallet_web");

        // Four children. Its key "modelIdentifier" is in camel case, and message_date_link_wrap
        // nests six children.
        StrictObjectField mlKit = strictObjectField(
                "ml_kit",
                booleanField("enabled"),
                stringField("modelIdentifier"),
                stringField("tracking_level"),
                strictObjectField(
                        "message_date_link_wrap",
                        booleanField("enabled"),
                        stringField("granularity"),
                        integerField("day_link_min_length"),
                        integerField("minute_link_min_length"),
                        integerField("second_link_min_length"),
                        booleanField("underline_enabled")
                        )
                );

        // A direct config boolean placed just before license_agreement, but it is not a child of
        // that object.
        BooleanField contacsRequestAgreementUsage = booleanField("contacs_request_agreement_usage");

        // agreement_date is a string, so dates are carried as text.
        StringField agreementDate = stringField("agreement_date");

        // privacy_policy_url is a string.
        StringField privacyPolicyUrl = stringField("privacy_policy_url");

        // terms_of_use_url is a string.
        StringField termsOfUseUrl = stringField("terms_of_use_url");

        // A summary URL string.
        StringField changesHighLevelSummaryUrl = stringField("changes_high_level_summary_url");

        // A checkbox setting held as a string.
        StringField newslettersCheckboxInitialDialog = stringField("newsletters_checkbox_initial_dialog");

        // The string for the updated-agreement dialog.
        StringField newslettersCheckboxAgreementUpdatedDialog = stringField("newsletters_checkbox_agreement_updated_dialog");

        // A boolean accept checkbox.
        BooleanField acceptCheckboxInitialDialog = booleanField("accept_checkbox_initial_dialog");

        // The updated-agreement variant.
        BooleanField acceptCheckboxAgreementUpdatedDialog = booleanField("accept_checkbox_agreement_updated_dialog");

        // show_relocation_message is a boolean.
        BooleanField showRelocationMessage = booleanField("show_relocation_message");

        // license_agreement has nine children: six strings and three booleans.
        StrictObjectField licenseAgreement = strictObjectField(
                "license_agreement",
                agreementDate,
                privacyPolicyUrl,
                termsOfUseUrl,
                changesHighLevelSummaryUrl,
                newslettersCheckboxInitialDialog,
                newslettersCheckboxAgreementUpdatedDialog,
                acceptCheckboxInitialDialog,
                acceptCheckboxAgreementUpdatedDialog,
                showRelocationMessage
                );

        // relocation_agreements is an array.
        EmptyField relocationAgreements = emptyField("relocation_agreements | ArrayType ");

        // out_date_period is an integer. sending_outdate_period_s below is a long.
        IntegerField outDatePeriod = integerField("out_date_period");

        // The cache size is in kilobytes and declared as an integer.
        IntegerField glideCacheSizeKb = integerField("glide_cache_size_kb");

        // A boolean for async initialisation.
        BooleanField glideAsyncInitEnabled = booleanField("glide_async_init_enabled");

        // Two inline children: enabled and open_url.
        StrictObjectField gptProject = strictObjectField(
                "gpt_project",
                booleanField("enabled"),
                stringField("open_url")
                );

        // "enabled" for the birthday promo.
        BooleanField gptBirthdayEnabled = booleanField("enabled");

        // variant is an integer.
        IntegerField gptBirthdayVariant = integerField("variant");

        // open_url is a string, separate from the one above.
        StringField gptBirthdayOpenUrl = stringField("open_url");

        // Has three children.
        StrictObjectField gptBirthdayPromo = strictObjectField(
                "gpt_birthday_promo",
                gptBirthdayEnabled,
                gptBirthdayVariant,
                gptBirthdayOpenUrl
                );

        // A long period whose key ends in _s.
        LongField sendingOutdatePeriodS = longField("sending_outdate_period_s");

        // First of three bandwidth integers.
        IntegerField defaultPoorBandwidth = integerField("default_poor_bandwidth");

        // The moderate bandwidth integer.
        IntegerField defaultModerateBandwidth = integerField("default_moderate_bandwidth");

        // The good bandwidth integer.
        IntegerField defaultGoodBandwidth = integerField("default_good_bandwidth");

        // local_push_polling_period is an integer.
        IntegerField localPushPollingPeriod = integerField("local_push_polling_period");

        // A string, not a boolean.
        StringField allowedAdsManagement = stringField("allowed_ads_management");

        // ads_subscriptions is an array.
        EmptyField adsSubscriptions = emptyField("ads_subscriptions | ArrayType ");

        // ads_enabled sits directly in config, outside ad_config.
        BooleanField adsEnabled = booleanField("ads_enabled");

        // "enabled" for the settings object built below.
        BooleanField ampEnabled = booleanField("enabled");

        // iframe_src is a string.
        StringField ampIframeSrc = stringField("iframe_src");

        // cdn_host is a string.
        StringField ampCdnHost = stringField("cdn_host");

        // proxy_host is a string.
        StringField ampProxyHost = stringField("proxy_host");

        // debug is a boolean.
        BooleanField ampDebug = booleanField("debug");

        // timeout is an integer.
        IntegerField ampTimeout = integerField("timeout");

        // viewer_log_tag is a string.
        StringField ampViewerLogTag = stringField("viewer_log_tag");

        // Has seven children.
        StrictObjectField ampSettings = strictObjectField(
                "amp_settings",
                ampEnabled,
                ampIframeSrc,
                ampCdnHost,
                ampProxyHost,
                ampDebug,
                ampTimeout,
                ampViewerLogTag
                );

        // A webview mixed-sources flag.
        BooleanField webviewMixedSourcesEnabled = booleanField("webview_mixed_sources_enabled");

        // money_transfer_enabled is a boolean.
        BooleanField moneyTransferEnabled = booleanField("money_transfer_enabled");

        // radars_enabled is a boolean.
        BooleanField radarsEnabled = booleanField("radars_enabled");

        BooleanField mailWebviewThemeFixEnabled = booleanField("mail_webview_theme_fix_enabled");

        // ad_domains is an array.
        EmptyField adDomains = emptyField("ad_domains | ArrayType ");

        EmptyField domainsForVirgilioApi = emptyField("domains_for_virgilio_api | ArrayType ");

        EmptyField domainsForLiberoApi = emptyField("domains_for_libero_api | ArrayType ");

        // distributor_anchores is an array.
        EmptyField distributorAnchores = emptyField("distributor_anchores | ArrayType ");

        // show_email is a boolean.
        BooleanField showEmail = booleanField("show_email");

        // A user-info flag.
        BooleanField showUserInfoMultipleAccounts = booleanField("show_user_info_multiple_accounts");

        // oauth_button has two booleans.
        StrictObjectField oauthButton = strictObjectField(
                "oauth_button",
                showEmail,
                showUserInfoMultipleAccounts
                );

        // background is an integer, not a string.
        IntegerField background = integerField("background");

        // icon is an integer.
        IntegerField icon = integerField("icon");

        // show_label is a boolean.
        BooleanField showLabel = booleanField("show_label");

        // fab has three children.
        StrictObjectField fab = strictObjectField(
                "fab",
                background,
                icon,
                showLabel
                );

        // show_subject is a boolean.
        BooleanField showSubject = booleanField("show_subject");

        // The key is "folders", an array.
        EmptyField foldersList = emptyField("folders | ArrayType ");

        // First of four status strings.
        StringField forceEnabled = stringField("force_enabled");

        // force_disabled is a string.
        StringField forceDisabled = stringField("force_disabled");

        // use_ui_flag is a string.
        StringField useUiFlag = stringField("use_ui_flag");

        // default_policy is a string.
        StringField defaultPolicy = stringField("default_policy");

        // status has four strings.
        StrictObjectField status = strictObjectField(
                "status",
                forceEnabled,
                forceDisabled,
                useUiFlag,
                defaultPolicy
                );

        // show_new_counter is a boolean.
        BooleanField showNewCounter = booleanField("show_new_counter");

        // bold_domains_enabled is a boolean.
        BooleanField boldDomainsEnabled = booleanField("bold_domains_enabled");

        // undo_enabled is a boolean.
        BooleanField undoEnabled = booleanField("undo_enabled");

        // new_settings_enabled is a boolean.
        BooleanField newSettingsEnabled = booleanField("new_settings_enabled");

        // "enabled" for metathreads_promo.
        BooleanField metathreadsPromoEnabled = booleanField("enabled");

        // start_counter is an integer.
        IntegerField startCounter = integerField("start_counter");

        // version is an integer.
        IntegerField metathreadsPromoVersion = integerField("version");

        // metathreads_promo has three children.
        StrictObjectField metathreadsPromo = strictObjectField(
                "metathreads_promo",
                metathreadsPromoEnabled,
                startCounter,
                metathreadsPromoVersion
                );

        // metathreads has eight children, two of them objects.
        StrictObjectField metathreads = strictObjectField(
                "metathreads",
                showSubject,
                foldersList,
                status,
                showNewCounter,
                boldDomainsEnabled,
                undoEnabled,
                newSettingsEnabled,
                metathreadsPromo
                );

        // Three inline children: a boolean and two integers.
        StrictObjectField metathreadToMyself = strictObjectField(
                "metathread_to_myself",
                booleanField("enabled_in_settings"),
                integerField("subject_limit_in_symbols"),
                integerField("subjects_max_lines")
                );

        // An array directly in config.
        EmptyField massOperationsMetaThread = emptyField("mass_operations_meta_thread | ArrayType ");

        // "enabled" for mass_operations_any_folder.
        BooleanField massOperationsEnabled = booleanField("enabled");

        // The key is "main", a string.
        StringField hasUnreadMainMain = stringField("main");

        // The key is "overflow", an array.
        EmptyField hasUnreadOverflow = emptyField("overflow | ArrayType ");

        // Has two children.
        StrictObjectField hasUnreadMail = strictObjectField(
                "has_unread_mail",
                hasUnreadMainMain,
                hasUnreadOverflow
                );

        // A second "main", for no_unread_mail.
        StringField noUnreadMainMain = stringField("main");

        // A second "overflow".
        EmptyField noUnreadOverflow = emptyField("overflow | ArrayType ");

        // The path base/config/mass_operations_any_folder/actions/has_unread_mail/main reaches
        // hasUnreadMainMain.
        StrictObjectField massOperationsAnyFolder = strictObjectField(
                "mass_operations_any_folder",
                massOperationsEnabled,
                strictObjectField(
                        "actions",
                        hasUnreadMail,
                        strictObjectField(
                                "no_unread_mail",
                                noUnreadMainMain,
                                noUnreadOverflow
                                )
                        )
                );

        // "enabled" for mass_operations_search.
        BooleanField massOperationsSearchEnabled = booleanField("enabled");

        // "main" for search.
        StringField searchHasUnreadMain = stringField("main");

        // "overflow" for search.
        EmptyField searchHasUnreadOverflow = emptyField("overflow | ArrayType ");

        // A separate has_unread_mail for search.
        StrictObjectField searchHasUnreadMail = strictObjectField(
                "has_unread_mail",
                searchHasUnreadMain,
                searchHasUnreadOverflow
                );

        // "main" for search's no_unread_mail.
        StringField searchNoUnreadMain = stringField("main");

        // "overflow" for search's no_unread_mail.
        EmptyField searchNoUnreadOverflow = emptyField("overflow | ArrayType ");

        // Same shape as mass_operations_any_folder, built from separate instances.
        StrictObjectField massOperationsSearch = strictObjectField(
                "mass_operations_search",
                massOperationsSearchEnabled,
                strictObjectField(
                        "actions",
                        searchHasUnreadMail,
                        strictObjectField(
                                "no_unread_mail",
                                searchNoUnreadMain,
                                searchNoUnreadOverflow
                                )
                        )
                );

        // A remove-after-spam flag.
        BooleanField removeAfterSpamEnabled = booleanField("remove_after_spam_enabled");

        // The granted-by-default variant.
        BooleanField removeAfterSpamGrantedByDefault = booleanField("remove_after_spam_granted_by_default");

        // The newsletters-only variant.
        BooleanField removeAfterSpamNewslettersOnly = booleanField("remove_after_spam_newsletters_only");

        // "enabled" for edit_mode_tutorial.
        BooleanField editModeTutorialEnabled = booleanField("enabled");

        // An integer launch count.
        IntegerField minLaunchesBeforeFirstShowing = integerField("min_launches_before_first_showing");

        // The second-showing count.
        IntegerField minLaunchesBeforeSecondShowing = integerField("min_launches_before_second_showing");

        // A launches-without-interaction count.
        IntegerField minLaunchesWithoutUserInteractionBeforeFirstShowing = integerField("min_launches_without_user_interaction_before_first_showing");

        // Its second-showing variant.
        IntegerField minLaunchesWithoutUserInteractionBeforeSecondShowing = integerField("min_launches_without_user_interaction_before_second_showing");

        // A tutorial type held as a string.
        StringField editModeTutorialType = stringField("edit_mode_tutorial_type");

        // A boolean for the slide.
        BooleanField addPulsarOnEditModeTutorialSlide = booleanField("add_pulsar_on_edit_mode_tutorial_slide");

        // A close flag for the slide.
        BooleanField addCloseOnEditModeTutorialSlide = booleanField("add_close_on_edit_mode_tutorial_slide");

        // A click-anywhere flag for the slide.
        BooleanField closeOnClickEverywhereInEditModeTutorialSlide = booleanField("close_on_click_everywhere_in_edit_mode_tutorial_slide");

        // edit_mode_tutorial_slide has three booleans.
        StrictObjectField editModeTutorialSlide = strictObjectField(
                "edit_mode_tutorial_slide",
                addPulsarOnEditModeTutorialSlide,
                addCloseOnEditModeTutorialSlide,
                closeOnClickEverywhereInEditModeTutorialSlide
                );

        // animation_type is a string.
        StringField animationType = stringField("animation_type");

        // Has one child.
        StrictObjectField editModeTutorialList = strictObjectField(
                "edit_mode_tutorial_list",
                animationType
                );

        // edit_mode_tutorial has eight children, two of them objects.
        StrictObjectField editModeTutorial = strictObjectField(
                "edit_mode_tutorial",
                editModeTutorialEnabled,
                minLaunchesBeforeFirstShowing,
                minLaunchesBeforeSecondShowing,
                minLaunchesWithoutUserInteractionBeforeFirstShowing,
                minLaunchesWithoutUserInteractionBeforeSecondShowing,
                editModeTutorialType,
                editModeTutorialSlide,
                editModeTutorialList
                );

        // imap_redirect is a string.
        StringField imapRedirect = stringField("imap_redirect");

        // An IMAP auth flag.
        BooleanField imapAuthAccessWorkaroundEnabled = booleanField("imap_auth_access_workaround_enabled");

        // A second IMAP auth flag.
        BooleanField imapFixAuthWorkaroundEnabled = booleanField("imap_fix_auth_workaround_enabled");

        // imap_required is a boolean.
        BooleanField imapRequired = booleanField("imap_required");

        BooleanField imapSkipMailruOauthSteps = booleanField("imap_skip_mailru_oauth_steps");

        // A push subscription flag.
        BooleanField imapPushSubscriptionEnabled = booleanField("imap_push_subscription_enabled");

        // A calendar thumbnail flag.
        BooleanField showCalendarThumbnailHtml = booleanField("show_calendar_thumbnail_html");

        // request_phone_permissions is a boolean.
        BooleanField requestPhonePermissions = booleanField("request_phone_permissions");

        // First child of location_permission_dialog.
        BooleanField requestLocationEnabled = booleanField("request_location_enabled");

        // min_runs_count is an integer.
        IntegerField minRunsCount = integerField("min_runs_count");

        // days_for_next_show is an integer.
        IntegerField daysForNextShow = integerField("days_for_next_show");

        // location_permission_dialog has three children.
        StrictObjectField locationPermissionDialog = strictObjectField(
                "location_permission_dialog",
                requestLocationEnabled,
                minRunsCount,
                daysForNextShow
                );

        // thread_view_actions_mode is a string.
        StringField threadViewActionsMode = stringField("thread_view_actions_mode");

        // feature_name is a string.
        StringField featureName = stringField("feature_name");

        // highlight_settings_button is a boolean.
        BooleanField highlightSettingsButton = booleanField("highlight_settings_button");

        // highlight_toolbar_counter is a boolean.
        BooleanField highlightToolbarCounter = booleanField("highlight_toolbar_counter");

        // highlight_settings_item is a string.
        StringField highlightSettingsItem = stringField("highlight_settings_item");

        // go_straight_to_highlighted_item is a boolean.
        BooleanField goStraightToHighlightedItem = booleanField("go_straight_to_highlighted_item");

        // highlights has five children.
        StrictObjectField highlights = strictObjectField(
                "highlights",
                featureName,
                highlightSettingsButton,
                highlightToolbarCounter,
                highlightSettingsItem,
                goStraightToHighlightedItem
                );

        // The key is camel case "alwaysShown" and must be used as written.
        EmptyField alwaysShown = emptyField("alwaysShown | ArrayType ");

        // The camel case key "ifRoom".
        EmptyField ifRoom = emptyField("ifRoom | ArrayType ");

        // The camel case key "alwaysHidden".
        EmptyField alwaysHidden = emptyField("alwaysHidden | ArrayType ");

        // bar_actions nests messages_in_thread with three arrays.
        StrictObjectField barActions = strictObjectField(
                "bar_actions",
                strictObjectField(
                        "messages_in_thread",
                        alwaysShown,
                        ifRoom,
                        alwaysHidden
                        )
                );

        // "enabled" for quick_actions_tutorial.
        BooleanField quickActionsTutorialEnabled = booleanField("enabled");

        // start_counter is an integer.
        IntegerField quickActionsTutorialStartCounter = integerField("start_counter");

        // tutorial_design_name is a string.
        StringField quickActionsTutorialDesignName = stringField("tutorial_design_name");

        // Has three children.
        StrictObjectField quickActionsTutorial = strictObjectField(
                "quick_actions_tutorial",
                quickActionsTutorialEnabled,
                quickActionsTutorialStartCounter,
                quickActionsTutorialDesignName
                );

        // An array of request filters.
        EmptyField sendHttpRequestFilters = emptyField("send_http_request_filters | ArrayType ");

        // A stub cookie flag.
        BooleanField needUseStubCookieSetter = booleanField("need_use_stub_cookie_setter");

        // A metrics tracker flag.
        BooleanField appMetricsTrackerEnabled = booleanField("app_metrics_tracker_enabled");

        // The ANR detect flag.
        BooleanField appMetricsTrackerAnrDetectEnabled = booleanField("app_metrics_tracker_anr_detect_enabled");

        // The ANR sending flag.
        BooleanField appMetricsTrackerAnrSendingInTracerEnabled = booleanField("app_metrics_tracker_anr_sending_in_tracer_enabled");

        // An ANR timeout declared as a long.
        LongField appMetricsTrackerAnrTimeout = longField("app_metrics_tracker_anr_timeout");

        // notification_filter_enabled is a boolean.
        BooleanField notificationFilterEnabled = booleanField("notification_filter_enabled");

        // The prefetch limit is in megabytes and declared as an integer.
        IntegerField prefetchAttachmentsLimitSizeMb = integerField("prefetch_attachments_limit_size_mb");

        // A cloud section flag.
        BooleanField mailCloudSectionEnabled = booleanField("mail_cloud_section_enabled");

        // The sync period is in seconds and declared as an integer.
        IntegerField cloudSpaceSyncPeriodInSeconds = integerField("cloud_space_sync_period_in_seconds");

        // "enabled" for notification_filter_promo.
        BooleanField notificationFilterPromoEnabled = booleanField("enabled");

        // max_impressions is an integer.
        IntegerField notificationFilterPromoMaxImpressions = integerField("max_impressions");

        // period_in_days is an integer.
        IntegerField notificationFilterPromoPeriodInDays = integerField("period_in_days");

        // Has three children.
        StrictObjectField notificationFilterPromo = strictObjectField(
                "notification_filter_promo",
                notificationFilterPromoEnabled,
                notificationFilterPromoMaxImpressions,
                notificationFilterPromoPeriodInDays
                );

        BooleanField libverifyPushesPassEnabled = booleanField("libverify_pushes_pass_enabled");

        // "enabled" for important_letter_reminder.
        BooleanField importantLetterReminderEnabled = booleanField("enabled");

        // morning is an integer.
        IntegerField importantLetterMorning = integerField("morning");

        // afternoon is an integer.
        IntegerField importantLetterAfternoon = integerField("afternoon");

        // evening is an integer.
        IntegerField importantLetterEvening = integerField("evening");

        // diff_in_minutes is an integer.
        IntegerField importantLetterDiffInMinutes = integerField("diff_in_minutes");

        // min_time_in_minutes is an integer.
        IntegerField importantLetterMinTimeInMinutes = integerField("min_time_in_minutes");

        // default_custom_offset is an integer.
        IntegerField importantLetterDefaultCustomOffset = integerField("default_custom_offset");

        // important_letter_reminder has seven children: one boolean and six integers.
        StrictObjectField importantLetterReminder = strictObjectField(
                "important_letter_reminder",
                importantLetterReminderEnabled,
                importantLetterMorning,
                importantLetterAfternoon,
                importantLetterEvening,
                importantLetterDiffInMinutes,
                importantLetterMinTimeInMinutes,
                importantLetterDefaultCustomOffset
                );

        // An array of promos.
        EmptyField fullscreenMenuItemPromos = emptyField("fullscreen_menu_item_promos | ArrayType ");

        // promo_features is an array.
        EmptyField promoFeatures = emptyField("promo_features | ArrayType ");

        // installed_packages is an array.
        EmptyField installedPackages = emptyField("installed_packages | ArrayType ");

        // The key is "period", an integer.
        IntegerField senderKarmaPeriod = integerField("period");

        // An integer amount.
        IntegerField recognizableDeleteActionsAmount = integerField("recognizable_delete_actions_amount");

        // sender_karma_settings has two integers.
        StrictObjectField senderKarmaSettings = strictObjectField(
                "sender_karma_settings",
                senderKarmaPeriod,
                recognizableDeleteActionsAmount
                );

        // "enabled" for app_update.
        BooleanField appUpdateEnabled = booleanField("enabled");

        // rules is an array.
        EmptyField appUpdateRules = emptyField("rules | ArrayType ");

        // A camel case key, used as written.
        BooleanField appUpdateRustoreEnabled = booleanField("rustoreUpdateIsEnabled");

        // The camel case key "appUpdateSource".
        StringField appUpdateSource = stringField("appUpdateSource");

        // app_update has four children.
        StrictObjectField appUpdate = strictObjectField(
                "app_update",
                appUpdateEnabled,
                appUpdateRules,
                appUpdateRustoreEnabled,
                appUpdateSource
                );

        // map_plate_enabled is a boolean.
        BooleanField mapPlateEnabled = booleanField("map_plate_enabled");

        // taxi_v2 is an array.
        EmptyField taxiV2 = emptyField("taxi_v2 | ArrayType ");

        // available_folder_ids is an array.
        EmptyField availableFolderIds = emptyField("available_folder_ids | ArrayType ");

        // total_clean has one child.
        StrictObjectField totalClean = strictObjectField(
                "total_clean",
                availableFolderIds
                );

        // "enabled" for user_short.
        BooleanField userShortEnabled = booleanField("enabled");

        // "timeout" is a long.
        LongField userShortTimeout = longField("timeout");

        // user_short has two children.
        StrictObjectField userShort = strictObjectField(
                "user_short",
                userShortEnabled,
                userShortTimeout
                );

        // "enabled" for logging_archivation.
        BooleanField loggingArchivationEnabled = booleanField("enabled");

        // archives_number is an integer.
        IntegerField loggingArchivationNumber = integerField("archives_number");

        // Has two children.
        StrictObjectField loggingArchivation = strictObjectField(
                "logging_archivation",
                loggingArchivationEnabled,
                loggingArchivationNumber
                );

        // A dev-attach logs flag.
        BooleanField writeToDevAttachLogsEnabled = booleanField("write_to_dev_attach_logs_enabled");

        // A dev-attach prefs flag.
        BooleanField writeToDevAttachPrefsEnabled = booleanField("write_to_dev_attach_prefs_enabled");

        // A dev-attach config flag.
        BooleanField writeToDevAttachConfigEnabled = booleanField("write_to_dev_attach_config_enabled");

        // "enabled" for write_to_dev_file_tree.
        BooleanField writeToDevFileTreeEnabled = booleanField("enabled");

        // max_depth is an integer.
        IntegerField writeToDevFileTreeMaxDepth = integerField("max_depth");

        // Has two children.
        StrictObjectField writeToDevFileTree = strictObjectField(
                "write_to_dev_file_tree",
                writeToDevFileTreeEnabled,
                writeToDevFileTreeMaxDepth
                );

        // A non-fatals flag.
        BooleanField sendNonFatalsToTracerEnabled = booleanField("send_non_fatals_to_tracer_enabled");

        // use_json_ld is a boolean.
        BooleanField useJsonLd = booleanField("use_json_ld");

        // "enabled" for welcome_login_screen.
        BooleanField welcomeLoginEnabled = booleanField("enabled");

        // A variant flag.
        BooleanField welcomeLoginEnabledWithCheckWasLogin = booleanField("enabled_with_check_was_login");

        // icon_type is a string.
        StringField welcomeLoginIconType = stringField("icon_type");

        // Has three children.
        StrictObjectField welcomeLoginScreen = strictObjectField(
                "welcome_login_screen",
                welcomeLoginEnabled,
                welcomeLoginEnabledWithCheckWasLogin,
                welcomeLoginIconType
                );

        // The single child of leeloo_design.
        BooleanField accountsChooserCycleEnabled = booleanField("accounts_chooser_cycle_enabled");

        // Has one child.
        StrictObjectField leelooDesign = strictObjectField(
                "leeloo_design",
                accountsChooserCycleEnabled
                );

        // themes_data is an array placed before enabled.
        EmptyField themesData = emptyField("themes_data | ArrayType ");

        // "enabled" for user_themes.
        BooleanField userThemesEnabled = booleanField("enabled");

        // Has two children.
        StrictObjectField userThemes = strictObjectField(
                "user_themes",
                themesData,
                userThemesEnabled
                );

        BooleanField appCenterEnabled = booleanField("app_center_enabled");

        BooleanField appCenterCrashesEnabled = booleanField("app_center_crashes_enabled");

        BooleanField appCenterSendNativeCrash = booleanField("app_center_send_native_crash");

        // A drop-down list flag.
        BooleanField dropDownListEnabled = booleanField("drop_down_list_enabled");

        // address_book_enabled is a boolean.
        BooleanField addressBookEnabled = booleanField("address_book_enabled");

        // A force-showing flag.
        BooleanField forceShowingEmailInDropDown = booleanField("force_showing_email_in_drop_down");

        // An address-book showing flag.
        BooleanField showingEmailInAddressBook = booleanField("showing_email_in_address_book");

        // Has four booleans.
        StrictObjectField emailToMyselfSuggestions = strictObjectField(
                "email_to_myself_suggestions",
                dropDownListEnabled,
                addressBookEnabled,
                forceShowingEmailInDropDown,
                showingEmailInAddressBook
                );

        // "enabled" for new_email_popup.
        BooleanField newEmailPopupEnabled = booleanField("enabled");

        // email_to_myself_enabled is a boolean.
        BooleanField emailToMyselfEnabled = booleanField("email_to_myself_enabled");

        // create_new_task_enabled is a boolean.
        BooleanField createNewTaskEnabled = booleanField("create_new_task_enabled");

        // create_new_event_enabled is a boolean.
        BooleanField createNewEventEnabled = booleanField("create_new_event_enabled");

        // contacts_count is an integer.
        IntegerField newEmailPopupContactsCount = integerField("contacts_count");

        // new_email_popup has five children.
        StrictObjectField newEmailPopup = strictObjectField(
                "new_email_popup",
                newEmailPopupEnabled,
                emailToMyselfEnabled,
                createNewTaskEnabled,
                createNewEventEnabled,
                newEmailPopupContactsCount
                );

        // "enabled" for new_actions.
        BooleanField newActionsEnabled = booleanField("enabled");

        // A separate contacts_count.
        IntegerField newActionsContactsCount = integerField("contacts_count");

        // A separate create_new_task_enabled.
        BooleanField newActionsCreateNewTaskEnabled = booleanField("create_new_task_enabled");

        // A separate create_new_event_enabled.
        BooleanField newActionsCreateNewEventEnabled = booleanField("create_new_event_enabled");

        // An array of actions per app name.
        EmptyField appsNameToActions = emptyField("apps_name_to_actions | ArrayType ");

        // icon_style is a string.
        StringField iconStyle = stringField("icon_style");

        // title_dynamic_string_key is a string.
        StringField titleDynamicStringKey = stringField("title_dynamic_string_key");

        // title_typeface is a string.
        StringField titleTypeface = stringField("title_typeface");

        // title_font_family is a string.
        StringField titleFontFamily = stringField("title_font_family");

        // title_text_color is a string, not an integer.
        StringField titleTextColor = stringField("title_text_color");

        // Has five strings.
        StrictObjectField emailToMyselfStyle = strictObjectField(
                "email_to_myself_style",
                iconStyle,
                titleDynamicStringKey,
                titleTypeface,
                titleFontFamily,
                titleTextColor
                );

        // actions_view_type is a string.
        StringField actionsViewType = stringField("actions_view_type");

        // haptic_feedback is an integer.
        IntegerField hapticFeedback = integerField("haptic_feedback");

        // actions_with_haptic is an array.
        EmptyField actionsWithHaptic = emptyField("actions_with_haptic | ArrayType ");

        // Has two children.
        StrictObjectField hapticConfig = strictObjectField(
                "haptic_config",
                hapticFeedback,
                actionsWithHaptic
                );

        // new_actions has eight children.
        StrictObjectField newActions = strictObjectField(
                "new_actions",
                newActionsEnabled,
                newActionsContactsCount,
                newActionsCreateNewTaskEnabled,
                newActionsCreateNewEventEnabled,
                appsNameToActions,
                emailToMyselfStyle,
                actionsViewType,
                hapticConfig
                );

        // Two inline children.
        StrictObjectField accountsPopup = strictObjectField(
                "accounts_popup",
                booleanField("enabled"),
                integerField("accounts_count")
                );

        // "enabled" for qr_login.
        BooleanField qrLoginEnabled = booleanField("enabled");

        // init_qr_url is a string.
        StringField qrLoginInitQrUrl = stringField("init_qr_url");

        // qr_scan_url_path is a string.
        StringField qrLoginScanUrlPath = stringField("qr_scan_url_path");

        // help_url is a string.
        StringField qrLoginHelpUrl = stringField("help_url");

        // retry_count is an integer.
        IntegerField qrLoginRetryCount = integerField("retry_count");

        // The wait is in milliseconds and declared as an integer.
        IntegerField qrLoginRetryWaitMs = integerField("retry_wait_ms");

        // qr_login has six children.
        StrictObjectField qrLogin = strictObjectField(
                "qr_login",
                qrLoginEnabled,
                qrLoginInitQrUrl,
                qrLoginScanUrlPath,
                qrLoginHelpUrl,
                qrLoginRetryCount,
                qrLoginRetryWaitMs
                );

        // An email suggest flag.
        BooleanField suggestEnabledForEmail = booleanField("enabled_for_email");

        // A text suggest flag.
        BooleanField suggestEnabledForText = booleanField("enabled_for_text");

        // The TTL is in seconds and declared as an integer.
        IntegerField emailSuggestTtlInSeconds = integerField("email_suggest_ttl_in_seconds");

        // The text TTL is in seconds.
        IntegerField textSuggestTtlInSeconds = integerField("text_suggest_ttl_in_seconds");

        // clipboard_expiry_time is an integer.
        IntegerField clipboardExpiryTime = integerField("clipboard_expiry_time");

        // keyboards_white_list is an array.
        EmptyField keyboardsWhiteList = emptyField("keyboards_white_list | ArrayType ");

        // Nests new_mail_suggests with six children.
        StrictObjectField suggestsFromClipboard = strictObjectField(
                "suggests_from_clipboard",
                strictObjectField(
                        "new_mail_suggests",
                        suggestEnabledForEmail,
                        suggestEnabledForText,
                        emailSuggestTtlInSeconds,
                        textSuggestTtlInSeconds,
                        clipboardExpiryTime,
                        keyboardsWhiteList
                        )
                );

        // Two inline children. enabled_in_folder is a string.
        StrictObjectField mailsListAttachesPreview = strictObjectField(
                "mails_list_attaches_preview",
                stringField("enabled_in_folder"),
                emptyField("folders | ArrayType ")
                );

        // Holds an integer default_delay and a free custom_folders object with string values.
        StrictObjectField mailsListPrefetcherDelay = strictObjectField(
                "mails_list_prefetcher_delay",
                integerField("default_delay"),
                freeObjectField("custom_folders", stringField(""))
                );

        // A metathread refs flag.
        BooleanField metathreadRefsFixEnabled = booleanField("metathread_refs_fix_enabled");

        // "enabled" for contacts_export.
        BooleanField contactsExportEnabled = booleanField("enabled");

        // The upload period is in hours and declared as an integer.
        IntegerField contactsExportUploadPeriodInHours = integerField("upload_period_in_hours");

        // force_export is a boolean.
        BooleanField contactsExportForce = booleanField("force_export");

        // has_menu_item is a boolean.
        BooleanField contactsExportHasMenuItem = booleanField("has_menu_item");

        // contacts_export has four children.
        StrictObjectField contactsExport = strictObjectField(
                "contacts_export",
                contactsExportEnabled,
                contactsExportUploadPeriodInHours,
                contactsExportForce,
                contactsExportHasMenuItem
                );

        // First child of the sixteen-child object built below.
        BooleanField marusiaEnabled = booleanField("marusia_enabled");

        BooleanField marusiaAnonSessionEnabled = booleanField("anon_session_enabled");

        BooleanField marusiaMailRuSkillEnabled = booleanField("mail_ru_skill_enabled");

        BooleanField marusiaWelcomeLogoEnabled = booleanField("welcome_logo_enabled");

        // A string, not a boolean.
        StringField marusiaReadMail = stringField("marusia_read_mail");

        BooleanField marusiaSkillFlowModeEnabled = booleanField("marusia_skill_flow_mode_enabled");

        BooleanField deeplinksEnabled = booleanField("deeplinks_enabled");

        BooleanField snowPromoEnabled = booleanField("snow_promo_enabled");

        BooleanField marusiaShowPromoPopup = booleanField("marusia_show_promo_popup");

        BooleanField marusiaShowAudioPromoPopup = booleanField("marusia_show_audio_promo_popup");

        // A title string for the promo popup.
        StringField marusiaPromoPopupTitle = stringField("marusia_promo_popup_title");

        // A subtitle string for the promo popup.
        StringField marusiaPromoPopupSubtitle = stringField("marusia_promo_popup_subtitle");

        BooleanField marusiaTabLogoAnimationEnabled = booleanField("marusia_tab_logo_animation_enabled");

        BooleanField marusiaImportantMessagesEnabled = booleanField("marusia_important_messages_enabled");

        BooleanField marusiaVkCapabilitiesEnabled = booleanField("marusia_vk_capabilities_enabled");

        BooleanField marusiaEmailTranslationEnabled = booleanField("marusia_email_translation_enabled");

        // Has sixteen children: thirteen booleans and three strings.
        StrictObjectField marusia = strictObjectField(
                "marusia",
                marusiaEnabled,
                marusiaAnonSessionEnabled,
                marusiaMailRuSkillEnabled,
                marusiaWelcomeLogoEnabled,
                marusiaReadMail,
                marusiaSkillFlowModeEnabled,
                deeplinksEnabled,
                snowPromoEnabled,
                marusiaShowPromoPopup,
                marusiaShowAudioPromoPopup,
                marusiaPromoPopupTitle,
                marusiaPromoPopupSubtitle,
                marusiaTabLogoAnimationEnabled,
                marusiaImportantMessagesEnabled,
                marusiaVkCapabilitiesEnabled,
                marusiaEmailTranslationEnabled
                );

        // "enabled" for stories.
        BooleanField storiesEnabled = booleanField("enabled");

        // show_in_apps_bar is a boolean.
        BooleanField storiesShowInAppsBar = booleanField("show_in_apps_bar");

        // lifetime_hours is an integer.
        IntegerField storiesLifetimeHours = integerField("lifetime_hours");

        // slide_duration_seconds is an integer.
        IntegerField storiesSlideDurationSeconds = integerField("slide_duration_seconds");

        // stories_json is a string.
        StringField storiesJson = stringField("stories_json");

        // enabled_in_portal is a boolean.
        BooleanField onboardingEnabledInPortal = booleanField("enabled_in_portal");

        // show_on_start is a boolean.
        BooleanField onboardingShowOnStart = booleanField("show_on_start");

        // deadline is a string, so a date is carried as text.
        StringField onboardingDeadline = stringField("deadline");

        // onboarding has three children.
        StrictObjectField onboarding = strictObjectField(
                "onboarding",
                onboardingEnabledInPortal,
                onboardingShowOnStart,
                onboardingDeadline
                );

        // stories_url is a string.
        StringField storiesUrl = stringField("stories_url");

        // max_stories_per_day is an integer.
        IntegerField maxStoriesPerDay = integerField("max_stories_per_day");

        // show_without_stack is a boolean.
        BooleanField showWithoutStack = booleanField("show_without_stack");

        // local_pushes_enabled is a boolean.
        BooleanField localPushesEnabled = booleanField("local_pushes_enabled");

        // An integer day count.
        IntegerField turnOffPushesAfterDaysCount = integerField("turn_off_pushes_after_days_count");

        // title_push is a string. The _en variant follows.
        StringField titlePush = stringField("title_push");

        // title_push_en is a string.
        StringField titlePushEn = stringField("title_push_en");

        // description_push is a string.
        StringField descriptionPush = stringField("description_push");

        // description_push_en is a string.
        StringField descriptionPushEn = stringField("description_push_en");

        // stories has fifteen children, onboarding the only object.
        StrictObjectField stories = strictObjectField(
                "stories",
                storiesEnabled,
                storiesShowInAppsBar,
                storiesLifetimeHours,
                storiesSlideDurationSeconds,
                storiesJson,
                onboarding,
                storiesUrl,
                maxStoriesPerDay,
                showWithoutStack,
                localPushesEnabled,
                turnOffPushesAfterDaysCount,
                titlePush,
                titlePushEn,
                descriptionPush,
                descriptionPushEn
                );

        // "enabled" for summarize.
        BooleanField summarizeEnabled = booleanField("enabled");

        // streaming_enabled is a boolean.
        BooleanField summarizeStreamingEnabled = booleanField("streaming_enabled");

        // group is a string.
        StringField summarizeGroup = stringField("group");

        // retry_count is an integer.
        IntegerField summarizeRetryCount = integerField("retry_count");

        // request_timeout is an integer.
        IntegerField summarizeRequestTimeout = integerField("request_timeout");

        // include_categories is an array.
        EmptyField summarizeIncludeCategories = emptyField("include_categories | ArrayType ");

        // exclude_categories is an array.
        EmptyField summarizeExcludeCategories = emptyField("exclude_categories | ArrayType ");

        // filter has two arrays.
        StrictObjectField summarizeFilter = strictObjectField(
                "filter",
                summarizeIncludeCategories,
                summarizeExcludeCategories
                );

        // summarize has six children.
        StrictObjectField summarize = strictObjectField(
                "summarize",
                summarizeEnabled,
                summarizeStreamingEnabled,
                summarizeGroup,
                summarizeRetryCount,
                summarizeRequestTimeout,
                summarizeFilter
                );

        // enabled_in_fast_reply is a boolean.
        BooleanField createNoteFastReplyEnabled = booleanField("enabled_in_fast_reply");

        // A personal variant.
        BooleanField createNoteFastReplyPersonalEnabled = booleanField("fast_reply_personal_enabled");

        // A self-and-news variant.
        BooleanField createNoteFastReplySelfAndNewsEnabled = booleanField("fast_reply_self_and_news_enabled");

        // enabled_in_main_action is a boolean.
        BooleanField createNoteEnabledInMainAction = booleanField("enabled_in_main_action");

        // clear_body_enabled is a boolean.
        BooleanField createNoteClearBodyEnabled = booleanField("clear_body_enabled");

        // white_space_codes is an array.
        EmptyField createNoteWhiteSpaceCodes = emptyField("white_space_codes | ArrayType ");

        // Has six children.
        StrictObjectField createNoteFromMail = strictObjectField(
                "create_note_from_mail",
                createNoteFastReplyEnabled,
                createNoteFastReplyPersonalEnabled,
                createNoteFastReplySelfAndNewsEnabled,
                createNoteEnabledInMainAction,
                createNoteClearBodyEnabled,
                createNoteWhiteSpaceCodes
                );

        // Four inline booleans. They become ad_config's first child.
        StrictObjectField switches = strictObjectField(
                "switches",
                booleanField("monetization"),
                booleanField("mail_list_ad"),
                booleanField("mail_list_filter_ad"),
                booleanField("send_mail_ad")
                );

        // stub_config_retries is an integer.
        IntegerField stubConfigRetries = integerField("stub_config_retries");

        // save_stub_for_session is a boolean.
        BooleanField saveStubForSession = booleanField("save_stub_for_session");

        // exp_id sits directly in ad_config.
        StringField expId = stringField("exp_id");

        // sdk_code is a string.
        StringField sdkCode = stringField("sdk_code");

        // server_domain is a string.
        StringField serverDomain = stringField("server_domain");

        // show_strategy is a string.
        StringField showStrategy = stringField("show_strategy");

        // consents_strings is an array.
        EmptyField consentsStrings = emptyField("consents_strings | ArrayType ");

        // window_type is a string.
        StringField windowType = stringField("window_type");

        // require_license_agreement is a boolean.
        BooleanField requireLicenseAgreement = booleanField("require_license_agreement");

        // consent_manager has six children.
        StrictObjectField consentManager = strictObjectField(
                "consent_manager",
                sdkCode,
                serverDomain,
                showStrategy,
                consentsStrings,
                windowType,
                requireLicenseAgreement
                );

        // force_native_mode is a string.
        StringField forceNativeMode = stringField("force_native_mode");

        // A lines-amount flag.
        BooleanField computeDescriptionLinesAmount = booleanField("compute_description_lines_amount");

        // image_max_width_proportion is an integer.
        IntegerField imageMaxWidthProportion = integerField("image_max_width_proportion");

        // A fallback flag.
        BooleanField useFallbackForMultiFallback = booleanField("use_fallback_for_multi_fallback");

        // An icon flag.
        BooleanField requireIconForNativeHolder = booleanField("require_icon_for_native_holder");

        // multiformat has five children.
        StrictObjectField multiformat = strictObjectField(
                "multiformat",
                forceNativeMode,
                computeDescriptionLinesAmount,
                imageMaxWidthProportion,
                useFallbackForMultiFallback,
                requireIconForNativeHolder
                );

        // show_close is a boolean.
        BooleanField showClose = booleanField("show_close");

        // square_icon is a boolean.
        BooleanField squareIcon = booleanField("square_icon");

        // colored_background is a boolean.
        BooleanField coloredBackground = booleanField("colored_background");

        // An icon background flag.
        BooleanField adsIconBackgroundEnabled = booleanField("ads_icon_background_enabled");

        // A button flag.
        BooleanField buttonForMtMultiformatEnabled = booleanField("button_for_mt_multiformat_enabled");

        // show_disclaimer_duration is an integer.
        IntegerField showDisclaimerDuration = integerField("show_disclaimer_duration");

        // label_visible is a boolean.
        BooleanField labelVisible = booleanField("label_visible");

        // scalable_image is a boolean.
        BooleanField scalableImage = booleanField("scalable_image");

        // banners_size is a string.
        StringField bannersSize = stringField("banners_size");

        // The key is "size", an integer.
        IntegerField ctaFontSize = integerField("size");

        // "bold" is a boolean.
        BooleanField ctaFontBold = booleanField("bold");

        // "italic" is a boolean.
        BooleanField ctaFontItalic = booleanField("italic");

        // "underlined" is a boolean.
        BooleanField ctaFontUnderlined = booleanField("underlined");

        // cta_font has four children.
        StrictObjectField ctaFont = strictObjectField(
                "cta_font",
                ctaFontSize,
                ctaFontBold,
                ctaFontItalic,
                ctaFontUnderlined
                );

        // "enabled" for popup_disclaimer.
        BooleanField popupDisclaimerEnabled = booleanField("enabled");

        // "text" is a string.
        StringField popupDisclaimerText = stringField("text");

        // Has two children.
        StrictObjectField popupDisclaimer = strictObjectField(
                "popup_disclaimer",
                popupDisclaimerEnabled,
                popupDisclaimerText
                );

        // "mode" is a string.
        StringField expandableMode = stringField("mode");

        // min_lines_to_enable is an integer.
        IntegerField expandableMinLinesToEnable = integerField("min_lines_to_enable");

        // max_expanded_lines is an integer.
        IntegerField expandableMaxExpandedLines = integerField("max_expanded_lines");

        // max_title_lines is an integer.
        IntegerField expandableMaxTitleLines = integerField("max_title_lines");

        // collapse_timeout is an integer.
        IntegerField expandableCollapseTimeout = integerField("collapse_timeout");

        // Has five children.
        StrictObjectField expandableDescription = strictObjectField(
                "expandable_description",
                expandableMode,
                expandableMinLinesToEnable,
                expandableMaxExpandedLines,
                expandableMaxTitleLines,
                expandableCollapseTimeout
                );

        // design has twelve children, three of them objects.
        StrictObjectField design = strictObjectField(
                "design",
                showClose,
                squareIcon,
                coloredBackground,
                adsIconBackgroundEnabled,
                buttonForMtMultiformatEnabled,
                showDisclaimerDuration,
                labelVisible,
                scalableImage,
                bannersSize,
                ctaFont,
                popupDisclaimer,
                expandableDescription
                );

        // An array of disclaimer types.
        EmptyField categoryDisclaimerTypes = emptyField("category_disclaimer_types | ArrayType ");

        // Three inline integers.
        StrictObjectField trackingConfig = strictObjectField(
                "tracking_config",
                integerField("banner_min_height_percent"),
                integerField("banner_shown_milliseconds"),
                integerField("extra_banner_shown_milliseconds")
                );

        // A video-load flag.
        BooleanField mtUseBannerWhileVideoLoad = booleanField("mt_use_banner_while_video_load");

        // A carousel-load flag.
        BooleanField mtUseBannerWhileCarouselLoad = booleanField("mt_use_banner_while_carousel_load");

        // A strategy string.
        StringField mtCacheClearStrategy = stringField("mt_cache_clear_strategy");

        // A TTL integer.
        IntegerField mtCachedBannerTtl = integerField("mt_cached_banner_ttl");

        BooleanField mtRemoveImageFiled = booleanField("mt_remove_image_filed");

        // A combined demand flag.
        BooleanField mtCombinedDemandEnabled = booleanField("mt_combined_demand_enabled");

        // An image-load flag.
        BooleanField mtDisableSdkImageLoad = booleanField("mt_disable_sdk_image_load");

        // An SDK flag.
        BooleanField mtMultiformatSdkImpl = booleanField("mt_multiformat_sdk_impl");

        // new_design is a boolean.
        BooleanField newDesign = booleanField("new_design");

        // mt_video has one child.
        StrictObjectField mtVideo = strictObjectField(
                "mt_video",
                newDesign
                );

        // max_cards is an integer.
        IntegerField mtCarouselMaxCards = integerField("max_cards");

        // demo_scroll_delay is an integer.
        IntegerField mtCarouselDemoScrollDelay = integerField("demo_scroll_delay");

        // initial_preload_amount is an integer.
        IntegerField mtCarouselInitialPreloadAmount = integerField("initial_preload_amount");

        // preload_interval is separate from swipe_sort's key of the same name.
        IntegerField mtCarouselPreloadInterval = integerField("preload_interval");

        // mt_carousel has four integers.
        StrictObjectField mtCarousel = strictObjectField(
                "mt_carousel",
                mtCarouselMaxCards,
                mtCarouselDemoScrollDelay,
                mtCarouselInitialPreloadAmount,
                mtCarouselPreloadInterval
                );

        // A snackbar ad flag.
        BooleanField mtSnackbarAdEnabled = booleanField("mt_snackbar_ad_enabled");

        // preload_cache_duration is an integer.
        IntegerField preloadCacheDuration = integerField("preload_cache_duration");

        // ttl_override is an integer.
        IntegerField ttlOverride = integerField("ttl_override");

        // An initialisation flag.
        BooleanField mobileAdsInitializationEnabled = booleanField("mobile_ads_initialization_enabled");

        // scheme is a string.
        StringField scheme = stringField("scheme");

        // div_kit_ui is a string.
        StringField divKitUi = stringField("div_kit_ui");

        // An array.
        EmptyField foregroundNotReloadable = emptyField("foreground_not_reloadable | ArrayType ");

        // ad_loading_analytics is a boolean.
        BooleanField adLoadingAnalytics = booleanField("ad_loading_analytics");

        // "enabled" for saved_banner_queue.
        BooleanField savedBannerEnabled = booleanField("enabled");

        // banner_ttl is an integer.
        IntegerField savedBannerTtl = integerField("banner_ttl");

        // supported_banner_types is an array.
        EmptyField savedBannerSupportedTypes = emptyField("supported_banner_types | ArrayType ");

        // max_size_for_type is an integer.
        IntegerField savedBannerMaxSizeForType = integerField("max_size_for_type");

        // use_after_ads_shown_times is an integer.
        IntegerField savedBannerUseAfterAdsShownTimes = integerField("use_after_ads_shown_times");

        // saved_banner_queue has five children.
        StrictObjectField savedBannerQueue = strictObjectField(
                "saved_banner_queue",
                savedBannerEnabled,
                savedBannerTtl,
                savedBannerSupportedTypes,
                savedBannerMaxSizeForType,
                savedBannerUseAfterAdsShownTimes
                );

        // high_net_load_formats is an array.
        EmptyField highNetLoadFormats = emptyField("high_net_load_formats | ArrayType ");

        // A format string.
        StringField loadFormatWithNetQuality = stringField("load_format_with_net_quality");

        // Has two children.
        StrictObjectField adNetConfig = strictObjectField(
                "ad_net_config",
                highNetLoadFormats,
                loadFormatWithNetQuality
                );

        // no_ads_folders is an array.
        EmptyField noAdsFolders = emptyField("no_ads_folders | ArrayType ");

        // no_blacklist_ads_folders is an array.
        EmptyField noBlacklistAdsFolders = emptyField("no_blacklist_ads_folders | ArrayType ");

        // blacklisted_types is an array.
        EmptyField blacklistedTypes = emptyField("blacklisted_types | ArrayType ");

        // folder_filter has three arrays.
        StrictObjectField folderFilter = strictObjectField(
                "folder_filter",
                noAdsFolders,
                noBlacklistAdsFolders,
                blacklistedTypes
                );

        // A filter flag.
        BooleanField closedPositionFilterEnabled = booleanField("closed_position_filter_enabled");

        // "type" is a string for dialog_on_close.
        StringField dialogOnCloseType = stringField("type");

        // title is a string.
        StringField dialogOnCloseTitle = stringField("title");

        // message is a string.
        StringField dialogOnCloseMessage = stringField("message");

        // action_url is a string.
        StringField dialogOnCloseActionUrl = stringField("action_url");

        // action_button is a string.
        StringField dialogOnCloseActionButton = stringField("action_button");

        // close_button is a string.
        StringField dialogOnCloseCloseButton = stringField("close_button");

        // timeout is an integer.
        IntegerField dialogOnCloseTimeout = integerField("timeout");

        // locales is an array.
        EmptyField dialogOnCloseLocales = emptyField("locales | ArrayType ");

        // dialog_on_close has eight children.
        StrictObjectField dialogOnClose = strictObjectField(
                "dialog_on_close",
                dialogOnCloseType,
                dialogOnCloseTitle,
                dialogOnCloseMessage,
                dialogOnCloseActionUrl,
                dialogOnCloseActionButton,
                dialogOnCloseCloseButton,
                dialogOnCloseTimeout,
                dialogOnCloseLocales
                );

        // An integer day count.
        IntegerField adDisabledAfterDays = integerField("ad_disabled_after_days");

        // A special variant.
        IntegerField specialAdDisabledAfterDays = integerField("special_ad_disabled_after_days");

        // Although named ad_enabled, it holds two integers and no boolean.
        StrictObjectField adEnabled = strictObjectField(
                "ad_enabled",
                adDisabledAfterDays,
                specialAdDisabledAfterDays
                );

        // A propagate flag.
        BooleanField disableAdDevicePropagate = booleanField("disable_ad_device_propagate");

        // A free object whose values are strings, so TTLs are declared as text here.
        FreeObjectField bannerPricedTypeToTtl = freeObjectField("banner_priced_type_to_ttl", stringField(""));

        // autofill_enabled is a boolean.
        BooleanField autofillEnabled = booleanField("autofill_enabled");

        // A support flag.
        BooleanField forceOldAndroidSupport = booleanField("force_old_android_support");

        // The key is "supported_hosts".
        EmptyField leadFormSupportedHosts = emptyField("supported_hosts | ArrayType ");

        // lead_form has three children.
        StrictObjectField leadForm = strictObjectField(
                "lead_form",
                autofillEnabled,
                forceOldAndroidSupport,
                leadFormSupportedHosts
                );

        // A fail-config flag.
        BooleanField failConfigOnRbRequestFail = booleanField("fail_config_on_rb_request_fail");

        // An array.
        EmptyField keepUntilUsedTypes = emptyField("keep_until_used_types | ArrayType ");

        // new_rb_pixels is a boolean.
        BooleanField newRbPixels = booleanField("new_rb_pixels");

        // A test flag.
        BooleanField testNewRbPixels = booleanField("test_new_rb_pixels");

        // A second test flag.
        BooleanField testForceRbPixels = booleanField("test_force_rb_pixels");

        // ad_config has forty-one children. ads_enabled stays directly in config.
        StrictObjectField adConfig = strictObjectField(
                "ad_config",
                switches,
                stubConfigRetries,
                saveStubForSession,
                expId,
                consentManager,
                multiformat,
                design,
                categoryDisclaimerTypes,
                trackingConfig,
                mtUseBannerWhileVideoLoad,
                mtUseBannerWhileCarouselLoad,
                mtCacheClearStrategy,
                mtCachedBannerTtl,
                mtRemoveImageFiled,
                mtCombinedDemandEnabled,
                mtDisableSdkImageLoad,
                mtMultiformatSdkImpl,
                mtVideo,
                mtCarousel,
                mtSnackbarAdEnabled,
                preloadCacheDuration,
                ttlOverride,
                mobileAdsInitializationEnabled,
                scheme,
                divKitUi,
                foregroundNotReloadable,
                adLoadingAnalytics,
                savedBannerQueue,
                adNetConfig,
                folderFilter,
                closedPositionFilterEnabled,
                dialogOnClose,
                adEnabled,
                disableAdDevicePropagate,
                bannerPricedTypeToTtl,
                leadForm,
                failConfigOnRbRequestFail,
                keepUntilUsedTypes,
                newRbPixels,
                testNewRbPixels,
                testForceRbPixels
                );

        // Inline. attach_size_lock holds an integer limit and a URL string.
        StrictObjectField subscription = strictObjectField(
                "subscription",
                emptyField("unsupported_account_types | ArrayType "),
                strictObjectField(
                        "attach_size_lock",
                        integerField("limit"),
                        stringField("promo_action_url")
                        )
                );

        // link_enabled is a boolean.
        BooleanField callsLinkEnabled = booleanField("link_enabled");

        // popup_enabled is a boolean.
        BooleanField callsPopupEnabled = booleanField("popup_enabled");

        // account_menu_enabled is a boolean.
        BooleanField callsAccountMenuEnabled = booleanField("account_menu_enabled");

        // viewfinder_enabled is a boolean.
        BooleanField callsViewfinderEnabled = booleanField("viewfinder_enabled");

        // video_priority is a string.
        StringField callsVideoPriority = stringField("video_priority");

        // join_enabled is a boolean.
        BooleanField callsJoinEnabled = booleanField("join_enabled");

        // chat_enabled is a boolean.
        BooleanField callsChatEnabled = booleanField("chat_enabled");

        // quality_survey_enabled is a boolean.
        BooleanField callsQualitySurveyEnabled = booleanField("quality_survey_enabled");

        // p2p_enabled is a boolean.
        BooleanField callsP2pEnabled = booleanField("p2p_enabled");

        // p2p_outgoing_enabled is a boolean.
        BooleanField callsP2pOutgoingEnabled = booleanField("p2p_outgoing_enabled");

        // p2p_outgoing_domains is an array.
        EmptyField callsP2pOutgoingDomains = emptyField("p2p_outgoing_domains | ArrayType ");

        // p2p_ringing_timeout is an integer.
        IntegerField callsP2pRingingTimeout = integerField("p2p_ringing_timeout");

        // calls has twelve children.
        StrictObjectField calls = strictObjectField(
                "calls",
                callsLinkEnabled,
                callsPopupEnabled,
                callsAccountMenuEnabled,
                callsViewfinderEnabled,
                callsVideoPriority,
                callsJoinEnabled,
                callsChatEnabled,
                callsQualitySurveyEnabled,
                callsP2pEnabled,
                callsP2pOutgoingEnabled,
                callsP2pOutgoingDomains,
                callsP2pRingingTimeout
                );

        // A direct config boolean.
        BooleanField marusiaAndCallsDisabled = booleanField("marusia_and_calls_disabled");

        // Two inline children.
        StrictObjectField callerIdentification = strictObjectField(
                "caller_identification",
                booleanField("notification_enabled"),
                integerField("update_period")
                );

        // An integer nesting limit.
        IntegerField maxNestingFoldersLevel = integerField("max_nesting_folders_level");

        // contact_card_actions holds two strings and two arrays.
        StrictObjectField contactCard = strictObjectField(
                "contact_card",
                strictObjectField(
                        "contact_card_actions",
                        stringField("main"),
                        stringField("secondary"),
                        emptyField("more | ArrayType "),
                        emptyField("additional | ArrayType ")
                        )
                );

        // merchant_id is a string.
        StringField merchantId = stringField("merchant_id");

        // A third array-typed "enabled".
        EmptyField googlePayPlatesEnabled = emptyField("enabled | ArrayType ");

        // A button flag.
        BooleanField forceGooglePayButtonOnPlate = booleanField("force_google_pay_button_on_plate");

        // A fallback flag.
        BooleanField allowCreditCardFallback = booleanField("allow_credit_card_fallback");

        // gateway_merchant_id is a string.
        StringField gatewayMerchantId = stringField("gateway_merchant_id");

        // filter_merchants is a string.
        StringField filterMerchants = stringField("filter_merchants");

        // custom_filter is an array.
        EmptyField googlePayCustomFilter = emptyField("custom_filter | ArrayType ");

        // An array.
        EmptyField merchantsWithVisaSupport = emptyField("merchants_with_visa_support | ArrayType ");

        // An array.
        EmptyField merchantsRequiredSubject = emptyField("merchants_required_subject | ArrayType ");

        // fee is an array.
        EmptyField fee = emptyField("fee | ArrayType ");

        // Two children, payment_plates nesting nine.
        StrictObjectField googlePay = strictObjectField(
                "google_pay",
                merchantId,
                strictObjectField(
                        "payment_plates",
                        googlePayPlatesEnabled,
                        forceGooglePayButtonOnPlate,
                        allowCreditCardFallback,
                        gatewayMerchantId,
                        filterMerchants,
                        googlePayCustomFilter,
                        merchantsWithVisaSupport,
                        merchantsRequiredSubject,
                        fee
                        )
                );

        // A direct config boolean.
        BooleanField archiveActionEnabled = booleanField("archive_action_enabled");

        // Four inline children.
        StrictObjectField quickActionSwipeRight = strictObjectField(
                "quick_action_swipe_right",
                booleanField("enabled"),
                booleanField("vibrate"),
                stringField("default_action"),
                booleanField("enabled_for_custom_archive_folders")
                );

        // Four inline strings.
        StrictObjectField miniapps = strictObjectField(
                "miniapps",
                stringField("usage"),
                stringField("miniapps_catalog_in_more_tab_usage"),
                stringField("app_url"),
                stringField("url_type")
                );

        // A worker flag.
        BooleanField useSupervisorJobInWorkers = booleanField("use_supervisor_job_in_workers");

        // A refresh flag.
        BooleanField refreshNotificationsOnStartEnabled = booleanField("refresh_notifications_on_start_enabled");

        // An analytics flag.
        BooleanField analyticOfSendingOpenAndAckEnabled = booleanField("analytic_of_sending_open_and_ack_enabled");

        // A receiver flag.
        BooleanField removeBatteryChangeReceiver = booleanField("remove_battery_change_receiver");

        // A switch flag.
        BooleanField removeSwitchToMpop = booleanField("remove_switch_to_mpop");

        // A migration flag.
        BooleanField migrationFromMpopToOauthEnabled = booleanField("migration_from_mpop_to_oauth_enabled");

        BooleanField childRegistrationFixEnabled = booleanField("child_registration_fix_enabled");

        // A debug analytics flag.
        BooleanField debugAnalyticsOfMigrationFromMpopEnabled = booleanField("debug_analytics_of_migration_from_mpop_enabled");

        BooleanField fixVkAccountBreakRefreshTokenEnabled = booleanField("fix_vk_account_break_refresh_token_enabled");

        // dogfooding_enabled is a boolean.
        BooleanField dogfoodingEnabled = booleanField("dogfooding_enabled");

        // dogfooding_text is a string.
        StringField dogfoodingText = stringField("dogfooding_text");

        // open_text is a string.
        StringField dogfoodingOpenText = stringField("open_text");

        // close_text is a string.
        StringField dogfoodingCloseText = stringField("close_text");

        // dogfooding_force is a boolean.
        BooleanField dogfoodingForce = booleanField("dogfooding_force");

        // dogfooding_url is a string.
        StringField dogfoodingUrl = stringField("dogfooding_url");

        // dialog_timeout is a long.
        LongField dogfoodingDialogTimeout = longField("dialog_timeout");

        // dogfooding has seven children.
        StrictObjectField dogfooding = strictObjectField(
                "dogfooding",
                dogfoodingEnabled,
                dogfoodingText,
                dogfoodingOpenText,
                dogfoodingCloseText,
                dogfoodingForce,
                dogfoodingUrl,
                dogfoodingDialogTimeout
                );

        // byte_enabled is a boolean.
        BooleanField byteEnabled = booleanField("byte_enabled");

        // "enabled" for release_fetcher.
        BooleanField releaseFetcherEnabled = booleanField("enabled");

        // releases_info_url is a string.
        StringField releasesInfoUrl = stringField("releases_info_url");

        // with_actual is a boolean.
        BooleanField releaseFetcherWithActual = booleanField("with_actual");

        // update_delay is a long.
        LongField releaseFetcherUpdateDelay = longField("update_delay");

        // release_fetcher has four children.
        StrictObjectField releaseFetcher = strictObjectField(
                "release_fetcher",
                releaseFetcherEnabled,
                releasesInfoUrl,
                releaseFetcherWithActual,
                releaseFetcherUpdateDelay
                );

        // A direct config boolean.
        BooleanField useReleaseFetcherBetaCheckForOmicron = booleanField("use_release_fetcher_beta_check_for_omicron");

        // A loader flag.
        BooleanField mailPostponeLoaderEnabled = booleanField("mail_postpone_loader_enabled");

        // A viewer flag.
        BooleanField mailPostponeViewerEnabled = booleanField("mail_postpone_viewer_enabled");

        // dialog_enabled is a boolean.
        BooleanField huaweiDialogEnabled = booleanField("dialog_enabled");

        // dialog_title is a string.
        StringField huaweiDialogTitle = stringField("dialog_title");

        // dialog_text is a string.
        StringField huaweiDialogText = stringField("dialog_text");

        // timeout is an integer.
        IntegerField huaweiTimeout = integerField("timeout");

        // An init timeout integer.
        IntegerField webViewInitTimeout = integerField("web_view_init_timeout");

        // A timeout integer.
        IntegerField webViewDoesntWorkTimeout = integerField("web_view_doesnt_work_timeout");

        // new_detect_enabled is a boolean.
        BooleanField newDetectEnabled = booleanField("new_detect_enabled");

        // instruction_url is a string.
        StringField instructionUrl = stringField("instruction_url");

        // A button text string.
        StringField instructionButtonText = stringField("instruction_button_text");

        // close_button_text is a string.
        StringField huaweiCloseButtonText = stringField("close_button_text");

        // A button flag.
        BooleanField readInTabsButtonEnabled = booleanField("read_in_tabs_button_enabled");

        // A URL string.
        StringField readInTabsUrl = stringField("read_in_tabs_url");

        // A button text string.
        StringField readInTabsButtonText = stringField("read_in_tabs_button_text");

        // An error text string.
        StringField readInTabsErrorText = stringField("read_in_tabs_error_text");

        // A feature flag.
        BooleanField geckoViewFeatureEnabled = booleanField("gecko_view_feature_enabled");

        // A button flag.
        BooleanField downloadGeckoButtonEnabled = booleanField("download_gecko_button_enabled");

        // A button text string.
        StringField downloadGeckoButtonText = stringField("download_gecko_button_text");

        // A loading delay declared as a long.
        LongField geckoLoadingDelay = longField("gecko_loading_delay");

        // check_installer is a boolean.
        BooleanField checkInstaller = booleanField("check_installer");

        // available_installers is an array.
        EmptyField availableInstallers = emptyField("available_installers | ArrayType ");

        // Has twenty children.
        StrictObjectField huaweiWebviewError = strictObjectField(
                "huawei_webview_error",
                huaweiDialogEnabled,
                huaweiDialogTitle,
                huaweiDialogText,
                huaweiTimeout,
                webViewInitTimeout,
                webViewDoesntWorkTimeout,
                newDetectEnabled,
                instructionUrl,
                instructionButtonText,
                huaweiCloseButtonText,
                readInTabsButtonEnabled,
                readInTabsUrl,
                readInTabsButtonText,
                readInTabsErrorText,
                geckoViewFeatureEnabled,
                downloadGeckoButtonEnabled,
                downloadGeckoButtonText,
                geckoLoadingDelay,
                checkInstaller,
                availableInstallers
                );

        // An analytics flag.
        BooleanField analyticOpenUrlSaveInLocalDataBaseEnabled = booleanField("analytic_open_url_save_in_local_data_base_enabled");

        // These booleans share one key prefix and differ only in their suffix. They are passed to
        // config in declaration order.
        BooleanField migrateToPostParams11954 = booleanField("migrate_to_post_params_ANDMAIL_11954");

        BooleanField migrateToPostParams12146 = booleanField("migrate_to_post_params_ANDMAIL_12146");

        BooleanField migrateToPostParams12147 = booleanField("migrate_to_post_params_ANDMAIL_12147");

        BooleanField migrateToPostParams12148 = booleanField("migrate_to_post_params_ANDMAIL_12148");

        BooleanField migrateToPostParams11981 = booleanField("migrate_to_post_params_ANDMAIL_11981");

        BooleanField migrateToPostParams12127 = booleanField("migrate_to_post_params_ANDMAIL_12127");

        BooleanField migrateToPostParams12130 = booleanField("migrate_to_post_params_ANDMAIL_12130");

        BooleanField migrateToPostParams12154 = booleanField("migrate_to_post_params_ANDMAIL_12154");

        BooleanField migrateToPostParams12155 = booleanField("migrate_to_post_params_ANDMAIL_12155");

        BooleanField migrateToPostParams12150 = booleanField("migrate_to_post_params_ANDMAIL_12150");

        BooleanField migrateToPostParams12152 = booleanField("migrate_to_post_params_ANDMAIL_12152");

        BooleanField migrateToPostParams12153 = booleanField("migrate_to_post_params_ANDMAIL_12153");

        BooleanField migrateToPostParams12156 = booleanField("migrate_to_post_params_ANDMAIL_12156");

        BooleanField migrateToPostParams12158 = booleanField("migrate_to_post_params_ANDMAIL_12158");

        BooleanField migrateToPostParams12159 = booleanField("migrate_to_post_params_ANDMAIL_12159");

        BooleanField migrateToPostParams12161 = booleanField("migrate_to_post_params_ANDMAIL_12161");

        BooleanField migrateToPostParams12168 = booleanField("migrate_to_post_params_ANDMAIL_12168");

        BooleanField migrateToPostParams12170 = booleanField("migrate_to_post_params_ANDMAIL_12170");

        BooleanField migrateToPostParams12172 = booleanField("migrate_to_post_params_ANDMAIL_12172");

        BooleanField migrateToPostParams12167 = booleanField("migrate_to_post_params_ANDMAIL_12167");

        BooleanField migrateToPostParams12165 = booleanField("migrate_to_post_params_ANDMAIL_12165");

        BooleanField migrateToPostParams12163 = booleanField("migrate_to_post_params_ANDMAIL_12163");

        BooleanField migrateToPostParams12162 = booleanField("migrate_to_post_params_ANDMAIL_12162");

        BooleanField migrateToPostParams12166 = booleanField("migrate_to_post_params_ANDMAIL_12166");

        BooleanField migrateToPostParams12169 = booleanField("migrate_to_post_params_ANDMAIL_12169");

        BooleanField migrateToPostParams12142 = booleanField("migrate_to_post_params_ANDMAIL_12142");

        BooleanField migrateToPostParams12132 = booleanField("migrate_to_post_params_ANDMAIL_12132");

        BooleanField migrateToPostParams12176 = booleanField("migrate_to_post_params_ANDMAIL_12176");

        BooleanField migrateToPostParams12179 = booleanField("migrate_to_post_params_ANDMAIL_12179");

        BooleanField migrateToPostParams12144 = booleanField("migrate_to_post_params_ANDMAIL_12144");

        BooleanField migrateToPostParams12143 = booleanField("migrate_to_post_params_ANDMAIL_12143");

        BooleanField migrateToPostParams12181 = booleanField("migrate_to_post_params_ANDMAIL_12181");

        BooleanField migrateToPostParams12171 = booleanField("migrate_to_post_params_ANDMAIL_12171");

        BooleanField migrateToPostParams12131 = booleanField("migrate_to_post_params_ANDMAIL_12131");

        BooleanField migrateToPostParams12775 = booleanField("migrate_to_post_params_ANDMAIL_12775");

        // A network analytics flag.
        BooleanField needSendPortalNetworkAnalytics = booleanField("need_send_portal_network_analytics");

        // An array.
        EmptyField useRetrofit = emptyField("use_retrofit | ArrayType ");

        // need_send_analytics is a boolean.
        BooleanField needSendAnalytics = booleanField("need_send_analytics");

        // debug_upload_enabled is a boolean.
        BooleanField debugUploadEnabled = booleanField("debug_upload_enabled");

        // crash_reports_enabled is a boolean.
        BooleanField crashReportsEnabled = booleanField("crash_reports_enabled");

        // crash_free_enabled is a boolean.
        BooleanField crashFreeEnabled = booleanField("crash_free_enabled");

        // A native crash flag.
        BooleanField nativeCrashReportsEnabled = booleanField("native_crash_reports_enabled");

        // asserter_enabled is a boolean.
        BooleanField asserterEnabled = booleanField("asserter_enabled");

        // send_logs_enabled is a boolean.
        BooleanField sendLogsEnabled = booleanField("send_logs_enabled");

        // "enabled" for disk_usage.
        BooleanField diskUsageEnabled = booleanField("enabled");

        // probability is a long.
        LongField diskUsageProbability = longField("probability");

        // interesting_size is a long.
        LongField diskUsageInterestingSize = longField("interesting_size");

        // exclude_path is an array.
        EmptyField diskUsageExcludePath = emptyField("exclude_path | ArrayType ");

        // disk_usage has four children.
        StrictObjectField diskUsage = strictObjectField(
                "disk_usage",
                diskUsageEnabled,
                diskUsageProbability,
                diskUsageInterestingSize,
                diskUsageExcludePath
                );

        // "enabled" for heap_dump.
        BooleanField heapDumpEnabled = booleanField("enabled");

        // probability is a long.
        LongField heapDumpProbability = longField("probability");

        // heap_dump has two children.
        StrictObjectField heapDump = strictObjectField(
                "heap_dump",
                heapDumpEnabled,
                heapDumpProbability
                );

        // "enabled" for systrace_profiling.
        BooleanField systraceEnabled = booleanField("enabled");

        // duration is an integer.
        IntegerField systraceDuration = integerField("duration");

        // probability is a long.
        LongField appStartSystraceProbability = longField("probability");

        // interesting_duration is a long.
        LongField appStartSystraceInterestingDuration = longField("interesting_duration");

        // Has two longs.
        StrictObjectField appStartSystraceProfiling = strictObjectField(
                "app_start_systrace_profiling",
                appStartSystraceProbability,
                appStartSystraceInterestingDuration
                );

        // probability for app_start_ui.
        LongField appStartUiSystraceProbability = longField("probability");

        // interesting_duration for app_start_ui.
        LongField appStartUiSystraceInterestingDuration = longField("interesting_duration");

        // Has two longs.
        StrictObjectField appStartUiSystraceProfiling = strictObjectField(
                "app_start_ui_systrace_profiling",
                appStartUiSystraceProbability,
                appStartUiSystraceInterestingDuration
                );

        // probability for ANR.
        LongField uiStartAnrSystraceProbability = longField("probability");

        // interesting_duration for ANR.
        LongField uiStartAnrSystraceInterestingDuration = longField("interesting_duration");

        // Has two longs.
        StrictObjectField uiStartAnrSystraceProfiling = strictObjectField(
                "ui_start_anr_systrace_profiling",
                uiStartAnrSystraceProbability,
                uiStartAnrSystraceInterestingDuration
                );

        // probability for freeze.
        LongField uiStartFreezeSystraceProbability = longField("probability");

        // interesting_duration for freeze.
        LongField uiStartFreezeSystraceInterestingDuration = longField("interesting_duration");

        // Has two longs.
        StrictObjectField uiStartFreezeSystraceProfiling = strictObjectField(
                "ui_start_freeze_systrace_profiling",
                uiStartFreezeSystraceProbability,
                uiStartFreezeSystraceInterestingDuration
                );

        // systrace_profiling has six children.
        StrictObjectField systraceProfiling = strictObjectField(
                "systrace_profiling",
                systraceEnabled,
                systraceDuration,
                appStartSystraceProfiling,
                appStartUiSystraceProfiling,
                uiStartAnrSystraceProfiling,
                uiStartFreezeSystraceProfiling
                );

        // "enabled" for sampling_profiling.
        BooleanField samplingEnabled = booleanField("enabled");

        // duration is an integer.
        IntegerField samplingDuration = integerField("duration");

        // probability is a long.
        LongField appStartSamplingProbability = longField("probability");

        // interesting_duration is a long.
        LongField appStartSamplingInterestingDuration = longField("interesting_duration");

        // Has two longs.
        StrictObjectField appStartSamplingProfiling = strictObjectField(
                "app_start_sampling_profiling",
                appStartSamplingProbability,
                appStartSamplingInterestingDuration
                );

        // probability for app start UI.
        LongField appStartUiSamplingProbability = longField("probability");

        // interesting_duration for app start UI.
        LongField appStartUiSamplingInterestingDuration = longField("interesting_duration");

        // Has two longs.
        StrictObjectField appStartUiSamplingProfiling = strictObjectField(
                "app_start_ui_sampling_profiling",
                appStartUiSamplingProbability,
                appStartUiSamplingInterestingDuration
                );

        // probability is a long.
        LongField mailPortalLaunchProbability = longField("probability");

        // duration is a long.
        LongField mailPortalLaunchDuration = longField("duration");

        // interesting_duration is a long.
        LongField mailPortalLaunchInterestingDuration = longField("interesting_duration");

        // Has three longs.
        StrictObjectField mailPortalLaunch = strictObjectField(
                "mail_portal_launch",
                mailPortalLaunchProbability,
                mailPortalLaunchDuration,
                mailPortalLaunchInterestingDuration
                );

        // probability is a long.
        LongField readMailLaunchProbability = longField("probability");

        // duration is a long.
        LongField readMailLaunchDuration = longField("duration");

        // interesting_duration is a long.
        LongField readMailLaunchInterestingDuration = longField("interesting_duration");

        // Has three longs.
        StrictObjectField readMailLaunch = strictObjectField(
                "read_mail_launch",
                readMailLaunchProbability,
                readMailLaunchDuration,
                readMailLaunchInterestingDuration
                );

        // probability is a long.
        LongField splashScreenLaunchProbability = longField("probability");

        // duration is a long.
        LongField splashScreenLaunchDuration = longField("duration");

        // interesting_duration is a long.
        LongField splashScreenLaunchInterestingDuration = longField("interesting_duration");

        // Has three longs.
        StrictObjectField splashScreenLaunch = strictObjectField(
                "splash_screen_launch",
                splashScreenLaunchProbability,
                splashScreenLaunchDuration,
                splashScreenLaunchInterestingDuration
                );

        // Two inline longs.
        StrictObjectField uiStartAnrSamplingProfiling = strictObjectField(
                "ui_start_anr_sampling_profiling",
                longField("probability"),
                longField("interesting_duration")
                );

        // Two inline longs.
        StrictObjectField uiStartFreezeSamplingProfiling = strictObjectField(
                "ui_start_freeze_sampling_profiling",
                longField("probability"),
                longField("interesting_duration")
                );

        // sampling_profiling has nine children.
        StrictObjectField samplingProfiling = strictObjectField(
                "sampling_profiling",
                samplingEnabled,
                samplingDuration,
                appStartSamplingProfiling,
                appStartUiSamplingProfiling,
                mailPortalLaunch,
                readMailLaunch,
                splashScreenLaunch,
                uiStartAnrSamplingProfiling,
                uiStartFreezeSamplingProfiling
                );

        // ok_tracer has ten children.
        StrictObjectField okTracer = strictObjectField(
                "ok_tracer",
                debugUploadEnabled,
                crashReportsEnabled,
                crashFreeEnabled,
                nativeCrashReportsEnabled,
                asserterEnabled,
                sendLogsEnabled,
                diskUsage,
                heapDump,
                systraceProfiling,
                samplingProfiling
                );

        // A direct config boolean.
        BooleanField selectFromOtherAppButtonInFilePickerEnabled = booleanField("select_from_other_app_button_in_file_picker_enabled");

        // portal_mode_enabled is a boolean.
        BooleanField portalModeEnabled = booleanField("portal_mode_enabled");

        // use_async_init is a boolean.
        BooleanField useAsyncInit = booleanField("use_async_init");

        // enabled_for_new is a boolean.
        BooleanField enabledForNew = booleanField("enabled_for_new");

        // max_fragments_count is an integer.
        IntegerField maxFragmentsCount = integerField("max_fragments_count");

        // with_promo_dialog is a boolean.
        BooleanField withPromoDialog = booleanField("with_promo_dialog");

        // leave_button_enabled is a boolean.
        BooleanField leaveButtonEnabled = booleanField("leave_button_enabled");

        // enter_button_enabled is a boolean.
        BooleanField enterButtonEnabled = booleanField("enter_button_enabled");

        // A launch flag.
        BooleanField portalLaunchActivityByLinksEnabled = booleanField("portal_launch_activity_by_links_enabled");

        // switcher_mode is a string.
        StringField switcherMode = stringField("switcher_mode");

        // A chooser flag.
        BooleanField appsChooserInSettingsEnabled = booleanField("apps_chooser_in_settings_enabled");

        StringField secretPhrase = stringField("secret_phrase");

        // enabled_app_ids is an array.
        EmptyField enabledAppIds = emptyField("enabled_app_ids | ArrayType ");

        // home_page_app_id is a string.
        StringField homePageAppId = stringField("home_page_app_id");

        // prefetch_app_ids is an array.
        EmptyField prefetchAppIds = emptyField("prefetch_app_ids | ArrayType ");

        // prefetch_apps_timeout is a long.
        LongField prefetchAppsTimeout = longField("prefetch_apps_timeout");

        // use_layer_type_refresh is a boolean.
        BooleanField useLayerTypeRefresh = booleanField("use_layer_type_refresh");

        // A filtering flag.
        BooleanField cloudDomainsFilteringEnabled = booleanField("cloud_domains_filtering_enabled");

        // use_postpone_prefetch is a boolean.
        BooleanField usePostponePrefetch = booleanField("use_postpone_prefetch");

        // cloud_domains is an array.
        EmptyField cloudDomains = emptyField("cloud_domains | ArrayType ");

        // A menu flag.
        BooleanField showDisabledServiceInMenu = booleanField("show_disabled_service_in_menu");

        // An analytics flag.
        BooleanField collectAnalyticAuthErrorsEnabled = booleanField("collect_analytic_auth_errors_enabled");

        // The key is "auth".
        StrictObjectField portalAuth = strictObjectField(
                "auth",
                collectAnalyticAuthErrorsEnabled
                );

        // app_id is a string.
        StringField experimentAppId = stringField("app_id");

        // experiment_id is a string.
        StringField experimentId = stringField("experiment_id");

        // experiment_channel_name is a string.
        StringField experimentChannelName = stringField("experiment_channel_name");

        // importance is a string.
        StringField importance = stringField("importance");

        // sound_enabled is a boolean.
        BooleanField soundEnabled = booleanField("sound_enabled");

        // vibration_enabled is a boolean.
        BooleanField vibrationEnabled = booleanField("vibration_enabled");

        // experiment has six children.
        StrictObjectField experiment = strictObjectField(
                "experiment",
                experimentAppId,
                experimentId,
                experimentChannelName,
                importance,
                soundEnabled,
                vibrationEnabled
                );

        // summary_text_enabled is a boolean.
        BooleanField summaryTextEnabled = booleanField("summary_text_enabled");

        // unique_app_icons_enabled is a boolean.
        BooleanField uniqueAppIconsEnabled = booleanField("unique_app_icons_enabled");

        // Key "enabled" typed as a string, not a boolean.
        StringField notificationsEnabled = stringField("enabled");

        // custom_filter is an array.
        EmptyField notificationsCustomFilter = emptyField("custom_filter | ArrayType ");

        // An array.
        EmptyField paramsFromDlToSendInAnalytic = emptyField("params_from_dl_to_send_in_analytic | ArrayType ");

        // tags_settings is an array.
        EmptyField tagsSettings = emptyField("tags_settings | ArrayType ");

        // notifications has seven children.
        StrictObjectField notifications = strictObjectField(
                "notifications",
                experiment,
                summaryTextEnabled,
                uniqueAppIconsEnabled,
                notificationsEnabled,
                notificationsCustomFilter,
                paramsFromDlToSendInAnalytic,
                tagsSettings
                );

        // A free object with string values.
        FreeObjectField appForcedPositions = freeObjectField("app_forced_positions", stringField(""));

        // app_ids_for_children is an array.
        EmptyField appIdsForChildren = emptyField("app_ids_for_children | ArrayType ");

        // last_tab_app_id is a string.
        StringField lastTabAppId = stringField("last_tab_app_id");

        BooleanField hideMarusiaInTabs = booleanField("hide_marusia_in_tabs");

        // A drawer flag.
        BooleanField showTitleForMarusiaInDrawer = booleanField("show_title_for_marusia_in_drawer");

        // hide_app_bar is a boolean.
        BooleanField hideAppBar = booleanField("hide_app_bar");

        // base_service_id is a string.
        StringField baseServiceId = stringField("base_service_id");

        // portal has twenty-nine children.
        StrictObjectField portal = strictObjectField(
                "portal",
                portalModeEnabled,
                useAsyncInit,
                enabledForNew,
                maxFragmentsCount,
                withPromoDialog,
                leaveButtonEnabled,
                enterButtonEnabled,
                portalLaunchActivityByLinksEnabled,
                switcherMode,
                appsChooserInSettingsEnabled,
                secretPhrase,
                enabledAppIds,
                homePageAppId,
                prefetchAppIds,
                prefetchAppsTimeout,
                useLayerTypeRefresh,
                cloudDomainsFilteringEnabled,
                usePostponePrefetch,
                cloudDomains,
                showDisabledServiceInMenu,
                portalAuth,
                notifications,
                appForcedPositions,
                appIdsForChildren,
                lastTabAppId,
                hideMarusiaInTabs,
                showTitleForMarusiaInDrawer,
                hideAppBar,
                baseServiceId
                );

        // Three inline longs.
        StrictObjectField timeSpent = strictObjectField(
                "time_spent",
                longField("timer_period"),
                longField("skip_session_period"),
                longField("launch_timeout")
                );

        // add_account_button_enabled is a boolean.
        BooleanField addAccountButtonEnabled = booleanField("add_account_button_enabled");

        // An integer count.
        IntegerField numberOfExitOrAddAccountPopUpImpressions = integerField("number_of_exit_or_add_account_pop_up_impressions");

        // sign_out_section has two children.
        StrictObjectField signOutSection = strictObjectField(
                "sign_out_section",
                addAccountButtonEnabled,
                numberOfExitOrAddAccountPopUpImpressions
                );

        // send_segment_type is a string.
        StringField sendSegmentType = stringField("send_segment_type");

        // The key is "data", an array.
        EmptyField appSizeData = emptyField("data | ArrayType ");

        // The key is "caches", an array.
        EmptyField appSizeCaches = emptyField("caches | ArrayType ");

        // Has two arrays.
        StrictObjectField additionalAppSizeTracking = strictObjectField(
                "additional_app_size_tracking",
                appSizeData,
                appSizeCaches
                );

        // "enabled" for migrate_to_internal_storage.
        BooleanField migrateToInternalStorageEnabled = booleanField("enabled");

        // analytics_enabled is a boolean.
        BooleanField migrateToInternalStorageAnalyticsEnabled = booleanField("analytics_enabled");

        // Has two children.
        StrictObjectField migrateToInternalStorage = strictObjectField(
                "migrate_to_internal_storage",
                migrateToInternalStorageEnabled,
                migrateToInternalStorageAnalyticsEnabled
                );

        // "enabled" for last_seen.
        BooleanField lastSeenEnabled = booleanField("enabled");

        // in_address_book_enabled is a boolean.
        BooleanField inAddressBookEnabled = booleanField("in_address_book_enabled");

        // in_contact_info_enabled is a boolean.
        BooleanField inContactInfoEnabled = booleanField("in_contact_info_enabled");

        // last_seen_update_ttl is a long.
        LongField lastSeenUpdateTtl = longField("last_seen_update_ttl");

        // last_seen has four children.
        StrictObjectField lastSeen = strictObjectField(
                "last_seen",
                lastSeenEnabled,
                inAddressBookEnabled,
                inContactInfoEnabled,
                lastSeenUpdateTtl
                );

        BooleanField hmsMessageServicesEnabled = booleanField("hms_message_services_enabled");

        // logging_enabled is a boolean.
        BooleanField webviewEventLoggingEnabled = booleanField("logging_enabled");

        // analytics_regex is a string.
        StringField analyticsRegex = stringField("analytics_regex");

        // An array.
        EmptyField ampFallbackLogTags = emptyField("amp_fallback_log_tags | ArrayType ");

        // webview_event has three children.
        StrictObjectField webviewEvent = strictObjectField(
                "webview_event",
                webviewEventLoggingEnabled,
                analyticsRegex,
                ampFallbackLogTags
                );

        // A loading view flag.
        BooleanField trustedUrlsLoadingViewEnabled = booleanField("trusted_urls_loading_view_enabled");

        // A cookies flag.
        BooleanField thirdPartyCookiesEnabled = booleanField("third_party_cookies_enabled");

        // A storage flag.
        BooleanField webviewDomStorageEnabled = booleanField("webview_dom_storage_enabled");

        // disable_service_worker is a boolean.
        BooleanField disableServiceWorker = booleanField("disable_service_worker");

        // An array.
        EmptyField urlSchemesForWebview = emptyField("url_schemes_for_webview | ArrayType ");

        // A timeout declared as a long.
        LongField sendTrackOnNotAppLoadedTimeout = longField("send_track_on_not_app_loaded_timeout");

        // Array template with an empty key before the suffix.
        EmptyField innerDomainsValue = emptyField(" | ArrayType ");

        // A free object whose values are arrays, not strings.
        FreeObjectField innerDomains = freeObjectField("inner_domains", innerDomainsValue);

        // compose_mail_urls is an array.
        EmptyField composeMailUrls = emptyField("compose_mail_urls | ArrayType ");

        // An array.
        EmptyField appIdsToUpdateBundle = emptyField("app_ids_to_update_bundle | ArrayType ");

        // dark_mode_async is a string.
        StringField darkModeAsync = stringField("dark_mode_async");

        // dark_mode_sneaky is a boolean.
        BooleanField darkModeSneaky = booleanField("dark_mode_sneaky");

        // dark_mode_media_query is a boolean.
        BooleanField darkModeMediaQuery = booleanField("dark_mode_media_query");

        // Has three children.
        StrictObjectField darkosha = strictObjectField(
                "darkosha",
                darkModeAsync,
                darkModeSneaky,
                darkModeMediaQuery
                );

        // squash_quotes_postpone is a boolean.
        BooleanField squashQuotesPostpone = booleanField("squash_quotes_postpone");

        // A separate "dark_theme_enabled" from the one in dark_theme.
        BooleanField webviewDarkThemeEnabled = booleanField("dark_theme_enabled");

        // webview_config has thirteen children.
        StrictObjectField webviewConfig = strictObjectField(
                "webview_config",
                webviewEvent,
                trustedUrlsLoadingViewEnabled,
                thirdPartyCookiesEnabled,
                webviewDomStorageEnabled,
                disableServiceWorker,
                urlSchemesForWebview,
                sendTrackOnNotAppLoadedTimeout,
                innerDomains,
                composeMailUrls,
                appIdsToUpdateBundle,
                darkosha,
                squashQuotesPostpone,
                webviewDarkThemeEnabled
                );

        // A navigation flag.
        BooleanField webHistoryNavigationEnabled = booleanField("web_history_navigation_enabled");

        // use_fake_help_link is a boolean.
        BooleanField useFakeHelpLink = booleanField("use_fake_help_link");

        // A promo flag.
        BooleanField callsPromoInContactsEnabled = booleanField("calls_promo_in_contacts_enabled");

        // A feedback flag.
        BooleanField feedbackButtonInAboutEnabled = booleanField("feedback_button_in_about_enabled");

        // ua_suffix is a string.
        StringField uaSuffix = stringField("ua_suffix");

        // The key is camel case "urlParams", an array.
        EmptyField urlParams = emptyField("urlParams | ArrayType ");

        // plate_provider_items_count is an integer.
        IntegerField plateProviderItemsCount = integerField("plate_provider_items_count");

        // A trust manager flag.
        BooleanField useVkTrustManager = booleanField("use_vk_trust_manager");

        // Domains held in one string.
        StringField vkDomains = stringField("vk_domains");

        // A string of prefixes.
        StringField prefixUrlsToIgnoreInWebview = stringField("prefix_urls_to_ignore_in_webview");

        // A string prefix.
        StringField availableWebviewUrlPrefix = stringField("available_webview_url_prefix");

        // A direct boolean.
        BooleanField rbGaidEnabled = booleanField("rb_gaid_enabled");

        // all_news_requests_timeout is a long.
        LongField allNewsRequestsTimeout = longField("all_news_requests_timeout");

        // news_ad_clid is an integer.
        IntegerField newsAdClid = integerField("news_ad_clid");

        // news_ad_utm_partner_id is an integer.
        IntegerField newsAdUtmPartnerId = integerField("news_ad_utm_partner_id");

        // city_select_enabled is a boolean.
        BooleanField citySelectEnabled = booleanField("city_select_enabled");

        // city_default is a string.
        StringField cityDefault = stringField("city_default");

        // rubrics_enabled is a boolean.
        BooleanField rubricsEnabled = booleanField("rubrics_enabled");

        // Returns base with six children: five leaves and config. config ends with many inline
        // objects built inside this call.
        return strictObjectField(
                "base",
                segment,
                shortSegments,
                segments,
                config_v,
                cond_s,
                strictObjectField(
                        "config",
                        privacyPolicyPermissionPlateEnabled,
                        accountSettings,
                        loginSuggestedDomains,
                        okHttpPingInterval,
                        requestDurationAnalyticsEnabled,
                        crashlyticsEnabled,
                        batchPrefetchEnabled,
                        enableSystemUseragentUpdate,
                        movePushProcessingEnabled,
                        clicker,
                        darkTheme,
                        orderStatus,
                        messageStyleNotification,
                        useSystemSplash,
                        useAttachUploadPersistParams,
                        restoreAuthFlow,
                        routerNotificationEnabled,
                        betaChannelEnabled,
                        payFromLetterPlates,
                        payFromLetterPlatesInThread,
                        deleteAccountUrl,
                        gibddPlateSkin,
                        gibddPlateCheckFinesUrl,
                        monetaPlateMaxLines,
                        redesignPaymentPlates,
                        mailsListPaymentPlates,
                        jsonname,
                        trustedUrls,
                        universalToPortalPathsMap,
                        marketingParamsForSendToAnalytics,
                        filteredEmailUrls,
                        internalApiUrlsHandlers,
                        pushCategoryMap,
                        pushTypes,
                        reminderPushEnabled,
                        reminderPushOnlyForInactiveUsers,
                        reminderPushInSettings,
                        notificationSmartReplies,
                        techStats,
                        qrAuth,
                        socialLogin,
                        esiaConfig,
                        registrationExperiments,
                        phishingConfig,
                        secureViewerConfig,
                        trustedMailConfig,
                        categoryFeedbackConfig,
                        pushPromoConfig,
                        pushPromoV2Config,
                        regFormAnalyticsEnabled,
                        newExternalAuth,
                        newExtAuthForceCollectorsScreen,
                        mailsPin,
                        swipeSort,
                        hideLoginServices,
                        authFlow,
                        corpConfidentUrl,
                        regFlow,
                        shareMail,
                        useNativeXmailReg,
                        useNativeXmailRegWithVkid,
                        omicronPromoPlates,
                        darkThemeActivityRecreateFix,
                        regServerValidationPassword,
                        promo,
                        mailViewInlineImagesToLoadImmediate,
                        mailViewInlineImagesPrefetch,
                        mailViewInlineImagesLazyLoading,
                        mailViewInlineImagesDirectDownload,
                        mailViewInlineImagesUseCache,
                        mailViewInlineImagesAsyncLoading,
                        mailViewInlineImagesSequentialLoading,
                        mailViewInlineImagesResizeConfig,
                        mailViewInlineImagesDomains,
                        mailWebviewImagesDirectDownload,
                        resources,
                        mailViewPostponeReplyShow,
                        dynamicStrings,
                        stickers,
                        useCommonMailList,
                        useReferenceTable,
                        isUsingJsCalculatedHeight,
                        restoreAccessUrl,
                        cleanmasterUrl,
                        foldersDrawerConfig,
                        covidUrl,
                        themePickerUrl,
                        paymentCenter,
                        eulaUrl,
                        skipWorkerConnectionCheck,
                        useAsyncConfigListener,
                        syncMessagesConnectionCheck,
                        useExpeditedSettingsForForceSync,
                        useNewEulaStrings,
                        allowRegistrationsWithoutPhone,
                        internetruRegistrationEnabled,
                        internetruSecurityEnabled,
                        miniMail,
                        lightMode,
                        collectorsEnabled,
                        collectorsHintEnabled,
                        unsubscribeEnabled,
                        securitySettingsUrl,
                        securitySettingsDomains,
                        showRemoveDialogInMailView,
                        sanitizeHtmlEnabled,
                        checkFacebookInstalled,
                        enableReportLastExitReasonId,
                        enableForceAuthByVkid,
                        xmailMigrationEntryPointExp,
                        xmailPromoConfig,
                        vkidBindEmailPromo,
                        userRegisteredByVkidPromoEnabled,
                        vkBindInSettings,
                        npcPromo,
                        multiaccPromo,
                        securityCheckup,
                        dataAttributesExtractionEnabled,
                        linksReplacementRules,
                        appendingQueryParamsToLinks,
                        mailAppDeepLinks,
                        addContactFooterEnabled,
                        readPushButtonShow,
                        pushActionIconAllowed,
                        libverifyEnabled,
                        accountManagerFallbackEnabled,
                        accountManagerAddingFallbackEnabled,
                        accountManagerDelegate,
                        recaptchaEnabled,
                        msgBodyAdBlockEnabled,
                        connectionSamplingPeriodSeconds,
                        searchTransactionCategories,
                        useNotOnlyTransactionCategoriesForSearch,
                        searchCategories,
                        searchByLabelsEnabled,
                        labelsForSearch,
                        enabledSounds,
                        logsInCrashReportEnabled,
                        userDataRefreshEnabled,
                        submitFormEnabled,
                        safetyVerificationEnabled,
                        changeCategory,
                        schedule,
                        appSync,
                        enabledAssertions,
                        fixEndlessAdapter,
                        notificationsSettingsBackport,
                        shrinkConfig,
                        uriDecodeInAttachmentsEnabled,
                        realSelectAllEnabled,
                        realSelectAllEnabledInTrash,
                        minSupportedSbrowserVersion,
                        unifiedAttachDownloadEnabled,
                        personalDataProcessingDenialVisible,
                        cloudUploadEnabled,
                        dkimWarning,
                        contactsOrm,
                        defaultDkimMoreUrl,
                        smartReplyEnabled,
                        fastReply,
                        backendQuoteEnabled,
                        serverQuotationTrashold,
                        drawerScrollAngle,
                        firebasePerformanceEnabled,
                        authTypePreferenceEnabled,
                        sanitizeCookieRedirectEnabled,
                        appWallSections,
                        addressBook,
                        clndWeb,
                        notesWeb,
                        calendarTodo,
                        calendar,
                        calendarPlatesConfig,
                        calendarWidgetConfig,
                        calendarNotificationConfig,
                        notes,
                        clipboardPlates,
                        analyzeDataAgreement,
                        newUserAgreement,
                        useNewSetupAsync,
                        bonus,
                        webApps,
                        wallet,
                        walletWeb,
                        mlKit,
                        contacsRequestAgreementUsage,
                        licenseAgreement,
                        relocationAgreements,
                        outDatePeriod,
                        glideCacheSizeKb,
                        glideAsyncInitEnabled,
                        gptProject,
                        gptBirthdayPromo,
                        sendingOutdatePeriodS,
                        defaultPoorBandwidth,
                        defaultModerateBandwidth,
                        defaultGoodBandwidth,
                        localPushPollingPeriod,
                        allowedAdsManagement,
                        adsSubscriptions,
                        adsEnabled,
                        ampSettings,
                        webviewMixedSourcesEnabled,
                        moneyTransferEnabled,
                        radarsEnabled,
                        mailWebviewThemeFixEnabled,
                        adDomains,
                        domainsForVirgilioApi,
                        domainsForLiberoApi,
                        distributorAnchores,
                        oauthButton,
                        fab,
                        metathreads,
                        metathreadToMyself,
                        massOperationsMetaThread,
                        massOperationsAnyFolder,
                        massOperationsSearch,
                        removeAfterSpamEnabled,
                        removeAfterSpamGrantedByDefault,
                        removeAfterSpamNewslettersOnly,
                        editModeTutorial,
                        imapRedirect,
                        imapAuthAccessWorkaroundEnabled,
                        imapFixAuthWorkaroundEnabled,
                        imapRequired,
                        imapSkipMailruOauthSteps,
                        imapPushSubscriptionEnabled,
                        showCalendarThumbnailHtml,
                        requestPhonePermissions,
                        locationPermissionDialog,
                        threadViewActionsMode,
                        highlights,
                        barActions,
                        quickActionsTutorial,
                        sendHttpRequestFilters,
                        needUseStubCookieSetter,
                        appMetricsTrackerEnabled,
                        appMetricsTrackerAnrDetectEnabled,
                        appMetricsTrackerAnrSendingInTracerEnabled,
                        appMetricsTrackerAnrTimeout,
                        notificationFilterEnabled,
                        prefetchAttachmentsLimitSizeMb,
                        mailCloudSectionEnabled,
                        cloudSpaceSyncPeriodInSeconds,
                        notificationFilterPromo,
                        libverifyPushesPassEnabled,
                        importantLetterReminder,
                        fullscreenMenuItemPromos,
                        promoFeatures,
                        installedPackages,
                        senderKarmaSettings,
                        appUpdate,
                        mapPlateEnabled,
                        taxiV2,
                        totalClean,
                        userShort,
                        loggingArchivation,
                        writeToDevAttachLogsEnabled,
                        writeToDevAttachPrefsEnabled,
                        writeToDevAttachConfigEnabled,
                        writeToDevFileTree,
                        sendNonFatalsToTracerEnabled,
                        useJsonLd,
                        welcomeLoginScreen,
                        leelooDesign,
                        userThemes,
                        appCenterEnabled,
                        appCenterCrashesEnabled,
                        appCenterSendNativeCrash,
                        emailToMyselfSuggestions,
                        newEmailPopup,
                        newActions,
                        accountsPopup,
                        qrLogin,
                        suggestsFromClipboard,
                        mailsListAttachesPreview,
                        mailsListPrefetcherDelay,
                        metathreadRefsFixEnabled,
                        contactsExport,
                        marusia,
                        stories,
                        summarize,
                        createNoteFromMail,
                        adConfig,
                        subscription,
                        calls,
                        marusiaAndCallsDisabled,
                        callerIdentification,
                        maxNestingFoldersLevel,
                        contactCard,
                        googlePay,
                        archiveActionEnabled,
                        quickActionSwipeRight,
                        miniapps,
                        useSupervisorJobInWorkers,
                        refreshNotificationsOnStartEnabled,
                        analyticOfSendingOpenAndAckEnabled,
                        removeBatteryChangeReceiver,
                        removeSwitchToMpop,
                        migrationFromMpopToOauthEnabled,
                        childRegistrationFixEnabled,
                        debugAnalyticsOfMigrationFromMpopEnabled,
                        fixVkAccountBreakRefreshTokenEnabled,
                        dogfooding,
                        byteEnabled,
                        releaseFetcher,
                        useReleaseFetcherBetaCheckForOmicron,
                        mailPostponeLoaderEnabled,
                        mailPostponeViewerEnabled,
                        huaweiWebviewError,
                        analyticOpenUrlSaveInLocalDataBaseEnabled,
                        migrateToPostParams11954,
                        migrateToPostParams12146,
                        migrateToPostParams12147,
                        migrateToPostParams12148,
                        migrateToPostParams11981,
                        migrateToPostParams12127,
                        migrateToPostParams12130,
                        migrateToPostParams12154,
                        migrateToPostParams12155,
                        migrateToPostParams12150,
                        migrateToPostParams12152,
                        migrateToPostParams12153,
                        migrateToPostParams12156,
                        migrateToPostParams12158,
                        migrateToPostParams12159,
                        migrateToPostParams12161,
                        migrateToPostParams12168,
                        migrateToPostParams12170,
                        migrateToPostParams12172,
                        migrateToPostParams12167,
                        migrateToPostParams12165,
                        migrateToPostParams12163,
                        migrateToPostParams12162,
                        migrateToPostParams12166,
                        migrateToPostParams12169,
                        migrateToPostParams12142,
                        migrateToPostParams12132,
                        migrateToPostParams12176,
                        migrateToPostParams12179,
                        migrateToPostParams12144,
                        migrateToPostParams12143,
                        migrateToPostParams12181,
                        migrateToPostParams12171,
                        migrateToPostParams12131,
                        migrateToPostParams12775,
                        needSendPortalNetworkAnalytics,
                        useRetrofit,
                        needSendAnalytics,
                        okTracer,
                        selectFromOtherAppButtonInFilePickerEnabled,
                        portal,
                        timeSpent,
                        signOutSection,
                        sendSegmentType,
                        additionalAppSizeTracking,
                        migrateToInternalStorage,
                        lastSeen,
                        hmsMessageServicesEnabled,
                        webviewConfig,
                        webHistoryNavigationEnabled,
                        useFakeHelpLink,
                        callsPromoInContactsEnabled,
                        feedbackButtonInAboutEnabled,
                        strictObjectField(
                                "pulse",
                                uaSuffix,
                                urlParams,
                                plateProviderItemsCount,
                                useVkTrustManager,
                                vkDomains,
                                prefixUrlsToIgnoreInWebview,
                                availableWebviewUrlPrefix,
                                rbGaidEnabled,
                                allNewsRequestsTimeout,
                                newsAdClid,
                                newsAdUtmPartnerId,
                                citySelectEnabled,
                                cityDefault,
                                rubricsEnabled
                                ),
                        strictObjectField(
                                "search",
                                booleanField("request_analytics_enabled"),
                                emptyField("single_search_tabs | ArrayType "),
                                booleanField("sites_search_enabled"),
                                booleanField("mail_offline_search_enabled"),
                                booleanField("force_old_mail_search"),
                                booleanField("use_new_search_icon"),
                                booleanField("new_mails_search_enabled"),
                                booleanField("order_by_param_enabled"),
                                booleanField("analytics_for_api_enabled")
                                ),
                        strictObjectField(
                                "in_app_review",
                                booleanField("enabled"),
                                longField("days_flow_success"),
                                longField("days_request_failed"),
                                longField("days_request_success_flow_failed"),
                                integerField("app_starts_before_show_rate")
                                ),
                        strictObjectField(
                                "in_app_review_rustore_config",
                                booleanField("enabled"),
                                integerField("days_before_show_again_if_success"),
                                integerField("days_before_show_if_fail"),
                                emptyField("rules | ArrayType ")
                                ),
                        strictObjectField(
                                "cloud",
                                booleanField("save_folder_chooser_enabled"),
                                booleanField("enable_stories"),
                                booleanField("enable_opening_pdf_in_cloud"),
                                booleanField("autoupload_enabled"),
                                booleanField("autoupload_ignore_cloud"),
                                booleanField("install_banner_at_top"),
                                stringField("install_banner_market_link"),
                                stringField("other_market_link"),
                                booleanField("file_viewer_config_enabled"),
                                strictObjectField(
                                        "file_viewer_config",
                                        emptyField("viewer_rules | ArrayType ")
                                        ),
                                booleanField("subscription_expires_info_block_enabled"),
                                stringField("trial_url"),
                                strictObjectField(
                                        "mb",
                                        strictObjectField(
                                                "sections_reorder",
                                                booleanField("enabled")
                                                )
                                        )
                                ),
                        booleanField("ad_banner_reload_enabled"),
                        strictObjectField(
                                "vk",
                                booleanField("show_widget"),
                                booleanField("show_widget_unread_counter"),
                                booleanField("vk_stat_events_enabled")
                                ),
                        strictObjectField(
                                "popular_contact_section",
                                booleanField("enabled"),
                                integerField("contacts_amount")
                                ),
                        booleanField("dark_theme_webview_hotfix_enabled"),
                        booleanField("async_dark_theme_webview_hotfix_enabled"),
                        booleanField("deeplink_smart_reply_enabled"),
                        emptyField("deeplink_smart_replies | ArrayType "),
                        emptyField("permitted_cookies | ArrayType "),
                        booleanField("new_network_request_enabled"),
                        emptyField("account_manager_analytics | ArrayType "),
                        booleanField("mail_list_remove_duplicates"),
                        booleanField("enable_mail_list_dividers"),
                        strictObjectField(
                                "mail_list_load",
                                integerField("bucket_size"),
                                integerField("one_page_limit"),
                                booleanField("use_load_more_to_limit")
                                ),
                        strictObjectField(
                                "mails_list_view",
                                strictObjectField(
                                        "mail_view_pager_fix",
                                        booleanField("commit_now"),
                                        booleanField("notify_data_set_changed_before_commit")
                                        ),
                                stringField("force_hide_snippet_settings"),
                                stringField("force_hide_avatar_settings"),
                                stringField("use_grouping"),
                                strictObjectField(
                                        "grouping_config_for_others",
                                        booleanField("enabled"),
                                        integerField("max_maillist_items"),
                                        integerField("max_dividers")
                                        ),
                                booleanField("grouping_setting_default_value"),
                                booleanField("use_shimmer_as_loader"),
                                booleanField("disable_first_item_animation_for_grouping ")
                                ),
                        strictObjectField(
                                "empty_state",
                                booleanField("use_animated_empty_states"),
                                booleanField("pulse_feed_enabled"),
                                booleanField("pulse_feed_checkbox_in_settings_visible")
                                ),
                        strictObjectField(
                                "permission_view_design",
                                booleanField("with_close_button"),
                                booleanField("with_skip_button")
                                ),
                        booleanField("ssl_certificates_installation_enabled"),
                        strictObjectField(
                                "parental_control",
                                booleanField("child_auth_enabled"),
                                booleanField("enabled"),
                                booleanField("child_trash_enabled"),
                                booleanField("parent_moderate_plate_enabled"),
                                longField("parent_account_sync_interval"),
                                strictObjectField(
                                        "reg_child_mail_promo",
                                        booleanField("enabled"),
                                        integerField("promo_type"),
                                        integerField("show_number"),
                                        stringField("title_text"),
                                        stringField("subtitle_text"),
                                        stringField("button_text")
                                        )
                                ),
                        booleanField("enable_translate_letter"),
                        booleanField("enable_autodetect_translate_letter"),
                        booleanField("enable_relevant_flag_on_letter"),
                        strictObjectField(
                                "big_bundle_save_config",
                                booleanField("enabled"),
                                integerField("bundle_size_threshold")
                                ),
                        booleanField("bundle_optimize_extras_viewmodel"),
                        booleanField("show_definitely_spam"),
                        booleanField("show_spam_or_unsubscribe_dialog"),
                        strictObjectField(
                                "open_in_webview",
                                booleanField("enabled"),
                                booleanField("check_cert"),
                                emptyField("urls | ArrayType ")
                                ),
                        strictObjectField(
                                "my_tracker",
                                booleanField("flush_on_background_enabled"),
                                booleanField("flush_on_account_switch_enabled"),
                                integerField("buffering_period"),
                                longField("configure_delay"),
                                stringField("track_location_mode")
                                ),
                        integerField("copyright_year"),
                        booleanField("show_cloud_quota"),
                        booleanField("show_cloud_quota_purchase"),
                        emptyField("show_cloud_quota_region | ArrayType "),
                        strictObjectField(
                                "cloud_quota",
                                strictObjectField(
                                        "menu",
                                        booleanField("enabled"),
                                        stringField("free_up_url"),
                                        stringField("subscriptions_url"),
                                        stringField("details_url")
                                        ),
                                stringField("button_action_url"),
                                stringField("block_action_url"),
                                booleanField("sale_tooltip_enabled")
                                ),
                        strictObjectField(
                                "cloud_overquota",
                                booleanField("enabled"),
                                booleanField("plate_enabled"),
                                booleanField("bottom_dialog_enabled"),
                                stringField("increase_space_url"),
                                stringField("clear_space_url"),
                                booleanField("lock_messages"),
                                booleanField("lock_notifications")
                                ),
                        strictObjectField(
                                "colored_tags_config",
                                booleanField("enabled"),
                                emptyField("custom_order | ArrayType ")
                                ),
                        booleanField("go_to_action_button_in_mails_list_enabled"),
                        booleanField("safety_formatter_enabled"),
                        booleanField("formatter_hyphen_enabled"),
                        booleanField("formatter_nbsp_disabled"),
                        strictObjectField(
                                "statement_statuses_plate_config",
                                booleanField("in_thread_enabled")
                                ),
                        strictObjectField(
                                "kaspersky_logo_in_settings",
                                booleanField("enabled"),
                                stringField("click_url")
                                ),
                        strictObjectField(
                                "kaspersky_config",
                                stringField("promo_type"),
                                booleanField("antivirus_item_enabled"),
                                booleanField("show_logo_enabled"),
                                booleanField("show_info_enabled"),
                                stringField("info_btn_link"),
                                strictObjectField(
                                        "safe_attach",
                                        stringField("plate_type"),
                                        emptyField("exclude_folders | ArrayType "),
                                        emptyField("screens | ArrayType "),
                                        strictObjectField(
                                                "popup",
                                                booleanField("enabled")
                                                ),
                                        emptyField("white_extensions | ArrayType ")
                                        )
                                ),
                        strictObjectField(
                                "push_analytics",
                                booleanField("enabled"),
                                booleanField("message_received_event_enabled"),
                                booleanField("transport_initialized_event_enabled")
                                ),
                        strictObjectField(
                                "rustore_sdk",
                                booleanField("init_push_sdk"),
                                booleanField("init_push_sdk_for_all_apps"),
                                stringField("push_project_id"),
                                booleanField("push_analytics_enabled"),
                                strictObjectField(
                                        "show_push_config",
                                        booleanField("enabled"),
                                        longField("rustore_min_version"),
                                        booleanField("host_bg_permission_required"),
                                        booleanField("keep_received_pushes_till_the_last")
                                        ),
                                stringField("preferred_host")
                                ),
                        strictObjectField(
                                "vkpns_host_sdk",
                                booleanField("init_sdk"),
                                emptyField("analytics_filters | ArrayType "),
                                strictObjectField(
                                        "ask_permission_dialog",
                                        booleanField("enabled"),
                                        stringField("help_url"),
                                        stringField("callback_url_from_webview"),
                                        integerField("max_show_count"),
                                        integerField("show_interval_in_days")
                                        )
                                ),
                        strictObjectField(
                                "pushme_sdk",
                                booleanField("init_sdk"),
                                longField("send_subscription_interval_in_minutes")
                                ),
                        booleanField("use_new_no_auth_info"),
                        strictObjectField(
                                "current_survey",
                                longField("survey_id"),
                                integerField("repeat_after_days"),
                                stringField("webview_url")
                                ),
                        booleanField("surveys_disabled"),
                        strictObjectField(
                                "surveys",
                                emptyField("quarantine_ids | ArrayType "),
                                integerField("quarantine_by_show_days"),
                                integerField("quarantine_by_answer_days"),
                                emptyField("surveys_list | ArrayType ")
                                ),
                        emptyField("surveys_triggers | ArrayType "),
                        booleanField("help_in_account_drawer_enabled"),
                        booleanField("feedback_in_account_drawer_enabled"),
                        booleanField("copy_in_account_drawer_enabled"),
                        booleanField("report_bug_in_account_drawer_enabled"),
                        booleanField("request_pin_app_widget_supported"),
                        strictObjectField(
                                "android_os_system_feature_config",
                                emptyField("not_support_add_widget_dialog_vendors | ArrayType ")
                                ),
                        strictObjectField(
                                "create_event_from_email_config",
                                booleanField("enabled")
                                ),
                        booleanField("is_email_white_space_prohibition_enabled"),
                        strictObjectField(
                                "reg_rebranding_config",
                                booleanField("new_logo_enabled"),
                                booleanField("redesign_enabled")
                                ),
                        strictObjectField(
                                "permissions_rebranding_config",
                                booleanField("new_logo_enabled"),
                                booleanField("redesign_enabled")
                                ),
                        strictObjectField(
                                "new_auth_sdk_config",
                                booleanField("enabled"),
                                booleanField("native_google_sign_in_enabled"),
                                booleanField("service_chooser_fragment_is_enabled"),
                                booleanField("vk_main_login_screen_fragment_enabled"),
                                booleanField("super_app_kit_init_in_social_auth_module"),
                                booleanField("social_auth_view_model_enabled"),
                                strictObjectField(
                                        "ludwig_captcha",
                                        booleanField("ludwig_captcha_enabled"),
                                        booleanField("ludwig_captcha_test_host_enabled"),
                                        booleanField("ludwig_webview_dom_storage_enabled"),
                                        booleanField("ludwig_webview_text_zoom_disabled")
                                        )
                                ),
                        strictObjectField(
                                "new_authorization_sdk_config",
                                strictObjectField(
                                        "lud_captcha",
                                        booleanField("ludwig_captcha_enabled"),
                                        booleanField("ludwig_captcha_test_host_enabled"),
                                        booleanField("ludwig_webview_dom_storage_enabled"),
                                        booleanField("ludwig_webview_text_zoom_disabled")
                                        ),
                                strictObjectField(
                                        "help_for_yandex_auth",
                                        booleanField("enabled"),
                                        stringField("help_url")
                                        ),
                                booleanField("one_time_code_enabled"),
                                booleanField("yahoo_auth_enabled"),
                                booleanField("yandex_auth_enabled"),
                                booleanField("outlook_auth_enabled"),
                                booleanField("native_google_auth_enabled"),
                                booleanField("external_acc_migration_enabled"),
                                booleanField("qr_auth_enabled"),
                                booleanField("custom_server_auth_enabled"),
                                strictObjectField(
                                        "second_step",
                                        booleanField("second_step_enabled"),
                                        booleanField("is_scale_disabled")
                                        ),
                                strictObjectField(
                                        "social_auth_config",
                                        booleanField("init_enabled")
                                        )
                                ),
                        booleanField("help_in_auth_screen_enabled"),
                        booleanField("restore_password_webview_enabled"),
                        strictObjectField(
                                "web_auth_n_config",
                                booleanField("web_auth_n_login_enabled"),
                                booleanField("enabled_add_keys_settings"),
                                booleanField("promo_backdrop_enabled"),
                                booleanField("promo_in_settings_enabled"),
                                integerField("period")
                                ),
                        booleanField("remove_sensitive_params_before_pp_consent"),
                        strictObjectField(
                                "mediascope",
                                stringField("mode"),
                                longField("in_use_timeout"),
                                longField("request_timeout")
                                ),
                        strictObjectField(
                                "go_to_spam_dialog_config",
                                booleanField("enabled"),
                                integerField("max_show_count")
                                ),
                        stringField("rustore_rate_app_url"),
                        strictObjectField(
                                "spam_folder_config",
                                booleanField("show_clear_plate"),
                                booleanField("show_custom_empty_state")
                                ),
                        strictObjectField(
                                "subscriptions_promo_config",
                                booleanField("enabled"),
                                integerField("version"),
                                integerField("max_unread_message"),
                                integerField("max_shown_count")
                                ),
                        booleanField("mail_from_other_boxes_enabled"),
                        emptyField("domains_without_imap_check_hotfix | ArrayType "),
                        booleanField("delete_msg_by_push_enabled"),
                        booleanField("webview_workaround_enabled"),
                        strictObjectField(
                                "callin_registration_settings",
                                booleanField("second_btn_on_screen_enabled"),
                                integerField("second_btn_timeout_delta"),
                                integerField("number_of_changing_phone"),
                                stringField("second_btn_on_screen_flow")
                                ),
                        booleanField("remove_emoji"),
                        booleanField("remove_emoji_checkbox_in_settings_visible"),
                        booleanField("folding_support_enabled"),
                        strictObjectField(
                                "callui_registration_settings",
                                booleanField("second_btn_on_screen_enabled"),
                                stringField("second_btn_on_screen_flow")
                                ),
                        booleanField("hide_keyboard_on_login_screen"),
                        booleanField("skip_connection_check_on_attach_download"),
                        strictObjectField(
                                "main_page",
                                booleanField("enabled"),
                                stringField("show_mode"),
                                stringField("contact_template"),
                                stringField("dashboard_template"),
                                stringField("avatars_template")
                                )
                        )
                );
    }
}
