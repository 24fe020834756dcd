/*
 * Keeps the whole JSON as text and reads libverify_enabled from its "config" object, false when
 * either is absent.
 */
package ru.pelraro.mailbox.cmd.server.parser;

import org.json.JSONObject;

import ru.pelraro.mailbox.content.ConfigurationContent;

public class ConfigurationJsonParser {

    public ConfigurationContent parse(JSONObject json) {
        JSONObject config = json.optJSONObject("config");
        return new ConfigurationContent(json.toString(), config != null && config.optBoolean("libverify_enabled"));
    }
}
