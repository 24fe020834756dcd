package ru.pelraro.flexsettings.field;

import java.util.LinkedHashMap;
import java.util.Map;

/** An entry that holds named entries, in the order they were given. */
public abstract class ObjectField extends Field {

    final Map<String, Field> fields = new LinkedHashMap<>();

    ObjectField(String name) {
        super(name);
    }

    public Field getField(String key) {
        return fields.get(key);
    }
}
