/*
 * Answers each Configuration getter from one org.json object that setRawData swaps in whole;
 * nothing is parsed ahead, and each getter reads its keys when it is called. Plain getters read
 * the field on every call. The getters that return a sub-config take their section once, through
 * section(), which hands back an empty object for a missing or non-object key, so that sub-config
 * keeps reading the section it was built on even after a later setRawData. Missing keys fall back
 * through org.json's opt methods to false, 0, "" or an empty list, unless a getter names another
 * default. Some getters return fixed objects and read no key.
 */
package ru.pelraro.config;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ru.pelraro.ads.AdConfiguration;
import ru.pelraro.ads.AdConfigurationImpl;
import ru.pelraro.android_utils.connection.BandwidthConstants;
import ru.pelraro.authorizesdk.domain.models.NewAuthSdkConfig;
import ru.pelraro.authorizesdk.domain.models.NewAuthorizationSdkConfig;
import ru.pelraro.authorizesdk.domain.models.SocialAuthConfig;

/**
 * The configuration in force, read from the "config" object that the configuration server gives;
 * a setting that it does not name is off. Until the server gives one, every setting is off.
 */
public class ConfigurationWithRawData implements Configuration {

    /**
     * volatile so that a setRawData on one thread is seen by getters on another. Each getter reads
     * the field once per call, so it answers from a single object even while a swap happens.
     */
    private volatile JSONObject rawData;

    /**
     * Must not be null, since every getter calls opt methods on it. An empty object gives every
     * setting its off or default value.
     */
    public ConfigurationWithRawData(JSONObject rawData) {
        this.rawData = rawData;
    }

    /**
     * Returns the object in force itself, so a holder sees later edits made to that object but not
     * a later setRawData.
     */
    public JSONObject getRawData() {
        return rawData;
    }

    /**
     * Puts the "config" object of a configuration that the server gave in force.
     */
    public void setRawData(JSONObject rawData) {
        // Replaces the object whole, with no merge: a key that the new object lacks goes back to
        // off or its default, even if the old object had it.
        this.rawData = rawData;
    }

    @Override
    public boolean isAuthTypeChangePreferenceEnabled() {
        // optBoolean gives false for a missing or non-boolean value; a string "true" in any case
        // counts as true.
        return rawData.optBoolean("auth_type_preference_enabled");
    }

    @Override
    public boolean isCollectorsEnabled() {
        return rawData.optBoolean("collectors_enabled");
    }

    @Override
    public SocialLoginConfig getSocialLoginConfig() {
        // The section is taken now, so this object keeps reading it after a later setRawData.
        JSONObject socialLogin = section("social_login");
        return new SocialLoginConfig() {
            @Override
            public boolean isSuperAppkitEnabled() {
                return socialLogin.optBoolean("super_app_kit_enabled");
            }

            @Override
            public VkidBindInLoginConfig getVkidBindInLogin() {
                JSONObject bindInLogin = socialLogin.optJSONObject("vkid_bind_in_login");
                // A missing or non-object vkid_bind_in_login reads as empty, so all three flags
                // below come out false.
                JSONObject section = bindInLogin == null ? new JSONObject() : bindInLogin;
                return new VkidBindInLoginConfig() {
                    @Override
                    public boolean isEnabled() {
                        return section.optBoolean("enabled");
                    }

                    @Override
                    public boolean isBackBtnVisible() {
                        return section.optBoolean("back_btn_visible");
                    }

                    @Override
                    public boolean isSecondaryBtnVisible() {
                        return section.optBoolean("secondary_btn_visible");
                    }
                };
            }
        };
    }

    @Override
    public VkBindInSettingsConfig getVkBindInSettingsConfig() {
        JSONObject vkBindInSettings = section("vk_bind_in_settings");
        return () -> vkBindInSettings.optBoolean("enabled");
    }

