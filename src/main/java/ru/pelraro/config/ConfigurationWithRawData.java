package ru.pelraro.config;

import org.json.JSONObject;

/**
 * The configuration in force: the server's JSON, whose flags the getters read. Until the server
 * gives one, every setting is off.
 */
public class ConfigurationWithRawData implements Configuration {

    private volatile JSONObject rawData = new JSONObject();

    public JSONObject getRawData() {
        return rawData;
    }

    public void setRawData(JSONObject rawData) {
        this.rawData = rawData;
    }

    @Override
    public boolean isAuthTypeChangePreferenceEnabled() {
        return rawData.optBoolean("auth_type_change_enabled");
    }

    @Override
    public boolean isCollectorsEnabled() {
        return rawData.optBoolean("collectors_enabled");
    }

    @Override
    public SocialLoginConfig getSocialLoginConfig() {
        return () -> false;
    }

    @Override
    public VkBindInSettingsConfig getVkBindInSettingsConfig() {
        return () -> false;
    }
}
