/*
 * Keeps a nullable Long from setValue. copy returns a bare long entry under the given name.
 */
package ru.pelraro.flexsettings.field;

/** A long whole-number entry. */
public class LongField extends Field {

    private Long value;

    LongField(String name) {
        super(name);
    }

    public void setValue(Long value) {
        this.value = value;
    }

    @Override
    Field copy(String name) {
        return new LongField(name);
    }
}
