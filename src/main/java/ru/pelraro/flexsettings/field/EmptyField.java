package ru.pelraro.flexsettings.field;

/** An entry declared by name only, with no value of its own (the schema's array entries). */
public class EmptyField extends Field {

    EmptyField(String name) {
        super(name);
    }

    @Override
    Field copy(String name) {
        return new EmptyField(name);
    }
}
