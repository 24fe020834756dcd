/*
 * Stores a nullable Boolean through setValue. copy gives a new boolean entry under the new name
 * without the value or the defined flag.
 */
package ru.pelraro.flexsettings.field;

/** A true/false entry. */
public class BooleanField extends Field {

    private Boolean value;

    BooleanField(String name) {
        super(name);
    }

    public void setValue(Boolean value) {
        this.value = value;
    }

    @Override
    Field copy(String name) {
        return new BooleanField(name);
    }
}