    @Override
    public DarkThemeConfig getDarkThemeConfig() {
        // As with the other sections, a missing dark_theme leaves both flags false.
        JSONObject darkTheme = section("dark_theme");
        return new DarkThemeConfig() {
            @Override
            public boolean isEnabled() {
                return darkTheme.optBoolean("enabled");
            }

            @Override
            public boolean hasFullOptions() {
                return darkTheme.optBoolean("full_options");
            }
        };
    }

    @Override
    public ForceAvatarsAndSnippetsConfig getForceAvatarsAndSnippetsConfig() {
        JSONObject force = section("force_avatars_and_snippets");
        return new ForceAvatarsAndSnippetsConfig() {
            @Override
            public ForceAvatarsAndSnippetsStrategy getAvatarsStrategy() {
                // optString passes "" for a missing key, never null.
                return ForceAvatarsAndSnippetsStrategy.from(force.optString("avatars"));
            }

            @Override
            public ForceAvatarsAndSnippetsStrategy getSnippetsStrategy() {
                return ForceAvatarsAndSnippetsStrategy.from(force.optString("snippets"));
            }
        };
    }

    @Override
    public boolean isPrivacySettingEnabled() {
        return rawData.optBoolean("privacy_setting_enabled");
    }

    @Override
    public boolean isThreadsCheckboxEnabled() {
        return rawData.optBoolean("threads_checkbox_enabled");
    }

    @Override
    public boolean isArchiveActionEnabled() {
        return rawData.optBoolean("archive_action_enabled");
    }

    @Override
    public boolean isSmartSortEnabled() {
        return rawData.optBoolean("smart_sort_enabled");
    }

    @Override
    public boolean isPortalToggleEnabled() {
        return rawData.optBoolean("portal_toggle_enabled");
    }

    @Override
    public boolean isReportBugInAccountDrawerEnabled() {
        return rawData.optBoolean("report_bug_in_account_drawer_enabled");
    }

    @Override
    public SwipeSortConfig getSwipeSort() {
        JSONObject swipeSort = section("swipe_sort");
        return () -> swipeSort.optBoolean("enabled");
    }

    @Override
    public String getCleanMasterUrl() {
        // A missing key gives "", not null; getActualRelocationKey treats the same case as null.
        return rawData.optString("clean_master_url");
    }

    @Override
    public String getCovidUrl() {
        return rawData.optString("covid_url");
    }

    @Override
    public boolean isMarusiaAndCallsDisabled() {
        return rawData.optBoolean("marusia_and_calls_disabled");
    }

    @Override
    public boolean isMarusiaPromoPopupEnabled() {
        // A missing marusia section, or a missing key inside it, gives false.
        return section("marusia").optBoolean("marusia_show_promo_popup");
    }

    @Override
    public XmailMigrationEntryPointExp getXmailMigrationEntryPointExp() {
        // Matched against the names ignoring case: "exp2" gives EXP2. A missing, empty or unknown
        // value gives NONE.
        String exp = rawData.optString("xmail_migration_entry_point_exp");
        for (XmailMigrationEntryPointExp value : XmailMigrationEntryPointExp.values()) {
            if (value.name().equalsIgnoreCase(exp)) {
                return value;
            }
        }
        return XmailMigrationEntryPointExp.NONE;
    }

