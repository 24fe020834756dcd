package ru.pelraro.config;

import android.content.res.Configuration;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Texts that the configuration gives in several languages: items of the form
 * {"key": ..., "language": ..., "value": ...}; an item without a language serves every language.
 */
public class LocalizedStrings {

    private final JSONArray items;

    public LocalizedStrings(JSONArray items) {
        this.items = items == null ? new JSONArray() : items;
    }

    /**
     * The text for the key in the language of the given resource configuration, else the text
     * for any language, else the default.
     */
    public String getStringOrDefault(String key, String defaultValue, Configuration configuration) {
        String language = configuration.getLocales().get(0).getLanguage();
        String anyLanguage = null;
        for (int i = 0; i < items.length(); i++) {
            JSONObject item = items.optJSONObject(i);
            if (item == null || !key.equals(item.optString("key"))) {
                continue;
            }
            String itemLanguage = item.optString("language");
            if (itemLanguage.equals(language)) {
                return item.optString("value");
            }
            if (itemLanguage.isEmpty()) {
                anyLanguage = item.optString("value");
            }
        }
        return anyLanguage != null ? anyLanguage : defaultValue;
    }
}
