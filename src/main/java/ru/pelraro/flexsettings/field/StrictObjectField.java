/*
 * Keys the given entries by their own names. Copying rebuilds each child as an empty entry under
 * its old name.
 */
package ru.pelraro.flexsettings.field;

/** An object whose keys are fixed by the schema. */
public class StrictObjectField extends ObjectField {

    StrictObjectField(String name, Field... fields) {
        super(name);
        for (Field field : fields) {
            // A repeated name replaces the earlier entry but keeps its first position in the
            // LinkedHashMap.
            this.fields.put(field.name, field);
        }
    }

    @Override
    Field copy(String name) {
        Field[] copies = new Field[fields.size()];
        int i = 0;
        for (Field field : fields.values()) {
            copies[i++] = field.copy(field.name);
        }
        return new StrictObjectField(name, copies);
    }
}
