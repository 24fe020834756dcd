/*
 * Holds a nullable String from setValue. copy makes a bare text entry under the given name.
 */
package ru.pelraro.flexsettings.field;

/** A text entry. */
public class StringField extends Field {

    private String value;

    StringField(String name) {
        super(name);
    }

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    Field copy(String name) {
        return new StringField(name);
    }
}
