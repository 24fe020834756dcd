package ru.pelraro.config;

import android.content.Context;

import org.json.JSONObject;

import ru.pelraro.utils.Locator;

/**
 * Holds the configuration in force; one per application.
 */
public class ConfigurationRepository {

    private final ConfigurationWithRawData configuration = new ConfigurationWithRawData(new JSONObject());

    public static ConfigurationRepository from(Context context) {
        return Locator.from(context).locate(ConfigurationRepository.class);
    }

    public ConfigurationWithRawData getConfiguration() {
        return configuration;
    }
}
