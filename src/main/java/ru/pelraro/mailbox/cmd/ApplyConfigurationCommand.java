/*
 * Parses a ConfigurationContent's JSON, keeps only its "config" object and stores it as the raw
 * data of the repository's configuration. ConditionChecker later walks that raw data. On success
 * the command returns the same content it was given.
 */
package ru.pelraro.mailbox.cmd;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import ru.pelraro.config.ConfigurationRepository;
import ru.pelraro.mailbox.content.ConfigurationContent;

/**
 * Puts a configuration in force: the screens read its "config" object from the
 * ConfigurationRepository.
 */
public class ApplyConfigurationCommand extends CommandResult<ConfigurationContent, ConfigurationContent> {

    private final Context context;

    public ApplyConfigurationCommand(Context context, ConfigurationContent configuration) {
        super(configuration);
        this.context = context.getApplicationContext();
    }

    @Override
    protected ConfigurationContent onExecute() {
        try {
            ConfigurationRepository.from(context).getConfiguration().setRawData(config(new JSONObject(getParams().getJson())));
            return getParams();
        } catch (JSONException e) {
            // Malformed JSON leaves the stored configuration as it was, and the command returns
            // null instead of throwing.
            return null;
        }
    }

    public static JSONObject config(JSONObject json) {
        JSONObject config = json.optJSONObject("config");
        // A missing or non-object "config" becomes an empty object, so later path lookups find
        // nothing instead of failing.
        return config == null ? new JSONObject() : config;
    }
}
