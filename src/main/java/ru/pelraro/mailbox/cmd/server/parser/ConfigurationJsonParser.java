package ru.pelraro.mailbox.cmd.server.parser;

import org.json.JSONObject;

import ru.pelraro.mailbox.content.ConfigurationContent;

public class ConfigurationJsonParser {

    public ConfigurationContent parse(JSONObject json) {
        return new ConfigurationContent(json.toString(), json.optBoolean("libverify_enabled"));
    }
}
