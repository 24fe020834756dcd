package ru.pelraro.flexsettings.field;

/** An object with open keys; every entry is made from one template. */
public class FreeObjectField extends ObjectField {

    private final Field template;

    FreeObjectField(String name, Field template) {
        super(name);
        this.template = template;
    }

    public Field addField(String key) {
        Field field = template.copy(key);
        fields.put(key, field);
        return field;
    }

    @Override
    Field copy(String name) {
        return new FreeObjectField(name, template);
    }
}