    /**
     * dynamic_strings: [{"key": resource name, "value": text}], the texts that replace the app's.
     */
    @Override
    public Map<String, String> getDynamicStrings() {
        // Entries that are not objects are skipped, and a missing key or value reads as "". When
        // two entries share a key, the later one wins. With no array, the map is empty.
        Map<String, String> strings = new HashMap<>();
        JSONArray array = rawData.optJSONArray("dynamic_strings");
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject string = array.optJSONObject(i);
            if (string != null) {
                strings.put(string.optString("key"), string.optString("value"));
            }
        }
        return strings;
    }

    @Override
    public NewUserAgreementConfig getNewUserAgreementConfig() {
        JSONObject agreement = section("new_user_agreement");
        return new NewUserAgreementConfig() {
            @Override
            public boolean isEnabled() {
                return agreement.optBoolean("enabled");
            }

            @Override
            public String getDetailsUrl() {
                return agreement.optString("more_details_url");
            }

            @Override
            public long getRetryToNotifyTime() {
                // A missing key gives 0.
                return agreement.optLong("retry_to_notify_time");
            }
        };
    }

    @Override
    public AnalyzeDataAgreementConfig getAnalyzeDataAgreementConfig() {
        JSONObject agreement = section("analyze_data_agreement");
        return new AnalyzeDataAgreementConfig() {
            @Override
            public boolean isEnabled() {
                return agreement.optBoolean("enabled");
            }

            @Override
            public boolean getShowImage() {
                return agreement.optBoolean("show_image_enabled");
            }

            @Override
            public String getHelpUrl() {
                return agreement.optString("help_url");
            }

            @Override
            public AgreementButton getFirstAgreementButton() {
                // The first button falls back to POSITIVE and the second to NEGATIVE, when the
                // config names no type for them.
                return button(agreement.optJSONObject("first_button"), AnalyzeDataAgreementButtonType.POSITIVE);
            }

            @Override
            public AgreementButton getSecondAgreementButton() {
                return button(agreement.optJSONObject("second_button"), AnalyzeDataAgreementButtonType.NEGATIVE);
            }

            @Override
            public LocalizedStrings getAnalyzeDataStrings() {
                return new LocalizedStrings(agreement.optJSONArray("analyze_data_agreement_strings"));
            }
        };
    }

    /**
     * A button that the config does not describe keeps the given type and shows.
     */
    private static AnalyzeDataAgreementConfig.AgreementButton button(
            JSONObject button, AnalyzeDataAgreementConfig.AnalyzeDataAgreementButtonType type) {
        // A missing or non-object button reads as empty, so it keeps the given type and shows.
        JSONObject values = button == null ? new JSONObject() : button;
        return new AnalyzeDataAgreementConfig.AgreementButton() {
            @Override
            public AnalyzeDataAgreementConfig.AnalyzeDataAgreementButtonType getType() {
                String name = values.optString("button_type");
                try {
                    // The name is upper-cased in the root locale before the lookup, so "negative"
                    // gives NEGATIVE. An empty, missing or unknown name keeps the fallback type.
                    return name.isEmpty() ? type
                            : AnalyzeDataAgreementConfig.AnalyzeDataAgreementButtonType.valueOf(name.toUpperCase(java.util.Locale.ROOT));
                } catch (IllegalArgumentException e) {
                    return type;
                }
            }

            @Override
            public boolean isVisible() {
                // Visible unless the object says false.
                return values.optBoolean("visible", true);
            }
        };
    }

    /**
     * Missing keys and values that are not objects both give a fresh empty object, so callers
     * never get null.
     */
    private JSONObject section(String name) {
        JSONObject section = rawData.optJSONObject(name);
        return section == null ? new JSONObject() : section;
    }

    @Override
    public boolean isBannerDividerEnabled() {
        // Fixed false; no key is read.
        return false;
    }

    @Override
    public AdConfiguration getAdConfig() {
        // AdConfigurationImpl.from gets the ad_config section, or an empty object when there is
        // none.
        return AdConfigurationImpl.from(section("ad_config"));
    }

    /**
     * Without a "bandwidth_constants" section, the usual bounds: 150, 550 and 2000 kbit/s.
     */
    @Override
    public BandwidthConstants getBandwidthConstants() {
        JSONObject bandwidth = section("bandwidth_constants");
        // Each bound falls back on its own: {"good": 800} gives 150, 800 and 2000.
        return new BandwidthConstants(bandwidth.optInt("moderate", 150), bandwidth.optInt("good", 550),
                bandwidth.optInt("excellent", 2000));
    }

    @Override
    public MailListLoadConfig getMailListLoadConfig() {
        JSONObject load = section("mail_list_load");
        return new MailListLoadConfig() {
            @Override
            public int getOnePageLimit() {
                // A missing key gives 60. With the bucket default of 20, that is three buckets to
                // a page.
                return load.optInt("one_page_limit", 60);
            }

            @Override
            public int getBucketSize() {
                return load.optInt("bucket_size", 20);
            }

            @Override
            public boolean isLoadMoreToLimit() {
                return load.optBoolean("load_more_to_limit");
            }
        };
    }

    @Override
    public OkTracerConfig getOkTracerConfig() {
        JSONObject tracer = section("ok_tracer");
        return () -> tracer.optBoolean("sampling_profiling");
    }

    @Override
    public List<String> getMarketingParamsForSendToAnalytics() {
        // With no array, the list is empty.
        return strings(rawData.optJSONArray("marketing_params_for_send_to_analytics"));
    }

    @Override
    public ShrinkConfig getShrinkConfig() {
        // A new empty object on each call; the interface declares no methods.
        return new ShrinkConfig() {
        };
    }

    @Override
    public boolean getNeedUseStubCookieSetter() {
        return rawData.optBoolean("need_use_stub_cookie_setter");
    }

    @Override
    public List<RelocationAgreementConfig> getRelocationAgreementConfigs() {
        List<RelocationAgreementConfig> configs = new ArrayList<>();
        for (String name : strings(rawData.optJSONArray("relocation_agreements"))) {
            // One entry per name, in the array's order; each lambda keeps its own name.
            configs.add(() -> name);
        }
        return configs;
    }

    @Override
    public String getActualRelocationKey() {
        // An empty string counts as no relocation, the same as a missing key.
        String key = rawData.optString("actual_relocation_key");
        return key.isEmpty() ? null : key;
    }

    @Override
    public NewAuthSdkConfig getNewAuthSdkConfig() {
        // A new default object on each call; the config is not read. The same holds for the
        // authorization config below.
        return new NewAuthSdkConfig();
    }

    @Override
    public NewAuthorizationSdkConfig getNewAuthorizationSdkConfig() {
        return new NewAuthorizationSdkConfig(new SocialAuthConfig());
    }

    @Override
    public boolean isNewExternalAuthEnabled() {
        return rawData.optBoolean("new_external_auth_enabled");
    }

    private static List<String> strings(JSONArray array) {
        List<String> strings = new ArrayList<>();
        for (int i = 0; array != null && i < array.length(); i++) {
            // Non-string entries come back as their text, such as "7" for 7.
            strings.add(array.optString(i));
        }
        return strings;
    }

    @Override
    public boolean isRegistrationEnabled() {
        return rawData.optBoolean("registration_enabled");
    }

    @Override
    public boolean isRegistrationHidden() {
        return rawData.optBoolean("registration_hidden");
    }

    @Override
    public boolean isLoginSuggestEnabled() {
        return rawData.optBoolean("login_suggest_enabled");
    }

    @Override
    public String getLoginBackgroundUrl() {
        return rawData.optString("login_background_url");
    }

    /**
     * auth_flow.smartlock.enable: save the password to Smart Lock after a sign-in.
     */
    @Override
    public boolean isSmartlockEnabled() {
        // Both auth_flow and its smartlock object must be present; if either is missing, the
        // result is false.
        JSONObject smartlock = section("auth_flow").optJSONObject("smartlock");
        return smartlock != null && smartlock.optBoolean("enable");
    }

    @Override
    public String getAgreementUrl() {
        return rawData.optString("eula_url");
    }

    /**
     * safety_verification_enabled: a registration goes with the device check's token.
     */
    @Override
    public boolean isSafetyVerificationEnabled() {
        return rawData.optBoolean("safety_verification_enabled");
    }

    @Override
    public NewActionsConfig getNewActionsConfig() {
        JSONObject newActions = section("new_actions");
        // The haptic section is taken once here and shared by every HapticConfig that this
        // NewActionsConfig returns.
        JSONObject haptic = newActions.optJSONObject("haptic_config");
        JSONObject hapticConfig = haptic == null ? new JSONObject() : haptic;
        return new NewActionsConfig() {
            @Override
            public String getActionsViewType() {
                // The null fallback makes a missing key give null instead of "".
                return newActions.optString("actions_view_type", null);
            }

            @Override
            public boolean isCreateNewEventEnabled() {
                return newActions.optBoolean("create_new_event_enabled");
            }

            @Override
            public HapticConfig getHapticConfig() {
                return new HapticConfig() {
                    @Override
                    public java.util.Set<ActionType> getActionWithHaptic() {
                        java.util.Set<ActionType> actions = java.util.EnumSet.noneOf(ActionType.class);
                        org.json.JSONArray names = hapticConfig.optJSONArray("actions_with_haptic");
                        // The outer loop runs over the enum, matching names without regard to
                        // case, so "create_email" gives CREATE_EMAIL. Unknown names are dropped,
                        // and a name listed twice is added once.
                        for (ActionType type : ActionType.values()) {
                            for (int i = 0; names != null && i < names.length(); i++) {
                                if (type.name().equalsIgnoreCase(names.optString(i))) {
                                    actions.add(type);
                                }
                            }
                        }
                        return actions;
                    }

                    @Override
                    public int getHapticFeedbackValue() {
                        // A missing key gives 0.
                        return hapticConfig.optInt("haptic_feedback");
                    }
                };
            }
        };
    }

    @Override
    public MailConfig getMailConfig() {
        JSONObject categoryFeedback = section("category_feedback_config");
        // The section is captured once; each getCategoryFeedbackConfig call wraps it in a new
        // object.
        return () -> new CategoryFeedbackConfig() {
            @Override
            public boolean isEnabled() {
                return categoryFeedback.optBoolean("plate_enabled");
            }

            @Override
            public java.util.List<Integer> plateValues() {
                java.util.List<Integer> values = new java.util.ArrayList<>();
                org.json.JSONArray types = categoryFeedback.optJSONArray("enabled_plate_types");
                for (int i = 0; types != null && i < types.length(); i++) {
                    // optInt parses a numeric string and gives 0 for anything else: [2, "3", "x"]
                    // gives [2, 3, 0]. With no array, the list is empty.
                    values.add(types.optInt(i));
                }
                return values;
            }

            @Override
            public boolean isFrequencyLimited() {
                return categoryFeedback.optBoolean("is_show_one_per_day");
            }
        };
    }

    @Override
    public FastReplyConfig getFastReplyConfig() {
        JSONObject fastReply = section("fast_reply");
        return new FastReplyConfig() {
            @Override
            public boolean isEnabledInMail() {
                return fastReply.optBoolean("enabled_in_mail");
            }

            @Override
            public boolean isEnabledInThread() {
                return fastReply.optBoolean("enabled_in_thread");
            }
        };
    }

    @Override
    public boolean isSmartReplyEnabled() {
        return rawData.optBoolean("smart_reply_enabled");
    }

    @Override
    public CloudConfig getCloudConfig() {
        // section never returns null, so CloudConfig always has an object to read.
        return new CloudConfig(section("cloud"));
    }

    @Override
    public XmailPromoConfig getXmailPromoConfig() {
        JSONObject xmailPromo = section("xmail_promo");
        return new XmailPromoConfig() {
            @Override
            public boolean isEnabled() {
                return xmailPromo.optBoolean("enabled");
            }

            @Override
            public int getShowCount() {
                // A missing key gives 0 for both the count and the interval.
                return xmailPromo.optInt("show_count");
            }

            @Override
            public long getShowInterval() {
                return xmailPromo.optLong("show_interval");
            }
        };
    }
}
