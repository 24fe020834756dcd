/*
 * Checks a Condition against the configuration in force by walking the slash-separated path
 * through nested JSON objects of its raw data. It then compares the string form of the value it
 * reaches with the condition's value.
 */
package ru.pelraro.logic.markdown;

import android.content.Context;

import org.json.JSONObject;

import ru.pelraro.config.ConfigurationRepository;

/**
 * Tests conditions on the configuration in force; a path that it does not hold matches nothing.
 */
public class ConditionChecker {

    private final Context context;

    public ConditionChecker(Context context) {
        this.context = context;
    }

    public boolean isMatched(Condition condition) {
        Object node = ConfigurationRepository.from(context).getConfiguration().getRawData();
        // Empty segments from a leading or doubled slash are skipped, so "/security/name" walks
        // "security" and then "name".
        for (String name : condition.getPath().split("/")) {
            if (name.isEmpty()) {
                continue;
            }
            if (!(node instanceof JSONObject)) {
                return false;
            }
            node = ((JSONObject) node).opt(name);
        }
        // JSONObject.opt gives null for a missing key, so a path that ends on an absent key never
        // matches.
        return node != null && String.valueOf(node).equals(condition.getValue());
    }
}
