package ru.pelraro.config;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import ru.pelraro.mailbox.cmd.ApplyConfigurationCommand;
import ru.pelraro.mailbox.cmd.database.DbStatusChecker;
import ru.pelraro.mailbox.cmd.database.SelectConfigurationCommand;
import ru.pelraro.mailbox.content.AsyncDbHandler;
import ru.pelraro.mailbox.content.ConfigurationContent;
import ru.pelraro.utils.Locator;

/**
 * Holds the configuration in force; one per application. It starts from the stored configuration,
 * so that what runs before the configuration load reads the last one that the server gave.
 */
public class ConfigurationRepository {

    private final ConfigurationWithRawData configuration = new ConfigurationWithRawData(new JSONObject());

    public ConfigurationRepository(Context context) {
        AsyncDbHandler.CommonResponse<ConfigurationContent, Integer> stored = new SelectConfigurationCommand(context).execute();
        if (DbStatusChecker.statusOK(stored) && stored.getItem() != null) {
            try {
                configuration.setRawData(ApplyConfigurationCommand.config(new JSONObject(stored.getItem().getJson())));
            } catch (JSONException ignored) {
                // a stored configuration that can't be read leaves the defaults
            }
        }
    }

    public static ConfigurationRepository from(Context context) {
        return Locator.from(context).locate(ConfigurationRepository.class);
    }

    public ConfigurationWithRawData getConfiguration() {
        return configuration;
    }
}
